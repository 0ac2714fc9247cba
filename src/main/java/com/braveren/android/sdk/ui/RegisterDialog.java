/*
 * Shows the registration dialog over an activity, checks the entered account and password locally,
 * then sends a signed registration request whose response goes to RegisterCallback. disableButtons
 * and enableButtons toggle the four clickable views together; this class re-enables them on show,
 * after a failed input check and after the terms dialog is dismissed. The terms dialog is taken
 * from a newly built LoginDialog, with its buttons pointed at listeners of this dialog. Pressing
 * back dismisses the dialog and asks PayManager to show the login dialog again.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.LoginRequest;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceIdProvider;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.widget.LoadingDialog;

/**
 * 注册对话框
 */
public class RegisterDialog extends AlertDialog {
	protected final String tag = this.getClass().getSimpleName();

	Context context;
	EditText usernameInput, passwordInput;		// 账号、密码输入框
	CheckBox rememberCheckBox, agreeCheck;		// 记住密码、同意条款选项
	Dialog clauseDialog;								// 用来显示协议的对话框
	LoginCallBack callback;						// 游戏的登录回调
	/**
	 * Last trimmed input, set by attemptRegister before it checks the input.
	 */
	String username, password;

	private Button registerButton, backButton;	// 注册、返回登录按钮
	private ImageView closeIcon;				// 关闭按钮图标
	private TextView agreeClauseView;			// 用户条款文字
	private LoadingDialog loadingDialog;		// 连接对话框
	private long lastClickTime = 0l;			// 最后一次点击时间，用来控制按钮的双击

	protected RegisterDialog(Activity activity) {
		super(activity);
		// Kept as the activity; showClauseDialog casts it back to Activity.
		context = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(context, "sq_register_activity"));
		// Taps outside the dialog do not close it; only back, close and the buttons do.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		usernameInput = (EditText) findViewById(ResourceUtils.getId(context, "sq_login_et_username"));
		passwordInput = (EditText) findViewById(ResourceUtils.getId(context, "sq_login_et_userPwd"));
		rememberCheckBox = (CheckBox) findViewById(ResourceUtils.getId(context, "sq_login_cb_mindUsrName"));
		agreeCheck = (CheckBox) findViewById(ResourceUtils.getId(context, "sq_login_cb_agreeClause"));
		agreeClauseView = (TextView) findViewById(ResourceUtils.getId(context, "sq_login_tv_agreeClause"));
		registerButton = (Button) findViewById(ResourceUtils.getId(context, "sq_login_btnEasyRegister"));
		backButton = (Button) findViewById(ResourceUtils.getId(context, "sq_login_btnBack2LoginActivity"));
		closeIcon = (ImageView) findViewById(ResourceUtils.getId(context, "sq_login_iv_close"));

		// Only the username field gets MaxLengthTextWatcher.
		usernameInput.addTextChangedListener(new MaxLengthTextWatcher(this));
		registerButton.setOnClickListener(new ConfirmClickListener(this));
		backButton.setOnClickListener(new BackToLoginClickListener(this));
		closeIcon.setOnClickListener(new CloseClickListener(this));
		agreeClauseView.setOnClickListener(new RegisterClauseClickListener(this));
	}

	@Override
	public void show() {
		super.show();
		// Buttons disabled by an earlier attempt work again each time the dialog is shown.
		enableButtons();
		// Read again on each show, so the latest callback set on PayManager is used.
		callback = PayManager.getInstance().getLoginCallBack();
		// 新设备：填入激活时返回的游客账号
		if (PayManager.getInstance().isNewDevice()) {
			usernameInput.setText(PayManager.getInstance().getEasyRegisterUserName());
		}
	}

	/**
	 * 验证时间间隔400毫秒内是否为双击事件
	 */
	synchronized final boolean isDoubleClick() {
		long curTime = System.currentTimeMillis();
		// Example: clicks at 1000 and 1300 ms make the second a double click, while 1000 and 1500
		// do not. Each call records its time, so clicks kept under 400 ms apart keep being
		// rejected.
		boolean isDoubleClick = (curTime - lastClickTime) < 400l;
		lastClickTime = curTime;
		return isDoubleClick;
	}

	/**
	 * 禁用按钮
	 */
	final void disableButtons() {
		registerButton.setEnabled(false);
		backButton.setEnabled(false);
		closeIcon.setEnabled(false);
		agreeClauseView.setEnabled(false);
	}

	/**
	 * 启用按钮
	 */
	final void enableButtons() {
		registerButton.setEnabled(true);
		backButton.setEnabled(true);
		closeIcon.setEnabled(true);
		agreeClauseView.setEnabled(true);
	}

	/**
	 * 显示协议：与登录框同一个协议页面，按钮由本对话框处理
	 */
	void showClauseDialog() {
		// The first call gets the terms dialog from a new LoginDialog's showClauseDialog and
		// rewires its agree and close buttons and its dismiss listener to this dialog. Later calls
		// only show it again when it is hidden.
		if (clauseDialog == null) {
			LoginDialog loginDialog = new LoginDialog((Activity) context);
			loginDialog.showClauseDialog();
			clauseDialog = loginDialog.clauseDialog;
			clauseDialog.findViewById(ResourceUtils.getId(context, "sq_login_clause_dialog_btn_agree"))
					.setOnClickListener(new RegisterClauseAgreeClickListener(this));
			clauseDialog.findViewById(ResourceUtils.getId(context, "sq_login_clause_dialog_iv_close"))
					.setOnClickListener(new RegisterClauseCloseClickListener(this));
			clauseDialog.setOnDismissListener(new RegisterClauseDismissListener(this));
		} else if (!clauseDialog.isShowing()) {
			clauseDialog.show();
		}
	}

	/**
	 * 关闭后回到登录框
	 */
	void onClosed() {
		PayManager.getInstance().showLoginDialog();
	}

	/**
	 * 协议关闭后启用按钮
	 */
	void onClauseDismissed() {
		enableButtons();
	}

	/**
	 * 返回登录框
	 */
	@Override
	public void onBackPressed() {
		// Dismisses first, then asks PayManager for the login dialog, the same path onClosed gives
		// other closes.
		dismiss();
		onClosed();
	}

	/**
	 * 检查输入，发送注册请求（签名与登录相同）
	 */
	void attemptRegister() {
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		String error = null;
		// Checks run in this order and only the first failure is shown; e.g. account "ab" with
		// password "abcdef" fails the account pattern of 4 to 20 letters, digits or underscores.
		if (!agreeCheck.isChecked()) {
			error = "请勾选“Playbox用户服务条款”";
		} else if (username.equals("")) {
			error = "账号不能为空!!!";
		} else if (password.equals("")) {
			error = "密码不能为空!!!";
		} else if (!username.matches("^[0-9a-zA-Z_]{4,20}$")) {
			error = "账号格式不对!!!";
		} else if (!password.matches("^[0-9a-zA-Z_]{6,20}$")) {
			error = "密码格式不对!!!";
		} else if (password.equals(username)) {
			error = "账号和密码不能一样!!!";
		}
		if (error != null) {
			enableButtons();
			CommonUtil.showToast(context, error);
			return;
		}
		PayManager manager = PayManager.getInstance();
		String deviceId = DeviceIdProvider.getInstance().getDeviceNo(context);
		int timestamp = CommonUtil.getCurrentTimestamp();
		// Signature order: game id, device id, referer, partner, username, password, timestamp,
		// app key; the request constructor takes partner before referer.
		String sign = CommonUtil.md5(manager.getGameid() + deviceId + manager.getReferer()
				+ manager.getPartner() + username + password + timestamp + manager.getAppkey());
		LoginRequest request = new LoginRequest(manager.getGameid(), deviceId, manager.getPartner(),
				manager.getReferer(), username, password, timestamp, CommonUtil.getDefaultId(), sign);
		// The loading dialog is shown before the request starts; this class hides it only through
		// dismissLoading.
		showLoading();
		HttpExecutor.execute(context, new HttpRequest("https://sy.api.sdk.example/sdk/reg/", context,
				request, new ResponseParser()), new RegisterCallback(this));
	}

	/**
	 * 显示进度对话框
	 */
	private void showLoading() {
		// Built once, as a spinner that cannot be cancelled, and reused on later calls.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage("加载中...");
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	/**
	 * 隐藏进度对话框
	 */
	void dismissLoading() {
		// Does nothing when no loading dialog exists or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
