/*
 * Opens PersonActivity from the channel selection screen. It uses the same "intent_type" extra of
 * "intent_sq" as the quota recharge screen.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class RechargeSelectPersonClickListener implements View.OnClickListener {

    final RechargeSelectActivity activity;

    RechargeSelectPersonClickListener(RechargeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("intent_type", "intent_sq");
        activity.startActivity(intent);
    }

}
