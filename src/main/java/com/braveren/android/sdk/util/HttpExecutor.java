/*
 * Sends SDK requests as UTF-8 form POSTs, starting one new thread per call. The parsed result or
 * an error text goes to the callback on the main looper. Request fields become form parameters by
 * reflection. Every URL first goes through target, which swaps scheme, host and port when the
 * sdk.server property is set. buildUrl applies the same two steps to produce a query URL;
 * isNetworkAvailable is separate, and execute doesn't call it.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braveren.android.sdk.model.HttpRequest;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在后台线程发送http请求，在主线程回调结果
 */
public class HttpExecutor {

	/**
	 * 设置了这个系统属性（如 http://127.0.0.1:8080）时，SDK的请求都发往这个地址，路径和参数不变；
	 * 没有设置时用代码里的地址
	 */
	public static final String SERVER_PROPERTY = "sdk.server";
	private static final String TAG = "HttpExecutor";
	private static final int TIMEOUT = 15000;

	public static void execute(Context context, final HttpRequest request,
			final ResultCallback callback) {
		// Bound to the main looper, not the caller's thread, so the callback runs on the main
		// thread whichever thread calls execute.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				String error = null;
				try {
					// Any exception from the connection, a non-200 status or the parser ends in
					// onFailure with its message; a parser that returns null still counts as
					// success.
					result = request.getParser().parse(post(request));
				} catch (Exception e) {
					Logger.logError(TAG, request.getUrl() + " " + e);
					error = "网络请求失败:" + e.getMessage();
				}
				final Object success = result;
				final String failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callback.onSuccess(success);
						} else {
							callback.onFailure(failure);
						}
					}
				});
			}
		}.start();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network reads as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 把请求参数拼到地址后面，用于网页支付
	 */
	public static String buildUrl(Object data, String url) {
		return target(url) + "?" + encodeParams(data);
	}

	private static String post(HttpRequest request) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				target(request.getUrl())).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// The stream is closed before getResponseCode, which sends the body and waits for the
			// reply.
			out.write(encodeParams(request.getData()).getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// Anything but 200, including other 2xx codes, throws and ends in onFailure.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + code);
			}
			return CommonUtil.readStreamToString(connection.getInputStream());
		} finally {
			// Runs on success and on every throw, after the response body has been read.
			connection.disconnect();
		}
	}

	static String target(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		URI uri = URI.create(url);
		return server + uri.getRawPath()
				+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}

	/**
	 * 请求参数对象的每个字段是一个参数，没有值的字段不发送
	 */
	static String encodeParams(Object data) {
		StringBuilder builder = new StringBuilder();
		// Only the object's own class is scanned, so inherited fields are not sent, and
		// getDeclaredFields returns fields in no fixed order.
		for (Field field : data.getClass().getDeclaredFields()) {
			// Static and synthetic fields are not parameters.
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			try {
				field.setAccessible(true);
				// Null fields are left out entirely. Primitive fields are never null, so an int 0
				// is still sent as name=0.
				Object value = field.get(data);
				if (value == null) {
					continue;
				}
				if (builder.length() > 0) {
					builder.append('&');
				}
				// Names go out unencoded and values URL-encoded, so a field amount holding "1 0"
				// gives amount=1+0.
				builder.append(field.getName()).append('=')
						.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
			} catch (Exception e) {
				Logger.logError(TAG, e.toString());
			}
		}
		return builder.toString();
	}
}
