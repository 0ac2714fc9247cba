/*
 * Retry button of the no-network dialog; it calls retryDownload on the download activity directly.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class NoNetworkRetryClickListener implements DialogInterface.OnClickListener {
	final DownLoadActivity activity;

	NoNetworkRetryClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.retryDownload();
	}
}
