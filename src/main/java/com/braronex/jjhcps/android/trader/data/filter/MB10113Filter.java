package com.braronex.jjhcps.android.trader.data.filter;

/** 
 * @Description: 沟通通知Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB10113Filter.java
 */
public class MB10113Filter implements IFilter {

	@Override
	public Object doFilter(Object object) {
		return null;
	}

}
