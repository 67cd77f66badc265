/*
 * Routes configuration loading, saving and lookup to the system and user singletons. Lookups pick
 * a singleton by type number and delegate to it. Each singleton reloads itself lazily when its map
 * is empty, so an explicit load is not required before a lookup.
 */
package com.braronex.jjhcps.android.config;

import android.content.Context;

/** 配置入口：0 为系统配置，1 为用户配置 */
public class ConfigManager {
	
	private ConfigManager(){}
	
	private static ConfigManager mConfigManage = null;
	
	public static ConfigManager getInstance(){
		if (mConfigManage == null) {
			mConfigManage = new ConfigManager();
		}
		return mConfigManage;
	}
	
	public void loadAllConfig(Context context){
		loadSystemConfig(context);
		loadUserConfig(context);
	}
	
	public void loadSystemConfig(Context context){
		SystemConfig.getInstance().load(context);
	}
	
	public void loadUserConfig(Context context){
		UserConfig.getInstance().load(context);
	}
	
	public void saveAllConfig(Context context){
		saveSystemConfig(context);
		saveUserConfig(context);
	}
	
	/**
	 * Writes nothing, because system values come only from the asset file; emptying the map makes
	 * the next lookup reparse that file.
	 */
	public void saveSystemConfig(Context context){
		SystemConfig.getInstance().clear();
	}
	
	public void saveUserConfig(Context context){
		UserConfig.getInstance().save(context).clear();
	}
	
	public ConfigImpl getConfig(int configType){
		ConfigImpl configuration = null;
		switch (configType) {
			case 0:
				configuration = SystemConfig.getInstance();
				break;
			case 1:
				configuration = UserConfig.getInstance();
				break;
			// Any type other than 0 or 1, such as 5 or -1, falls back to the system config, so
			// this method never returns null.
			default:
				configuration = SystemConfig.getInstance();
				break;
		}
		return configuration;
	}
	
	public String getValueByKey(int configType, String key,Context context){
		return getConfig(configType).getValueByKey(key,context);
	}
}
