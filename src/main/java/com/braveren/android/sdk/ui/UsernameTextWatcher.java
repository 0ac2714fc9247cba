package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
import android.text.Editable;
import android.text.TextWatcher;
class UsernameTextWatcher implements TextWatcher {
	UsernameTextWatcher(LoginDialog d) {}
	public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
	public void onTextChanged(CharSequence s, int a, int b, int c) {}
	public void afterTextChanged(Editable s) {}
}
