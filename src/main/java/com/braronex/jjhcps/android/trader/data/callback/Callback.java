package com.braronex.jjhcps.android.trader.data.callback;

/** 
 * @Description: 数据回调顶层接口
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.callback.Callback.java
 */
public interface Callback {
	/**
	 * 完成数据的抓取
	 * @param object
	 */
	void call(Object object);
	
}
