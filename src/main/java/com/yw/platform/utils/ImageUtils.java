/*
 * Writes boolean flags to the app-private "yw_platform" preferences file.
 */
package com.yw.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageUtils {
	private static final String PREFERENCES = "yw_platform";

	private static SharedPreferences getSharePreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		// commit writes to disk before returning, on the calling thread.
		getSharePreferences(context).edit().putBoolean(key, value).commit();
	}
}
