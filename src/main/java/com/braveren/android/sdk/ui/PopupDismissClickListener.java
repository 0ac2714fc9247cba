package com.braveren.android.sdk.ui;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	PopupDismissClickListener(RegisterDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
			owner.popupWindow.dismiss();
		}
		if (null != owner.rememberCheckBox) {
			owner.rememberCheckBox.setChecked(true);
		}
	}
}
