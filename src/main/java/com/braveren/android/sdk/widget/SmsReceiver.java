package com.braveren.android.sdk.widget;
// SKELETON: to be replaced
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
public class SmsReceiver extends BroadcastReceiver { public SmsReceiver(String s, StringListener l) {} public void onReceive(Context c, Intent i) {} }
