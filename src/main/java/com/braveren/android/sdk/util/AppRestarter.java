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
		int sdkVersion = Build.VERSION.SDK_INT;

		try {
			Thread.sleep(1000);
			if (sdkVersion > 7) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.context.startActivity(intent);
				System.exit(0);
			} else {
				((ActivityManager) this.context.getSystemService("activity"))
						.restartPackage(this.context.getPackageName());
			}
		} catch (Exception localException) {
		}
	}
}
