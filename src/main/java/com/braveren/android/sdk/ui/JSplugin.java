/*
 * Exposes two methods to JavaScript in a web page. Each reports a recharge result to PayManager's
 * recharge callback when one is set, then finishes every activity tracked by SessionManager.
 */
package com.braveren.android.sdk.ui;

import android.webkit.JavascriptInterface;

import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;

public class JSplugin {
	
	// H5页面中使用的插件名称
	public static final String ANDROIDJSPLUG = "androidJSPlug";
	
	private static final String TAG = "JSplugin";
	
	// 充值成功，回调后返回到游戏页面
	@JavascriptInterface
	public void backGame() {
		// The user is resolved as in BaseActivity. The success callback fires only when both a
		// user and a callback exist, and the user's time is set to now first. finishAll runs
		// either way.
		UserAccount2 userData =  PayManager.getInstance().getUserData();
		if(userData == null){
			userData = AccountManager.getLastAccount();
		}
		if (userData !=null && PayManager.getInstance().getRechargeCallBack() != null) {
			userData.setTime(CommonUtil.getCurrentTimestamp());
			PayManager.getInstance().getRechargeCallBack().rechargeSuccess(userData);
		}
		SessionManager.getInstance().finishAll();
		Logger.logDebug(TAG, "successBackGame()");
	}

	// 充值失败，失败时，回调该回调函数，返回到游戏页面。
	@JavascriptInterface
	public void errorBackGame() {
		// A fixed failure message is passed. Activities are finished even when no callback is
		// registered.
		if (PayManager.getInstance().getRechargeCallBack() != null) {
			PayManager.getInstance().getRechargeCallBack().rechargeFaile("充值失败");
		}
		SessionManager.getInstance().finishAll();
		Logger.logDebug(TAG, "errorBackGame()");
	}
}
