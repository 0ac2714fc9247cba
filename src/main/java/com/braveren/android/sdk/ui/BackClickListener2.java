package com.braveren.android.sdk.ui;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final RegisterDialog owner;

    BackClickListener2(RegisterDialog parent) {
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
