/*
 * Thin static wrappers that pass a tag, a message and optionally a throwable straight to
 * android.util.Log at debug or error level.
 */
package com.braveren.android.sdk.util;

import android.util.Log;

public final class Logger {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logErrorWithThrowable(String tag,
			String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

}
