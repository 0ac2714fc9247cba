package com.braveren.android.sdk.util;

import android.util.Log;

public final class Logger {

	public static void logDebug(String paramString1, String paramString2) {
		Log.d(paramString1, paramString2);
	}

	public static void logErrorWithThrowable(String paramString1,
			String paramString2, Throwable paramThrowable) {
		Log.e(paramString1, paramString2, paramThrowable);
	}

	public static void logError(String paramString1, String paramString2) {
		Log.e(paramString1, paramString2);
	}

}
