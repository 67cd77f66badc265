package com.braronex.jjhcps.android.trader.config;

import android.content.Context;

import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.EncryptorUtil;

import java.util.HashMap;
import java.util.Map;

public class TraderConfig {
	
	private static final Map<String,String> mMap = new HashMap<String,String>();
	
	public static final String TRADER_SD_FILE_PATH = ConfigConstant.ROOT_PATH + "/trader";
	
	@SuppressWarnings("unused")
	private static char connectState = '\u0001';
	
	private TraderConfig(){
		
	}
	
	private static class TraderConfigHolder{
		
		public static TraderConfig instance = new TraderConfig();
	}
	
	public static TraderConfig getInstance(){
		
		return TraderConfigHolder.instance;
	}
	
	public String getValueByKey(String key,Context context){
		if ( isEmpty() ) {
			load(context);
		}
		return mMap.get(key);
	}
	
	public void setValueByKey(Context context,String key, String value){
		if ( isEmpty() ) {
			load(context);
		}
		mMap.put(key, value);
		save(context,key,value);
	}
	
	public int getValue4Lots(int symbolId,short orderType,Context context) {
		int lots ;
		if ( isEmpty() ) {
			load(context);
		}
		String key = getKey4Lots(symbolId,orderType);
		if (mMap.get(key) == null) {
			String _lots = SharedPrefManager.getPrefString(context, key, "1");
			mMap.put(key, _lots);
			lots = Integer.parseInt(_lots);
		} else {
			lots = Integer.parseInt(mMap.get(key));
		}
		return lots;
	}
	
	public void setValue4Lots(int symbolId,short orderType,String value,Context context) {
		if ( isEmpty() ) {
			load(context);
		}
		String key = getKey4Lots(symbolId,orderType);
		mMap.put(key, value);
		save(context,key,value);
	}
	
	private String getKey4Lots(int symbolId,short orderType) {
		return symbolId + "_" + orderType;
	}
	
	private TraderConfig load(Context context){
		if ( SharedPrefManager.hasKey(context, "ip")) {
			mMap.put("ip", EncryptorUtil.decrypt(SharedPrefManager.getPrefString(context, "ip", ""),
					'\u0463'));
		} else {
			mMap.put("ip", "");
		}
		if ( SharedPrefManager.hasKey(context, "port")) {
			mMap.put("port", EncryptorUtil.decrypt(SharedPrefManager.getPrefString(context, "port", "0"),
					'\u0463'));
		} else {
			mMap.put("port", "0");
		}
		
		mMap.put("profit_show_mode",SharedPrefManager.getPrefString(context, "profit_show_mode", "1"));
		return TraderConfig.getInstance();
	}
	
	private TraderConfig save(Context context, String key, String value){
		String tempStr ;
		if ( "ip".equals(key)||"port".equals(key) ) {
			tempStr = EncryptorUtil.encrypt(mMap.get(key),'\u0463');
		} else {
			tempStr = value;
		}
		SharedPrefManager.setPrefString(context, key, tempStr);
		SharedPrefManager.commit();
		return TraderConfig.getInstance();
	}

	public boolean isEmpty(){
		return mMap.isEmpty();
	}

	public void clear() {
		mMap.clear();
	}
}
