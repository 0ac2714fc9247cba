/*
 * Hides the keyboard and asks the user to confirm the recharge amount before paying. Only
 * accepting the dialog continues, and it does so through ConfirmPayDialogListener.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.util.CommonUtil;

class ConfirmPayClickListener implements View.OnClickListener {
	final RechargeByQuotaActivity activity;

	ConfirmPayClickListener(RechargeByQuotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(activity);
		// The amount is shown as it is stored on the activity. No listener is passed for the
		// second button, and the last flag is true.
		CommonUtil.showAlertDialog(activity, "确认支付", "充值金额" + activity.amount
						+ "元", activity.dialogIcon, new ConfirmPayDialogListener(this),
				null, true);
	}
}
