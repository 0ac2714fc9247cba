/*
 * Handles the server's reply to a quota recharge order. Code 24 or 1 with a matching signature
 * starts the payment. A bad signature, any other code, or malformed JSON reports failure to the
 * activity's callback. The signature is the MD5 of orderid, time and the app key joined as text.
 * The payment result arrives later on activity.handler with what code 1, where PayResultHandler
 * reads it.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.pay.PayModel;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeByQuotaCallback implements ResultCallback {
	final RechargeByQuotaActivity activity;

	RechargeByQuotaCallback(RechargeByQuotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast without a check, so a non-JSONObject result throws here.
		handleResponse((JSONObject) result);
	}

	@Override
	public void onFailure(String error) {
		activity.dismissLoading();
		Logger.logDebug("RechargeByQuotaActivity", error);
		if (activity.callBack != null) {
			activity.callBack.rechargeFaile(error);
		}
	}

	public void handleResponse(JSONObject response) {
		try {
			activity.dismissLoading();

			// Both 24 and 1 are treated as an order ready to pay.
			if (response != null && (response.getInt("code") == 24 || response.getInt("code") == 1)) {
				String orderid = response.getJSONObject("data").getString("orderid");
				int time = response.getJSONObject("data").getInt("time");
				String payInfo = response.getJSONObject("data").getString("orderinfo");
				String sign = response.getJSONObject("data").getString("sign");
				// For example, orderid "A1", time 100 and key "k" give md5("A1100k"), which must
				// equal the server's sign.
				String localSign = CommonUtil.md5(orderid + time + PayManager.getInstance().getAppkey());
				if (sign.equals(localSign)) {
					try {
						UserAccount2 account = PayManager.getInstance().getUserData();
						if (account == null) {
							account = AccountManager.getLastAccount();
						}
						if (account != null) {
							// The server's time is stamped on the account, which falls back to the
							// last saved account, before it is saved.
							account.setTime(time);
						}
						AccountManager.saveAccount(account);

						PayModel payModel = new PayModel();
						// Passing the activity's handler and what code 1 routes the outcome to
						// PayResultHandler's case 1.
						boolean isSuccess = payModel.sendPay(payInfo, activity.handler, 1, activity);
						if (isSuccess) {
							// Any earlier progress dialog is dismissed before the new "paying"
							// dialog replaces the field, so none is left showing.
							activity.dismissProgress();
							activity.progressDialog = CommonUtil
									.createProgressDialog(activity, null, "正在支付", false,
											true);
						}
					} catch (Exception e) {
						// A failure while starting payment only shows a toast. The callback is not
						// notified on this path.
						CommonUtil.showToast(activity, "支付失败");
					}
				} else {
					Logger.logDebug("RechargeByQuotaActivity", "签名错误!!！");
					if (activity.callBack != null) {
						activity.callBack.rechargeFaile("签名错误!!！");
					}
				}
			} else {
				// Non-success codes show the server's msg and pass the same text to the callback.
				String msg = response.getString("msg");
				CommonUtil.showToast(
						activity.getApplicationContext(), msg);
				Logger.logDebug("RechargeByQuotaActivity", msg);
				if (activity.callBack != null) {
					activity.callBack.rechargeFaile(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key or a wrong type in the reply ends here and is reported as
			// "JSONException".
			Logger.logDebug("RechargeByQuotaActivity", "JSONException");
			if (activity.callBack != null) {
				activity.callBack.rechargeFaile("JSONException");
			}
		}
	}

}
