/*
 * Receives clicks on the account centre's two items, each given the clicked view.
 */
package com.braveren.android.sdk.phonebind;

import android.view.View;

/**
 * 帐号中心的条目：修改密码、绑定手机
 */
public interface AccountItemListener {

	public void onChangePasswordClick(View view);

	public void onPhoneBindClick(View view);
}
