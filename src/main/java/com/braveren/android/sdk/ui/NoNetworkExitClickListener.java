/*
 * Exit button of the no-network dialog on the download screen; like the download exit button, it
 * only calls CommonUtil.scheduleRestart with the activity.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil;

class NoNetworkExitClickListener implements DialogInterface.OnClickListener {
	final DownLoadActivity activity;

	NoNetworkExitClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		CommonUtil.scheduleRestart(activity);
	}
}
