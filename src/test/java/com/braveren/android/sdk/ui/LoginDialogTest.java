/*
 * Drives the SDK's start-up and login dialog through the game's message handler and the Harness
 * server. Init shows a splash, activates the device and then opens the register or login dialog;
 * the login tests type into the dialog, tap its buttons and check what reaches the game view, the
 * saved accounts and the server's request log. The static helpers are shared by the tests here:
 * tap() waits out the double-click guard, type() fills the form, and checkInputs() and
 * checkAgreement() run the form's checks for a given button. The real clock matters, because both
 * the double-click guard and the splash read System.currentTimeMillis.
 */
package com.braveren.android.sdk.ui;

import static com.meldelia.zhaoqin.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.widget.SplashView;
import com.meldelia.zhaoqin.message.MyHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

	/** The dialogs take a click within 400 ms of the last (System.currentTimeMillis) as a double click. */
	static void tap(View v) throws InterruptedException {
		// 410 ms is 10 ms past the window, so two taps in a row are never merged; idle() then runs
		// what the click posted.
		Thread.sleep(410);
		v.performClick();
		idle();
	}

	/** Waits, without asking again, until the login dialog shows. */
	static LoginDialog awaitLoginDialog() {
		waitUntil(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
		return (LoginDialog) latestDialog();
	}

	/**
	 * setText goes through the fields' input filters, which the twenty-character test relies on.
	 */
	static void type(Dialog d, String user, String pwd, boolean agree) {
		((TextView) view(d, "sq_login_et_username")).setText(user);
		((TextView) view(d, "sq_login_et_userPwd")).setText(pwd);
		((CheckBox) view(d, "sq_login_cb_agreeClause")).setChecked(agree);
	}

	static String text(Object v) {
		return ((TextView) v).getText().toString();
	}

	static Cocos2dxGLSurfaceView game() {
		return Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
	}

	/** Each check of the input shows its toast, sends nothing and gives the buttons back. */
	static void checkInputs(Dialog d, String button, String path) throws Exception {
		// Each row is username, password, the tick flag (empty means unticked, any other value
		// ticks the box), and the expected toast. The first row has a valid name and password, so
		// it shows that the agreement is checked even when the rest is fine; "pl" fails the name
		// format, "sec-1" fails the password format.
		String[][] cases = { { "player", "secret1", "", "请勾选“Playbox用户服务条款”" },
				{ "  ", "secret1", "y", "账号不能为空!!!" }, { "player", " ", "y", "密码不能为空!!!" },
				{ "pl", "secret1", "y", "账号格式不对!!!" }, { "player", "sec-1", "y", "密码格式不对!!!" },
				{ "player", "player", "y", "账号和密码不能一样!!!" } };
		for (String[] c : cases) {
			type(d, c[0], c[1], !c[2].isEmpty());
			tap(view(d, button));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// A rejected input must not leave the button disabled.
			assertTrue(view(d, button).isEnabled());
		}
		// The pause and idle give any request sent by mistake time to reach the server before its
		// log is read.
		Thread.sleep(200);
		idle();
		assertTrue(server().requests(path).isEmpty());
	}

	/** Tapping the agreement text opens it; either of its buttons closes it and ticks the box. */
	static void checkAgreement(Dialog d, String button) throws Exception {
		CheckBox agree = view(d, "sq_login_cb_agreeClause");
		for (String close : new String[] { "sq_login_clause_dialog_btn_agree", "sq_login_clause_dialog_iv_close" }) {
			// Unticked before each round, so the tick seen afterwards comes from that round's
			// close button.
			agree.setChecked(false);
			tap(view(d, "sq_login_tv_agreeClause"));
			Dialog clause = latestDialog();
			assertTrue(clause.isShowing());
			assertTrue(text(view(clause, "sq_login_clause_dialog_tv_content")).contains("Playbox"));
			tap(view(clause, close));
			assertFalse(clause.isShowing());
			assertTrue(agree.isChecked());
			assertTrue(view(d, button).isEnabled());
		}
	}

	/**
	 * Only the direct children of the decor view are searched for a SplashView.
	 */
	private static boolean splashShows(Activity a) {
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof SplashView) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void initShowsSplashActivatesAndOffersANewDeviceTheRegisterDialog() throws Exception {
		final Activity activity = startGame();
		long start = System.currentTimeMillis();
		send(MyHandler.OPEN_PLATFORM_LOGIN_PANEL, null);
		assertTrue(splashShows(activity));
		String deviceno = "";
		// Polls for up to 500 * 20 ms = 10 s until a device number is saved in the deviceno_info
		// preferences.
		for (int i = 0; i < 500 && deviceno.isEmpty(); i++) {
			Thread.sleep(20);
			idle();
			deviceno = activity.getSharedPreferences("deviceno_info", 0).getString("deviceno", "");
		}
		assertTrue(deviceno.startsWith("dev"));
		// The first activation request carries the game id, referer and partner.
		Map<String, String> active = server().requests("/sdk/active/active.php").get(0);
		assertEquals("1000001", active.get("gameid"));
		assertEquals("a37wan_mcjh", active.get("referer"));
		assertEquals("1", active.get("partner"));
		// the splash stays 3.5 s (real time) from init, counted down on the main thread's clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400 - (System.currentTimeMillis() - start)));
		assertTrue(splashShows(activity));
		// Just before the splash's end, no login dialog exists yet.
		assertNull(PayManager.getInstance().getLoginDialog());
		// a new device without saved accounts gets the register dialog with its guest name
		assertTrue(awaitSdkDialog("sq_login_btnBack2LoginActivity"));
		assertEquals(PayManager.getInstance().getEasyRegisterUserName(),
				text(view(latestDialog(), "sq_login_et_username")));
		// Once the register dialog shows, the splash is gone.
		assertFalse(splashShows(activity));
	}

	@Test
	public void initFailsOnEmptyKeyAndRetriesWithoutNetwork() throws Exception {
		Activity activity = startGame();
		final String[] failure = new String[1];
		PayManager.getInstance().init(activity, "", new InitCallBack() {
			public void initSuccess(String msg, String apkver) {
			}

			public void initFaile(String msg) {
				failure[0] = msg;
			}
		}, false);
		// The callback must run before init returns, since its message is read at once with no
		// wait.
		assertEquals("appkey参数不能为空", failure[0]);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without a network the panel request shows a retry alert and sends no activation.
		shadowOf(cm).setActiveNetworkInfo(null);
		send(MyHandler.OPEN_PLATFORM_LOGIN_PANEL, null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前网络不稳定,请检查您的网络设置！", shadowOf(alert).getMessage().toString());
		assertTrue(server().requests("/sdk/active/active.php").isEmpty());
		shadowOf(cm).setActiveNetworkInfo(network);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitSdkDialog("sq_login_btnBack2LoginActivity");
		// The click on the alert's positive button, with the network back, sends exactly one
		// activation.
		assertEquals(1, server().requests("/sdk/active/active.php").size());

		// an activation answer that delivers no result is asked for again; the test ends once
		// that answer is handled and the SDK dialog shows again, so nothing is left in flight
		latestDialog().dismiss();
		// Feeds the activation callback a null answer directly.
		new InitResponseCallback(PayManager.getInstance()).onSuccess(null);
		awaitSdkDialog("sq_login_btnBack2LoginActivity");
		assertEquals(2, server().requests("/sdk/active/active.php").size());
	}

	@Test
	public void loginHandsTheGameTheAccountAndRemembersIt() throws Exception {
		Activity activity = startGame();
		// register() returns the uid the game must then be handed.
		int uid = server().register("player_one", "secret1");
		Dialog login = openLoginDialog();
		type(login, "player_one", "secret1", true);
		((CheckBox) view(login, "sq_login_cb_mindUsrName")).setChecked(true);
		tap(view(login, "sq_login_btnLogin"));
		// The login is done when the game view holds a session.
		waitUntil(() -> game().getLoginSession() != null);
		assertEquals(String.valueOf(uid), game().getLoginUid());
		assertTrue(game().getLoginTime() > 0);
		assertFalse(login.isShowing());
		assertEquals("player_one,欢迎您回来！",
				text(((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)));
		UserAccount2 saved = AccountManager.getAccounts(activity).get(0);
		assertEquals("player_one", saved.getUserName());
		assertEquals("secret1", saved.getPassword());

		// A fresh game start must fill the dialog from the remembered account, password and
		// remember tick included.
		startGame();
		login = openLoginDialog();
		assertEquals("player_one", text(view(login, "sq_login_et_username")));
		assertEquals("secret1", text(view(login, "sq_login_et_userPwd")));
		assertTrue(((CheckBox) view(login, "sq_login_cb_mindUsrName")).isChecked());
	}

	@Test
	public void eachInputCheckShowsItsToastAndSendsNothing() throws Exception {
		startGame();
		Dialog login = openLoginDialog();
		checkInputs(login, "sq_login_btnLogin", "/sdk/login/");
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndFails() throws Exception {
		startGame();
		server().register("player_one", "secret1");
		final LoginDialog login = (LoginDialog) openLoginDialog();
		final String[] failure = new String[1];
		// Replaced so the failure message can be captured.
		login.loginCallback = new LoginCallBack() {
			public void loginSuccess(UserAccount account) {
			}

			public void loginFaile(String msg) {
				failure[0] = msg;
			}

			public void backKey(String msg) {
			}
		};
		type(login, "player_one", "secret9", true);
		tap(view(login, "sq_login_btnLogin"));
		waitUntil(() -> failure[0] != null);
		// The server's message goes to the callback and to a toast, and the dialog stays open.
		assertEquals("密码错误", failure[0]);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());
		assertNull(game().getLoginSession());
	}

	@Test
	public void anAnswerWithAWrongSignIsNotAccepted() throws Exception {
		Activity activity = startGame();
		LoginDialog login = (LoginDialog) openLoginDialog();
		// Set directly, as the response callback reads them from the dialog.
		login.username = "player_one";
		login.password = "secret1";
		new LoginResponseCallback(login).onSuccess(new JSONObject("{code:1,msg:'登录成功',data:"
				+ "{uid:5,sessionid:'abc',time:100,sign:'0123456789abcdef0123456789abcdef'}}"));
		assertNull(game().getLoginSession());
		assertTrue(login.isShowing());
		assertTrue(AccountManager.getAccounts(activity).isEmpty());
	}

	@Test
	public void savedAccountsCanBePickedAndDeleted() throws Exception {
		Activity activity = startGame();
		// Called with the activity before saveAccount and setLastAccount, which take no context.
		AccountManager.getAccounts(activity);
		AccountManager.saveAccount(new UserAccount2(8, "alpha_user", "alpha_pw", "s", 1, true));
		AccountManager.setLastAccount(new UserAccount2(7, "beta_user", "beta_pw", "s", 1, false));
		// The last account was stored without remembering, so its password is null.
		assertNull(AccountManager.getLastAccount().getPassword());
		send(MyHandler.OPEN_PLATFORM_LOGIN_PANEL, null);
		LoginDialog login = awaitLoginDialog();
		View more = view(login, "sq_login_iv_more");
		CheckBox remember = view(login, "sq_login_cb_mindUsrName");
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals("beta_user", text(view(login, "sq_login_et_username")));
		assertEquals("", text(view(login, "sq_login_et_userPwd")));
		assertFalse(remember.isChecked());

		tap(more);
		assertTrue(login.accountPopup.isShowing());
		ListView list = (ListView) login.accountPopup.getContentView();
		// The list is measured and laid out so its row views exist and can be reached by
		// getChildAt.
		list.measure(0, 0);
		list.layout(0, 0, 400, 400);
		// Row 0 is alpha_user; choosing it fills name and password, ticks remember and closes the
		// popup.
		tap(view(list.getChildAt(0), "sq_login_dropdown_text"));
		assertEquals("alpha_user", text(view(login, "sq_login_et_username")));
		assertEquals("alpha_pw", text(view(login, "sq_login_et_userPwd")));
		assertTrue(remember.isChecked());
		assertFalse(login.accountPopup.isShowing());

		tap(more);
		// Deleting row 1 leaves one account, makes alpha_user the last account and hides the more
		// button.
		tap(view(list.getChildAt(1), "sq_login_dropdown_delete"));
		assertEquals(1, AccountManager.getAccounts(activity).size());
		assertEquals("alpha_user", AccountManager.getLastAccount().getUserName());
		assertNotEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void agreementButtonsCloseItAndTickTheBox() throws Exception {
		startGame();
		checkAgreement(openLoginDialog(), "sq_login_btnLogin");
	}

	@Test
	public void backOnTheLoginDialogAsksToLeaveTheGame() throws Exception {
		startGame();
		Dialog login = openLoginDialog();
		login.onBackPressed();
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		assertEquals("确定要退出游戏吗？", shadowOf(confirm).getMessage().toString());
		// The confirmation cannot be cancelled, so the player must pick an answer.
		assertFalse(shadowOf(confirm).isCancelable());
	}

	@Test
	public void choosingAServerAndPayingAreReported() throws Exception {
		Activity activity = startAndLogin("player_one", "secret1");
		send(MyHandler.CHOOSE_SERVER, bundle("serverId", "s3", "serverName", "三区"));
		PayManager.getInstance().reportPay(activity, "hero", "s3", null, "-1", "prepare");
		// StatLogCallback and StatReportCallback log 统计成功 when the server takes the sign
		waitUntil(() -> ShadowLog.getLogsForTag("PayManager").stream()
				.filter(item -> item.msg.equals("统计成功")).count() == 2);
		// The server-entry report names the account, the chosen server id and the game's uid.
		Map<String, String> enter = server().requests("/sdk/ext/enter_server.php").get(0);
		assertEquals("player_one", enter.get("passport"));
		assertEquals("s3", enter.get("pext"));
		assertEquals(game().getLoginUid(), enter.get("uid"));
		Map<String, String> pay = server().requests("/sdk/listen/pay.php").get(0);
		assertEquals(game().getLoginUid(), pay.get("uid"));
		assertEquals("prepare", pay.get("stage"));
	}

	@Test
	public void inputsKeepAtMostTwentyCharacters() throws Exception {
		startGame();
		Dialog login = openLoginDialog();
		// 23 characters typed; only the first 20 are kept in each field.
		type(login, "abcdefghij0123456789xyz", "abcdefghij0123456789xyz", true);
		assertEquals("abcdefghij0123456789", text(view(login, "sq_login_et_username")));
		assertEquals("abcdefghij0123456789", text(view(login, "sq_login_et_userPwd")));
	}
}
