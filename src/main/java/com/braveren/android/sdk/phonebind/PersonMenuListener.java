/*
 * Receives clicks from the personal centre menu, one method per entry, each given the clicked
 * view.
 */
package com.braveren.android.sdk.phonebind;

import android.view.View;

/**
 * 个人中心菜单：首页、帐号中心、客服中心、论坛、注销
 */
public interface PersonMenuListener {

	public void onHomeClick(View view);

	public void onAccountCenterClick(View view);

	public void onServiceClick(View view);

	public void onBbsClick(View view);

	public void onLogoutClick(View view);
}
