/*
 * Makes the back button on the channel selection screen behave like the system back press.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RechargeSelectBackClickListener implements View.OnClickListener {

    final RechargeSelectActivity activity;

    RechargeSelectBackClickListener(RechargeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
