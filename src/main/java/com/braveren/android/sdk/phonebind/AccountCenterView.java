package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
public class AccountCenterView extends LinearLayout {
	public AccountCenterView(Activity a, String n, Integer uid, String dsid, String dev, String partner, String pext, String referer, Integer gameId, String key, Handler h) { super(a); }
	public void setListener(AccountItemListener l) {} public boolean isPhoneBound() { return false; } public void setPhoneBound(boolean b) {}
}
