/*
 * Closes the activity's explanation dialog when the dismiss view is tapped. explainDialog must
 * already exist, since it is used without a null check.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RechargeDismissClickListener implements View.OnClickListener {

    final RechargeByQuotaActivity activity;

    RechargeDismissClickListener(RechargeByQuotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.explainDialog.dismiss();
    }
}
