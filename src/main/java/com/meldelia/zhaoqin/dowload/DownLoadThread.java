/*
 * Streams an HTTP GET of the given URL into the file named by MyHandler.ApkPosition on external
 * storage. Progress goes to GameActivity's handler with the percent in arg1. While downloading,
 * only rising values from 1 to 99 are sent. After the file is closed, 100 is sent once.
 */
package com.meldelia.zhaoqin.dowload;

import android.os.Environment;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.message.MyHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新的安装包到外部存储的Zhaoqin.apk，用UPDATE_PROGRESS_BAR消息报告百分比，失败时报告-1
 */
public class DownLoadThread extends Thread {
	private final String url;

	public DownLoadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + connection.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length; progress then stays 0 and
			// only 100 is reported.
			long total = connection.getContentLength();
			File dir = Environment.getExternalStorageDirectory();
			dir.mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, MyHandler.ApkPosition));
			byte[] buffer = new byte[8192];
			long done = 0;
			int reported = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				// For example, 4,096 of 8,192,000 bytes gives 0 and is not sent, while 81,920
				// bytes gives 1.
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				// 100 is held back here so that it is sent only after the stream ends and the file
				// is closed.
				if (progress > reported && progress < 100) {
					reported = progress;
					report(progress);
				}
			}
			out.close();
			in.close();
			connection.disconnect();
			report(100);
		} catch (Exception e) {
			System.out.println("download " + url + " failed: " + e);
			// Any failure, including a non-200 status or a write error partway through, reports
			// -1.
			report(-1);
		}
	}

	private void report(int progress) {
		MyHandler handler = GameActivity.getHandler();
		handler.sendMessage(handler.obtainMessage(MyHandler.UPDATE_PROGRESS_BAR, progress, 0));
	}
}
