/*
 * Routes title bar clicks in the account center: back pops a page, submit submits the top form,
 * and any other view, such as the logo, opens home.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

/**
 * 个人中心标题栏：返回、提交，点标志回首页
 */
class PersonTitleClickListener implements View.OnClickListener {
	final PersonActivity personActivity;

	PersonTitleClickListener(PersonActivity personActivity) {
		this.personActivity = personActivity;
	}

	@Override
	public void onClick(View view) {
		if (view == personActivity.backButton) {
			personActivity.goBack();
		} else if (view == personActivity.submitButton) {
			personActivity.submit();
		} else {
			personActivity.getMenuListener().onHomeClick(view);
		}
	}
}
