/*
 * Tests the person center that the game opens through the channel-center message, driving it by
 * the visible text of its menu entries and the resource names of its title-bar buttons. The
 * current page is the first child of the center's page container, so each step checks which page
 * class is showing. The tests cover menu navigation and the back stack, the password-change form's
 * checks and its round trip to the server, the service and forum page URLs, logout, and the
 * forgotten-password link in the login dialog. started() drains every recorded activity start and
 * keeps the newest, so each call consumes the starts before it.
 */
package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.braveren.android.sdk.phonebind.AccountCenterView;
import com.braveren.android.sdk.phonebind.BbsWebView;
import com.braveren.android.sdk.phonebind.ChangePasswordView;
import com.braveren.android.sdk.phonebind.LogoutView;
import com.braveren.android.sdk.phonebind.PersonHomePanel;
import com.braveren.android.sdk.phonebind.ServiceWebView;
import com.braveren.android.sdk.util.DeviceIdProvider;
import com.meldelia.zhaoqin.Harness;
import com.meldelia.zhaoqin.message.MyHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	/** The game asks for the channel center; returns the person center that opens. */
	public static Activity openCenter() {
		Harness.send(MyHandler.Enter_Channel_Center, null);
		return start(PersonActivity.class);
	}

	/** Starts the activity that the program asked for last (fails when none was asked for). */
	public static Activity start(Class<? extends Activity> cls) {
		// Earlier recorded starts are dropped; only the newest is checked and built.
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent started() {
		Intent last = null;
		// Empties the recorded starts; returns null when there were none.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	public static View content(Activity center) {
		// The shown page is the container's first child.
		return ((ViewGroup) view(center, "sq_person_center_views")).getChildAt(0);
	}

	public static View view(Activity center, String name) {
		return Harness.view(center.getWindow().getDecorView(), name);
	}

	/** Clicks the entry with this text on the page that shows. */
	public static void click(Activity center, String text) {
		find(content(center), text).performClick();
		Harness.idle();
	}

	/**
	 * Depth-first; returns the parent of the first TextView whose text matches exactly, and null
	 * when none matches.
	 */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (View) v.getParent();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void tap(Activity center, String name) {
		view(center, name).performClick();
		Harness.idle();
	}

	private static String text(View parent, String name) {
		return ((TextView) Harness.view(parent, name)).getText().toString();
	}

	@Test
	public void channelCenterMenuShowsEachPageAndBackReturns() {
		Harness.startAndLogin("center_user", "secret1");
		Activity center = openCenter();
		assertTrue(content(center) instanceof PersonHomePanel);
		assertTrue(text(content(center), "sq_person_center_welcome_text").contains("center_user"));

		click(center, "帐号中心");
		assertTrue(content(center) instanceof AccountCenterView);
		// The logo returns from a sub-page to the home panel.
		tap(center, "sq_title_bar_logo");
		assertTrue(content(center) instanceof PersonHomePanel);
		click(center, "客服中心");
		assertTrue(content(center) instanceof ServiceWebView);
		tap(center, "sq_title_bar_button_left");
		click(center, "游戏论坛");
		assertTrue(content(center) instanceof BbsWebView);
		tap(center, "sq_title_bar_button_left");
		click(center, "注销帐号");
		assertTrue(content(center) instanceof LogoutView);
		tap(center, "sq_title_bar_button_left");
		assertTrue(content(center) instanceof PersonHomePanel);
		assertFalse(center.isFinishing());
		// On the home panel the left button finishes the center.
		tap(center, "sq_title_bar_button_left");
		assertTrue(center.isFinishing());
	}

	@Test
	public void backStackDropsThePagesAboveAndTheFormsTyping() {
		Harness.startAndLogin("stack_user", "secret1");
		Activity center = openCenter();
		click(center, "帐号中心");
		click(center, "修改密码");
		// The right button shows only on the password page.
		assertEquals(View.VISIBLE, view(center, "sq_title_bar_button_right").getVisibility());
		((EditText) view(center, "sq_person_pwd_old_et")).setText("typed1");
		// The logo drops the pages above home.
		tap(center, "sq_title_bar_logo");
		assertEquals(View.GONE, view(center, "sq_title_bar_button_right").getVisibility());
		click(center, "帐号中心");
		click(center, "修改密码");
		// Reopened, the form is empty, so the typing was not kept.
		assertEquals("", ((EditText) view(center, "sq_person_pwd_old_et")).getText().toString());
		// Two backs go from the password page to home; a third finishes the center.
		center.onBackPressed();
		center.onBackPressed();
		assertTrue(content(center) instanceof PersonHomePanel);
		center.onBackPressed();
		assertTrue(center.isFinishing());
	}

	@Test
	public void passwordChangeIsSignedSentAndTheNewPasswordLogsIn() throws Exception {
		Harness.startAndLogin("pwd_user", "secret1");
		Activity center = openCenter();
		click(center, "帐号中心");
		click(center, "修改密码");
		type(center, "wrong11", "newpass1", "newpass1");
		tap(center, "sq_title_bar_button_right");
		// A wrong old password keeps the form open.
		waitToast("原密码错误");
		assertTrue(content(center) instanceof ChangePasswordView);

		type(center, "secret1", "newpass1", "newpass1");
		tap(center, "sq_title_bar_button_right");
		waitToast("密码修改成功！");
		assertTrue(content(center) instanceof AccountCenterView);
		// The server now holds the new password.
		assertEquals("newpass1", Harness.server().password("pwd_user"));

		center.finish();
		Dialog login = Harness.openLoginDialog();
		((TextView) Harness.view(login, "sq_login_et_username")).setText("pwd_user");
		((TextView) Harness.view(login, "sq_login_et_userPwd")).setText("secret1");
		((android.widget.CheckBox) Harness.view(login, "sq_login_cb_agreeClause")).setChecked(true);
		Harness.view(login, "sq_login_btnLogin").performClick();
		// The old password no longer logs in.
		waitToast("密码错误");
		Thread.sleep(450); // the login dialog's double-click guard reads the real clock
		Harness.login(login, "pwd_user", "newpass1");
	}

	@Test
	public void passwordChecksTellWhatIsWrongAndSendNothing() {
		Harness.startAndLogin("check_user", "secret1");
		Activity center = openCenter();
		click(center, "帐号中心");
		click(center, "修改密码");
		// Each row is old, new and repeated password, the field that should carry the error, and
		// its message.
		String[][] cases = {
				{ "", "newpass1", "newpass1", "sq_person_pwd_old_et", "原密码不能为空！" },
				{ "secret1", "", "", "sq_person_pwd_new_et", "新密码不能为空！" },
				{ "secret1", "new-1", "new-1", "sq_person_pwd_new_et", "新密码格式不对，请输入6-20位字母、数字或下划线！" },
				{ "secret1", "newpass1", "", "sq_person_pwd_new_repeat_et", "请再次输入新密码！" },
				{ "secret1", "newpass1", "newpass2", "sq_person_pwd_new_repeat_et", "两次输入的新密码不一致！" } };
		for (String[] c : cases) {
			type(center, c[0], c[1], c[2]);
			tap(center, "sq_title_bar_button_right");
			// String.valueOf makes a missing error read as "null", which fails the comparison
			// instead of throwing.
			assertEquals(c[4], String.valueOf(((EditText) view(center, c[3])).getError()));
		}
		// None of the rejected forms reached the server.
		assertTrue(Harness.server().requests("/sdk/modifypwd/").isEmpty());
		assertEquals("secret1", Harness.server().password("check_user"));
	}

	private static void type(Activity center, String old, String pwd, String repeat) {
		String[] ids = { "sq_person_pwd_old_et", "sq_person_pwd_new_et", "sq_person_pwd_new_repeat_et" };
		String[] texts = { old, pwd, repeat };
		for (int i = 0; i < 3; i++) {
			((EditText) view(center, ids[i])).setError(null);
			((EditText) view(center, ids[i])).setText(texts[i]);
		}
	}

	public static void waitToast(final String text) {
		// Polls the newest toast until its text equals the wanted one.
		Harness.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void serviceAndForumPagesLoadWithTheAccount() {
		Harness.startAndLogin("web_user", "secret1");
		Activity center = openCenter();
		click(center, "客服中心");
		Cocos2dxGLSurfaceView game = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
		String device = DeviceIdProvider.getInstance().getDeviceNo(center);
		// The query suffix shared by both pages, with empty dsid and pext.
		String tail = "&dsid=&deviceno=" + device + "&partner=1&pext=&referer=a37wan_mcjh&gameid=1000001";
		assertEquals("https://www.gameportal.example/perCenter/service.html?passport=web_user&uid="
				+ game.getLoginUid() + tail, loadedUrl(content(center)));

		// Opening the forum directly makes it the only page, so back finishes the activity.
		PayManager.getInstance().enterBBS();
		Activity forum = start(PersonActivity.class);
		assertTrue(content(forum) instanceof BbsWebView);
		assertEquals("https://www.gameportal.example/perCenter/bbs.html?passport=web_user&token="
				+ game.getLoginSession() + tail, loadedUrl(content(forum)));
		forum.onBackPressed();
		assertTrue(forum.isFinishing());
		// a screen that is finishing shows no loading dialog
		((PersonActivity) forum).showLoading();
		assertNull(((PersonActivity) forum).loadingDialog);
	}

	/**
	 * The web page's first child is its WebView.
	 */
	private static String loadedUrl(View page) {
		return shadowOf((WebView) ((ViewGroup) page).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void logoutShowsAccountAndGameAndSwitchesAccount() {
		Harness.startAndLogin("out_user", "secret1");
		Activity center = openCenter();
		click(center, "注销帐号");
		View page = content(center);
		assertEquals("当前帐号：out_user", text(page, "sq_person_logout_account_tv"));
		assertEquals("Zhaoqin", text(page, "sq_person_logout_game_name_text"));
		assertEquals("1.0", text(page, "sq_person_logout_game_version_text"));
		tap(center, "sq_person_logout_btn");
		// Logout starts UpdateActivity with the intent_logout extra and finishes the center.
		Intent intent = started();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("intent_logout", intent.getStringExtra("intent_logout"));
		assertTrue(center.isFinishing());
	}

	@Test
	public void forgottenPasswordOpensTheCenterForTheTypedName() {
		Harness.startGame();
		Dialog login = Harness.openLoginDialog();
		// Clears starts already recorded, so the null check below sees only new ones.
		started();
		((TextView) Harness.view(login, "sq_login_et_username")).setText("");
		Harness.view(login, "sq_login_tv_forgetpassword").performClick();
		// With an empty name the link only shows a toast and starts nothing.
		assertEquals("请先输入您的帐号", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		((TextView) Harness.view(login, "sq_login_et_username")).setText("typed_user");
		Harness.view(login, "sq_login_tv_forgetpassword").performClick();
		Activity center = start(PersonActivity.class);
		assertTrue(text(content(center), "sq_person_center_welcome_text").contains("typed_user"));
	}
}
