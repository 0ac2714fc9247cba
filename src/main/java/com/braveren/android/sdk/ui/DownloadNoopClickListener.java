/*
 * Dialog button handler with an empty body; the activity it holds is never read.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class DownloadNoopClickListener implements DialogInterface.OnClickListener {
	final DownLoadActivity activity;

    DownloadNoopClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
