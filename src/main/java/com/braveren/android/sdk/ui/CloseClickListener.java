/*
 * Closes the register dialog on a single click by disabling the buttons, dismissing the dialog and
 * then calling onClosed, in that order.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RegisterDialog owner;

    CloseClickListener(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isDoubleClick()) {
            owner.disableButtons();
            owner.dismiss();
            owner.onClosed();
        }
    }
}
