/*
 * Receives the result of the bind request sent by PhoneBindView.submitBind, closes its loading
 * dialog and tells the user by toast whether binding worked; on success it marks the owner as
 * bound and notifies the owner's listener handler.
 */
package com.braveren.android.sdk.phonebind;

import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONObject;

class BindPhoneCallback implements ResultCallback {
	final PhoneBindView owner;

	BindPhoneCallback(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject result = (JSONObject) obj;
		handleBindPhone(result);
	}

	@Override
	public void onFailure(String errorMsg) {
		Logger.logDebug(PhoneBindView.TAG, errorMsg);
		owner.dismissLoading();

		CommonUtil.showToast(owner.activity, "手机号码绑定失败！");
	}

	public void handleBindPhone(JSONObject result) {
		owner.dismissLoading();
		Logger.logDebug(PhoneBindView.TAG, result.toString());
		String message = null;
		int code = result.optInt("code");
		switch (code) {
		case 1:
			message = "手机号码绑定成功！";
			// finally bound
			owner.phoneBound = true;
			if (owner.listenerHandler != null) {
				// The listener gets a message with what = 1 only when the code is 1; a failed bind
				// or transport error sends it nothing.
				Message msg = new Message();
				msg.what = 1;
				owner.listenerHandler.sendMessage(msg);
			}
			break;
		default:
			message = "手机号码绑定失败！";
			break;
		}
		CommonUtil.showToast(owner.activity, message);
	}
}
