/*
 * TextWatcher that rebuilds the edited text from only those characters that appear in chars.
 */
package com.braveren.android.sdk.phonebind;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框只保留给定的字符，其余的删掉
 */
class CharFilterWatcher implements TextWatcher {
	private String chars;

	CharFilterWatcher(EditText editText, String chars) {
		this.chars = chars;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 一次换掉，换后再次回调时已没有要删的字符
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// indexOf tests one char at a time, so repeats in chars do no harm, and an empty chars
			// clears the field.
			if (chars.indexOf(s.charAt(i)) >= 0) {
				kept.append(s.charAt(i));
			}
		}
		// Replacing only when something was dropped stops the edits from looping. With chars of
		// the digits, typing 12a3 becomes 123.
		if (kept.length() < s.length()) {
			s.replace(0, s.length(), kept);
		}
	}
}
