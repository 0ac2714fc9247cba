/*
 * Builds the phone-binding screen for one account and drives its two signed requests. initView
 * shows either the bound message or the unbound form, depending on phoneBound. The get-code button
 * checks the phone number, starts a 20-second button countdown (Timer, CountdownTask,
 * CountdownHandler), registers the SMS receiver and sends the code request, and submitBind then
 * sends the entered code. The callback objects share the loading dialog and phoneBound with this
 * view, and release unregisters the SMS receiver.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.request.BindPhoneRequest;
import com.braveren.android.sdk.request.SendCodeRequest;
import com.braveren.android.sdk.ui.PayManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.LoadingDialog;
import com.braveren.android.sdk.widget.SmsReceiver;
import com.braveren.android.sdk.widget.StringListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号绑定View
 * 
 */
public class PhoneBindView extends ScrollView implements View.OnClickListener,
		View.OnFocusChangeListener {

	public static String TAG = "PhoneBind";
	Activity activity;

	private String username;

	private Integer userId;
	private String deviceId;
	private Integer gameId;
	private String channel;
	private String clientVersion;
	private String appId;
	private String platform;
	private String secretKey;

	private SmsReceiver smsReceiver;
	private String digits = "0123456789";

	private LinearLayout unrelatedLayout;
	private LinearLayout relatedLayout;
	private TextView welcomeText;
	private TextView relatedText;
	private TextView unrelatedText;
	private TextView hintText;
	private TextView unrelatedHintText;
	private EditText phoneInput;
	EditText codeInput;
	Button getCodeButton;
	private LinearLayout phoneContainer;

	/**
	 * Written by BindPhoneCallback and BindStatusCallback; setupViews reads it to choose which
	 * layout is visible.
	 */
	boolean phoneBound = false;

	private LoadingDialog loadingDialog;
	/**
	 * May be null; when it is set, it receives a message with what = 1 after a successful bind.
	 */
	Handler listenerHandler;

	public PhoneBindView(Activity activity, String username, Integer userId,
			String deviceId, String channel, String version, String appId,
			String platform, Integer gameId, String secretKey, boolean bound,
			Handler listener, boolean wide) {
		super(activity);
		this.activity = activity;
		this.userId = userId;
		this.deviceId = deviceId;
		this.gameId = gameId;
		this.channel = channel;
		this.clientVersion = version;
		this.appId = appId;
		this.platform = platform;
		this.username = username;
		this.secretKey = secretKey;
		this.phoneBound = bound;
		this.listenerHandler = listener;
		this.wide = wide;
		// smsListener is already assigned here because field initializers run before the
		// constructor body, even though the field is declared further down.
		smsReceiver = new SmsReceiver("106500000000000000", smsListener);

		// do init first time
		initView();
	}

	private Intent registerSmsReceiver() {
		// Register for SMS received broadcasts
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 places this receiver ahead of lower-priority receivers for the same
		// ordered broadcast.
		filter.setPriority(1000);
		return activity.registerReceiver(smsReceiver, filter);
	}

	final void initView() {
		// Inflates the layout into this view and rebinds every view field; BindStatusCallback
		// calls it again after a status check, so setupViews reapplies the visibility for the
		// current phoneBound.
		inflate(activity, ResourceUtils.getLayoutId(activity,
				"sq_person_account_phone_manager"), this);
		findViews();
		setupViews();
		showWelcome();
	}

	private void showWelcome() {
		welcomeText.setText("您好，%s!".replace("%s", username));
	}

	private void findViews() {
		relatedLayout = (LinearLayout) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_related"));
		unrelatedLayout = (LinearLayout) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated"));
		welcomeText = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_welcome"));
		relatedText = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_related_text"));
		hintText = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_hint"));
		unrelatedText = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated_text"));
		unrelatedHintText = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated_hint"));
		phoneInput = (EditText) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated_num"));
		codeInput = (EditText) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated_code"));
		getCodeButton = (Button) findViewById(ResourceUtils.getId(activity,
				"sq_person_account_phone_unrelated_getcode_btn"));
		phoneContainer = (LinearLayout) phoneInput.getParent();
	}

	private void setupViews() {
		hintText.setText("温馨提示:\n1.手机号码为保护帐号安全进行验证，我们承诺保障您的隐私权益，不会泄漏您的信息。\n"
				+ "2.短信验证费用我们全部承担，不会收取您的任何费用，请您放心使用。\n"
				+ "3.手机绑定是保护您帐号安全的重要手段，请您尽快绑定，避免帐号风险。");
		relatedText.setMovementMethod(LinkMovementMethod.getInstance());
		unrelatedText.setText("绑定手机号码可以保障您的帐号安全，享受更多GamePortal贴心服务");
		unrelatedHintText.setText("输入绑定的手机号码：");
		codeInput.setHint("请输入短信验证码");
		getCodeButton.setText("点击获取验证码");

		// In wide mode the link stays on the same line and the phone input has no hint; otherwise
		// a line break comes before the link.
		if (wide) {
			relatedText
					.setText(Html
							.fromHtml("该帐号已绑定手机号码，如需修改请访问<a href=\"http://kf.gameportal.example/\">http://kf.gameportal.example/</a>"));
			phoneInput.setHint("");
		} else {
			relatedText
					.setText(Html
							.fromHtml("该帐号已绑定手机号码，如需修改请访问<br><a href=\"http://kf.gameportal.example/\">http://kf.gameportal.example/</a>"));
			phoneInput.setHint("输入绑定的手机号码");
		}
		phoneInput.setSingleLine();
		codeInput.setSingleLine();

		phoneInput.addTextChangedListener(new CharFilterWatcher(phoneInput,
				digits));
		phoneContainer.setOnFocusChangeListener(this);

		getCodeButton.setOnClickListener(this);

		if (phoneBound) {
			relatedLayout.setVisibility(View.VISIBLE);
			unrelatedLayout.setVisibility(View.GONE);
		} else {
			relatedLayout.setVisibility(View.GONE);
			unrelatedLayout.setVisibility(View.VISIBLE);
		}
	}

	private void requestSmsCode() {
		// An empty or whitespace-only number stops here with an inline error, and no countdown,
		// receiver or request is started.
		if (android.text.TextUtils.isEmpty(getPhone())) {
			phoneInput.setError("手机号码不能为空！");
			phoneInput.requestFocus();
			return;
		}

		// disable button first
		getCodeButton.setEnabled(false);
		// Only the countdown handler re-enables the button, when the count reaches zero, so even a
		// failed request keeps it disabled for the full count.
		startCountdown();

		int timestamp = CommonUtil.getCurrentTimestamp();
		// The signature is plain string concatenation, and a null Integer appears as "null". For
		// example, gameId 7, deviceId "abc", channel "c", platform "p", version "1.0", userId 42,
		// username "u" and timestamp 100 give "7abccp1.042u100"; the secret key is appended before
		// the md5 hash.
		String sign = gameId + deviceId + channel + platform + clientVersion
				+ userId + username + timestamp;

		SendCodeRequest request = new SendCodeRequest(userId, PayManager.SDK_VERSION,
				deviceId, gameId, CommonUtil.md5(sign + secretKey), timestamp,
				channel, clientVersion, appId, platform, username, getPhone());

		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// The receiver is registered before the request is sent, so it is already listening when
		// the reply SMS arrives and SmsCodeListener can fill codeInput.
		registerSmsReceiver();
		HttpExecutor.execute(
				activity,
				new HttpRequest("http://api.gameportal.example/action/bindmobile.php", activity, request,
						new ResponseParser()), sendCodeCallback);
	}

	private String getPhone() {
		return phoneInput.getText().toString().trim();
	}

	private String getCodeInput() {
		return codeInput.getText().toString().trim();
	}

	private StringListener smsListener = new SmsCodeListener(this);
	private ResultCallback checkBindCallback = new BindStatusCallback(this);

	private ResultCallback sendCodeCallback = new SendCodeCallback(this);

	private ResultCallback bindPhoneCallback = new BindPhoneCallback(this);

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final int countdownTotal = 20;
	/**
	 * Decremented once per tick by CountdownHandler and reset to countdownTotal whenever a
	 * countdown starts.
	 */
	int countdown = countdownTotal;
	private TimerTask countdownTask;
	Timer countdownTimer;
	/**
	 * Created with no Looper, so it uses the looper of the thread that constructs this view; the
	 * Timer thread's ticks are handled there, where the button can be changed.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	private void startCountdown() {
		// reset state
		countdown = countdownTotal;

		// cancel timer if it's not null
		if (countdownTimer != null) {
			// Cancelling the previous timer stops two timers from both posting ticks and counting
			// down twice as fast.
			countdownTimer.cancel();
		}

		countdownTask = new CountdownTask(this);
		countdownTimer = new Timer();
		// The first tick is immediate and then one follows each second: the button shows 20, 19,
		// down to 1, and on the next tick the count is 0 and the button is re-enabled.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	public void release() {
		try {
			// unregisterReceiver throws if the receiver was never registered, for example when no
			// code was requested, so the exception is only logged.
			activity.unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			Logger.logDebug(TAG, e.toString());
		}
	}

	public void submitBind() {
		// Only the code is checked here; this request carries the code but not the phone number.
		if (android.text.TextUtils.isEmpty(getCodeInput())) {
			codeInput.setError("短信验证码不能为空！");
			codeInput.requestFocus();
			return;
		}

		int timestamp = CommonUtil.getCurrentTimestamp();
		String sign = gameId + deviceId + channel + platform + clientVersion
				+ userId + username + timestamp;

		BindPhoneRequest request = new BindPhoneRequest(userId,
				PayManager.SDK_VERSION, deviceId, gameId,
				CommonUtil.md5(sign + secretKey), timestamp, channel,
				clientVersion, appId, platform, username, getCodeInput());

		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		HttpExecutor.execute(
				activity,
				new HttpRequest("http://api.gameportal.example/action/bindmobile.php", activity, request,
						new ResponseParser()), bindPhoneCallback);
	}

	/**
	 * The true initializer is always overwritten by the constructor's wide argument, because field
	 * initializers run first.
	 */
	private boolean wide = true;

	public boolean isBound() {
		return phoneBound;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(getCodeButton)) {
			requestSmsCode();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus does nothing; only gaining focus on the phone container moves focus to the
		// phone input and shows the keyboard.
		if (!hasFocus) {
			return;
		}

		if (view.equals(phoneContainer)) {
			CommonUtil.focusAndShowKeyboard(activity, phoneInput);
		}
	}
}
