/*
 * Watches the free-text amount field, trims it to two decimal places, and copies each complete
 * number into activity.amount and the ratio text; any edit also drops the grid selection.
 */
package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

		final RechargeActivity activity;

		AmountTextWatcher(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			 	String temp = editable.toString().trim();
			    int posDot = temp.indexOf(".");
			      if (temp.contains(".")) {
			        // A lone "." is wiped, and a text that starts with a dot (posDot 0) is not
			        // processed further.
			        if (temp.length() == 1) {
			        	activity.customAmountEdit.setText(null);
			        }
			        if (posDot <= 0)
			          return;
			        // keep at most two decimal places
			        if (temp.length() - posDot - 1 > 2) {
			          // Removes the third decimal digit. For example, "12.345" has posDot 2 and
			          // three digits after it, so index 5 is deleted, giving "12.34"; changing the
			          // Editable runs this watcher again on the new text.
			          editable.delete(posDot + 3, posDot + 4);
			        }
			      }
			    String amountT = editable.toString().trim();
			    if (amountT.length() > 0 && !TextUtils.isEmpty(amountT)) {
			      // A trailing dot such as "12." is left unparsed until more digits follow.
			      if (!amountT.subSequence(amountT.length() - 1, amountT.length()).equals(".")) {
			    	  activity.updateRatioText(Float.valueOf(amountT));
			    	  activity.amount = Float.valueOf(amountT);
			      }
			    }
		}

		@Override
		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			// Acts only while a grid cell is selected: typing clears the selection, zeroes the
			// ratio text and redraws the grid with no cell highlighted.
			if (activity.selectedGridIndex != -1) {
				activity.selectedGridIndex = -1;
				activity.updateRatioText(0.0F);
				activity.amountAdapter.notifyDataSetInvalidated();
			}
		}
	}
