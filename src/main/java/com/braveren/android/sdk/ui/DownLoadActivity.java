package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
import android.app.NotificationManager;
import com.braveren.android.sdk.download.DownloadInfo;
public class DownLoadActivity extends BaseActivity {
	static boolean isCanceled; String downloadDir; NotificationManager notificationManager; boolean stopped;
	String getFileName() { return ""; } void onFileDownloaded(String p) {} void installApk(String p) {} void updateProgress(DownloadInfo i) {}
	void retryDownload() {} void stopDownloadTask() {}
	protected void initViews() {} protected void initListeners() {} protected void initData() {} protected void initEvents() {}
}
