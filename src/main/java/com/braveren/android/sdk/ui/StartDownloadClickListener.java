/*
 * Starts the update download. It closes the prompt with false, clears DownLoadActivity's static
 * cancelled flag, then launches DownLoadActivity with the update type under "uptype".
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements
		DialogInterface.OnClickListener {
	final UpdateActivity activity;

	StartDownloadClickListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.closeUpdatePrompt(false);
		DownLoadActivity.isCanceled = false;
		Intent intent = new Intent(activity.context,DownLoadActivity.class);
		intent.putExtra("uptype", activity.updateType);
		// Starting an activity from a context that is not an Activity requires NEW_TASK, so the
		// flag lets activity.context be any kind of context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.context.startActivity(intent);
		
	}
}
