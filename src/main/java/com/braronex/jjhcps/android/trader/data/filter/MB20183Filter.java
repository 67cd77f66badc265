package com.braronex.jjhcps.android.trader.data.filter;

/** 
 * @Description: MB20183的Filter，原样返回数据
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB20183Filter.java
 */
public class MB20183Filter implements IFilter {
	
	@Override
	public Object doFilter(Object object) {
		return object;
	}
	
}
