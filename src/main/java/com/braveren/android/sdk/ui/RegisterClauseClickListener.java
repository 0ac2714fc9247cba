/*
 * Opens the terms dialog from the register screen; double clicks are ignored, and the buttons are
 * disabled before showClauseDialog runs.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RegisterClauseClickListener implements View.OnClickListener {
    final RegisterDialog owner;

    RegisterClauseClickListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.showClauseDialog();
        }
    }
}
