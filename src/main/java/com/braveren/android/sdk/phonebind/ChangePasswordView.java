package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
public class ChangePasswordView extends LinearLayout {
	public ChangePasswordView(Activity a, String n, Integer uid, String dsid, String dev, String partner, String pext, String referer, Integer gameId, String key, boolean info, Handler h) { super(a); }
}
