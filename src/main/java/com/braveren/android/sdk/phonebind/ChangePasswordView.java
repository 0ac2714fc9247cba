/*
 * Collects the old, new and repeated passwords and validates them in submitChange. It then sends a
 * signed ChangePasswordRequest through HttpExecutor while a non-cancelable loading dialog is
 * shown. ChangePasswordCallback reads activity and listenerHandler and calls dismissLoading, which
 * is why those members are package-visible. Success reaches the handler given at construction;
 * input problems appear as field errors and server errors as toasts.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.request.ChangePasswordRequest;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

/**
 * 修改密码View：原密码、新密码、确认新密码
 */
public class ChangePasswordView extends LinearLayout {

	/**
	 * Not final, and also used as the log tag by ChangePasswordCallback.
	 */
	public static String TAG = "ChangePassword";
	Activity activity;

	private String username;
	private String deviceNo;
	private String partner;
	private String referer;
	private Integer gameId;
	private String secretKey;

	private EditText oldInput;
	private EditText newInput;
	private EditText repeatInput;

	private LoadingDialog loadingDialog;
	Handler listenerHandler;
	/**
	 * Created with the view and reused for every submit, so responses always reach this instance.
	 */
	private ResultCallback changeCallback = new ChangePasswordCallback(this);

	public ChangePasswordView(Activity activity, String username, Integer userId,
			String dsid, String deviceNo, String partner, String pext,
			String referer, Integer gameId, String secretKey, boolean wide,
			Handler listener) {
		super(activity);
		this.activity = activity;
		this.username = username;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.referer = referer;
		this.gameId = gameId;
		this.secretKey = secretKey;
		this.listenerHandler = listener;

		inflate(activity, ResourceUtils.getLayoutId(activity, "sq_person_pwd"), this);
		oldInput = (EditText) findViewById(ResourceUtils.getId(activity, "sq_person_pwd_old_et"));
		newInput = (EditText) findViewById(ResourceUtils.getId(activity, "sq_person_pwd_new_et"));
		repeatInput = (EditText) findViewById(ResourceUtils.getId(activity,
				"sq_person_pwd_new_repeat_et"));
		((TextView) findViewById(ResourceUtils.getId(activity, "sq_person_pwd_old_tv"))).setText("原密码：");
		((TextView) findViewById(ResourceUtils.getId(activity, "sq_person_pwd_new_tv"))).setText("新密码：");
		((TextView) findViewById(ResourceUtils.getId(activity, "sq_person_pwd_new_repeat_tv")))
				.setText("确认新密码：");
		// 窄屏时输入框里再写上提示
		if (!wide) {
			oldInput.setHint("请输入原密码");
			newInput.setHint("6-20位字母、数字或下划线");
			repeatInput.setHint("请再次输入新密码");
		}
	}

	/**
	 * 检查输入后提交修改
	 */
	public void submitChange() {
		// Inputs are trimmed, so leading or trailing spaces are neither checked nor sent.
		String oldPassword = oldInput.getText().toString().trim();
		String newPassword = newInput.getText().toString().trim();
		String repeatPassword = repeatInput.getText().toString().trim();
		// Checks run in order and stop at the first problem, which gets the error text and the
		// focus.
		if (TextUtils.isEmpty(oldPassword)) {
			showError(oldInput, "原密码不能为空！");
		} else if (TextUtils.isEmpty(newPassword)) {
			showError(newInput, "新密码不能为空！");
		} else if (!newPassword.matches("^[0-9a-zA-Z_]{6,20}$")) {
			showError(newInput, "新密码格式不对，请输入6-20位字母、数字或下划线！");
		} else if (TextUtils.isEmpty(repeatPassword)) {
			showError(repeatInput, "请再次输入新密码！");
		} else if (!newPassword.equals(repeatPassword)) {
			showError(repeatInput, "两次输入的新密码不一致！");
		} else {
			int timestamp = CommonUtil.getCurrentTimestamp();
			// Integer plus String concatenates as text, so with gameId 7 and deviceNo d1 the
			// string starts 7d1 and ends with the new password and then the timestamp. Changing
			// the order changes the md5 sign.
			String sign = gameId + deviceNo + referer + partner + username
					+ oldPassword + newPassword + timestamp;
			ChangePasswordRequest request = new ChangePasswordRequest(gameId,
					deviceNo, partner, referer, username, oldPassword,
					newPassword, timestamp, CommonUtil.md5(sign + secretKey));

			// A new dialog is made per submit; the field keeps the latest so dismissLoading closes
			// it.
			loadingDialog = new LoadingDialog(activity);
			// Neither back nor an outside touch closes it, so the user cannot submit again until
			// the callback dismisses it.
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();

			// changeCallback receives the parsed JSONObject on success or an error message on
			// failure.
			HttpExecutor.execute(activity, new HttpRequest(
					"https://sy.api.sdk.example/sdk/modifypwd/", activity,
					request, new ResponseParser()), changeCallback);
		}
	}

	private void showError(EditText input, String message) {
		input.setError(message);
		input.requestFocus();
	}

	/**
	 * The guard makes calling this before any submit, or a second time, do nothing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
