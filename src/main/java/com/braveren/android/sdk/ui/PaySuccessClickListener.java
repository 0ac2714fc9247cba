/*
 * Runs when the user acknowledges the payment-success dialog: it calls SessionManager.finishAll
 * and, if a recharge callback is registered, reports success.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.util.AccountManager;

class PaySuccessClickListener implements DialogInterface.OnClickListener {

			final RechargePayHandler handler;

			PaySuccessClickListener(RechargePayHandler handler) {
				super();
				this.handler = handler;
			}

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				SessionManager.getInstance().finishAll();
				if(handler.activity.rechargeCallBack!=null){
					UserAccount2 userData = PayManager.getInstance().getUserData();
					// Prefers the user data held by PayManager and falls back to the last saved
					// account; the result can still be null.
					UserAccount2 data = userData==null?AccountManager.getLastAccount():userData;
					handler.activity.rechargeCallBack.rechargeSuccess(data);
				}
			}
		}
