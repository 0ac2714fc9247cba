/*
 * Static constants for the SDK: the device model and a system version string read from Build
 * (release "4.4" gives "android+4.4"), payment channel codes with display names, fixed amount
 * lists for each card type, and two stage names.
 */
package com.braveren.android.sdk.util;

import android.os.Build;

public class AppConstants {

	public static final String deviceModel = Build.MODEL;
	public static final String systemVersion = "android+" + Build.VERSION.RELEASE;

	/**
	 * Holds eight entries, as payChannelNames does; the first four share the same code, so only
	 * the index tells those channels apart.
	 */
	public static final String[] payChannels = {
		"alipay", 
		"alipay", 
		"alipay", 
		"alipay",
		"szx", 
		"unicom", 
		"sndacard",
		""
	};
	
	public static final String[] payChannelNames = {
		"支付宝快捷",
		"支付宝网页",
		"储蓄卡",
		"信用卡",
		"移动卡",
		"联通卡",
		"盛大卡",
		"人工充值"
	};
	
	public static final int[] amountOptions = {
		10,
		20,
		30,
		50,
		100,
		200,
		300,
		500,
		1000,
		2000, 
		3000,
		5000
	};
	
	public static final int[] mobileCardAmounts = {10,20,30,50,100,300,500};
	public static final int[] unicomCardAmounts = {20,30,50,100,300,500};
	public static final int[] sndaCardAmounts = {10,30,35,45,100,350,1000};
	
	public static final String[] stages = { "prepare", "enter" };
}
