/*
 * Covers the register dialog, which opens from the login dialog's register button. It checks
 * account creation, the saved account, the login that follows, input checks, navigation back to
 * login, and refusal of a badly signed answer. Helpers such as openLoginDialog, tap, type and
 * checkInputs come from Harness and LoginDialogTest, and each test starts a fresh game process.
 */
package com.braveren.android.sdk.ui;

import static com.braveren.android.sdk.ui.LoginDialogTest.*;
import static com.meldelia.zhaoqin.Harness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {

	/** The player taps the login dialog's register button. */
	private static RegisterDialog openRegisterDialog(Dialog login) throws Exception {
		tap(view(login, "sq_login_btnEasyRegister"));
		assertFalse(login.isShowing());
		RegisterDialog register = (RegisterDialog) latestDialog();
		assertTrue(register.isShowing());
		return register;
	}

	@Test
	public void registeringCreatesTheAccountAndLogsTheGameIn() throws Exception {
		startGame();
		RegisterDialog register = openRegisterDialog(openLoginDialog());
		// Registration must end with the game receiving a login session; the server then holds the
		// new password.
		type(register, "new_player", "newpass1", true);
		tap(view(register, "sq_login_btnEasyRegister"));
		waitUntil(() -> game().getLoginSession() != null);
		assertEquals("newpass1", server().password("new_player"));
		assertEquals("注册成功，您的帐号是：new_player", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isShowing());
		UserAccount2 saved = AccountManager.getLastAccount();
		assertEquals("new_player", saved.getUserName());
		assertEquals(game().getLoginUid(), String.valueOf(saved.getUserUid()));
		assertEquals(game().getLoginSession(), saved.getSession());

		// The reopened login dialog shows the new account's name and the plain register label, not
		// the one-tap label shown on a device without accounts.
		Dialog login = openLoginDialog();
		assertEquals("new_player", text(view(login, "sq_login_et_username")));
		assertEquals("注册", text(view(login, "sq_login_btnEasyRegister")));
		String first = game().getLoginSession();
		login(login, "new_player", "newpass1");
		// Logging in again with the same account gives a fresh session.
		assertNotEquals(first, game().getLoginSession());
	}

	@Test
	public void aNewDeviceIsOfferedTheGuestName() throws Exception {
		startGame();
		Dialog login = openLoginDialog();
		assertEquals("一键注册", text(view(login, "sq_login_btnEasyRegister")));
		RegisterDialog register = openRegisterDialog(login);
		String guest = PayManager.getInstance().getEasyRegisterUserName();
		// On a device without accounts, the offered name is sq followed by six digits, and it is
		// typed into the name field.
		assertTrue(guest.matches("sq\\d{6}"));
		assertEquals(guest, text(view(register, "sq_login_et_username")));
	}

	@Test
	public void inputChecksAndATakenNameSendNoAccount() throws Exception {
		startGame();
		server().register("taken_name", "secret1");
		RegisterDialog register = openRegisterDialog(openLoginDialog());
		checkInputs(register, "sq_login_btnEasyRegister", "/sdk/reg/");

		type(register, "taken_name", "other12", true);
		tap(view(register, "sq_login_btnEasyRegister"));
		waitUntil(() -> ShadowToast.getTextOfLatestToast().equals("该帐号已被注册"));
		// A taken name clears both fields, leaves the existing account's password alone and logs
		// nothing in.
		assertEquals("", text(view(register, "sq_login_et_username")));
		assertEquals("", text(view(register, "sq_login_et_userPwd")));
		assertEquals("secret1", server().password("taken_name"));
		assertTrue(register.isShowing());
		assertNull(game().getLoginSession());
	}

	@Test
	public void backAndCloseReturnToTheLoginDialog() throws Exception {
		startGame();
		RegisterDialog register = openRegisterDialog(openLoginDialog());
		tap(view(register, "sq_login_btnBack2LoginActivity"));
		assertFalse(register.isShowing());
		LoginDialog login = awaitLoginDialog();

		// Going back keeps the same register dialog for reuse; closing it instead brings up a new
		// login dialog.
		assertSame(register, openRegisterDialog(login));
		tap(view(register, "sq_login_iv_close"));
		assertFalse(register.isShowing());
		assertNotSame(login, awaitLoginDialog());
	}

	@Test
	public void agreementButtonsCloseItAndTickTheBox() throws Exception {
		startGame();
		checkAgreement(openRegisterDialog(openLoginDialog()), "sq_login_btnEasyRegister");
	}

	@Test
	public void anAnswerWithAWrongSignIsNotAccepted() throws Exception {
		Activity activity = startGame();
		RegisterDialog register = openRegisterDialog(openLoginDialog());
		register.username = "new_player";
		register.password = "newpass1";
		// The 32-digit sign does not match the data, so no session is set, the dialog stays open
		// and no account is saved.
		new RegisterCallback(register).onSuccess(new JSONObject("{code:1,msg:'注册成功',data:"
				+ "{uid:5,sessionid:'abc',time:100,sign:'0123456789abcdef0123456789abcdef'}}"));
		assertNull(game().getLoginSession());
		assertTrue(register.isShowing());
		assertTrue(AccountManager.getAccounts(activity).isEmpty());
	}

	@Test
	public void theUsernameKeepsAtMostTwentyCharacters() throws Exception {
		startGame();
		RegisterDialog register = openRegisterDialog(openLoginDialog());
		type(register, "abcdefghij0123456789xyz", "secret1", true);
		// A 23-character name is cut to its first 20 characters.
		assertEquals("abcdefghij0123456789", text(view(register, "sq_login_et_username")));
	}
}
