/*
 * Hands an order string to the wallet library on a new thread and delivers the library's result as
 * a Message to the caller's Handler.
 */
package com.braveren.android.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import quickpay.QuickPay;

/**
 * 快捷支付：把订单信息交给钱包，支付结果发给调用方的handler
 */
public class PayModel {

	/**
	 * 在后台线程调起钱包支付，结果字符串以what发给handler
	 * 
	 * @return 订单信息是否已交给钱包
	 */
	public boolean sendPay(final String orderInfo, final Handler handler, final int what, Activity activity) {
		// Null or empty order info is rejected before any thread starts, so the handler receives
		// no message.
		if (TextUtils.isEmpty(orderInfo)) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				// The pay call runs on this worker thread. Its result becomes msg.obj under the
				// caller's what code, and the Handler's Looper decides which thread handles it.
				handler.sendMessage(handler.obtainMessage(what, QuickPay.pay(orderInfo)));
			}
		}.start();
		return true;
	}
}
