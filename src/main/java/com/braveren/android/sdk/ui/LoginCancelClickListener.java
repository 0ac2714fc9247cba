package com.braveren.android.sdk.ui;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final LoginDialog owner;

   LoginCancelClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isDoubleClick()) {
            owner.dismiss();
            owner.disableButtons();
            owner.showWaitDialog();
        }
    }
}
