/*
 * Shows the forum page in a WebView inside a ScrollView. The user's passport, token and game and
 * device identifiers are passed as URL-encoded query parameters. The constructor stores every
 * value before building the URL, because buildBbsUrl reads them from the fields.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 论坛页面
 * 
 */
public class BbsWebView extends ScrollView {

	/**
	 * The empty default is always replaced by the constructor argument.
	 */
	private String passport = "";
	// 用户登录令牌
	private String token;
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

	public BbsWebView(Activity activity, String passport, String token,
			String dsid, String deviceNo, String partner, String pext,
			String referer, Integer gameId) {
		super(activity);

		this.passport = passport;
		this.token = token;
		this.dsid = dsid;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.gameId = gameId;

		// The WebView is created with the activity as its context and becomes this ScrollView's
		// only child.
		this.webView = new WebView(activity);
		this.webView.loadUrl(buildBbsUrl());
		this.webView.getSettings().setJavaScriptEnabled(true);
		addView(this.webView);
	}

	// 构造论坛URL
	private String buildBbsUrl() {
		StringBuilder buffer = new StringBuilder();

		try {
			buffer.append("https://www.gameportal.example/perCenter/bbs.html");
			// Each value is UTF-8 encoded, so a space becomes + and & becomes %26.
			// URLEncoder.encode throws NullPointerException on null, so every string value here
			// must be non-null.
			buffer.append("?passport=" + URLEncoder.encode(this.passport, "UTF-8"));
			buffer.append("&token=" + URLEncoder.encode(this.token, "UTF-8"));
			buffer.append("&dsid=" + URLEncoder.encode(this.dsid, "UTF-8"));
			buffer.append("&deviceno=" + URLEncoder.encode(this.deviceNo, "UTF-8"));
			buffer.append("&partner=" + URLEncoder.encode(this.partner, "UTF-8"));
			buffer.append("&pext=" + URLEncoder.encode(this.pext, "UTF-8"));
			buffer.append("&referer=" + URLEncoder.encode(this.referer, "UTF-8"));
			// gameId alone is null-checked; a null gameId is sent as an empty value, ending the
			// URL with gameid=.
			buffer.append("&gameid=" + (gameId == null ? "" : URLEncoder.encode(
					String.valueOf(this.gameId), "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this branch does not run in
			// practice; if it did, the partly built URL would still be returned.
			e.printStackTrace();
		}

		return buffer.toString();
	}
}
