package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
public class LogoutView extends LinearLayout { public LogoutView(Activity a, String n, Handler h) { super(a); } }
