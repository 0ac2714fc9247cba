/*
 * Holds the four final parameters of the ratio request, set only by the constructor.
 */
package com.braveren.android.sdk.request;

/**
 * 充值方式兑换比例请求参数
 */
public class PayRatioRequest {

	final Integer gameid;
	final String payway;
	final int time;
	final String sign;

	public PayRatioRequest(Integer gameid, String payway, int time, String sign) {
		this.gameid = gameid;
		this.payway = payway;
		this.time = time;
		this.sign = sign;
	}
}
