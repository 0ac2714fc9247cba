/*
 * Tapping agree closes the clause dialog and ticks the agree checkbox, but only while that dialog
 * exists and is showing. Otherwise the tap does nothing.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RegisterClauseAgreeClickListener implements View.OnClickListener {

	final RegisterDialog parent;

	RegisterClauseAgreeClickListener(RegisterDialog parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (parent.clauseDialog != null && parent.clauseDialog.isShowing()) {
			parent.clauseDialog.dismiss();
			if (parent.agreeCheck != null) {
				parent.agreeCheck.setChecked(true);
			}
		}

	}
}
