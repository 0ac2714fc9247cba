/*
 * Receives either the parsed result or an error text from HttpExecutor.execute, one of the two per
 * call.
 */
package com.braveren.android.sdk.util;

/**
 * http请求结果回调，在主线程执行
 */
public interface ResultCallback {

	void onSuccess(Object result);

	void onFailure(String msg);
}
