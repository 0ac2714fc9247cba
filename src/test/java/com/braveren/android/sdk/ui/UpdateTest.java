/*
 * Covers the update check run by PayManager.init, account switching and exitSDK. initWithUpdate
 * starts a fresh game, makes the server offer an update, inits the SDK and builds the
 * UpdateActivity that init starts. waitForStart polls the started-activity queue and records every
 * intent it takes into the shared started list. Init results land in inits as the reported version
 * or "failed msg", so a test can see whether init completed.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Process;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.Harness;
import com.meldelia.zhaoqin.message.MyHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	static final String CONTENT = "新增副本，修复已知问题";
	/** Every activity the program asked to start, in order. */
	static final List<Intent> started = new ArrayList<Intent>();
	/**
	 * Stays empty while an update prompt is waiting; init reports only once the prompt is left.
	 */
	private final List<String> inits = new ArrayList<String>();

	/** Waits until an activity with this class name or action is started; returns its intent. */
	static Intent waitForStart(final String name) {
		// A one-slot array lets the lambda store the intent it finds.
		final Intent[] found = new Intent[1];
		Harness.waitUntil(() -> {
			Intent i;
			// Takes queued intents until one matches by action or class name. Those seen before
			// the match are recorded in started, and those after it stay queued.
			while (found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				started.add(i);
				if (name.equals(i.getAction())
						|| i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The game starts; the server offers this update; the game inits the SDK with update check. */
	static UpdateActivity initWithUpdate(int type, String sdkVer, String gameVer, String url,
			final List<String> inits) {
		Activity game = Harness.startGame();
		// Intents from earlier starts are dropped, so started lists only what this init causes.
		started.clear();
		Harness.server().setUpdate(type, sdkVer, gameVer, url, CONTENT);
		PayManager.getInstance().init(game, Harness.APP_KEY, new InitCallBack() {
			public void initSuccess(String msg, String apkver) {
				inits.add(apkver);
			}

			public void initFaile(String msg) {
				inits.add("failed " + msg);
			}
		}, true);
		// The init must start UpdateActivity even when no prompt follows; the test builds it from
		// that intent to run its check.
		return Robolectric.buildActivity(UpdateActivity.class,
				waitForStart(UpdateActivity.class.getName())).setup().get();
	}

	@Test
	public void switchAccountClosesTheSessionAndLogsInAnotherAccount() {
		Harness.startGame();
		Harness.server().register("player_one", "secret1");
		int uid = Harness.server().register("player_two", "secret2");
		Dialog first = Harness.openLoginDialog();
		Harness.login(first, "player_one", "secret1");
		String firstSession = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getLoginSession();
		Harness.send(MyHandler.Enter_Channel_Center, null);
		Activity center = Robolectric.buildActivity(PersonActivity.class,
				waitForStart(PersonActivity.class.getName())).setup().get();

		Harness.send(MyHandler.Switch_Account, null);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
				waitForStart(UpdateActivity.class.getName())).setup().get();
		// Switching account finishes both the person center and the UpdateActivity it starts.
		assertTrue(center.isFinishing());
		assertTrue(update.isFinishing());
		Dialog login = Harness.latestDialog();
		assertTrue(login instanceof LoginDialog && login.isShowing());
		assertNotSame(first, login);
		// The new login dialog is built on the game activity, not on the finishing screens.
		assertSame(GameActivity.getGameActivity(), ((ContextWrapper) login.getContext()).getBaseContext());

		Harness.login(login, "player_two", "secret2");
		Cocos2dxGLSurfaceView game = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
		assertEquals(String.valueOf(uid), game.getLoginUid());
		assertNotEquals(firstSession, game.getLoginSession());
		// Login time is in seconds and must be within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - game.getLoginTime()) < 60);
	}

	@Test
	public void anOrdinaryUpdateShowsItsContentAndSkippingGoesOnToTheLogin() {
		UpdateActivity update = initWithUpdate(PayManager.ORDINARY_UPDATE, "", "1.0.1", "", inits);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(CONTENT, shadowOf(prompt).getMessage().toString());
		assertEquals("立即更新", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Running pending work does not complete init while the prompt is showing.
		Harness.idle();
		assertTrue(inits.isEmpty());

		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Harness.waitUntil(() -> !inits.isEmpty());
		assertTrue(inits.get(0).contains("1.0.1"));
		assertTrue(update.isFinishing());
	}

	@Test
	public void aMustUpdateOffersNoSkipAndDecliningEndsTheProgram() {
		initWithUpdate(PayManager.MUST_UPDATE, "", "1.0.1", "", inits);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Before the button is pressed, Robolectric has seen no kill of this process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Harness.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(inits.isEmpty());
	}

	/** The installed game is 1.0 and the SDK 2.0.5: only a newer version on offer is prompted. */
	@Test
	public void onlyANewerVersionOnOfferIsPrompted() {
		// Each case gives update type, SDK version, game version, and whether a prompt shows.
		// "2.0.10" counts as newer than "2.0.5", so versions compare part by part as numbers; an
		// empty version leaves the other part free to prompt.
		Object[][] cases = {
				{ PayManager.NO_UPDATE, "9.0", "9.0", false },
				{ PayManager.ORDINARY_UPDATE, "2.0.5", "1.0", false },
				{ PayManager.MUST_UPDATE, "2.0.4", "0.9", false },
				{ PayManager.ORDINARY_UPDATE, "2.0.10", "", true },
				{ PayManager.MUST_UPDATE, "", "1.0.1", true } };
		for (Object[] c : cases) {
			String name = c[0] + " " + c[1] + " " + c[2];
			inits.clear();
			// When no prompt shows, the latest alert dialog stays the same object, so identity
			// tells the two cases apart.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			UpdateActivity update = initWithUpdate((Integer) c[0], (String) c[1], (String) c[2], "", inits);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			if ((Boolean) c[3]) {
				assertTrue(name, prompt != before && prompt.isShowing());
				assertFalse(name, update.isFinishing());
			} else {
				assertSame(name, before, prompt);
				Harness.waitUntil(() -> !inits.isEmpty());
				assertTrue(name, update.isFinishing());
			}
		}
	}

	@Test
	public void exitSdkReleasesTheOpenScreensAndSchedulesTheRestart() {
		UpdateActivity update = initWithUpdate(PayManager.ORDINARY_UPDATE, "", "1.0.1", "", inits);
		PayManager.getInstance().exitSDK(GameActivity.getGameActivity());
		assertTrue(update.isFinishing());
		// exitSDK finishes the update screen and starts the home screen through an ACTION_MAIN
		// intent with the HOME category.
		assertTrue(waitForStart(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
	}
}
