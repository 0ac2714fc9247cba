/*
 * Builds the account centre as a vertical list: a welcome line with the user name, then
 * change-password and bind-phone items made by PersonHomePanel.addItem. Both items use this view
 * as their click listener. Clicks are matched by view identity and forwarded to an
 * AccountItemListener set through setListener. The phone item's label follows whatever
 * setPhoneBound last received.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.util.ResourceUtils;

/**
 * 帐号中心：修改密码、绑定手机两个条目，显示手机的绑定状态
 */
public class AccountCenterView extends LinearLayout implements View.OnClickListener {

	private AccountItemListener listener;
	private View passwordItem;
	private View phoneItem;
	private TextView phoneText;
	/**
	 * Starts false; the constructor still calls setPhoneBound(false) so the label text is set as
	 * well.
	 */
	private boolean phoneBound = false;

	public AccountCenterView(Activity activity, String username, Integer userId,
			String dsid, String deviceNo, String partner, String pext,
			String referer, Integer gameId, String secretKey, Handler handler) {
		super(activity);
		setOrientation(VERTICAL);

		inflate(activity, ResourceUtils.getLayoutId(activity, "sq_person_account_welcome"), this);
		((TextView) findViewById(ResourceUtils.getId(activity, "sq_person_account_welcome_text")))
				.setText("您好，%s！".replace("%s", username));
		passwordItem = PersonHomePanel.addItem(this, "sq_person_account_modify_pwd", "修改密码", this);
		phoneItem = PersonHomePanel.addItem(this, "sq_person_account_binding_phone", "", this);
		// Looked up inside the phone item, not in this layout, because every item inflated from
		// the same layout has its own view with that id.
		phoneText = (TextView) phoneItem.findViewById(ResourceUtils.getId(activity,
				"sq_person_center_item_tv"));
		// Must run after phoneText is assigned, since setPhoneBound writes the label through it.
		setPhoneBound(false);
	}

	public void setListener(AccountItemListener listener) {
		this.listener = listener;
	}

	public boolean isPhoneBound() {
		return phoneBound;
	}

	public void setPhoneBound(boolean bound) {
		phoneBound = bound;
		phoneText.setText(bound ? "手机已绑定" : "绑定手机");
	}

	@Override
	public void onClick(View view) {
		if (view == passwordItem) {
			// listener must be set before the first click; otherwise this call throws
			// NullPointerException.
			listener.onChangePasswordClick(view);
		} else if (view == phoneItem) {
			listener.onPhoneBindClick(view);
		}
	}
}
