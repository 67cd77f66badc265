/*
 * Wraps one private preferences file behind static methods. The first call with any context opens
 * the file and one shared editor, and later contexts are ignored. setPrefString only stages a
 * change on that editor, and nothing is written until commit, which does nothing if no other
 * method has run yet.
 */
package com.braronex.jjhcps.android.trader.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
	
	private static SharedPreferences settings = null;
	private static SharedPreferences.Editor edit = null;
	
	private static String FILE_NAME = ".trader_config";
	
	private SharedPrefManager(){
		
	}

	private static void load(Context context) {
		
		if( settings == null ) {
			settings = context.getSharedPreferences(FILE_NAME, 0);
			edit = settings.edit();
		}
	}
	
	public static String getPrefString(Context context, String key, String defValue) {
		load(context);
		return settings.getString(key, defValue);
	}
	
	public static void setPrefString(Context context, String key, String value) {
		load(context);
		edit.putString(key, value);
	}
	
	public static boolean hasKey(Context context, String key){
		load(context);
		return settings.contains(key);
	}
	
	public static void commit(){
		if(settings!=null){
			edit.commit();
		}
	}
}
