/*
 * Runs on the Timer thread and only posts an empty message to the owner's countdown handler.
 */
package com.braveren.android.sdk.phonebind;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final PhoneBindView owner;

	CountdownTask(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.countdownHandler.sendEmptyMessage(0);
	}
}
