/*
 * Immutable login or registration parameters, including the password and a precomputed sign.
 * Fields are final, package-private and set only by the constructor, with time as a primitive int.
 */
package com.braveren.android.sdk.model;

/**
 * 登录（和注册）请求参数
 */
public class LoginRequest {

	final Integer gameid;
	final String deviceno;
	final String partner;
	final String referer;
	final String passport;
	final String password;
	final int time;
	final String defaultid;
	final String sign;

	public LoginRequest(Integer gameid, String deviceno, String partner,
			String referer, String passport, String password, int time,
			String defaultid, String sign) {
		this.gameid = gameid;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.passport = passport;
		this.password = password;
		this.time = time;
		this.defaultid = defaultid;
		this.sign = sign;
	}
}
