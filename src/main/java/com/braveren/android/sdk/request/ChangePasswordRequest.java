/*
 * Immutable parameters of a password change, built by ChangePasswordView.submitChange with trimmed
 * passwords and an md5 sign. Fields are final, package-private and set only by the constructor.
 */
package com.braveren.android.sdk.request;

/**
 * 修改密码的请求参数
 */
public class ChangePasswordRequest {

	final Integer gameid;
	final String deviceno;
	final String partner;
	final String referer;
	final String passport;
	final String oldpwd;
	final String newpwd;
	final int time;
	final String sign;

	public ChangePasswordRequest(Integer gameid, String deviceno,
			String partner, String referer, String passport, String oldpwd,
			String newpwd, int time, String sign) {
		this.gameid = gameid;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.passport = passport;
		this.oldpwd = oldpwd;
		this.newpwd = newpwd;
		this.time = time;
		this.sign = sign;
	}
}
