/*
 * Receives the result of the SMS-code request from PhoneBindView.requestSmsCode, closes the
 * loading dialog and shows a toast; it changes no binding state.
 */
package com.braveren.android.sdk.phonebind;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONObject;

class SendCodeCallback implements ResultCallback {
	final PhoneBindView owner;

	SendCodeCallback(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject result = (JSONObject) obj;
		handleSendCode(result);
	}

	@Override
	public void onFailure(String errorMsg) {
		Logger.logDebug(PhoneBindView.TAG, errorMsg);
		owner.dismissLoading();

		CommonUtil.showToast(owner.activity, "短信验证码获取失败！");
	}

	public void handleSendCode(JSONObject result) {
		owner.dismissLoading();
		Logger.logDebug(PhoneBindView.TAG, result.toString());
		String message = null;
		int code = result.optInt("code");
		// Only code 1 counts as sent; in both cases the countdown the request already started
		// keeps the button disabled.
		switch (code) {
		case 1:
			message = "短信验证码获取成功！";
			break;
		default:
			message = "短信验证码获取失败！";
			break;
		}
		CommonUtil.showToast(owner.activity, message);
	}
}
