/*
 * Holds one system configuration entry keyed by its config key. Entries are built from MB13012
 * messages and handed in bulk to a GlobalDateProvider by parseMbToMem.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class SysConfig implements BaseDataProvider.IDatable,Serializable {
	private String configKey;
	private String configValue;
	private String comment;
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}
	
	
	
	public String getConfigValue() {
		return configValue;
	}
	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}
	@Override
	public Object getKey() {
		return configKey;
	}
	
	public static SysConfig mbToSysNews(MB13012 mB13012) {
		SysConfig  sysConfig = new SysConfig();
		sysConfig.setConfigKey(mB13012.getConfigKey());
		sysConfig.setConfigValue(mB13012.getConfigValue());
		sysConfig.setComment(mB13012.getComment());
		return sysConfig;
	}
	
	/**
	 * A null or empty map adds nothing. Each value is converted and passed to addIData. The map's
	 * own keys serve only for lookup, and the stored key comes from the message's getConfigKey. A
	 * null value in the map throws NullPointerException inside mbToSysNews.
	 */
	public static void parseMbToMem( Map<String, MB13012> map, GlobalDateProvider globalManager){
		if(map != null && !map.isEmpty()){
			Iterator<String> it = map.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				MB13012 mb = map.get(key);
				globalManager.addIData(mbToSysNews(mb));
			}
		}
	}
}
