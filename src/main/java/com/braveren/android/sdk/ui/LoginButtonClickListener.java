/*
 * Login button handler: a non-double click disables the dialog's buttons and then starts the login
 * attempt.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginButtonClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.attemptLogin();
        }
    }
}
