/*
 * Drives the update download from the server's offer to the package installer, on the Robolectric
 * main looper and against the file server from Harness. offer() makes the game receive an update
 * answer and returns its prompt. accept() clicks that prompt and builds the download activity from
 * the intent it started. Several tests hold the server's monitor while the screen comes up, so the
 * download cannot finish before the test has looked at the screen or pressed back. Progress is
 * read both from the screen's text and from the notification's inflated layout.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.ResourceUtils;
import com.meldelia.zhaoqin.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * The file name at the end of this path is the name the installer test expects in the public
	 * Downloads directory.
	 */
	private static final String PATH = "/download/game.apk";
	/**
	 * Matches 1% to 99% only, so neither 0% nor 100% counts and a match proves an in-between step
	 * was shown.
	 */
	private static final String PROGRESS = "正在下载新版本：([1-9]|[1-9][0-9])%";
	/**
	 * 300 * 1024 = 307200 bytes, compared byte for byte with the saved file.
	 */
	private final byte[] apk = new byte[300 * 1024];
	private final List<String> inits = new ArrayList<String>();

	{
		// i * 31 cut to a byte gives a varied pattern, for example i = 9 gives 279, stored as 23,
		// so a shifted or truncated copy fails the array comparison.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
	}

	/** The server offers an update of the file at the path; returns the prompt. */
	private AlertDialog offer(int type, String path) {
		// Called before the update URL is built from HttpExecutor.SERVER_PROPERTY on the next
		// call.
		Harness.server();
		UpdateTest.initWithUpdate(type, "", "1.0.1",
				System.getProperty(HttpExecutor.SERVER_PROPERTY) + path, inits);
		// The latest alert is the update prompt that initWithUpdate caused.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The player chooses to update; returns the download screen. */
	private DownLoadActivity accept(AlertDialog prompt) {
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// setup() takes the activity through create, start and resume, using the intent that the
		// click asked to start.
		return Robolectric.buildActivity(DownLoadActivity.class,
				UpdateTest.waitForStart(DownLoadActivity.class.getName())).setup().get();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The text the download notification shows, or null. */
	private static String notified(Context context) {
		// The notification is looked up under the layout id of sq_download_notify, and its
		// RemoteViews are applied to get a real view whose text can be read; gives null while no
		// such notification is posted.
		Notification n = shadowOf(notifications()).getNotification(
				ResourceUtils.getLayoutId(context, "sq_download_notify"));
		return n == null ? null : Harness.<TextView>view(n.contentView.apply(context, null),
				"sq_download_notify_tv").getText().toString();
	}

	private static void back(DownLoadActivity download) {
		// Only the ACTION_DOWN event is sent.
		download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Polls until the newest alert is showing with exactly this message, then returns that alert.
	 */
	private static AlertDialog waitForDialog(final String message) {
		Harness.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startingTheUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		AlertDialog prompt = offer(PayManager.ORDINARY_UPDATE, PATH);
		// The file is added after the offer; nothing is fetched until the prompt is accepted.
		Harness.server().putFile(PATH, apk);
		DownLoadActivity download;
		// The server stand-in answers nothing while the test holds it: the download's progress
		// comes after the screen is up, and the test runs it task by task.
		synchronized (Harness.server()) {
			download = accept(prompt);
		}
		TextView text = (TextView) download.findViewByName("sq_download_txt");
		Set<String> onScreen = new HashSet<String>();
		Set<String> inNotification = new HashSet<String>();
		Intent install = null;
		// Ten-second deadline in nanoseconds for the loop below.
		long end = System.nanoTime() + 10_000_000_000L;
		// Runs the main looper one task at a time and samples screen and notification after each,
		// so short-lived progress texts are recorded; while the looper is idle it sleeps 5 ms to
		// let the background download post more work. The loop ends once any activity start is
		// recorded.
		while (install == null) {
			assertTrue("timed out", System.nanoTime() < end);
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			onScreen.add(text.getText().toString());
			inNotification.add(notified(download));
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertTrue(onScreen.toString(), onScreen.stream().anyMatch(s -> s.matches(PROGRESS)));
		assertTrue(inNotification.toString(),
				inNotification.stream().anyMatch(s -> s != null && s.matches(PROGRESS)));

		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file's path comes from the data URI of the install intent.
		File file = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), "game.apk"), file);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals(100, ((ProgressBar) download.findViewByName("sq_download_pbar")).getProgress());
		assertEquals("下载完成", notified(download));
	}

	@Test
	public void stoppingEndsTheDownloadAndItsNotifications() {
		AlertDialog prompt = offer(PayManager.ORDINARY_UPDATE, PATH);
		Harness.server().putFile(PATH, apk);
		synchronized (Harness.server()) { // the download waits for the server until stopped
			DownLoadActivity download = accept(prompt);
			// Exactly one notification is up while the download waits on the server.
			assertEquals(1, shadowOf(notifications()).size());
			back(download);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("停止下载", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Harness.idle();
		}
		// Stopping sends the player to the home screen.
		assertTrue(UpdateTest.waitForStart(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
		Harness.idle();
		assertEquals(0, shadowOf(notifications()).size());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Every start recorded through UpdateTest must be something other than ACTION_VIEW, so the
		// installer never opened.
		for (Intent i : UpdateTest.started) {
			assertTrue(i.toString(), !Intent.ACTION_VIEW.equals(i.getAction()));
		}
	}

	@Test
	public void aMustUpdatesBackAsksToLeaveWhileTheDownloadGoesOn() {
		// With MUST_UPDATE, back offers leaving the game or going on with the download.
		AlertDialog prompt = offer(PayManager.MUST_UPDATE, PATH);
		Harness.server().putFile(PATH, apk);
		DownLoadActivity download;
		synchronized (Harness.server()) { // the download waits for the server meanwhile
			download = accept(prompt);
			back(download);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("退出游戏", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertEquals("继续下载", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			Harness.idle();
		}
		// After the lock is released the download goes on to the installer.
		UpdateTest.waitForStart(Intent.ACTION_VIEW);

		// Back still asks after the download finished, and leaving still goes home.
		back(download);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(UpdateTest.waitForStart(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void aFailedDownloadOffersRetryOrCancel() {
		// Nothing exists at this path yet, so the first real attempt fails.
		AlertDialog prompt = offer(PayManager.ORDINARY_UPDATE, "/download/missing.apk");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be put back before retrying.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		accept(prompt);
		AlertDialog offline = waitForDialog("网络不可用，请检查网络设置后重试");
		assertEquals("退出游戏", offline.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The network is back before retry is clicked; the retry then reaches the server and fails
		// on the missing file.
		shadowOf(cm).setActiveNetworkInfo(network);
		offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		AlertDialog failed = waitForDialog("下载失败，是否重新下载");
		assertEquals("重新下载", failed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", failed.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Now the file exists, so retry reaches the installer with the file named after the path's
		// last segment.
		Harness.server().putFile("/download/missing.apk", apk);
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = UpdateTest.waitForStart(Intent.ACTION_VIEW);
		assertTrue(install.getData().getPath().endsWith("/missing.apk"));
	}
}
