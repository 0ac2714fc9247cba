package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginDialog owner;

    LoginDismissListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.enableButtons();
    }
}
