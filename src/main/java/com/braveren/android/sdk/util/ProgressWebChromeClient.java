/*
 * Chrome client that dismisses the given loading dialog once page progress reaches 100 and logs
 * completion; the null and isShowing checks let repeated 100 callbacks pass without a second
 * dismiss.
 */
package com.braveren.android.sdk.util;

import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

	private final ProgressDialog progressDialog;

	ProgressWebChromeClient(ProgressDialog dialog) {
		this.progressDialog = dialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if ((this.progressDialog != null)
					&& (this.progressDialog.isShowing())) {
				this.progressDialog.dismiss();
			}
			Log.i(getClass().getName(), "加载页面完成");
		}
		super.onProgressChanged(view, newProgress);
	}
}
