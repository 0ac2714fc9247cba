/*
 * Skip button of the update prompt; it closes the prompt with closeUpdatePrompt(true), while the
 * start-download button passes false.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class SkipUpdateClickListener implements
		DialogInterface.OnClickListener {
	final UpdateActivity activity;

	SkipUpdateClickListener(UpdateActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.closeUpdatePrompt(true);
		
	}
}
