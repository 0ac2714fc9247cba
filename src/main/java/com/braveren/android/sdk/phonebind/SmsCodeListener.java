/*
 * Fills the owner's code input with a code cut out of an SMS body.
 */
package com.braveren.android.sdk.phonebind;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.widget.StringListener;

class SmsCodeListener implements StringListener {
	final PhoneBindView owner;

	SmsCodeListener(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String messageBody) {
		// update text input
		Logger.logDebug(PhoneBindView.TAG, messageBody);
		int startIndex = messageBody.lastIndexOf(":");
		int endIndex = messageBody.lastIndexOf("[");

		String smsCode = "";
		// Keeps the text between the last ':' and the last '[', so "code:1234[x]" gives "1234";
		// otherwise the input is cleared.
		if (startIndex >= 0 && endIndex > startIndex) {
			smsCode = messageBody.substring(startIndex + 1, endIndex);
		}
		owner.codeInput.setText(smsCode);
	}
}
