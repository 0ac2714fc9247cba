/*
 * Callback that hands one string result to its receiver.
 */
package com.braveren.android.sdk.widget;

public interface StringListener {

	public void onResult(String result);
	
}
