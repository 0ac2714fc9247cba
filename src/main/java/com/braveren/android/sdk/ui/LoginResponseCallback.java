/*
 * Processes the login server's reply for LoginDialog; progress is hidden and the buttons
 * re-enabled before the result is examined. On code 1, the session id, uid, time and app key are
 * joined and hashed with MD5, and the hash is compared with the server's sign. A match builds the
 * UserAccount2, stores it in PayManager, reports success, shows a welcome toast and closes the
 * dialog. A mismatch, any other code or a JSON error reports failure to loginCallback instead.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

class LoginResponseCallback implements ResultCallback {
    final LoginDialog owner;

    LoginResponseCallback(LoginDialog ld) {
        this.owner = ld;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((JSONObject) result);
    }

    @Override
    public void onFailure(String msg) {
        // On a transport failure the dialog is unlocked and the message goes straight to
        // loginFaile.
        owner.hideProgress();
        owner.enableButtons();
        owner.loginCallback.loginFaile(msg);
    }

    public void handleResponse(JSONObject json) {
        try {
            if (owner.loginResultView != null) {
                owner.loginResultView.setVisibility(View.GONE);
            }
            // msg is read before anything else, so a reply without it goes directly to the catch
            // block, which also hides progress and re-enables the buttons.
            String msg = json.getString("msg");
            owner.hideProgress();
            owner.enableButtons();
            if (json != null && json.getInt("code") == 1) {
                String sessionid = json.getJSONObject("data").getString(
                        "sessionid");
                int uid = json.getJSONObject("data").getInt("uid");
                int time = json.getJSONObject("data").getInt("time");
                String sign = json.getJSONObject("data").getString("sign");
                // Numbers are joined as decimal text with no separator: for example, sessionid
                // "ab", uid 7, time 100 and app key K give "ab7100K" before hashing.
                String localSign = sessionid + uid + time
                        + PayManager.getInstance().getAppkey();
                localSign = CommonUtil.md5(localSign);
                if (sign.equals(localSign)) {
                    // The remember flag comes from the checkbox state when the reply arrives, not
                    // when login was pressed.
                    UserAccount2 user = new UserAccount2(Integer.valueOf(uid),
                            owner.username, owner.password, sessionid,
                            Integer.valueOf(time),
                            owner.rememberUsernameCheck.isChecked());
                    PayManager.getInstance().setUserData(user);
                    Logger.logDebug(owner.tag, "登录成功");
                    if (owner.loginCallback != null) {
                        owner.loginCallback.loginSuccess(user);
                    }
                    CommonUtil.showWelcomeToast(owner.activity, owner.username);
                    // The dialog is dismissed only after the success callback and the welcome
                    // toast.
                    owner.dismiss();
                } else {
                    // Toast and failure text both say that signature verification failed.
                    CommonUtil.showToast(owner.activity, "签名验证失败");
                    if (owner.loginCallback != null) {
                        owner.loginCallback.loginFaile("签名验证失败");
                    }
                }
            } else if (json.getInt("code") == 17) {
                // Codes 17, 16 and 10 show the server message as a toast as well as logging it and
                // reporting it.
                Logger.logDebug(owner.tag, msg);
                CommonUtil.showToast(owner.activity, msg);
                if (owner.loginCallback != null) {
                    owner.loginCallback.loginFaile(msg);
                }
            } else if (json.getInt("code") == 16) {
                Logger.logDebug(owner.tag, msg);
                CommonUtil.showToast(owner.activity, msg);
                if (owner.loginCallback != null) {
                    owner.loginCallback.loginFaile(msg);
                }
            } else if (json.getInt("code") == 10) {
                Logger.logDebug(owner.tag, msg);
                CommonUtil.showToast(owner.activity, msg);
                if (owner.loginCallback != null) {
                    owner.loginCallback.loginFaile(msg);
                }
            } else {
                // Any other code is logged and reported without a toast.
                Logger.logDebug(owner.tag, msg);
                if (owner.loginCallback != null) {
                    owner.loginCallback.loginFaile(msg);
                }
            }

        } catch (JSONException e) {
            // Any missing or mistyped field, such as code, sessionid, uid, time or sign, ends here
            // and is reported as the literal text JSONException.
            e.printStackTrace();
            owner.hideProgress();
            owner.enableButtons();
            Logger.logDebug(owner.tag, "JSONException");
            if (owner.loginCallback != null) {
                owner.loginCallback.loginFaile("JSONException");
            }
        }
    }
}
