/*
 * Robolectric tests of phone binding in the SDK's person center. The first drives the whole flow
 * against the Harness server. An empty number is rejected without a request, and a messy number is
 * filtered to digits. The code the server sends arrives as an SMS broadcast and fills the code
 * field, and submitting binds the account; the test then waits for the get-code button's
 * countdown. The second registers an SmsReceiver on a bare PhoneBindView and checks which messages
 * change the code field.
 */
package com.braveren.android.sdk.phonebind;

import static com.braveren.android.sdk.ui.PersonCenterTest.click;
import static com.braveren.android.sdk.ui.PersonCenterTest.content;
import static com.braveren.android.sdk.ui.PersonCenterTest.tap;
import static com.braveren.android.sdk.ui.PersonCenterTest.view;
import static com.braveren.android.sdk.ui.PersonCenterTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braveren.android.sdk.ui.PersonCenterTest;
import com.meldelia.zhaoqin.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
	/**
	 * The first test expects the SDK's receiver to accept messages from this number.
	 */
	private static final String SENDER = "106500000000000000";

	/** An incoming text message as the phone broadcasts it: a GSM SMS-DELIVER PDU in UCS-2. */
	private static void receiveSms(String from, String body) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0x00, 0x04, (byte) from.length(), (byte) 0x81 });
		// Address digits are packed two per byte, low nibble first, with 0xF in the high nibble
		// when the count is odd; "10086" gives 0x01, 0x80, 0xF6.
		for (int i = 0; i < from.length(); i += 2) {
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0x0F;
			pdu.write((high << 4) | (from.charAt(i) - '0'));
		}
		pdu.write(new byte[] { 0x00, 0x08, 0x52, 0x10, 0x21, 0x31, 0x24, 0x50, 0x23 });
		byte[] text = body.getBytes("UTF-16BE");
		// Writes the byte count of the UTF-16BE text, two bytes per character, so a 7-character
		// body gives 14.
		pdu.write(text.length);
		pdu.write(text);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		// SmsReceiver passes this format to createFromPdu.
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Called so the receivers have run before the caller checks the field.
		Harness.idle();
	}

	@Test
	public void theCodeFromTheSmsBindsThePhone() throws Exception {
		Harness.startAndLogin("bind_user", "secret1");
		final Activity center = PersonCenterTest.openCenter();
		click(center, "帐号中心");
		click(center, "绑定手机");
		assertTrue(content(center) instanceof PhoneBindView);
		EditText phone = (EditText) view(center, "sq_person_account_phone_unrelated_num");
		final Button getCode = (Button) view(center, "sq_person_account_phone_unrelated_getcode_btn");

		// With no number entered, the field shows an error and the server has had no bindmobile
		// request.
		getCode.performClick();
		assertEquals("手机号码不能为空！", String.valueOf(phone.getError()));
		assertTrue(Harness.server().requests("/action/bindmobile.php").isEmpty());

		// Only digits survive, so "138-0013 800a0" keeps 1,3,8,0,0,1,3,8,0,0,0, which is
		// 13800138000.
		phone.setText("138-0013 800a0");
		assertEquals("13800138000", phone.getText().toString());
		getCode.performClick();
		// The button is disabled as soon as the click is handled, before the toast is awaited.
		assertFalse(getCode.isEnabled());
		waitToast("短信验证码获取成功！");
		assertTrue(getCode.getText().toString().startsWith("点击获取验证码("));
		// The message the server produced for that number is replayed as an incoming SMS from
		// SENDER.
		String sms = Harness.server().sentMessage("13800138000");
		assertNotNull(sms);
		receiveSms(SENDER, sms);
		String code = ((TextView) view(center, "sq_person_account_phone_unrelated_code")).getText().toString();
		// The expected code is the text between the first ':' and the first '[';
		// "验证码:123456[GamePortal]" gives 123456.
		assertEquals(sms.substring(sms.indexOf(':') + 1, sms.indexOf('[')), code);

		// Submitting through the title bar's right button ends on the account center screen.
		tap(center, "sq_title_bar_button_right");
		waitToast("手机号码绑定成功！");
		assertTrue(content(center) instanceof AccountCenterView);
		assertTrue(Harness.server().isPhoneBound("bind_user"));
		assertNotNull(PersonCenterTest.find(content(center), "手机已绑定"));
		click(center, "手机已绑定");
		// Opening the bound entry shows the bound-phone panel and hides the submit button.
		assertEquals(android.view.View.VISIBLE, view(center, "sq_person_account_phone_related").getVisibility());
		assertEquals(android.view.View.GONE, view(center, "sq_title_bar_button_right").getVisibility());

		// the get-code button counts down its 20 s (real time) and comes back
		long end = System.currentTimeMillis() + 25000;
		while (!getCode.isEnabled()) {
			assertTrue("countdown did not end", System.currentTimeMillis() < end);
			Thread.sleep(200);
			Harness.idle();
		}
		assertEquals("点击获取验证码", getCode.getText().toString());
	}

	@Test
	public void onlyTheSendersMessageFillsTheCodeBetweenColonAndBracket() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhoneBindView bind = new PhoneBindView(activity, "u", 1, "", "d", "1", "", "r", 1, "k", false, null, false);
		// The receiver feeds an SmsCodeListener bound to this view, so codeInput shows what that
		// listener extracts.
		activity.registerReceiver(new com.braveren.android.sdk.widget.SmsReceiver(SENDER, new SmsCodeListener(bind)),
				new android.content.IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		// Cases run in order on one view. The 10086 message is ignored, so the field still holds
		// 123456 from the first case. The third shows that an earlier colon doesn't cut the code.
		// The last two, lacking a colon followed later by a bracket, expect an empty field.
		String[][] cases = {
				{ SENDER, "验证码:123456[GamePortal]", "123456" },
				{ "10086", "验证码:654321[GamePortal]", "123456" },
				{ SENDER, "时间12:30，验证码:777888[GamePortal]", "777888" },
				{ SENDER, "验证码123456", "" },
				{ SENDER, "[GamePortal]验证码:123456", "" } };
		for (String[] c : cases) {
			receiveSms(c[0], c[1]);
			// The message text is the assertion label, so a failure names its case.
			assertEquals(c[1], c[2], bind.codeInput.getText().toString());
		}
	}
}
