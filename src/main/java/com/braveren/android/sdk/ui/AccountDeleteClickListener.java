/*
 * Handles the delete icon on one row of the saved-account dropdown. It removes that account from
 * storage and from the adapter's list, and refills the login fields when the deleted name was the
 * one showing. Once only one entry is left, it hides the arrow, makes that entry the last account,
 * fills the fields from it and closes the popup.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;

class AccountDeleteClickListener implements View.OnClickListener {

	final AccountDropdownAdapter adapter;
	private final int position;

	AccountDeleteClickListener(AccountDropdownAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		// Deleting is refused while one or no accounts are listed, so this path never empties the
		// list.
		if (adapter.accounts == null || adapter.accounts.size() <= 1) {
			return;
		}
		AccountManager.removeAccount((UserAccount2) adapter.accounts
				.get(position));
		if (((UserAccount2) adapter.accounts.get(position)).getUserName()
				.equals(adapter.accountNameView.getText().toString())) {
			// The refill prefers the account currently held by PayManager and falls back to the
			// stored last account.
			UserAccount2 realAccount = PayManager.getInstance().getUserData();
			if (realAccount == null) {
				realAccount = AccountManager.getLastAccount();
			}
			if (realAccount != null) {
				adapter.accountNameView.setText(realAccount
						.getUserName());
				adapter.passwordView.setText(realAccount
						.getPassword());
			}
		}
		// The row is removed only after the name comparison above, because removing it shifts
		// later rows down and position would then point at a different entry.
		adapter.accounts.remove(position);
		if (adapter.accounts.size() <= 1) {
			UserAccount2 account = null;
			// This block runs only when exactly one entry remains, since the list held at least
			// two before removal, so the loop leaves account set to that entry.
			for (int i = 0; i < adapter.accounts.size(); i++) {
				account = (UserAccount2) adapter.accounts.get(i);
			}
			adapter.arrowView.setVisibility(View.INVISIBLE);
			AccountManager.setLastAccount(account);
			adapter.accountNameView.setText(account.getUserName());
			adapter.passwordView.setText(account.getPassword());
			adapter.popupWindow.dismiss();
		}
		adapter.notifyDataSetChanged();
	}

}
