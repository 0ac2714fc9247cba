/*
 * Immutable parameters for the server-entry statistics report, set only by the constructor and
 * readable only inside this package. Unlike PayData, uid here is a String, not an Integer.
 */
package com.braveren.android.sdk.data;

/**
 * 进入游戏服的统计参数
 */
public class ServerEnterData {

	final Integer gameid;
	final String deviceno;
	final String partner;
	final String referer;
	final String uid;
	final String passport;
	final int time;
	final String pext;
	final String defaultid;
	final String sign;

	public ServerEnterData(Integer gameid, String deviceno, String partner,
			String referer, String uid, String passport, int time,
			String pext, String defaultid, String sign) {
		this.gameid = gameid;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.uid = uid;
		this.passport = passport;
		this.time = time;
		this.pext = pext;
		this.defaultid = defaultid;
		this.sign = sign;
	}
}
