/*
 * Forwards each dismissal of the dialog it is attached to on to onClauseDismissed in the register
 * dialog.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RegisterClauseDismissListener implements DialogInterface.OnDismissListener {
    final RegisterDialog owner;

    RegisterClauseDismissListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onClauseDismissed();
    }
}
