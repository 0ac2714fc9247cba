/*
 * Listener for a download's lifecycle: start, progress, finish with the saved file's details, or
 * failure with an HTTP code.
 */
package com.braveren.android.sdk.download;

/**
 * 下载回调，在主线程执行
 */
public interface DownloadCallback {

	void onStart();

	void onProgress(DownloadInfo downloadInfo);

	void onFinish(DownloadInfo downloadInfo);

	/**
	 * @param http 服务器返回的http状态码，连接失败时为0
	 */
	void onFailure(int http);
}
