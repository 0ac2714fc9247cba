/*
 * Goes back from the register dialog through its back handling; a non-double click disables the
 * buttons first.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class BackToLoginClickListener implements View.OnClickListener {
    final RegisterDialog owner;

    BackToLoginClickListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.onBackPressed();
        }
    }
}
