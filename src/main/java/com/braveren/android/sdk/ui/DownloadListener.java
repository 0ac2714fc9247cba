/*
 * Connects download events to DownLoadActivity. Progress is forwarded for display. On completion
 * the file under downloadDir is resolved and its path goes first to onFileDownloaded and then to
 * installApk. On failure a retry-or-cancel dialog is shown.
 */
package com.braveren.android.sdk.ui;

import java.io.File;

import com.braveren.android.sdk.download.DownloadCallback;
import com.braveren.android.sdk.download.DownloadInfo;
import com.braveren.android.sdk.util.CommonUtil;

class DownloadListener implements DownloadCallback{
	final DownLoadActivity activity;
	 
	DownloadListener(DownLoadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(final int http) {
		// The two buttons get the retry and exit listeners; the HTTP code passed in is not shown
		// to the user.
		CommonUtil.showAlertDialogWithButtons(activity, "更新提示", "下载失败，是否重新下载", null, 
			      new DownloadFailRetryClickListener(this ), "重新下载", new DownloadFailExitClickListener(this ), "取消", true);
	}

	@Override
	public void onFinish(final DownloadInfo downloadInfo) {
		File file = new File(new File(activity.downloadDir),activity.getFileName());
		activity.onFileDownloaded(file.getAbsolutePath());
		activity.installApk(file.getAbsolutePath());
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(final DownloadInfo downloadInfo) {
		activity.updateProgress(downloadInfo);
	}
 }
