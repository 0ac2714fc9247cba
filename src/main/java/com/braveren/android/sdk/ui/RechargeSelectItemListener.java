/*
 * Maps a tapped row in the channel list to a channel index and starts the recharge for it. The
 * row's label is matched against AppConstants.payChannelNames, so the index comes from the name,
 * not from the row position.
 */
package com.braveren.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.braveren.android.sdk.util.AppConstants;

class RechargeSelectItemListener implements AdapterView.OnItemClickListener {
    final RechargeSelectActivity activity;

    RechargeSelectItemListener(RechargeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // The position indexes the static payItems list. For example, if payItems holds only the
        // name at payChannelNames[3], tapping row 0 starts channel 3.
        String item = RechargeSelectActivity.payItems.get(position);
        // Only indexes 0 to 7 are checked, and a label matching none of them starts nothing.
        if (AppConstants.payChannelNames[0].equals(item)) {
            activity.startRecharge(0);
        }
        if (AppConstants.payChannelNames[1].equals(item)) {
            activity.startRecharge(1);
        }
        if (AppConstants.payChannelNames[2].equals(item)) {
            activity.startRecharge(2);
        }
        if (AppConstants.payChannelNames[3].equals(item)) {
            activity.startRecharge(3);
        }
        if (AppConstants.payChannelNames[4].equals(item)) {
            activity.startRecharge(4);
        }
        if (AppConstants.payChannelNames[5].equals(item)) {
            activity.startRecharge(5);
        }
        if (AppConstants.payChannelNames[6].equals(item)) {
            activity.startRecharge(6);
        }
        if (AppConstants.payChannelNames[7].equals(item)) {
            activity.startRecharge(7);
        }
    }
}
