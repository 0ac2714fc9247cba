/*
 * Touch listener that requests focus for the touched view on press or release when it lacks focus,
 * and returns false so the view still handles the event.
 */
package com.braveren.android.sdk.util;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP: {
			if (!v.hasFocus()) {
				v.requestFocus(View.FOCUS_DOWN);
			}
			break;
		}
		}
		return false;
	}
}
