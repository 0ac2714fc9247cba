/*
 * Handles the server's reply to a registration request. Code 1 with a valid signature creates and
 * stores the account, reports login success and closes the dialog. Codes 18 and 9 show the server
 * message and clear both inputs. Any other code reports the message as a login failure. The
 * signature is the MD5 of sessionid, uid, time and the app key joined as text.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.floatview.FloatViewManager;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ResultCallback {
	final RegisterDialog parent;

	RegisterCallback(RegisterDialog parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast without a check.
		handleResponse((JSONObject) result);
	}

	@Override
	public void onFailure(String error) {
		// On a transport failure, loading is hidden and the buttons are restored before the
		// failure is reported.
		Logger.logDebug(parent.tag, error);
		parent.dismissLoading();
		parent.enableButtons();
		parent.callback.loginFaile(error);
	}

	public void handleResponse(JSONObject response) {
		try {
			// Loading is hidden and the buttons re-enabled before parsing, so every outcome leaves
			// the dialog usable again.
			parent.dismissLoading();
			parent.enableButtons();

			// msg is read up front because the failure branches use it. A reply without "msg"
			// therefore goes to the JSONException branch even when its code is 1.
			String msg = response.getString("msg");

			if (response != null && response.getInt("code") == 1) {
				String sessionId = response.getJSONObject("data").getString("sessionid");
				int uid = response.getJSONObject("data").getInt("uid");
				int time = response.getJSONObject("data").getInt("time");
				String sign = response.getJSONObject("data").getString("sign");
				// For example, sessionid "s", uid 7 and time 100 give md5("s7100" + appkey), which
				// must equal sign.
				String localSign = CommonUtil.md5(sessionId + uid + time + PayManager.getInstance().getAppkey());
				if (sign.equals(localSign)) {
					// The account combines the typed username and password with the session data
					// the server returned.
					UserAccount2 userAccount = new UserAccount2(uid, parent.username, parent.password, sessionId, time, true);
					// The pay manager holds the new account before loginSuccess runs, so code
					// reached from the callback can read it.
					PayManager.getInstance().setUserData(userAccount);
					Logger.logDebug(parent.tag, "注册成功");
					PayManager.getInstance().setNewDevice(false);
					CommonUtil.notifyAccountCreated(parent.context, parent.username);
					if (parent.callback != null) {
						parent.callback.loginSuccess(userAccount);
					}
					// The float view is hidden and the dialog closed only after the callback has
					// run.
					FloatViewManager.getInstance().hide();
					parent.dismiss();
				} else {
					CommonUtil.showToast(parent.context, "签名验证失败");
					if (parent.callback != null) {
						parent.callback.loginFaile("签名验证失败");
					}
				}

			} else if (response != null && response.getInt("code") == 18) {
				CommonUtil.showToast(parent.context, msg);
				if (parent.usernameInput != null)
					parent.usernameInput.setText(null);
				if (parent.passwordInput != null)
					parent.passwordInput.setText(null);

			} else if (response != null && response.getInt("code") == 9) {
				CommonUtil.showToast(parent.context, msg);
				if (parent.usernameInput != null)
					parent.usernameInput.setText(null);
				if (parent.passwordInput != null)
					parent.passwordInput.setText(null);
			} else {

				// Unrecognised codes pass the server's msg to the callback and leave the dialog
				// open.
				if (parent.callback != null) {
					parent.callback.loginFaile(msg);
				}
				Logger.logDebug(parent.tag, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDebug(parent.tag, "JSONException");
			// Buttons are re-enabled here too, so a malformed reply still leaves the dialog
			// usable.
			parent.enableButtons();
			if (parent.callback != null) {
				parent.callback.loginFaile("JSONException");
			}
		}
	}

}
