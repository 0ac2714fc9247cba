package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.app.Activity;
import android.widget.ScrollView;
public class BbsWebView extends ScrollView {
	public BbsWebView(Activity a, String n, String token, String dsid, String dev, String partner, String pext, String referer, Integer gameId) { super(a); }
}
