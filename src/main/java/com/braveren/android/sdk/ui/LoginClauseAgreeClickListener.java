/*
 * Agree button of the login terms dialog. When that dialog is showing, it is dismissed and the
 * login form's agree box is ticked; otherwise nothing happens.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class LoginClauseAgreeClickListener implements View.OnClickListener {
   final LoginDialog owner;

    LoginClauseAgreeClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
   public void onClick(View v) {
        if (owner.clauseDialog != null && owner.clauseDialog.isShowing()) {
            owner.clauseDialog.dismiss();
            if (null != owner.agreeClauseCheck) {
                owner.agreeClauseCheck.setChecked(true);
            }
        }
    }
}
