package com.braronex.jjhcps.android.trader.data.filter;

/** 
 * @Description: 数据抓取/获取过滤器
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.IFilter.java
 */
public interface IFilter {

	/**
	 * 执行数据过滤
	 * @param object
	 */
	public Object doFilter(Object object);

}
