/*
 * Chooses between logging out and checking for an update, based on the LOGOUT extra of the
 * starting intent. Logout closes the SDK's open screens, finishes this one and shows the login
 * dialog over the game again. The update check parses PayManager's update info JSON and compares
 * the server's game and SDK versions with the local ones. It then either continues init at once or
 * shows a two-button dialog, and a forced update offers only download or quit.
 */
package com.braveren.android.sdk.ui;

import android.content.pm.PackageManager;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;

/**
 * 检查更新和注销：有新版本时提示更新（强制更新不能跳过）；注销时关闭SDK界面，重新显示登录框
 */
public class UpdateActivity extends BaseActivity {
	private static final String TAG = "UpdateActivity";
	/**
	 * 更新方式：PayManager.MUST_UPDATE、NO_UPDATE、ORDINARY_UPDATE
	 */
	int updateType;
	/**
	 * 拒绝强制更新时结束程序
	 */
	Handler killHandler = new KillProcessHandler(this);

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initData() {
		// The constant is compared to the extra, not the other way round, so a missing extra
		// (null) leads to the update check.
		if (PayManager.LOGOUT.equals(getIntent().getStringExtra(PayManager.LOGOUT))) {
			logout();
		} else {
			checkUpdate();
		}
	}

	/**
	 * 注销：关闭SDK打开的界面，在游戏界面上重新显示登录框，登录回调不变
	 */
	private void logout() {
		SessionManager.getInstance().finishAll();
		finish();
		PayManager.getInstance().showLoginDialog();
	}

	/**
	 * 比较激活返回的版本号和本地版本号，有新版本时提示更新，否则继续初始化
	 */
	private void checkUpdate() {
		String content = "";
		// Stays false when parsing fails, so bad update info falls through to continuing init
		// below.
		boolean newer = false;
		try {
			JSONObject info = new JSONObject(PayManager.getInstance().getUpdateInfo());
			updateType = info.optInt(PayManager.UPDATETYPE);
			content = info.optString(PayManager.UPDATECONTENT);
			// A newer game version or a newer SDK version is enough on its own to count as an
			// update.
			newer = CommonUtil.isVersionNewer(getGameVersion(), info.optString(PayManager.GAMEVERSION))
					|| CommonUtil.isVersionNewer(PayManager.SDK_VERSION, info.optString(PayManager.SDKVERSION));
		} catch (JSONException e) {
			Logger.logError(TAG, e.toString());
		}
		// Whatever the server's update type, no prompt is shown unless one of the versions is
		// newer, so even a forced type is ignored when both match.
		if (updateType == PayManager.NO_UPDATE || !newer) {
			closeUpdatePrompt(true);
		} else if (updateType == PayManager.MUST_UPDATE) {
			CommonUtil.showAlertDialogWithButtons(this, "更新提示", content, null,
					new StartDownloadClickListener(this), "立即更新",
					new RefuseUpdateClickListener(this), "退出游戏", false);
		} else {
			CommonUtil.showAlertDialogWithButtons(this, "更新提示", content, null,
					new StartDownloadClickListener(this), "立即更新",
					new SkipUpdateClickListener(this), "以后再说", false);
		}
	}

	/**
	 * 安装的游戏版本号
	 */
	private String getGameVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 跳过更新时继续初始化（进入登录）；开始下载时只关闭本界面
	 */
	void closeUpdatePrompt(boolean continueInit) {
		if (continueInit) {
			PayManager.getInstance().finishInitDelayed();
		}
		finish();
	}
}
