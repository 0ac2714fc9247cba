/*
 * Robolectric tests that start the game before each case and send MyHandler message codes, with
 * their bundles or flags, through Harness. Each test then checks what the handler leaves behind:
 * the notice WebView, exit and progress dialogs, started intents, download notifications, location
 * client starts, and text printed to System.out. The helpers read the next started intent, the
 * download notification and its text, set a last known location, and capture printed output.
 */
package com.meldelia.zhaoqin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.braveren.android.sdk.util.HttpExecutor;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.Harness;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.a37wan.mcjh.MainActivity;
import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.GameManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyHandlerTest {
	/**
	 * Set anew before every test. Each intent, view, dialog and system-service check goes through
	 * this activity.
	 */
	private MainActivity activity;

	@Before
	public void startGame() {
		activity = Harness.startGame();
	}

	/**
	 * Pops from Robolectric's queue of started intents, so successive calls return the intents in
	 * the order they were started.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void noticePageOpensCenteredReusedAndClosesBackToTheEngine() {
		// The same bundle is sent again later with only the URL changed, so the 300×200 size
		// carries over to the second open.
		Bundle b = Harness.bundle("URL", "http://notice.example/a.html");
		b.putInt("width", 300);
		b.putInt("height", 200);
		Harness.send(MyHandler.OPEN_NOTICE_WEB, b);
		// The notice page is found by view id 1000. The test expects the handler to add it under
		// that id.
		WebView web = (WebView) activity.findViewById(1000);
		assertEquals("http://notice.example/a.html", shadowOf(web).getLastLoadedUrl());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(200, params.height);

		b.putString("URL", "http://notice.example/b.html");
		Harness.send(MyHandler.OPEN_NOTICE_WEB, b);
		// A second open must reuse the existing WebView and load the new URL into it, not add
		// another view.
		assertSame(web, activity.findViewById(1000));
		assertEquals("http://notice.example/b.html", shadowOf(web).getLastLoadedUrl());

		Harness.send(MyHandler.CLOSE_NOTICE_WEB, null);
		assertEquals(View.GONE, web.getVisibility());
		// Closing hides the page and hands focus back to the GL view.
		assertTrue(activity.findViewById(GameActivity.GL_VIEW_ID).hasFocus());
	}

	@Test
	public void exitDialogOfTheBackKeyCannotBeCancelledAndItsConfirmEndsTheGame() {
		Harness.send(MyHandler.CLOSE_APP, MyHandler.CLOSEDIALOGWITHKEYEVENT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(activity.getText(R.string.SureToExitMsg), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before checking whether the activity is finishing.
		Harness.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherExitDialogCanBeCancelledAndCancelKeepsPlaying() {
		Harness.send(MyHandler.CLOSE_APP, MyHandler.CLOSEDIALOGWITHOUTKEYEVENT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Harness.idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Exit_App is checked without idling, so it must finish the activity directly, with no
		// dialog.
		Harness.send(MyHandler.Exit_App, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void apkUpdateDownloadsWithProgressThenOpensTheInstaller() {
		// 50,000 zero bytes. Only the length is compared against the saved file.
		byte[] apk = new byte[50_000];
		Harness.server().putFile("/download/Zhaoqin.apk", apk);
		Harness.send(MyHandler.UPDATE_APK, Harness.bundle("URL",
				System.getProperty(HttpExecutor.SERVER_PROPERTY) + "/download/Zhaoqin.apk"));
		final ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.UpdateTitle), shadowOf(bar).getTitle());
		assertNotNull(notification());

		// Polls until the download thread has pushed the bar to 100%.
		Harness.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bar.getProgress() == 100;
			}
		});
		// The APK is saved at ApkPosition under external storage. Its length must equal the 50,000
		// bytes served.
		File file = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
		assertEquals(apk.length, file.length());
		assertFalse(bar.isShowing());
		Notification done = notification();
		assertNotNull(done.contentIntent);
		// The finished notification must open something when tapped and clear itself afterwards.
		assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertTrue(notificationText().endsWith(activity.getText(R.string.UpdateTextEnd).toString()));

		// After a finished download, the same message with a throwaway URL must start the
		// installer for the file already saved.
		Harness.send(MyHandler.UPDATE_APK, Harness.bundle("URL", "unused"));
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void failedApkDownloadShowsTheDownloadError() {
		// Nothing is registered at this path, so the server answers 404 and the download fails.
		Harness.send(MyHandler.UPDATE_APK, Harness.bundle("URL",
				System.getProperty(HttpExecutor.SERVER_PROPERTY) + "/download/missing.apk"));
		final ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The failure is detected by the progress dialog closing, not by the progress value.
		Harness.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !bar.isShowing();
			}
		});
		assertEquals(activity.getText(R.string.DownLoadError).toString(), notificationText());
	}

	/**
	 * Reads the notification posted under DownloadNotificationTag. It is used both while
	 * downloading and after the download ends.
	 */
	private Notification notification() {
		NotificationManager manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(MyHandler.DownloadNotificationTag);
	}

	private String notificationText() {
		// Inflates the notification's RemoteViews into a throwaway FrameLayout so the R.id.text
		// TextView can be read.
		View view = notification().contentView.apply(activity, new FrameLayout(activity));
		return ((TextView) view.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void linksSettingsAndPictureOpenTheirScreens() {
		Harness.send(MyHandler.OPEN_UPDATE_WEB, Harness.bundle("URL", "http://update.example/"));
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://update.example/", web.getDataString());

		Harness.send(MyHandler.Show_Browser, Harness.bundle("url", "http://link.example/"));
		assertEquals("http://link.example/", nextStarted().getDataString());

		Harness.send(MyHandler.OPEN_SETTING, null);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());

		Harness.send(MyHandler.OPEN_LOCALPIC, null);
		// A picture pick uses startActivityForResult with the message code itself as the request
		// code.
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(MyHandler.OPEN_LOCALPIC, pick.requestCode);
	}

	@Test
	public void gpsStartsOnceUntilTheLocationArrivesAndAgainAfterEachFix() {
		// getStarts is a process-wide static count, so the test measures from its value here
		// rather than from zero.
		int starts = LocationClient.getStarts();
		Harness.send(MyHandler.START_DETACT_GPS, null);
		// The second request arrives before any location, so it must not start the client again:
		// one start, not two.
		Harness.send(MyHandler.START_DETACT_GPS, null);
		assertEquals(starts + 1, LocationClient.getStarts());

		knowLocation(23.1, 113.3);
		// Advances the main looper three seconds so the location client's posted delivery runs
		// while printing is captured.
		assertTrue(printedWhile(() -> shadowOf(android.os.Looper.getMainLooper())
				.idleFor(java.time.Duration.ofSeconds(3))).contains("latitude=23.1"));

		knowLocation(31.2304, 121.4737);
		// After a fix, a new request starts the client again and prints the coordinates set just
		// before.
		assertTrue(printedWhile(() -> Harness.send(MyHandler.START_DETACT_GPS, null))
				.contains("latitude=31.2304 longitude=121.4737"));
		knowLocation(39.9042, 116.4074);
		assertTrue(printedWhile(() -> Harness.send(MyHandler.START_DETACT_GPS, null))
				.contains("latitude=39.9042 longitude=116.4074"));
		// Three starts in total: one for the first pair of sends, then one each after the fixes at
		// 31.2304 and 39.9042.
		assertEquals(starts + 3, LocationClient.getStarts());
	}

	private void knowLocation(double latitude, double longitude) {
		// Stored as the network provider's last known location on the shadow LocationManager,
		// where the location client looks it up.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/**
	 * Swaps System.out for an in-memory buffer while the action runs and restores it in finally,
	 * even if the action throws. It returns what was printed, decoded with the default charset.
	 */
	private static String printedWhile(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void hooksThePlatformDoesNotOfferArePrintedAndTheGameGoesOn() {
		// Parallel arrays: the i-th message must print "platform 64 does not offer " followed by
		// the i-th hook name.
		int[] messages = { MyHandler.END_LOGIN_PART, MyHandler.Upgrad_Versions,
				MyHandler.Enter_Channel_HomePage, MyHandler.Enter_Channel_BBS_Url,
				MyHandler.Notify_Role_LevelUp, MyHandler.Notify_Role_Create,
				MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER, MyHandler.LOGIN_SERVER, MyHandler.SDK_FANKUI,
				MyHandler.Anti_Addicted_Message, MyHandler.Real_Name_Status };
		String[] hooks = { "loginGame", "upgradVersions", "enterChannelHomePage",
				"enterChannelBBSUrl", "onRoleLevelUp", "onRoleCreate", "enterChannelAccountCenter",
				"loginServer", "enterSdkFanKui", "CheckAntiAddictedStatus", "GotoRealNameScene" };
		for (int i = 0; i < messages.length; i++) {
			int what = messages[i];
			// One bundle carries every key these handlers might read, so no message fails for want
			// of a parameter.
			String printed = printedWhile(() -> Harness.send(what, Harness.bundle("serverId", "s1",
					"serverName", "one", "roleName", "r", "url", "http://fankui.example/")));
			// Trimmed so the trailing line break of println does not matter. Exactly one line per
			// message is expected.
			assertEquals("platform 64 does not offer " + hooks[i], printed.trim());
		}
		assertFalse(activity.isFinishing());
		// None of the unsupported hooks may end the game or open a dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void endOfLoginOnPlatformSixteenLogsTheGameInOnce() {
		final List<String> logins = new ArrayList<String>();
		// Platform type 16 is installed in place of the default. Both loginGame overloads record
		// their arguments, so any call shows up in the list.
		GameManager.setPlatform(new AbstractPlatform() {
			public int getPlatformType() {
				return 16;
			}

			public void loginGame(String serverId) {
				logins.add(serverId);
			}

			public void loginGame(String serverId, String serverName, String playerLevel) {
				logins.add(serverId + " " + serverName + " " + playerLevel);
			}
		});
		Harness.send(MyHandler.END_LOGIN_PART,
				Harness.bundle("serverId", "s1", "serverName", "one", "playerLevel", "3"));
		// Exactly one entry, from the three-argument overload: the login is passed the server id,
		// name and player level, and the one-argument form is not also called.
		assertEquals(Arrays.asList("s1 one 3"), logins);
	}
}
