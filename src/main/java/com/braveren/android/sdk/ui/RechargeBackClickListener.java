/*
 * Makes the on-screen back button behave like the system back press on the quota recharge screen.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RechargeBackClickListener implements View.OnClickListener {

    final RechargeByQuotaActivity activity;

    RechargeBackClickListener(RechargeByQuotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
