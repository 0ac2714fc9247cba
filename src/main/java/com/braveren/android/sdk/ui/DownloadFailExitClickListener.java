/*
 * Dialog click handler for a failed download: whichever button was pressed, it passes the parent
 * DownloadListener's activity to CommonUtil.scheduleRestart.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil;

class DownloadFailExitClickListener implements
        DialogInterface.OnClickListener {
    final DownloadListener parent;

    DownloadFailExitClickListener(DownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtil.scheduleRestart(parent.activity);
    }
}
