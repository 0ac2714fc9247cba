package com.meldelia.zhaoqin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braveren.android.sdk.util.HttpExecutor;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.a37wan.mcjh.MainActivity;
import com.meldelia.zhaoqin.a37wan.mcjh.platform.A37wanPlatform;
import com.meldelia.zhaoqin.message.MyHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import sdkserver.SdkServer;

/**
 * Starts the program on this machine. Robolectric is the Android host here; this class does the
 * host's part and no more: it starts the SDK's server stand-in and points the SDK at it, launches
 * MainActivity, sends what the game engine sends first (OPEN_PLATFORM_LOGIN_PANEL), lets the SDK's
 * splash run its course and prints what the screen then shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// appkey is private, so it is read by reflection. The local server then gets the same key
		// that the platform gives the SDK.
		Field key = A37wanPlatform.class.getDeclaredField("appkey");
		key.setAccessible(true);
		SdkServer server = new SdkServer((String) key.get(new A37wanPlatform()), "YOUR_RATIO_SIGN_KEY");
		// This must be set before MainActivity is built, so that the SDK's first request goes to
		// the local server at the value start() returns.
		System.setProperty(HttpExecutor.SERVER_PROPERTY, server.start());
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// This is the first message the game engine sends: it opens the SDK's splash, then its
			// login or register dialog.
			GameActivity.getHandler().sendEmptyMessage(MyHandler.OPEN_PLATFORM_LOGIN_PANEL);
			Dialog dialog = null;
			// The loop waits at most 200 rounds: 5 s of real sleep (200 × 25 ms) plus 20 s of
			// main-looper time (200 × 100 ms). The real sleep lets answers from other threads
			// arrive.
			for (int i = 0; i < 200 && dialog == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Dialog latest = ShadowDialog.getLatestDialog();
				// A dialog that was shown and then dismissed does not end the wait; only one still
				// showing does.
				dialog = latest != null && latest.isShowing() ? latest : null;
			}
			System.out.println("== " + activity.getTitle() + ": the screen shows ==");
			if (dialog == null) {
				System.out.println("(no dialog: the SDK did not finish its init)");
			} else {
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			// The server is stopped even when building the activity or the wait throws.
			server.stop();
		}
	}

	/**
	 * Prints each visible TextView depth-first. A view that is not VISIBLE is skipped together
	 * with all of its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A view without an id prints an empty name instead of failing in
			// getResourceEntryName.
			String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
			StringBuilder line = new StringBuilder(view.getClass().getSimpleName()).append(' ').append(name)
					.append(": \"").append(text.getText()).append('"');
			if (text.getHint() != null) {
				line.append(" hint \"").append(text.getHint()).append('"');
			}
			if (view instanceof CheckBox) {
				line.append(((CheckBox) view).isChecked() ? " [x]" : " [ ]");
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
