/*
 * Shows a progress dialog whose content is a single wrap-content ProgressBar centered in the
 * window. The bar is built in onCreate from the context saved by the constructor.
 */
package com.braveren.android.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends ProgressDialog {

	/**
	 * Kept from the constructor because the ProgressBar is only built later, in onCreate.
	 */
	private Context context;
	private FrameLayout.LayoutParams layoutParams;
	private ProgressBar progressBar;

	public LoadingDialog(Context context) {
		super(context);

		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(false);// 设置加载效果
		progressBar.setInterpolator(context, android.R.anim.linear_interpolator);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		// Runs after super.onCreate, so this bare centered bar replaces the content the superclass
		// set up.
		setContentView(progressBar, layoutParams);
	}

}
