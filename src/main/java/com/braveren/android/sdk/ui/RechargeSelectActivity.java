/*
 * Screen that lists the payment channels a user can choose from and forwards the choice to a
 * recharge screen. It builds payItems from AppConstants.payChannelNames based on the launch intent
 * and the game id. The list is shown in a grid with 4 columns in landscape or 3 in portrait. A tap
 * opens RechargeByQuotaActivity or RechargeActivity, but only while the static loginState set by
 * loadWelcomeText says a user is present.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.widget.MoneyGridView;

import java.util.ArrayList;

public class RechargeSelectActivity extends BaseActivity {
	// 1: logged in, 2: not logged in
	private static int loginState = 1;
	private ImageButton leftButton, rightButton;
	private TextView usernameText;
	private MoneyGridView channelGrid;
	private RechargeTypeAdapter channelAdapter;
	private RechargeCallBack rechargeCallBack;
	/**
	 * Static and public, so all instances share it; initData replaces it with a new list every
	 * time it runs.
	 */
	public static ArrayList<String> payItems;

	String[] bgSelectors = new String[] {
			"sq_recharge_alipay_bg_selector",
			"sq_recharge_alipay_wap_bg_selector",
			"sq_recharge_alipay_cx_bg_selector",
			"sq_recharge_alipay_xy_bg_selector",
			"sq_recharge_cmm_bg_selector",
			"sq_recharge_unc_bg_selector",
			"sq_recharge_sd_bg_selector",
			"sq_recharge_person_bg_selector" };

	@Override
	protected void initListeners() {
		leftButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_left");
		rightButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_right");
		usernameText = (TextView) findViewByName("sq_recharge_select_username");
		channelGrid = (MoneyGridView) findViewByName("sq_recharge_grid_seletor_gv");
	}

	@Override
	protected void initViews() {
		setContentViewByName("sq_recharge_select_activity");
	}

	@Override
	protected void initData() {
		rechargeCallBack = PayManager.getInstance().getRechargeCallBack();
		usernameText.setTextColor(Color.BLACK);
		// loadWelcomeText also sets loginState, which startRecharge checks when a channel is
		// tapped.
		usernameText.setText(loadWelcomeText());
		payItems = new ArrayList<String>();

		// The quota flow is detected by an extra named after RechargeByQuotaActivity whose value
		// is that same class name. The comparison ignores case, and it is false when the extra is
		// absent.
		if (RechargeByQuotaActivity.class.getName().equalsIgnoreCase(
				getIntent().getStringExtra(
						RechargeByQuotaActivity.class.getName()))) {
			// Game id 1000005 drops channel 0 in this branch and in the other one.
			if (1000005 != PayManager.getInstance().getGameid()) {
				payItems.add(AppConstants.payChannelNames[0]);
			}
			payItems.add(AppConstants.payChannelNames[1]);
			payItems.add(AppConstants.payChannelNames[2]);
			payItems.add(AppConstants.payChannelNames[3]);
			// Channels 4, 5 and 6 are added only when the fixed price matches one of their card
			// amounts, and channel 7 is always added last. Example: a price found only in the
			// first card table adds channel 4 but not 5 or 6.
			addMatchingChannels(PayManager.getInstance().getMoney());
			payItems.add(AppConstants.payChannelNames[7]);
		} else {
			if (1000005 == PayManager.getInstance().getGameid()) {
				for (int i = 1; i < AppConstants.payChannelNames.length; i++) {
					payItems.add(AppConstants.payChannelNames[i]);
				}
			} else {
				for (int i = 0; i < AppConstants.payChannelNames.length; i++) {
					payItems.add(AppConstants.payChannelNames[i]);
				}
			}
		}
		// For game id 1000018, entries equal to channel 6 are removed from the list built above.
		if (PayManager.getInstance().getGameid() == 1000018) {
			for (int k = 0; k < payItems.size(); k++) {
				if (payItems.get(k).equals(AppConstants.payChannelNames[6])) {
					payItems.remove(k);
				}
			}
		}
		int orientation = CommonUtil.getOrientation(this);
		// An orientation that is neither landscape nor portrait leaves channelAdapter unset and
		// gives the grid no adapter.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			channelAdapter = new RechargeTypeAdapter(this, payItems, this.context);
			channelGrid.setNumColumns(4);
			channelGrid.setGravity(Gravity.CENTER);
			channelGrid.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
					Gravity.CENTER));
			channelGrid.setVerticalSpacing(20);
			channelGrid.setSelector(android.R.color.transparent);
			channelGrid.setAdapter(channelAdapter);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			channelAdapter = new RechargeTypeAdapter(this, payItems, this.context);
			channelGrid.setNumColumns(3);
			channelGrid.setGravity(Gravity.CENTER);
			channelGrid.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
					Gravity.CENTER));
			// Portrait adds vertical padding and wider row spacing. In both orientations the
			// transparent selector hides the default tap highlight.
			channelGrid.setPadding(5, 50, 5, 50);
			channelGrid.setVerticalSpacing(40);
			channelGrid.setSelector(android.R.color.transparent);
			channelGrid.setAdapter(channelAdapter);
		}
	}

	@Override
	protected void initEvents() {
		channelGrid.setOnItemClickListener(new RechargeSelectItemListener(this));
		leftButton.setOnClickListener(new RechargeSelectBackClickListener(this));
		rightButton.setOnClickListener(new RechargeSelectPersonClickListener(this));
	}

	/**
	 * Takes the tapped grid position. When a user is present, it targets the quota screen if this
	 * activity was opened from it, and the regular recharge screen otherwise. It passes the
	 * position and the name at that index of AppConstants.payChannelNames. With no user, it only
	 * shows a toast.
	 */
	void startRecharge(int position) {
		if (loginState == 1) {
			Intent intent = null;
			if(RechargeByQuotaActivity.class.getName().equalsIgnoreCase(getIntent().getStringExtra(RechargeByQuotaActivity.class.getName()))){
				intent = new Intent(RechargeSelectActivity.this, RechargeByQuotaActivity.class);
			}else{
				intent = new Intent(RechargeSelectActivity.this, RechargeActivity.class);
			}
			intent.putExtra("intent_select_index", position);
			intent.putExtra("intent_select_index_str",AppConstants.payChannelNames[position]);
			startActivity(intent);
		} else {
			CommonUtil.showToast(this, "你还没有登录");
		}
	}

	/**
	 * Checks the price against each of the three card-amount tables in AppConstants in turn. Each
	 * table that contains it adds its channel (4, 5 or 6) once, in that order, and break stops
	 * scanning a table at its first match.
	 */
	private void addMatchingChannels(Float price) {
		for (int i = 0; i < AppConstants.mobileCardAmounts.length; i++) {
			if (price == AppConstants.mobileCardAmounts[i]) {
				payItems.add(AppConstants.payChannelNames[4]);
				break;
			}
		}
		for (int i = 0; i < AppConstants.unicomCardAmounts.length; i++) {
			if (price == AppConstants.unicomCardAmounts[i]) {
				payItems.add(AppConstants.payChannelNames[5]);
				break;
			}
		}
		for (int i = 0; i < AppConstants.sndaCardAmounts.length; i++) {
			if (price == AppConstants.sndaCardAmounts[i]) {
				payItems.add(AppConstants.payChannelNames[6]);
				break;
			}
		}
	}

	/**
	 * Uses PayManager's current user, falling back to the last saved account. Any account sets
	 * loginState to 1 and returns a greeting with the user name. No account sets it to 2 and
	 * returns a warning not to recharge.
	 */
	private String loadWelcomeText() {
		UserAccount2 account = null;
		String welcome = "";
		account = PayManager.getInstance().getUserData();
		if (account == null) {
			account = AccountManager.getLastAccount();
		}
		if (account != null) {
			loginState = 1;
			welcome = "欢迎您: " + account.getUserName();
		} else {
			loginState = 2;
			welcome = "您还没有登录，请勿充值，以免不必要的损失！";
		}
		return welcome;
	}

	@Override
	public void onBackPressed() {
		// super runs first, so the activity is already finishing when backKey is reported to the
		// callback.
		super.onBackPressed();
		if (rechargeCallBack != null) {
			rechargeCallBack.backKey("选择充值方式界面手机返回键和back监听");
			Logger.logDebug(RechargeSelectActivity.class.getSimpleName(),
					"选择充值方式界面手机返回键和back监听");
		}
	}
}
