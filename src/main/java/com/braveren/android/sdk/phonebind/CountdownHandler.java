/*
 * Handles one countdown tick per message: it shows the remaining seconds on the get-code button
 * and, once the count reaches zero, re-enables the button and cancels the timer.
 */
package com.braveren.android.sdk.phonebind;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final PhoneBindView owner;

	CountdownHandler(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.countdown <= 0) {
			owner.getCodeButton.setEnabled(true);
			owner.getCodeButton.setText("点击获取验证码");
			// reset
			owner.countdown = owner.countdownTotal;
			if (owner.countdownTimer != null) {
				owner.countdownTimer.cancel();
				owner.countdownTimer = null;
			}
		} else {
			owner.getCodeButton.setText("点击获取验证码(" + owner.countdown + "秒)");
		}

		owner.countdown--;
	};
}
