/*
 * Immutable activation request parameters describing the game and device: screen size, device
 * type, OS and version, model, identifiers, a time and a sign. Fields are final, package-private
 * and set only by the constructor. The three int fields cannot be null, while gameid is an Integer
 * and may be.
 */
package com.braveren.android.sdk.model;

/**
 * 激活请求参数
 */
public class ActiveData {

	final Integer gameid;
	final String partner;
	final String referer;
	final String mac;
	final String imei;
	final int screenwidth;
	final int screenheight;
	final String devicetype;
	final String os;
	final String osver;
	final int time;
	final String defaultid;
	final String sign;
	final String model;
	final String phone;

	public ActiveData(Integer gameid, String partner, String referer,
			String mac, String imei, int screenwidth, int screenheight,
			String devicetype, String os, String osver, int time,
			String defaultid, String sign, String model, String phone) {
		this.gameid = gameid;
		this.partner = partner;
		this.referer = referer;
		this.mac = mac;
		this.imei = imei;
		this.screenwidth = screenwidth;
		this.screenheight = screenheight;
		this.devicetype = devicetype;
		this.os = os;
		this.osver = osver;
		this.time = time;
		this.defaultid = defaultid;
		this.sign = sign;
		this.model = model;
		this.phone = phone;
	}
}
