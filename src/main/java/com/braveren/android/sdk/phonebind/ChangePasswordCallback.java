/*
 * Handles the change-password response for a ChangePasswordView, closing the loading dialog on
 * every outcome. A code of 1 sends a Message with what 0 and a success text to the view's handler.
 * Any other code, or a request failure, shows a toast.
 */
package com.braveren.android.sdk.phonebind;

import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONObject;

class ChangePasswordCallback implements ResultCallback {
	final ChangePasswordView owner;

	ChangePasswordCallback(ChangePasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject result = (JSONObject) obj;
		owner.dismissLoading();
		Logger.logDebug(ChangePasswordView.TAG, result.toString());
		// optInt gives 0 when code is missing or not numeric, and that counts as failure.
		if (result.optInt("code") == 1) {
			// 个人中心提示玩家并返回
			Message msg = new Message();
			msg.what = 0;
			msg.obj = "密码修改成功！";
			owner.listenerHandler.sendMessage(msg);
		} else {
			// Shows the server's msg when present; otherwise it shows a default failure text.
			CommonUtil.showToast(owner.activity, result.optString("msg", "密码修改失败！"));
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		Logger.logDebug(ChangePasswordView.TAG, errorMsg);
		owner.dismissLoading();

		CommonUtil.showToast(owner.activity, "密码修改失败！");
	}
}
