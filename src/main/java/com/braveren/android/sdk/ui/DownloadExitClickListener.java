/*
 * Dialog button handler for the download screen that only calls CommonUtil.scheduleRestart with
 * the activity; the button index is ignored.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil;

class DownloadExitClickListener implements
		DialogInterface.OnClickListener {
	final DownLoadActivity activity;

	DownloadExitClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtil.scheduleRestart(activity);
	}
}
