/*
 * Handles refusing a forced update: finishes the update activity, then sends message 0 to its
 * killHandler.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

/**
 * 拒绝强制更新：结束程序
 */
class RefuseUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity activity;

	RefuseUpdateClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.killHandler.sendEmptyMessage(0);
	}
}
