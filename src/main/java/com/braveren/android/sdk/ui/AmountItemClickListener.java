/*
 * Handles a tap on an amount cell by making it the selected one and redrawing the grid.
 */
package com.braveren.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {

		final RechargeActivity activity;

		AmountItemClickListener(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clearing the custom amount has to come first, because setText fires
			// AmountTextWatcher, which resets selectedGridIndex to -1; the new index must be
			// assigned after that.
			if (activity.payIndex == 0 || activity.payIndex == 1 || activity.payIndex == 2 ||activity.payIndex == 3) {
				activity.customAmountEdit.setText("");
			}
			activity.selectedGridIndex = position;
			activity.amount = activity.amountAdapter.getAmounts()[position];
			activity.amountAdapter.notifyDataSetInvalidated();
		}
	}
