/*
 * Immutable parameters for requesting a phone-binding code. They match BindPhoneRequest field for
 * field, except that phone replaces code. Fields are final, package-private and set only by the
 * constructor.
 */
package com.braveren.android.sdk.request;

/**
 * 获取手机绑定验证码的请求参数
 */
public class SendCodeRequest {

	final Integer uid;
	final String sdkver;
	final String deviceid;
	final Integer gameid;
	final String sign;
	final int time;
	final String channel;
	final String version;
	final String appid;
	final String platform;
	final String passport;
	final String phone;

	public SendCodeRequest(Integer uid, String sdkver, String deviceid,
			Integer gameid, String sign, int time, String channel,
			String version, String appid, String platform, String passport,
			String phone) {
		this.uid = uid;
		this.sdkver = sdkver;
		this.deviceid = deviceid;
		this.gameid = gameid;
		this.sign = sign;
		this.time = time;
		this.channel = channel;
		this.version = version;
		this.appid = appid;
		this.platform = platform;
		this.passport = passport;
		this.phone = phone;
	}
}
