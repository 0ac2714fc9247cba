/*
 * Supplies the rows of the saved-account popup below the login username field. Each row shows a
 * stored user name and gets two listeners, built here on every bind: one copies the account into
 * the login fields and the other deletes it. The adapter keeps references to the login dialog's
 * name, password and remember views, the arrow icon and the popup in package-visible fields, so
 * those listeners can change them directly.
 */
package com.braveren.android.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.ResourceUtils;

import java.util.ArrayList;

public class AccountDropdownAdapter extends BaseAdapter {

    /**
     * This is a raw list whose elements are cast to UserAccount2 in getView and in both listeners,
     * so storing anything else fails when a row is bound or clicked.
     */
    ArrayList accounts = new ArrayList();
    private Context context;
    TextView accountNameView;
    TextView passwordView;
    CheckBox rememberCheckBox;
    ImageView arrowView;
    PopupWindow popupWindow;

    public AccountDropdownAdapter(Context context, ArrayList accounts, TextView accountNameView, TextView passwordView, CheckBox rememberCheckBox, ImageView arrowView, PopupWindow popupWindow) {
        // The given list reference is stored as is, so removals made by the delete listener also
        // change the caller's list.
        this.accounts = accounts;
        this.context = context;
        this.accountNameView = accountNameView;
        this.passwordView = passwordView;
        this.rememberCheckBox = rememberCheckBox;
        this.popupWindow = popupWindow;
        this.arrowView = arrowView;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setAccounts(ArrayList accounts) {
        // A null list becomes an empty one, so getCount and getItem never dereference null.
        if (accounts == null) {
            this.accounts = new ArrayList();
        } else {
            this.accounts = accounts;
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemViewHolder holder;
        // A new row is inflated and its name and delete views are cached in a holder stored as the
        // tag; a recycled row reuses that tag instead of looking the views up again.
        if (convertView == null) {
            holder = new AccountItemViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(ResourceUtils.getResourceId(context, "sq_login_dropdown_item"), null);
            holder.deleteView = (ImageView) convertView.findViewById(ResourceUtils.getId(this.context, "sq_login_dropdown_delete"));
            holder.nameView = (TextView) convertView.findViewById(ResourceUtils.getId(this.context, "sq_login_dropdown_text"));
            convertView.setTag(holder);
        } else {
            holder = (AccountItemViewHolder) convertView.getTag();
        }
        final UserAccount2 account = (UserAccount2) accounts.get(position);
        holder.nameView.setText(account.getUserName());

        // Both listeners are replaced on every bind because a recycled row would otherwise keep
        // the account and position of the row it showed before.
        holder.nameView.setOnClickListener(new AccountItemClickListener(this, account));

        holder.deleteView.setOnClickListener(new AccountDeleteClickListener(this, position));
        return convertView;
    }
}
