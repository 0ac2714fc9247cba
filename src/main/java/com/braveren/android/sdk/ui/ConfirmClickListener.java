/*
 * Confirm button of the register dialog; repeat clicks are dropped and the buttons are disabled
 * before attemptRegister runs.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final RegisterDialog owner;

    ConfirmClickListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.attemptRegister();
        }
    }
}
