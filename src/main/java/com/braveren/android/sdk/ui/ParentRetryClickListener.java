package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class ParentRetryClickListener implements DialogInterface.OnClickListener {
    final DownloadListener parent;

    ParentRetryClickListener(DownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.retryDownload();
    }
}
