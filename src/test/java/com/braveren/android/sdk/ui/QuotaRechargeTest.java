/*
 * Covers quota recharge, where the game fixes the amount: PayManager.rechargeByQuota opens the
 * channel list, and the picked channel opens RechargeByQuotaActivity. Results reach the callback
 * owned by a RechargeTest instance as strings. The tests reuse RechargeTest's static helpers to
 * start activities, pick channels and answer dialogs. The wallet is reset to unpaid before each
 * test.
 */
package com.braveren.android.sdk.ui;

import static com.braveren.android.sdk.ui.RechargeTest.*;
import static com.meldelia.zhaoqin.Harness.server;
import static com.meldelia.zhaoqin.Harness.waitUntil;
import static org.junit.Assert.*;

import com.meldelia.zhaoqin.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quickpay.QuickPay;

@RunWith(RobolectricTestRunner.class)
public class QuotaRechargeTest {
	/**
	 * Its results list keeps every payment of a test, so the second payment's outcome is read at
	 * index 1.
	 */
	final RechargeTest recharge = new RechargeTest();

	@Before
	public void unpaidWallet() { QuickPay.setPaid(false); }

	void quota(float money) {
		PayManager.getInstance().rechargeByQuota("s1", "hero", "o1", "p1", money, recharge.callback);
	}

	@Test
	public void quotaRechargePaysTheQuotaThroughTheChosenChannel() {
		Harness.startAndLogin("player1", "secret1");
		int uid = PayManager.getInstance().getUserData().getUserUid();
		quota(30f);
		final RechargeByQuotaActivity screen = channel("移动卡", RechargeByQuotaActivity.class);
		assertEquals("充值金额：30.0元", text(screen, "sq_recharge_quota_tips"));
		waitUntil(() -> text(screen, "sq_recharge_card_ratio_tv").equals("30.0元可兑换300.0元宝"));
		card(screen, "12345678901234567", "123456789012345678");
		server().setPaid(true);
		confirm(screen);
		waitUntil(() -> message().equals("预计时间1-10分钟到账"));
		yes();
		assertEquals("success " + uid, recharge.results.get(0));
		assertTrue(screen.isFinishing());

		// 12.345 reaches the server as "12.34", cut to two decimals rather than rounded up; it is
		// the second /sdk/pay/ request, after the card payment.
		quota(12.345f);
		RechargeByQuotaActivity quick = channel("支付宝快捷", RechargeByQuotaActivity.class);
		tap(quick, "sq_recharge_title_bar_button_right");
		assertEquals("intent_sq", person());
		confirm(quick);
		waitUntil(() -> recharge.results.size() == 2);
		assertEquals("fail 支付失败", recharge.results.get(1));
		assertEquals("12.34", server().requests("/sdk/pay/").get(1).get("money"));
		tap(quick, "sq_recharge_title_bar_button_left");
		assertTrue(quick.isFinishing());
	}

	@Test
	public void theQuotaListHoldsTheCardsOfItsTierAndOnlyQuotasInRange() {
		Harness.startAndLogin("player1", "secret1");
		quota(10f);
		// Which channels show depends on the amount: 10 leaves out index 5, 20 leaves out 6, and
		// 35 leaves out both 4 and 5.
		assertEquals(names(0, 1, 2, 3, 4, 6, 7), items(started(RechargeSelectActivity.class)));
		quota(20f);
		assertEquals(names(0, 1, 2, 3, 4, 5, 7), items(started(RechargeSelectActivity.class)));
		quota(35f);
		assertEquals(names(0, 1, 2, 3, 6, 7), items(started(RechargeSelectActivity.class)));
		// Both amounts are outside the accepted range, so neither call starts any activity.
		quota(0.5f);
		quota(1000000f);
		assertNull(nextIntent());
	}
}
