/*
 * Caches the name and delete views of one dropdown row, so a recycled row can be rebound without
 * looking them up again.
 */
package com.braveren.android.sdk.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AccountItemViewHolder {
    TextView nameView;
    ImageView deleteView;
    final AccountDropdownAdapter adapter;
    AccountItemViewHolder(AccountDropdownAdapter adapter) {
        this.adapter = adapter;
    }
}
