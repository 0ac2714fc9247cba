/*
 * Handler that ends the app's own process on any message, whatever its code; the UpdateActivity it
 * holds is never read.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

class KillProcessHandler extends Handler {
    final UpdateActivity activity;

    KillProcessHandler(UpdateActivity parent) {
        this.activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        Process.killProcess(Process.myPid());
    }
}
