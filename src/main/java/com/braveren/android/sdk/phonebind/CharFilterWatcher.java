package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
class CharFilterWatcher implements TextWatcher {
	CharFilterWatcher(EditText e, String d) {}
	public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
	public void onTextChanged(CharSequence s, int a, int b, int c) {}
	public void afterTextChanged(Editable s) {}
}
