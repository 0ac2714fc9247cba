/*
 * Shows the current account and the host app's label, icon and version name, with a switch-account
 * button. Pressing the button logs out through PayManager and then finishes the activity that
 * hosts this view.
 */
package com.braveren.android.sdk.phonebind;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.ui.PayManager;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtils;

/**
 * 注销View：当前帐号、游戏名称和版本，切换帐号按钮
 */
public class LogoutView extends LinearLayout implements View.OnClickListener {

	private Activity activity;

	public LogoutView(Activity activity, String username, Handler handler) {
		super(activity);
		this.activity = activity;

		inflate(activity, ResourceUtils.getLayoutId(activity, "sq_person_logout"), this);
		text("sq_person_logout_account_tv", "当前帐号：" + username);
		text("sq_person_logout_game_tv", "游戏信息");
		text("sq_person_logout_game_name_hint", "游戏名称：");
		text("sq_person_logout_game_version_hint", "游戏版本：");
		PackageManager pm = activity.getPackageManager();
		ApplicationInfo info = activity.getApplicationInfo();
		// Label and icon come from the host application's info, read through the activity's
		// PackageManager.
		text("sq_person_logout_game_name_text", pm.getApplicationLabel(info).toString());
		((ImageView) findViewById(ResourceUtils.getId(activity, "sq_person_logout_game_ic")))
				.setImageDrawable(pm.getApplicationIcon(info));
		// If the package is not found, the error is only logged and the version text stays as the
		// layout set it.
		try {
			text("sq_person_logout_game_version_text",
					pm.getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logDebug("LogoutView", e.toString());
		}
		findViewById(ResourceUtils.getId(activity, "sq_person_logout_btn")).setOnClickListener(this);
	}

	/**
	 * Casts without checking, so each id must name a TextView in the inflated layout.
	 */
	private void text(String id, String text) {
		((TextView) findViewById(ResourceUtils.getId(activity, id))).setText(text);
	}

	/**
	 * 切换帐号：回到登录，关闭个人中心
	 */
	@Override
	public void onClick(View view) {
		// Logs out first, then closes the hosting activity.
		PayManager.getInstance().logout();
		activity.finish();
	}
}
