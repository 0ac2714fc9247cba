/*
 * Lazily created singleton that tracks activities in a list guarded by its own lock. finishAll
 * finishes each tracked activity and then empties the list.
 */
package com.braveren.android.sdk.session;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK打开的界面
 */
public class SessionManager {

	private static SessionManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// Duplicates are allowed; removeActivity drops only the first matching entry.
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭SDK打开的所有界面，回到游戏
	 */
	public synchronized void finishAll() {
		// Iterates a copy, so removals made while finishing cannot disturb the loop, even on this
		// thread through the reentrant lock.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
