/*
 * Limits the register dialog's username text after each edit. A helper first trims invalid
 * trailing characters against the 20-character limit. If the whitespace-trimmed text is still
 * longer than 20, the username field is set to that text minus its last character.
 */
package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braveren.android.sdk.util.CommonUtil;

class MaxLengthTextWatcher implements TextWatcher {
    final RegisterDialog owner;

    MaxLengthTextWatcher(RegisterDialog parent) {
        this.owner = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int maxLength = 20;
        CommonUtil.trimInvalidTrailingChar(s, maxLength);
        // trim drops leading and trailing spaces, so the text written back below loses them as
        // well.
        String str = s.toString().trim();
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            if (len > maxLength) {
                // Only one character is removed per pass: 22 trimmed characters become 21 here.
                owner.usernameInput.setText(str
                        .subSequence(0, len - 1));
            }
        }
    }
}
