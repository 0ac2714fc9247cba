/*
 * Retry button of a download-failed dialog; it reaches the download activity through the
 * DownloadListener that holds it and calls retryDownload.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class DownloadFailRetryClickListener implements DialogInterface.OnClickListener {
    final DownloadListener parent;

    DownloadFailRetryClickListener(DownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.retryDownload();
    }
}
