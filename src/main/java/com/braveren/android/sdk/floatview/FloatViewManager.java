/*
 * Lazily created singleton whose hide does nothing; getInstance is synchronized so concurrent
 * callers share one instance.
 */
package com.braveren.android.sdk.floatview;

/**
 * 悬浮窗管理。本版本不显示悬浮窗，支付和注册完成时的隐藏没有要移除的视图。
 */
public class FloatViewManager {

	private static FloatViewManager instance;

	public static synchronized FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	public void hide() {
	}
}
