/*
 * Opens the terms dialog from the login screen after disabling the buttons;
 * LoginClauseDismissListener calls enableButtons when a dialog it is set on closes.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class LoginClauseClickListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginClauseClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.showClauseDialog();
        }
    }
}
