package com.braveren.android.sdk.pay;
// SKELETON: to be replaced
import android.app.Activity;
import android.os.Handler;
public class PayModel { public boolean sendPay(String info, Handler h, int what, Activity a) { return false; } }
