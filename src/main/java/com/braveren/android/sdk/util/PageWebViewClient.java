/*
 * WebViewClient for the payment page built by CommonUtil.createPayWebView. After the first page
 * finishes loading, unless gameId is 1000005, it puts the WebView inside the padded layout and
 * adds the surrounding ScrollView to the activity's decor view. For that gameId it instead sends
 * each URL reaching shouldOverrideUrlLoading to an external ACTION_VIEW activity.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class PageWebViewClient extends WebViewClient {

	private final WebView webView;

	private final int gameId;
	private final LinearLayout layout;

	private final Activity activity;
	private final ScrollView scrollView;
	/**
	 * Cleared after the first onPageFinished, so later loads do not add the WebView or ScrollView
	 * again; adding a view that already has a parent would throw.
	 */
	boolean firstLoad = true;

	PageWebViewClient(WebView webView, int gameId,
			LinearLayout layout, Activity activity, ScrollView scrollView) {
		this.webView = webView;
		this.gameId = gameId;
		this.layout = layout;
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.webView.requestFocus();
		super.onPageFinished(view, url);
		if (this.firstLoad) {
			if (1000005 != this.gameId) {
				this.webView.requestFocus();
				this.layout.addView(this.webView);
				((ViewGroup) this.activity.getWindow().getDecorView())
						.addView(this.scrollView);
			}
			this.firstLoad = false;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		boolean handled = false;
		if (gameId == 1000005) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// When no app can open the URL the failure is only printed, and true is still
			// returned, so the WebView does not load it itself.
			try {
				this.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			handled = true;
		}
		return handled;
	}
}
