/*
 * Stop button for a running download. It stops the task, cancels the two notifications whose ids
 * come from named resources, marks the activity as stopped and schedules a restart.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.ResourceUtils;

class DownloadStopClickListener implements DialogInterface.OnClickListener {
	final DownLoadActivity activity;

	DownloadStopClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.stopDownloadTask();
		// Both ids are looked up by resource name, so they must equal the ids the notifications
		// were posted with for the cancel calls to remove them.
		activity.notificationManager.cancel(ResourceUtils.getResourceId(
				activity, "sq_download_notify"));
		activity.notificationManager.cancel(ResourceUtils.getResourceId(
				activity, "sq_download_activity"));
		activity.stopped = true;
		CommonUtil.scheduleRestart(activity);
	}
}
