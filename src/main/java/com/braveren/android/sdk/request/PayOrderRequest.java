/*
 * Immutable order parameters for a payment. The shorter constructor delegates to the full one with
 * cardno, cardpwd and cardmoney set to null, so only the full form carries card data. Fields are
 * final, package-private and have no getters.
 */
package com.braveren.android.sdk.request;

/**
 * 下单请求参数；点卡支付另带卡号、卡密和卡面额
 */
public class PayOrderRequest {

	final Integer gameid;
	final String dsid;
	final String deviceno;
	final String partner;
	final String referer;
	final Integer uid;
	/**
	 * money is a String, not a number, so the caller decides how the amount is formatted.
	 */
	final String money;
	final String payway;
	final String role;
	final int time;
	final String cardno;
	final String cardpwd;
	final String token;
	final String cardmoney;
	final String outorderid;
	final String pext;
	final String defaultid;
	final String sign;

	public PayOrderRequest(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, int time, String token,
			String outorderid, String pext, String defaultid, String sign) {
		// Argument order matters here: the first two nulls fill cardno and cardpwd, token comes
		// next, and the third null fills cardmoney.
		this(gameid, dsid, deviceno, partner, referer, uid, money, payway,
				role, time, null, null, token, null, outorderid, pext,
				defaultid, sign);
	}

	public PayOrderRequest(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, int time, String cardno,
			String cardpwd, String token, String cardmoney,
			String outorderid, String pext, String defaultid, String sign) {
		this.gameid = gameid;
		this.dsid = dsid;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.uid = uid;
		this.money = money;
		this.payway = payway;
		this.role = role;
		this.time = time;
		this.cardno = cardno;
		this.cardpwd = cardpwd;
		this.token = token;
		this.cardmoney = cardmoney;
		this.outorderid = outorderid;
		this.pext = pext;
		this.defaultid = defaultid;
		this.sign = sign;
	}
}
