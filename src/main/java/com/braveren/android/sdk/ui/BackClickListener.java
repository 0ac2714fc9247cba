/*
 * Sends a click on the back control to the activity's onBackPressed, so it behaves like the system
 * back key.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

		final RechargeActivity activity;

		BackClickListener(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.onBackPressed();
		}
	}
