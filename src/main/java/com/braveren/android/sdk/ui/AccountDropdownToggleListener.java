/*
 * Toggles the saved-account popup under the username field. Clicks that isDoubleClick flags are
 * ignored. On first use it loads the stored accounts and asks the login dialog to build the popup,
 * and it does nothing when no accounts are stored.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.util.AccountManager;

class AccountDropdownToggleListener implements View.OnClickListener {
   final LoginDialog owner;

    AccountDropdownToggleListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isDoubleClick()) {
            if (owner.accountPopup != null) {
                if (!owner.accountPopup.isShowing()) {
                    owner.accountPopup.showAsDropDown(owner.usernameInput);
                } else {
                    owner.accountPopup.dismiss();
                }
            } else {
                // The lines below call accountPopup without a null check, so showAccountDropdown
                // has to leave it set.
                owner.accountList = AccountManager
                        .getAccounts(owner.activity);
                if (owner.accountList != null && owner.accountList.size() > 0) {
                    owner.showAccountDropdown();
                    if (!owner.accountPopup.isShowing()) {
                        owner.accountPopup.showAsDropDown(owner.usernameInput);
                    } else {
                        owner.accountPopup.dismiss();
                    }
                }
            }
        }
    }
}
