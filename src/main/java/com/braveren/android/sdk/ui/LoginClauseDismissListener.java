/*
 * Re-enables the login dialog's buttons each time the dialog it is attached to is dismissed,
 * whichever way it was closed.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class LoginClauseDismissListener implements DialogInterface.OnDismissListener {
    final LoginDialog owner;

    LoginClauseDismissListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.enableButtons();
    }
}
