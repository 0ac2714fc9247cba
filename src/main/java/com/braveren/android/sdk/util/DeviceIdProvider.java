/*
 * Lazily created singleton that reads and writes one device-number string in its own
 * SharedPreferences file. The file is opened through the application context on each call.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 激活接口返回的设备号，保存在"deviceno_info"的"deviceno"里
 */
public class DeviceIdProvider {

	private static final String PREFS = "deviceno_info";
	private static final String KEY = "deviceno";
	private static DeviceIdProvider instance;

	public static synchronized DeviceIdProvider getInstance() {
		if (instance == null) {
			instance = new DeviceIdProvider();
		}
		return instance;
	}

	public String getDeviceNo(Context context) {
		// Returns an empty string when no number has been saved.
		return prefs(context).getString(KEY, "");
	}

	public void saveDeviceNo(Context context, String deviceNo) {
		// commit blocks until the value is stored.
		prefs(context).edit().putString(KEY, deviceNo).commit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, 0);
	}
}
