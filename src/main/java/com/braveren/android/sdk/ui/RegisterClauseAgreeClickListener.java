package com.braveren.android.sdk.ui;

import android.view.View;

class RegisterClauseAgreeClickListener implements View.OnClickListener {

	final RegisterDialog parent;

	RegisterClauseAgreeClickListener(RegisterDialog parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (parent.dialog != null && parent.dialog.isShowing()) {
			parent.dialog.dismiss();
			if (parent.agreeCheck != null) {
				parent.agreeCheck.setChecked(true);
			}
		}

	}
}
