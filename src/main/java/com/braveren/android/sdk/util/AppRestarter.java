/*
 * Runnable that sleeps one second, then on API levels above ECLAIR_MR1 brings the home screen
 * forward and exits the process; on older levels it asks ActivityManager to restart this package
 * instead; CommonUtil.scheduleRestart runs it on its own thread.
 */
package com.braveren.android.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class AppRestarter implements Runnable {
	private final Context context;

	AppRestarter(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.context.startActivity(intent);
				System.exit(0);
			} else {
				((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE))
						.restartPackage(this.context.getPackageName());
			}
		} catch (Exception e) {
		}
	}
}
