/*
 * Builds the personal centre home as a vertical list: a welcome line with the account name from
 * PersonActivity, then four menu items. Clicks are matched by view identity and passed to the
 * activity's PersonMenuListener. addItem is also used by AccountCenterView to build items from the
 * same layout.
 */
package com.braveren.android.sdk.phonebind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.ui.PersonActivity;
import com.braveren.android.sdk.util.ResourceUtils;

/**
 * 个人中心首页：欢迎语和各菜单条目
 */
public class PersonHomePanel extends LinearLayout implements View.OnClickListener {

	private PersonMenuListener listener;
	private View accountItem;
	private View serviceItem;
	private View bbsItem;
	private View logoutItem;

	public PersonHomePanel(PersonActivity activity) {
		super(activity);
		setOrientation(VERTICAL);
		// Read once here, so the activity must have its listener ready before this panel is built;
		// a null listener makes any click throw.
		listener = activity.getMenuListener();

		inflate(activity, ResourceUtils.getLayoutId(activity, "sq_person_center_welcome"), this);
		((TextView) findViewById(ResourceUtils.getId(activity, "sq_person_center_welcome_text")))
				.setText("您好，%s！欢迎来到个人中心".replace("%s", activity.getAccountName()));
		accountItem = addItem(this, "sq_person_center_idcard_icon", "帐号中心", this);
		serviceItem = addItem(this, "sq_person_center_sq_iocn", "客服中心", this);
		bbsItem = addItem(this, "sq_person_center_forum_icon", "游戏论坛", this);
		logoutItem = addItem(this, "sq_person_center_logout_icon", "注销帐号", this);
	}

	/**
	 * 加一个条目（图标、文字、箭头），返回条目
	 */
	static View addItem(LinearLayout parent, String icon, String text,
			View.OnClickListener listener) {
		Context context = parent.getContext();
		// Inflates against the parent for layout params but with attachToRoot false. The item is
		// then added explicitly, so the item itself is returned rather than the parent.
		View item = LayoutInflater.from(context).inflate(
				ResourceUtils.getLayoutId(context, "sq_person_center_item"), parent, false);
		((ImageView) item.findViewById(ResourceUtils.getId(context, "sq_person_center_item_ic_left")))
				.setImageResource(ResourceUtils.getDrawableId(context, icon));
		((TextView) item.findViewById(ResourceUtils.getId(context, "sq_person_center_item_tv")))
				.setText(text);
		// All items share one listener, which tells them apart by comparing views.
		item.setOnClickListener(listener);
		parent.addView(item);
		return item;
	}

	@Override
	public void onClick(View view) {
		// Only four of the listener's five methods are reached from this panel; onHomeClick is
		// never called here.
		if (view == accountItem) {
			listener.onAccountCenterClick(view);
		} else if (view == serviceItem) {
			listener.onServiceClick(view);
		} else if (view == bbsItem) {
			listener.onBbsClick(view);
		} else if (view == logoutItem) {
			listener.onLogoutClick(view);
		}
	}
}
