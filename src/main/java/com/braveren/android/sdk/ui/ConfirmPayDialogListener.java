/*
 * Submits the payment once the user accepts the confirmation dialog. It reaches the activity
 * through the listener that opened the dialog.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class ConfirmPayDialogListener implements DialogInterface.OnClickListener {
	final ConfirmPayClickListener parent;

	ConfirmPayDialogListener(ConfirmPayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The dialog and button arguments are ignored, so any button this listener is attached to
		// submits.
		parent.activity.submitPay();
	}
}
