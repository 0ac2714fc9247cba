/*
 * Downloads the update package named in PayManager's update info into the public Downloads folder.
 * Progress is shown on screen and in a notification. initData reads the update type and URL,
 * prepares the notification, then starts a DownloadTask unless isCanceled is set. retryDownload
 * checks the network first and cancels any earlier task before starting a new one, whose callbacks
 * go to a DownloadListener. The back key asks, by update type, whether to exit or stop.
 */
package com.braveren.android.sdk.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.download.DownloadInfo;
import com.braveren.android.sdk.download.DownloadTask;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtils;

import java.io.File;

/**
 * 下载新版本安装包：界面和通知栏显示进度，下载完成后打开安装界面
 */
public class DownLoadActivity extends BaseActivity {
	private static final String TAG = "DownLoadActivity";
	/**
	 * Notification channel id, used only on API 26 and above.
	 */
	private static final String CHANNEL_ID = "sq_download";
	/**
	 * 玩家停止了下载；开始更新时置为false
	 */
	static boolean isCanceled;
	/**
	 * 安装包保存的目录
	 */
	String downloadDir;
	NotificationManager notificationManager;
	/**
	 * 已停止下载，程序即将退出
	 */
	boolean stopped;
	private int updateType;
	private String updateUrl = "";
	private ProgressBar progressBar;
	private TextView progressText;
	private Notification.Builder notifyBuilder;
	private RemoteViews notifyViews;
	private DownloadTask downloadTask;

	@Override
	protected void initViews() {
		setContentViewByName("sq_download_activity");
		progressBar = (ProgressBar) findViewByName("sq_download_pbar");
		progressText = (TextView) findViewByName("sq_download_txt");
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initData() {
		// Falls back to ORDINARY_UPDATE when the intent carries no uptype.
		updateType = getIntent().getIntExtra("uptype", PayManager.ORDINARY_UPDATE);
		try {
			// Bad JSON is only logged and leaves updateUrl empty; a missing key also yields an
			// empty string from optString.
			updateUrl = new JSONObject(PayManager.getInstance().getUpdateInfo())
					.optString(PayManager.UPDATEURL);
		} catch (JSONException e) {
			Logger.logError(TAG, e.toString());
		}
		downloadDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26; older versions build the notification
		// without one.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, "游戏更新", NotificationManager.IMPORTANCE_LOW));
			notifyBuilder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			notifyBuilder = new Notification.Builder(this);
		}
		// One RemoteViews is kept and changed in place, and the builder shows it on every notify.
		notifyViews = new RemoteViews(getPackageName(), ResourceUtils.getLayoutId(this, "sq_download_notify"));
		// Ongoing stops the notification from being swiped away until onFileDownloaded clears the
		// flag.
		notifyBuilder.setSmallIcon(ResourceUtils.getDrawableId(this, "icon"))
				.setContent(notifyViews).setOngoing(true);
		// isCanceled is static, so it outlives this instance; while it is set, a new instance
		// shows the screen without downloading.
		if (!isCanceled) {
			retryDownload();
		}
	}

	/**
	 * 安装包的文件名，取更新地址的最后一段
	 */
	String getFileName() {
		// lastIndexOf gives -1 when there is no slash, so the whole URL becomes the name;
		// a/b/game.apk gives game.apk.
		return updateUrl.substring(updateUrl.lastIndexOf('/') + 1);
	}

	/**
	 * 开始（或重新开始）下载；没有网络时提示重试或退出
	 */
	void retryDownload() {
		// Returns after showing the dialog; the retry and exit listeners decide what happens next.
		if (!HttpExecutor.isNetworkAvailable(this)) {
			CommonUtil.showAlertDialogWithButtons(this, "更新提示", "网络不可用，请检查网络设置后重试", null,
					new NoNetworkRetryClickListener(this), "重试",
					new NoNetworkExitClickListener(this), "退出游戏", false);
			return;
		}
		if (downloadTask != null) {
			// Cancelling the previous task drops its late callbacks, so only the new task updates
			// the screen.
			downloadTask.cancel();
		}
		File file = new File(new File(downloadDir), getFileName());
		downloadTask = new DownloadTask(updateUrl, file, new DownloadListener(this));
		downloadTask.start();
		// Resets the display to 0 percent at once; a total of -1 marks the size as unknown.
		updateProgress(new DownloadInfo(file.getAbsolutePath(), 0, -1));
	}

	/**
	 * 界面和通知栏显示下载进度
	 */
	void updateProgress(DownloadInfo info) {
		String text = "正在下载新版本：" + info.getPercent() + "%";
		// The screen bar and the notification bar both take the same whole percent, 0 to 100.
		progressBar.setProgress(info.getPercent());
		progressText.setText(text);
		notifyViews.setProgressBar(ResourceUtils.getId(this, "sq_download_notify_pb"), 100,
				info.getPercent(), false);
		notifyViews.setTextViewText(ResourceUtils.getId(this, "sq_download_notify_tv"), text);
		// The layout id doubles as the notification id, so every notify replaces the same
		// notification.
		notificationManager.notify(ResourceUtils.getLayoutId(this, "sq_download_notify"),
				notifyBuilder.build());
	}

	/**
	 * 下载完成：界面和通知栏显示完成
	 */
	void onFileDownloaded(String path) {
		progressBar.setProgress(100);
		progressText.setText("下载完成，请安装新版本");
		notifyViews.setProgressBar(ResourceUtils.getId(this, "sq_download_notify_pb"), 100, 100, false);
		notifyViews.setTextViewText(ResourceUtils.getId(this, "sq_download_notify_tv"), "下载完成");
		// Clearing ongoing lets the user dismiss the finished notification.
		notificationManager.notify(ResourceUtils.getLayoutId(this, "sq_download_notify"),
				notifyBuilder.setOngoing(false).build());
	}

	/**
	 * 打开系统的安装界面
	 */
	void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// The installer is started as a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 停止下载
	 */
	void stopDownloadTask() {
		// Set before cancelling so that a later instance of this activity does not restart the
		// download.
		isCanceled = true;
		if (downloadTask != null) {
			downloadTask.cancel();
		}
	}

	/**
	 * 返回键：强制更新时询问是否退出游戏，普通更新时询问是否停止下载
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Once stopped, back is consumed and ignored while the program exits.
		if (stopped) {
			return true;
		}
		// Forced updates offer exit or continue; ordinary ones offer stop or continue, and that
		// message warns that stopping exits the game.
		if (updateType == PayManager.MUST_UPDATE) {
			CommonUtil.showAlertDialogWithButtons(this, "更新提示", "本次更新完成后才能进入游戏，确定退出游戏吗？", null,
					new DownloadExitClickListener(this), "退出游戏",
					new DownloadNoopClickListener(this), "继续下载", false);
		} else {
			CommonUtil.showAlertDialogWithButtons(this, "更新提示", "停止下载将退出游戏，确定停止吗？", null,
					new DownloadStopClickListener(this), "停止下载",
					new DownloadNoopClickListener(this), "继续下载", false);
		}
		// Back is always consumed here, so it never closes this activity directly.
		return true;
	}
}
