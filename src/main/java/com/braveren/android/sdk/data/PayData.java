/*
 * Immutable holder of payment statistics parameters, including a precomputed sign. All fields are
 * final, package-private and set once by the constructor, with no getters, so only code in this
 * package can read them.
 */
package com.braveren.android.sdk.data;

/**
 * 支付统计参数
 */
public class PayData {

	final Integer gameid;
	final String partner;
	final String referer;
	final String deviceno;
	final String stage;
	/**
	 * time is a primitive int and cannot be null, unlike the Integer gameid and uid.
	 */
	final int time;
	final String dsid;
	final Integer uid;
	final String passport;
	final String peid;
	final String role;
	final String price;
	final String defaultid;
	final String sign;

	public PayData(Integer gameid, String partner, String referer,
			String deviceno, String stage, int time, String dsid, Integer uid,
			String passport, String peid, String role, String price,
			String defaultid, String sign) {
		this.gameid = gameid;
		this.partner = partner;
		this.referer = referer;
		this.deviceno = deviceno;
		this.stage = stage;
		this.time = time;
		this.dsid = dsid;
		this.uid = uid;
		this.passport = passport;
		this.peid = peid;
		this.role = role;
		this.price = price;
		this.defaultid = defaultid;
		this.sign = sign;
	}
}
