/*
 * Opens registration from the login dialog: a click that does not count as a double click
 * dismisses the dialog, disables its buttons and shows the register dialog.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RegisterButtonClickListener implements View.OnClickListener {
    final LoginDialog owner;

   RegisterButtonClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isDoubleClick()) {
            owner.dismiss();
            owner.disableButtons();
            owner.showRegisterDialog();
        }
    }
}
