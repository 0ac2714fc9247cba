/*
 * Static holder for the current Platform, null until setPlatform is called, plus a shortcut to the
 * static GameActivity instance.
 */
package com.meldelia.zhaoqin.platform;

import android.app.Activity;

import com.meldelia.zhaoqin.GameActivity;

/**
 * 当前渠道平台和游戏界面
 */
public class GameManager {
	private static Platform platform;

	public static void setPlatform(Platform p) {
		platform = p;
	}

	public static Platform getPlatform() {
		return platform;
	}

	public static Activity getActivity() {
		return GameActivity.getGameActivity();
	}
}
