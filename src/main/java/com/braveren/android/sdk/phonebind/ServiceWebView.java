/*
 * Shows a support-centre page in a WebView inside a scroll view. The page address is built once in
 * the constructor from the account and device values passed in, and nothing updates it afterwards.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 客服中心页面
 * 
 */
public class ServiceWebView extends ScrollView {

	private String passport = "";
	// 用户uid
	private Integer uid;
	private String dsid;
	// 设备码
	private String deviceNo;
	// 合作方ID
	private String partner;
	private String pext;
	private String referer;
	// 游戏id
	private Integer gameId;

	private WebView webView;

	private Activity activity;

	public ServiceWebView(Activity activity, String passport, Integer uid,
			String dsid, String deviceNo, String partner, String pext,
			String referer, Integer gameId) {
		super(activity);

		this.activity = activity;
		this.passport = passport;
		this.uid = uid;
		this.dsid = dsid;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.gameId = gameId;

		this.webView = new WebView(activity);
		// buildServiceUrl reads the fields, so it must run after all of them are assigned above.
		this.webView.loadUrl(buildServiceUrl());
		this.webView.getSettings().setJavaScriptEnabled(true);
		addView(this.webView);
	}

	// 构造客服中心URL
	private String buildServiceUrl() {
		// Each value is URL-encoded as UTF-8 and joined as name=value pairs in a fixed order. A
		// null uid or gameId becomes an empty value, but the string fields go straight to
		// URLEncoder.encode, which throws on null, so they must be set.
		StringBuilder buffer = new StringBuilder();

		try {
			buffer.append("https://www.gameportal.example/perCenter/service.html");
			buffer.append("?");
			buffer.append("passport="
					+ URLEncoder.encode(this.passport, "UTF-8"));
			buffer.append("&");
			if (this.uid == null) {
				buffer.append("uid=" + URLEncoder.encode("", "UTF-8"));
			} else {
				buffer.append("uid="
						+ URLEncoder.encode(String.valueOf(this.uid), "UTF-8"));
			}

			buffer.append("&");
			buffer.append("dsid=" + URLEncoder.encode(this.dsid, "UTF-8"));
			buffer.append("&");
			buffer.append("deviceno="
					+ URLEncoder.encode(this.deviceNo, "UTF-8"));
			buffer.append("&");
			buffer.append("partner=" + URLEncoder.encode(this.partner, "UTF-8"));
			buffer.append("&");
			buffer.append("pext=" + URLEncoder.encode(this.pext, "UTF-8"));
			buffer.append("&");
			buffer.append("referer=" + URLEncoder.encode(this.referer, "UTF-8"));
			buffer.append("&");
			if (gameId == null) {
				buffer.append("gameid=" + URLEncoder.encode("", "UTF-8"));
			} else {
				buffer.append("gameid="
						+ URLEncoder.encode(String.valueOf(this.gameId), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this is not expected; if it
			// were thrown, the part of the address built so far would be returned.
			e.printStackTrace();
		}

		return buffer.toString();
	}
}
