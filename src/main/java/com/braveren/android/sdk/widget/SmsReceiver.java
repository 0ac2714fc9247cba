/*
 * Broadcast receiver built with one sender number and a listener. On each broadcast it decodes the
 * PDUs from the extras and joins the bodies of the parts whose originating address equals that
 * number exactly. It passes the joined text to the listener once, if any part matched.
 */
package com.braveren.android.sdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 收到短信时，把指定号码发来的短信内容交给监听者
 */
public class SmsReceiver extends BroadcastReceiver {

	private String sender;
	private StringListener listener;

	public SmsReceiver(String sender, StringListener listener) {
		this.sender = sender;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Broadcasts without PDUs are ignored.
		if (extras == null || extras.get("pdus") == null) {
			return;
		}
		// 长短信分成多段，同一号码的各段按顺序拼起来
		StringBuilder body = new StringBuilder();
		for (Object pdu : (Object[]) extras.get("pdus")) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu,
					extras.getString("format"));
			// The address must match exactly, so the same number written another way, for example
			// with a country prefix, is skipped.
			if (message != null && sender.equals(message.getOriginatingAddress())) {
				body.append(message.getMessageBody());
			}
		}
		// Messages only from other numbers never reach the listener.
		if (body.length() > 0) {
			listener.onResult(body.toString());
		}
	}
}
