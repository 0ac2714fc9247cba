/*
 * Downloads a URL into a file on a new thread and posts progress, finish or failure to the main
 * thread through a Handler on the main Looper. start calls onStart on the calling thread before
 * the worker begins. The worker streams 8 KB chunks and posts progress only when the whole percent
 * changes. cancel sets a flag that both stops the read loop and makes any already posted result
 * skip its callback.
 */
package com.braveren.android.sdk.download;

import android.os.Handler;
import android.os.Looper;

import com.braveren.android.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载文件，在主线程回调进度和结果；取消后不再回调
 */
public class DownloadTask {
	private static final String TAG = "DownloadTask";
	private static final int TIMEOUT = 15000;
	private static final int PROGRESS = 0;
	private static final int FINISH = 1;
	private static final int FAILURE = 2;

	private final String url;
	private final File file;
	private final DownloadCallback callback;
	/**
	 * Bound to the main Looper, so every posted callback runs on the main thread, whichever thread
	 * calls post.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * volatile, so the worker thread and the main thread both see a cancel without locking.
	 */
	private volatile boolean canceled;

	public DownloadTask(String url, File file, DownloadCallback callback) {
		this.url = url;
		this.file = file;
		this.callback = callback;
	}

	public void start() {
		callback.onStart();
		new Thread() {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	public void cancel() {
		canceled = true;
	}

	private void download() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Any status other than 200 is reported as a failure carrying that status code.
				post(FAILURE, null, code);
				return;
			}
			// getContentLength gives -1 when the server sends no length; DownloadInfo then reports
			// 0 percent throughout.
			long total = connection.getContentLength();
			long current = 0;
			// Starts at -1 so the first chunk always posts progress, even when it rounds to 0
			// percent.
			int percent = -1;
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// canceled is tested before each read, so a cancel stops at the next chunk and the
				// partly written file stays on disk.
				while (!canceled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					DownloadInfo info = new DownloadInfo(file.getAbsolutePath(), current, total);
					if (info.getPercent() != percent) {
						percent = info.getPercent();
						post(PROGRESS, info, 0);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// Also reached after a cancel, but the posted runnable sees canceled and drops the
			// finish.
			post(FINISH, new DownloadInfo(file.getAbsolutePath(), current, total), 0);
		} catch (IOException e) {
			Logger.logError(TAG, url + " " + e);
			// Connection and I/O errors report code 0, unlike HTTP errors, which carry the
			// server's status.
			post(FAILURE, null, 0);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void post(final int what, final DownloadInfo info, final int http) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the runnable runs on the main thread, so results queued before a
				// cancel are dropped too.
				if (canceled) {
					return;
				}
				if (what == PROGRESS) {
					callback.onProgress(info);
				} else if (what == FINISH) {
					callback.onFinish(info);
				} else {
					callback.onFailure(http);
				}
			}
		});
	}
}
