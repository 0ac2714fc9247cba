/*
 * Fills the login form from the account chosen in the dropdown. The name is always copied, the
 * password and the remember box follow the account's remembered flag, and the popup is then
 * closed.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.model.UserAccount2;

class AccountItemClickListener implements View.OnClickListener {

    final AccountDropdownAdapter adapter;
    private final UserAccount2 account;

    AccountItemClickListener(AccountDropdownAdapter adapter, UserAccount2 acc) {
        this.adapter = adapter;
        this.account = acc;
    }

    @Override
    public void onClick(View v) {
        adapter.accountNameView.setText(account.getUserName());
        if (account != null && account.getUserName() != null) {
            if (account.isRemembered()) {
                adapter.passwordView.setText(account.getPassword());
                adapter.rememberCheckBox.setChecked(true);
            } else {
                // An account that is not remembered clears any password left from an earlier
                // choice and unticks the box.
                adapter.passwordView.setText(null);
                adapter.rememberCheckBox.setChecked(false);
            }
        }
        adapter.popupWindow.dismiss();
    }


}
