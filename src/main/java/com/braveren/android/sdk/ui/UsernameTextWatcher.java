/*
 * Caps a login field at 20 characters. After each edit, CommonUtil first trims invalid trailing
 * characters. If the trimmed text is still over 20 characters, the last one is dropped by setting
 * the text again. The one-argument constructor watches the dialog's username field, and the
 * two-argument one applies the same rule to another field.
 */
package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braveren.android.sdk.util.CommonUtil;

/**
 * 登录框账号、密码输入控制：最多20个字符
 */
class UsernameTextWatcher implements TextWatcher {
	final LoginDialog owner;
	private final EditText input;

	UsernameTextWatcher(LoginDialog parent) {
		this(parent, parent.usernameInput);
	}

	UsernameTextWatcher(LoginDialog parent, EditText input) {
		this.owner = parent;
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		CommonUtil.trimInvalidTrailingChar(s, 20);
		String str = s.toString().trim();
		if (!TextUtils.isEmpty(str) && str.length() > 20) {
			// Drops one character per call, from the trimmed text, so leading and trailing spaces
			// go too. setText fires this watcher again, so 22 characters become 21 and then 20.
			input.setText(str.subSequence(0, str.length() - 1));
		}
	}
}
