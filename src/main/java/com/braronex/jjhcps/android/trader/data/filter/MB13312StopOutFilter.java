/*
 * Passes the stop-out message through unchanged for the caller to handle.
 */
package com.braronex.jjhcps.android.trader.data.filter;

/** 
 * @Description:  获取强平MB13312的Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB13312StopOutFilter.java
 */
public class MB13312StopOutFilter implements IFilter {

	@Override
	public Object doFilter(Object object) {
		return object;
	}

}
