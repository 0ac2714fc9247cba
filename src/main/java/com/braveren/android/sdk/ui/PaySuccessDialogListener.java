/*
 * After the user dismisses the payment success dialog, hides the float view and reports success to
 * the activity's callback. It passes the pay manager's current account, or the last saved account
 * when the manager holds none.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.floatview.FloatViewManager;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;

//已支付
class PaySuccessDialogListener implements DialogInterface.OnClickListener {
	final PayResultHandler handler;

	PaySuccessDialogListener(PayResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		FloatViewManager.getInstance().hide();

		if (handler.activity.callBack != null) {
			UserAccount2 userAccount = PayManager.getInstance().getUserData();
			if(userAccount == null){
				userAccount = AccountManager.getLastAccount();
			}
			handler.activity.callBack.rechargeSuccess(userAccount);
		}

	}

}
