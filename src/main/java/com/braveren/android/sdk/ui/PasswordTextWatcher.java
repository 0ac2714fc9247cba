/*
 * Applies UsernameTextWatcher's input handling to the login dialog's password field instead.
 */
package com.braveren.android.sdk.ui;

/**
 * 登录框密码输入控制：最多20个字符
 */
class PasswordTextWatcher extends UsernameTextWatcher {

	PasswordTextWatcher(LoginDialog parent) {
		super(parent, parent.passwordInput);
	}
}
