package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final RegisterDialog owner;

    DismissListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onDismissed();
    }
}
