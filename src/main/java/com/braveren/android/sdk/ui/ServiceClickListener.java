package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil;

class ServiceClickListener implements
        DialogInterface.OnClickListener {
    final DownloadListener parent;

    ServiceClickListener(DownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtil.scheduleRestart(parent.activity);
    }
}
