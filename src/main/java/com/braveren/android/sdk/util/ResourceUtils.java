/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier. The type
 * is either given or tried as layout, drawable, id and string in turn.
 */
package com.braveren.android.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtils {

	private static final String[] TYPES = { "layout", "drawable", "id", "string" };

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return find(context, name, "drawable");
	}

	/**
	 * 不知道类型时按布局、图片、控件id、字符串的顺序查找
	 */
	public static int getResourceId(Context context, String name) {
		for (String type : TYPES) {
			int id = find(context, name, type);
			// getIdentifier returns 0 when nothing is found, so the first type that has the name
			// wins; a name used for both a layout and an id resolves to the layout.
			if (id != 0) {
				return id;
			}
		}
		Logger.logError("ResourceUtils", "resource not found: " + name);
		// The typed getters also return 0 when nothing is found, but they log nothing.
		return 0;
	}

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
