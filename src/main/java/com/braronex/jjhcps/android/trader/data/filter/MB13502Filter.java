package com.braronex.jjhcps.android.trader.data.filter;

/** 
 * @Description: 获取帐号交易盈亏MB13502的处理
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB13502Filter.java
 */
public class MB13502Filter implements IFilter {

	@Override
	public Object doFilter(Object object) {
		return null;
	}

}
