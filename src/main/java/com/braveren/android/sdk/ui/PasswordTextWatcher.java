package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braveren.android.sdk.util.CommonUtil;

/**
 * 登录框密码输入控制：最多20个字符
 */
class PasswordTextWatcher implements TextWatcher {
	final LoginDialog owner;

	PasswordTextWatcher(LoginDialog parent) {
		this.owner = parent;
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
			owner.passwordInput.setText(str.subSequence(0, str.length() - 1));
		}
	}
}
