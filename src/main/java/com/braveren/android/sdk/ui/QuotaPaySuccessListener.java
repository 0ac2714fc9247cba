/*
 * Confirms a quota recharge once the user dismisses the arrival notice: it calls
 * SessionManager.finishAll and, if a callback is registered, reports success with the current
 * account.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.util.AccountManager;

class QuotaPaySuccessListener implements DialogInterface.OnClickListener {
	
		final QuotaOrderCallback callback;
		/**
		 * Server time from the order reply, written to the account before success is reported.
		 */
		private final int time;

		QuotaPaySuccessListener(QuotaOrderCallback callback, int time) {
			super();
			this.callback = callback;
			this.time = time;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			SessionManager.getInstance().finishAll();
			if(callback.activity.callBack!=null){
				UserAccount2 data = PayManager.getInstance().getUserData();
				if(data==null){
					data = AccountManager.getLastAccount();
				}
				// The account comes from PayManager or else from the last saved one; if both are
				// null, success is reported with null.
				if(data!=null){
					data.setTime(Integer.valueOf(time));
				}
				callback.activity.callBack.rechargeSuccess(data);
			}
		}
	}
