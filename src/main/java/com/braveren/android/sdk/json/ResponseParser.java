/*
 * Parses response text into a JSONObject; text that is not a JSON object throws JSONException.
 */
package com.braveren.android.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务器返回的内容解析为JSONObject，回调里再按需读取
 */
public class ResponseParser {

	public Object parse(String text) throws JSONException {
		return new JSONObject(text);
	}
}
