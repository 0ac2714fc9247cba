/*
 * Opens PersonActivity from the quota recharge screen. The intent carries an "intent_type" extra
 * set to "intent_sq" for the target screen to read.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class RechargePersonClickListener implements View.OnClickListener {

    final RechargeByQuotaActivity activity;

    RechargePersonClickListener(RechargeByQuotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("intent_type", "intent_sq");
        activity.startActivity(intent);
    }
}
