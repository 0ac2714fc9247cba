/*
 * Dialog button listener created by RechargeConfirmClickListener; on click it reaches the activity
 * through that owner and calls submitPay to start the payment.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

		final RechargeConfirmClickListener owner;

		ConfirmDialogClickListener(RechargeConfirmClickListener owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.activity.submitPay();
		}
	}
