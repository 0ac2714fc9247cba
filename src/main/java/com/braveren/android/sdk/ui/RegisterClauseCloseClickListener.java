/*
 * Closes the register terms dialog if it is showing and ticks the register agree box. The box is
 * ticked even when the dialog was not showing, because that step sits outside the first check.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RegisterClauseCloseClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	RegisterClauseCloseClickListener(RegisterDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		if (owner.clauseDialog != null && owner.clauseDialog.isShowing()) {
			owner.clauseDialog.dismiss();
		}
		if (null != owner.agreeCheck) {
			owner.agreeCheck.setChecked(true);
		}
	}
}
