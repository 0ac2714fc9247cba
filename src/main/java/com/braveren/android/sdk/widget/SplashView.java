/*
 * Fills the screen area with a vertical, centered layout on a background resource, holding a logo
 * image above a LoadingImageView spinner. It takes focus and consumes key and touch events it
 * receives, so they go no further.
 */
package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braveren.android.sdk.util.ResourceUtils;

public class SplashView extends LinearLayout {
	private Activity activity;

	private ImageView logoView;
	private LoadingImageView loadingView;

	public SplashView(Activity activity) {
		super(activity);
		this.activity = activity;
		// Sets the background, vertical orientation and centering before the logo and spinner are
		// added in that order.
		setupView();
		logoView = new ImageView(activity);
		loadingView = new LoadingImageView(activity);
		logoView.setImageResource(getResourceId("sq_logo_mobile"));
		logoView.setPadding(0, 0, 0, (int) dpToPx(10.0F));
		addView(logoView);
		addView(loadingView);
	}

	/**
	 * Converts dp to pixels for the current display; at density 2.0, 10 dp gives 20 px.
	 */
	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	private Integer getResourceId(String id) {
		return ResourceUtils.getResourceId(activity, id);
	}

	private void setupView() {
		setBackgroundResource(getResourceId("sq_welcom_main_bg"));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Returning true marks every key event this focused view receives as handled, so none is
	 * passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * Consumes every touch so the splash screen does not react to input.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
}
