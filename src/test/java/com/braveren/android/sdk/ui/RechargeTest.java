package com.braveren.android.sdk.ui;

import static com.meldelia.zhaoqin.Harness.idle;
import static com.meldelia.zhaoqin.Harness.server;
import static com.meldelia.zhaoqin.Harness.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.CommonUtil;
import com.meldelia.zhaoqin.Harness;
import com.meldelia.zhaoqin.message.MyHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;

import quickpay.QuickPay;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	/**
	 * Server paths for orders and pay statistics, plus the names of the alipay ratio text and
	 * custom amount field.
	 */
	static final String PAY = "/sdk/pay/", STAT = "/sdk/listen/pay.php", RATIO = "sq_recharge_alipay_ratio_tv",
			CUSTOM = "sq_recharge_alipay_custom_et";
	final List<String> results = new ArrayList<String>();
	/**
	 * Each outcome becomes one string, so a test can compare the entire sequence with a single
	 * assertEquals.
	 */
	final RechargeCallBack callback = new RechargeCallBack() {
		public void rechargeSuccess(UserAccount account) { results.add("success " + account.getUserUid()); }
		public void rechargeFaile(String msg) { results.add("fail " + msg); }
		public void backKey(String msg) { results.add("back " + msg); }
	};

	@Before
	public void unpaidWallet() { QuickPay.setPaid(false); }

	/**
	 * Takes the intent off the queue, so each started activity can be read only once.
	 */
	static Intent nextIntent() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

	/** The next started activity of the class, built and shown. */
	static <T extends Activity> T started(Class<T> cls) {
		Intent intent;
		// Skips and drops any intents started before the wanted class; it fails if the queue runs
		// dry first.
		do {
			intent = nextIntent();
			assertNotNull("not started: " + cls.getSimpleName(), intent);
		} while (!intent.getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T view(BaseActivity activity, String name) { return (T) activity.findViewByName(name); }

	static void tap(BaseActivity activity, String name) { view(activity, name).performClick(); }

	static String text(BaseActivity activity, String name) { return ((TextView) view(activity, name)).getText().toString(); }

	static void type(BaseActivity activity, String name, String text) { ((TextView) view(activity, name)).setText(text); }

	/**
	 * Reads the grid's adapter items in order; for the channel list these are channel names from
	 * AppConstants.payChannelNames.
	 */
	static List<Object> items(BaseActivity activity) {
		AdapterView<?> grid = view(activity, "sq_recharge_grid_seletor_gv");
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			items.add(grid.getAdapter().getItem(i));
		}
		return items;
	}

	/**
	 * Turns channel indices into their names, e.g. names(0, 2) gives entries 0 and 2 of
	 * payChannelNames, for comparison with items().
	 */
	static List<Object> names(int... channels) {
		List<Object> names = new ArrayList<Object>();
		for (int i : channels) {
			names.add(AppConstants.payChannelNames[i]);
		}
		return names;
	}

	/**
	 * performItemClick needs a row view, so the adapter builds one for position i; idle then runs
	 * the activity start the click posts.
	 */
	static void pick(BaseActivity activity, Object item) {
		AdapterView<?> grid = view(activity, "sq_recharge_grid_seletor_gv");
		int i = items(activity).indexOf(item);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		idle();
	}

	/** Picks the channel on the list that opened; the screen has asked for its pay ratio. */
	static <T extends BaseActivity> T channel(String name, Class<T> cls) {
		// The ratio request is made in the background, so the wait lets its answer land before the
		// test reads ratio text.
		pick(started(RechargeSelectActivity.class), name);
		T screen = started(cls);
		waitUntil(() -> !server().requests("/sdk/ext/pay_way_ratio.php").isEmpty());
		idle();
		return screen;
	}

	/**
	 * Returns "" when there is no dialog, no message view, or the dialog is no longer showing, so
	 * waitUntil can compare strings without a null check.
	 */
	static String message() {
		Dialog dialog = Harness.latestDialog();
		View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
		return message != null && dialog.isShowing() ? ((TextView) message).getText().toString() : "";
	}

	static void yes() {
		((AlertDialog) Harness.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * A confirm tap has to raise the amount dialog first; its positive button is then pressed to
	 * place the order.
	 */
	static void confirm(BaseActivity screen) {
		tap(screen, "sq_recharge_comfirm_btn");
		assertTrue(message().startsWith("充值金额"));
		yes();
	}

	static void card(BaseActivity screen, String number, String password) {
		type(screen, "sq_recharge_card_number_et", number);
		type(screen, "sq_recharge_card_pwd_et", password);
	}

	/**
	 * Joins the values with single spaces, e.g. money 50.0 and payway szx give "50.0 szx"; a
	 * missing key prints "null". substring(1) drops the leading space.
	 */
	static String values(Map<String, String> params, String... names) {
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			text.append(' ').append(params.get(name));
		}
		return text.substring(1);
	}

	/**
	 * BigInteger drops leading zeros, so %032x pads the hex digest back to 32 characters.
	 */
	static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}

	int payFromGame() {
		Harness.startAndLogin("player1", "secret1");
		PayManager.getInstance().recharge("s1", "hero", "o1", "p1", callback);
		return PayManager.getInstance().getUserData().getUserUid();
	}

	/**
	 * Opens the pay screen directly for a channel index, skipping the list and the ratio wait.
	 */
	static RechargeActivity screen(int channel) {
		return Robolectric.buildActivity(RechargeActivity.class,
				new Intent().putExtra("intent_select_index_str", AppConstants.payChannelNames[channel])).setup().get();
	}

	static void payMessage() { Harness.send(MyHandler.OPEN_SDK_PAY, Harness.bundle("serverId", "s9", "roleId", "r1", "roleName", "hero")); }

	@Test
	public void thePayMessageOpensTheChannelListAndReportsIt() {
		Harness.startAndLogin("player1", "secret1");
		payMessage();
		RechargeSelectActivity list = started(RechargeSelectActivity.class);
		assertEquals("欢迎您: player1", text(list, "sq_recharge_select_username"));
		assertEquals(names(0, 1, 2, 3, 4, 5, 6, 7), items(list));
		waitUntil(() -> !server().requests(STAT).isEmpty());
		// At the prepare stage no amount is chosen yet, so price is reported as -1.
		assertEquals("prepare s9 hero -1", values(server().requests(STAT).get(0), "stage", "dsid", "role", "price"));
	}

	@Test
	public void theListFollowsTheGameAndWarnsWithoutLogin() throws Exception {
		Harness.startGame();
		// gameid is private, so it is set through reflection; under 1000005 the list loses index
		// 0, and under 1000018 it loses index 6.
		java.lang.reflect.Field gameid = PayManager.class.getDeclaredField("gameid");
		gameid.setAccessible(true);
		gameid.set(PayManager.getInstance(), 1000005);
		RechargeSelectActivity list = Robolectric.buildActivity(RechargeSelectActivity.class).setup().get();
		assertEquals("您还没有登录，请勿充值，以免不必要的损失！", text(list, "sq_recharge_select_username"));
		assertEquals(names(1, 2, 3, 4, 5, 6, 7), items(list));
		// Drains every queued start, so the assertNull below checks only what the pick did.
		while (nextIntent() != null) {
		}
		pick(list, "信用卡");
		assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());
		assertNull(nextIntent());
		gameid.set(PayManager.getInstance(), 1000018);
		assertEquals(names(0, 1, 2, 3, 4, 5, 7), items(Robolectric.buildActivity(RechargeSelectActivity.class).setup().get()));
	}

	@Test
	public void theScreenShowsTheRatioOfTheAmountAndRefusesTooSmallOnes() {
		Harness.startAndLogin("player1", "secret1");
		payMessage();
		final RechargeActivity screen = channel("信用卡", RechargeActivity.class);
		waitUntil(() -> server().requests(STAT).size() == 2);
		// The second statistics request reports entering the credit card channel, with peid 3.
		assertEquals("enter alipay 3", values(server().requests(STAT).get(1), "stage", "peid", "price"));
		pick(screen, 50);
		waitUntil(() -> text(screen, RATIO).equals("50.0元可兑换500.0元宝"));
		type(screen, CUSTOM, "15.678");
		// The field keeps only two decimals, "15.678" becomes "15.67", and the ratio is ten times
		// that, 156.7.
		assertEquals("15.67 15.67元可兑换156.7元宝", text(screen, CUSTOM) + " " + text(screen, RATIO));
		pick(screen, 100);
		assertEquals("", text(screen, CUSTOM));
		waitUntil(() -> text(screen, RATIO).equals("100.0元可兑换1000.0元宝"));
		type(screen, CUSTOM, "9.5");
		tap(screen, "sq_recharge_comfirm_btn");
		// An amount under the limit is refused with a toast, and both the custom field and the
		// ratio text are cleared.
		assertEquals("单次充值最低10元起，请重新输入金额", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, CUSTOM) + text(screen, RATIO));
		type(screen, CUSTOM, "10");
		tap(screen, "sq_recharge_comfirm_btn");
		assertEquals("充值金额10.0元", message());
		// After the user data is replaced by this account, the lower limit the screen enforces is
		// 0.01 instead of 10.
		PayManager.getInstance().setUserData(new UserAccount2(7, "Example_tester", "pw", "tester", 0, false));
		type(screen, CUSTOM, "0.001");
		tap(screen, "sq_recharge_comfirm_btn");
		assertEquals("单次充值最低0.01元起，请重新输入金额", ShadowToast.getTextOfLatestToast());
		type(screen, CUSTOM, "0.01");
		tap(screen, "sq_recharge_comfirm_btn");
		assertEquals("充值金额0.01元", message());
	}

	@Test
	public void cardPaySendsTheSignedOrderAndTellsTheAnswer() {
		int uid = payFromGame();
		final RechargeActivity screen = channel("移动卡", RechargeActivity.class);
		tap(screen, "sq_recharge_card_explian_ibtn");
		assertEquals("移动卡充值说明", ((TextView) Harness.view(screen.explainDialog, "sq_recharge_explian_dialog_tv_title")).getText());
		Harness.view(screen.explainDialog, "sq_recharge_explian_dialog_btn_confirm").performClick();
		assertFalse(screen.explainDialog.isShowing());
		pick(screen, 50);
		waitUntil(() -> text(screen, "sq_recharge_card_ratio_tv").equals("50.0元可兑换500.0元宝"));
		card(screen, "12345678901234567", "123456789012345678");
		confirm(screen);
		waitUntil(() -> !results.isEmpty());
		// The server has not been told the order is paid, so the first card order fails. The
		// request still carries payway, amount and card details.
		assertEquals(Arrays.asList("fail 充值卡支付未成功"), results);
		assertEquals("szx 50.0 12345678901234567 123456789012345678 50.0",
				values(server().requests(PAY).get(0), "payway", "money", "cardno", "cardpwd", "cardmoney"));
		server().setPaid(true);
		confirm(screen);
		waitUntil(() -> message().equals("预计时间1-10分钟到账"));
		yes();
		assertEquals("success " + uid, results.get(1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachCardIsCheckedAgainstItsFormatBeforeItIsSent() {
		Harness.startAndLogin("player1", "secret1");
		// Each row holds a valid number and password with one invalid variant of each; the number
		// is checked before the password.
		String[][] cards = { // channel, number, password, bad number, bad password, payway
				{ "4", "12345678901234567", "123456789012345678", "1234567890123456a", "1234567890123456789", "szx" },
				{ "5", "ABC123456789012", "1234567890123456789", "ABC1234567890123", "123456789012345678", "unicom" },
				{ "6", "CSC512345678901", "123456789", "CSC51234567890", "1234567", "sndacard" } };
		for (String[] c : cards) {
			RechargeActivity screen = screen(Integer.parseInt(c[0]));
			pick(screen, 30);
			int sent = server().requests(PAY).size();
			card(screen, c[3], c[2]);
			confirm(screen);
			assertEquals("卡号不能为空或者格式不对", ShadowToast.getTextOfLatestToast());
			card(screen, c[1], c[4]);
			confirm(screen);
			assertEquals("密码不能为空或者格式不对", ShadowToast.getTextOfLatestToast());
			// Neither format failure sent an order.
			assertEquals(sent, server().requests(PAY).size());
			card(screen, c[1], c[2]);
			confirm(screen);
			waitUntil(() -> server().requests(PAY).size() == sent + 1);
			assertEquals(c[5], server().requests(PAY).get(sent).get("payway"));
		}
	}

	@Test
	public void quickPayHandsTheOrderToTheWallet() {
		int uid = payFromGame();
		RechargeActivity screen = channel("支付宝快捷", RechargeActivity.class);
		pick(screen, 10);
		confirm(screen);
		waitUntil(() -> !results.isEmpty());
		assertEquals("fail 支付失败", results.get(0));
		assertEquals("支付失败", message());
		// The wallet receives the order id, the amount and the role name as its subject.
		assertEquals("out_trade_no=\"SQ1\"&total_fee=\"10.0\"&subject=\"hero\"", QuickPay.lastOrder());
		QuickPay.setPaid(true);
		confirm(screen);
		waitUntil(() -> message().equals("支付成功,预计到账时间1-10分钟"));
		yes();
		assertEquals("success " + uid, results.get(1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void answersWithAWrongSignOrNoStatusAreRefused() throws Exception {
		int uid = payFromGame();
		RechargeActivity screen = screen(0);
		// The sign is the MD5 of order id, time and app key. With time 5, "SQ76"+key does not
		// match, so both callbacks refuse it, while "SQ75"+key below does.
		JSONObject answer = new JSONObject().put("code", 1).put("data", new JSONObject().put("orderid", "SQ7")
				.put("time", 5).put("orderinfo", "order7").put("sign", md5("SQ76" + Harness.APP_KEY)));
		new RechargeOrderCallback(screen).handleOrderResponse(answer);
		new QuickPayOrderCallback(screen).handleOrderResponse(answer);
		assertEquals(Arrays.asList("fail 签名错误!!！", "fail 签名错误!!！"), results);
		answer.getJSONObject("data").put("sign", md5("SQ75" + Harness.APP_KEY));
		new RechargeOrderCallback(screen).handleOrderResponse(answer);
		assertEquals("预计时间1-10分钟到账", message());
		yes();
		assertEquals("success " + uid, results.get(2));
		// Here a handler message 1 carrying resultStatus=9000 still ends in a failure report.
		screen.handler.handleMessage(Message.obtain(screen.handler, 1, "resultStatus=9000"));
		assertEquals("fail 支付失败", results.get(3));
	}

	@Test
	public void webPayOpensTheSignedPayPage() throws Exception {
		int uid = payFromGame();
		RechargeActivity screen = channel("储蓄卡", RechargeActivity.class);
		pick(screen, 100);
		confirm(screen);
		String url = shadowOf(screen.webView).getLastLoadedUrl();
		String page = System.getProperty("sdk.server") + "/sdk/wappay/alipayapi.php?";
		// The page URL is built on the configured server address and ends with cashier=1.
		assertTrue(url, url.startsWith(page) && url.endsWith("&cashier=1"));
		Uri uri = Uri.parse(url);
		Map<String, String> p = new HashMap<String, String>();
		for (String name : uri.getQueryParameterNames()) {
			p.put(name, uri.getQueryParameter(name));
		}
		assertEquals("100.0 alipay hero o1 p1 1", values(p, "money", "payway", "role", "outorderid", "pext", "cashier"));
		// The sign is the MD5 of nine parameter values joined with no separator, followed by the
		// app key.
		assertEquals(md5(values(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "money", "payway", "time")
				.replace(" ", "") + Harness.APP_KEY), p.get("sign"));
		JSplugin plugin = (JSplugin) shadowOf(screen.webView).getJavascriptInterface(JSplugin.ANDROIDJSPLUG);
		// the page's script reaches only the methods marked for it
		assertTrue(JSplugin.class.getMethod("backGame").isAnnotationPresent(JavascriptInterface.class));
		assertTrue(JSplugin.class.getMethod("errorBackGame").isAnnotationPresent(JavascriptInterface.class));
		// a page opened outside (mode 1000005) that links to a scheme no app handles leaves the screen up
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView outside = CommonUtil.createPayWebView(screen, "about:blank", 1000005);
		// The WebView client reports the URL as handled (true), so the WebView does not load it
		// and the screen stays up.
		assertTrue(shadowOf(outside).getWebViewClient().shouldOverrideUrlLoading(outside, "nohandler://pay"));
		// backGame finishes the screen and reports success; errorBackGame reports the failure.
		plugin.backGame();
		assertTrue(screen.isFinishing());
		plugin.errorBackGame();
		assertEquals(Arrays.asList("success " + uid, "fail 充值失败"), results);
	}

	@Test
	public void manualRechargeShowsTheBankTransfer() {
		payFromGame();
		pick(started(RechargeSelectActivity.class), "人工充值");
		RechargeActivity screen = started(RechargeActivity.class);
		assertEquals(View.VISIBLE, view(screen, "sq_recharge_byperson_scrollview").getVisibility());
		assertEquals(View.GONE, view(screen, "sq_recharge_select_type_content_relativelayout").getVisibility());
		assertTrue(text(screen, "sq_recharge_byperson_tv").startsWith("一、银行转帐充值流程"));
		waitUntil(() -> server().requests(STAT).size() == 2);
		// The manual channel reports price -2 in its statistics request.
		assertEquals("-2", server().requests(STAT).get(1).get("price"));
	}

	@Test
	public void theTitleBarsGoBackAndOpenThePersonCenter() {
		payFromGame();
		RechargeSelectActivity list = started(RechargeSelectActivity.class);
		tap(list, "sq_recharge_title_bar_button_right");
		assertEquals("intent_sq", person());
		pick(list, "支付宝快捷");
		RechargeActivity screen = started(RechargeActivity.class);
		tap(screen, "sq_recharge_title_bar_button_right");
		assertEquals("intent_sq", person());
		tap(screen, "sq_recharge_title_bar_button_left");
		assertTrue(screen.isFinishing());
		tap(list, "sq_recharge_title_bar_button_left");
		assertTrue(list.isFinishing());
		// Only the list's back button reaches the callback; going back from the channel screen
		// adds nothing.
		assertEquals(Arrays.asList("back 选择充值方式界面手机返回键和back监听"), results);
	}

	/** The intent type the person center was started with. */
	static String person() {
		// Consumes the next started intent, which must be the person center.
		Intent intent = nextIntent();
		assertEquals(PersonActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("intent_type");
	}
}
