package com.meldelia.zhaoqin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.ResourceUtils;
import com.meldelia.zhaoqin.a37wan.mcjh.MainActivity;
import com.meldelia.zhaoqin.message.MyHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Runs the program the way the engine and the player do: one server stand-in for the test run,
 * the game started as a new process, messages sent to MyHandler, views found by name.
 */
public final class Harness {
	/** The app key A37wanPlatform gives the SDK, and the key of the pay ratio sign. */
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String RATIO_KEY = "YOUR_RATIO_SIGN_KEY";

	private static SdkServer server;

	private Harness() {
	}

	/** The server stand-in; HttpExecutor is pointed at it. */
	public static synchronized SdkServer server() {
		// Created once per test JVM and kept; later tests call reset instead of starting a new
		// server.
		if (server == null) {
			server = new SdkServer(APP_KEY, RATIO_KEY);
			try {
				// The property holds the base URL that start() returns; tests append paths such as
				// /download/... to it.
				System.setProperty(HttpExecutor.SERVER_PROPERTY, server.start());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Installed together with the server, so the guard is in place before any test reaches
			// AppRestarter.
			blockRestartExit();
		}
		return server;
	}

	/**
	 * AppRestarter ends the process with System.exit; under the test runner that would end the
	 * run, so the exit (and only that one) is refused. AppRestarter swallows the refusal.
	 */
	private static void blockRestartExit() {
		// An existing security manager is left alone, and then no exit is refused.
		if (System.getSecurityManager() != null) {
			return;
		}
		// On Java 18 and later this call throws UnsupportedOperationException unless the JVM runs
		// with java.security.manager=allow.
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overrides allow everything, where the default SecurityManager
			// would deny most permissions.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
					// Only a top-level class named AppRestarter matches; a nested one shows as
					// Outer$AppRestarter and is let through.
					if (element.getClassName().endsWith(".AppRestarter")) {
						throw new SecurityException("exit refused under test");
					}
				}
			}
		});
	}

	/**
	 * Clears what an earlier test left in the program's static state, as a new process would
	 * start, and gives the server stand-in a clean start.
	 */
	public static void newProcess() {
		// Reset goes first: on the first call server() also creates the server and installs the
		// exit guard.
		server().reset();
		setStatic("com.braveren.android.sdk.ui.PayManager", "mManager", null);
		setStatic("com.braveren.android.sdk.ui.PayManager", "mActivity", null);
		// The field is a primitive boolean; Field.set unboxes false, and null would throw.
		setStatic("com.braveren.android.sdk.ui.PayManager", "initialized", false);
		setStatic("com.braveren.android.sdk.session.SessionManager", "instance", null);
		setStatic("com.braveren.android.sdk.util.AccountManager", "prefs", null);
	}

	private static void setStatic(String className, String field, Object value) {
		try {
			// The names must match the fields exactly; a renamed field makes every test that
			// starts the game fail.
			Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the game in a new process. */
	public static MainActivity startGame() {
		newProcess();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Sends a request to MyHandler as the engine does, and lets the main thread run it. */
	public static void send(int what, Bundle data) {
		Message msg = Message.obtain();
		msg.what = what;
		if (data != null) {
			msg.setData(data);
		}
		GameActivity.getHandler().sendMessage(msg);
		// idle runs only messages due now; delayed work needs waitUntil.
		idle();
	}

	public static void send(int what, int arg1) {
		GameActivity.getHandler().sendMessage(
				GameActivity.getHandler().obtainMessage(what, arg1, 0));
		idle();
	}

	public static Bundle bundle(String... keysAndValues) {
		Bundle b = new Bundle();
		// Arguments come as key, value pairs; an odd count throws on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			b.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return b;
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets background work (requests, downloads) finish: runs the main thread and moves its clock
	 * on until the condition holds, or fails after ten seconds.
	 */
	public static void waitUntil(Callable<Boolean> condition) {
		// 10_000_000_000 ns is ten seconds of wall time.
		long end = System.nanoTime() + 10_000_000_000L;
		try {
			// A condition that already holds returns at once, without running the main thread.
			while (!condition.call()) {
				assertTrue("timed out", System.nanoTime() < end);
				Thread.sleep(20);
				// Each round sleeps 20 ms of real time for background threads and moves the looper
				// clock 100 ms, so delayed main-thread work runs about five times faster than real
				// time.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			// Checked exceptions from the condition and the interrupted sleep are wrapped.
			throw new IllegalStateException(e);
		}
	}

	/** The dialog that shows last. */
	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A view of the dialog, found by its resource name. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Dialog dialog, String name) {
		return (T) dialog.findViewById(ResourceUtils.getId(dialog.getContext(), name));
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(View parent, String name) {
		return (T) parent.findViewById(ResourceUtils.getId(parent.getContext(), name));
	}

	/**
	 * The game asks for the login panel; the SDK's splash runs its course and its login dialog
	 * shows. On a new device without saved accounts the register dialog shows first, and the
	 * player goes back from it to the login dialog. Returns that dialog.
	 */
	public static Dialog openLoginDialog() {
		send(MyHandler.OPEN_PLATFORM_LOGIN_PANEL, null);
		// The register dialog is told apart by its back-to-login button.
		if (awaitSdkDialog("sq_login_btnBack2LoginActivity")) {
			latestDialog().onBackPressed();
			idle();
		}
		awaitSdkDialog("sq_login_btnLogin");
		return latestDialog();
	}

	/**
	 * Waits until a login or register dialog shows; tells whether it has the named view.
	 */
	public static boolean awaitSdkDialog(final String name) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait stops on either dialog, so it ends even when the named view never
				// shows.
				return has(latestDialog(), "sq_login_btnLogin") || has(latestDialog(), name);
			}
		});
		return has(latestDialog(), name);
	}

	private static boolean has(Dialog d, String name) {
		return d != null && d.isShowing() && view(d, name) != null;
	}

	/**
	 * Types the account into the login dialog as the player does, ticks the agreement and logs
	 * in; returns when the game has received the login.
	 */
	public static void login(Dialog loginDialog, String username, String password) {
		// The wait below ends only on a session other than this one, so a repeated login must get
		// a new session.
		final String before = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getLoginSession();
		((TextView) view(loginDialog, "sq_login_et_username")).setText(username);
		((TextView) view(loginDialog, "sq_login_et_userPwd")).setText(password);
		((android.widget.CheckBox) view(loginDialog, "sq_login_cb_agreeClause")).setChecked(true);
		view(loginDialog, "sq_login_btnLogin").performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String now = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getLoginSession();
				return now != null && !now.equals(before);
			}
		});
	}

	/** Starts the game, registers the account on the server and logs in with it. */
	public static MainActivity startAndLogin(String username, String password) {
		MainActivity activity = startGame();
		// The account must exist on the server before the login dialog submits it.
		server().register(username, password);
		login(openLoginDialog(), username, password);
		return activity;
	}
}
