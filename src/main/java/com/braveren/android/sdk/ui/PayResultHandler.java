/*
 * Turns the payment result posted with what code 1 into a success or failure dialog. The message's
 * obj string is parsed for a resultStatus value, and only "9000" counts as success. On failure the
 * activity's callback hears about it at once. On success it is told only after the user dismisses
 * the dialog.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;

class PayResultHandler extends Handler {
	final RechargeByQuotaActivity activity;

	PayResultHandler(RechargeByQuotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// The cast expects a String. Anything else throws and is swallowed by the outer catch.
			String s = (String) msg.obj;
			Logger.logError("RechargeByQuotaActivity", s);

			switch (msg.what) {
				case 1:
					activity.dismissProgress();
					Logger.logDebug("RechargeByQuotaActivity", s);
					try {
						// Cuts out the text between "resultStatus={" and "};memo=". For
						// "resultStatus={9000};memo={}" the start is 0+14 and the end is 18,
						// giving "9000". If "};memo=" is missing, substring throws and the catch
						// below reports failure.
						int index = s.indexOf("resultStatus=");
						String sub = s.substring(index + "resultStatus={".length(), s.indexOf("};memo="));

						if (sub.equals("9000")) {
							// Success is not reported here. PaySuccessDialogListener reports it
							// when the user dismisses this dialog.
							CommonUtil.showAlertDialog(activity,"提示", "支付成功,预计到账时间1-10分钟", activity.dialogIcon, new PaySuccessDialogListener(this),null,false);
						} else {
							CommonUtil.showAlertDialog(activity,"提示", "支付失败", activity.dialogIcon, null, null,false);
							Logger.logDebug("RechargeByQuotaActivity", s);
							if(activity.callBack != null){
								activity.callBack.rechargeFaile("支付失败");
							}
						}
					} catch (Exception e){
						e.printStackTrace();
						Logger.logDebug("RechargeByQuotaActivity", s);
						if(activity.callBack != null){
							activity.callBack.rechargeFaile("支付失败");
						}
					}

					break;
			}
			// Messages with other what codes skip the switch and only reach the base handler.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
