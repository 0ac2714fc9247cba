/*
 * Immutable bundle passed to HttpExecutor.execute, as ChangePasswordView does. It pairs a URL and
 * a Context with a request object such as ChangePasswordRequest and a ResponseParser. All four
 * references are final and returned as stored by the getters.
 */
package com.braveren.android.sdk.model;

import android.content.Context;

import com.braveren.android.sdk.json.ResponseParser;

/**
 * 一次http请求：地址、请求参数对象（各字段即参数）和返回内容的解析器
 */
public class HttpRequest {

	private final String url;
	private final Context context;
	private final Object data;
	private final ResponseParser parser;

	public HttpRequest(String url, Context context, Object data,
			ResponseParser parser) {
		this.url = url;
		this.context = context;
		this.data = data;
		this.parser = parser;
	}

	public String getUrl() {
		return url;
	}

	public Context getContext() {
		return context;
	}

	public Object getData() {
		return data;
	}

	public ResponseParser getParser() {
		return parser;
	}
}
