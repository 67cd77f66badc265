/*
 * Shares one SharedPreferences file ("JJH_Preferences") and one Editor, both opened lazily on
 * first use. Writes go into the shared editor and are saved only when commit() runs.
 */
package com.braronex.jjhcps.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	private static SharedPreferences settings = null;
	private static SharedPreferences.Editor edit = null;

	/**
	 * Runs only once; later calls ignore their context.
	 */
	private static void load(Context context) {
		if (settings == null) {
			settings = context.getSharedPreferences("JJH_Preferences", Context.MODE_PRIVATE);
			edit = settings.edit();
		}
	}

	public static String getPrefString(Context context, String preferenceName, String defaultVal) {
		load(context);
		return settings.getString(preferenceName, defaultVal);
	}

	/**
	 * The value is not visible through getPrefString or saved until commit().
	 */
	public static void setPrefString(Context context, final String preferenceName, final String preferenceValue) {
		load(context);
		edit.putString(preferenceName, preferenceValue);
	}

	public static boolean hasKey(Context context, String preferenceName) {
		load(context);
		return settings.contains(preferenceName);
	}

	/**
	 * Writes synchronously; does nothing if no other method has loaded the preferences yet.
	 */
	public static void commit() {
		if (settings != null) {
			edit.commit();
		}
	}

}
