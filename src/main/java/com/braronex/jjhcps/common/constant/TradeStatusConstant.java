/*
 * Integer trading-state codes for a symbol: session states step by ten from 100 to 130,
 * time-window states are 300 and 400, and 999 marks unknown.
 */
package com.braronex.jjhcps.common.constant;

public class TradeStatusConstant {
	public static final int STATUS_SYMBOL_OPEN = 100;	//开盘
	public static final int STATUS_SYMBOL_REST = 110;	//休息
	public static final int STATUS_SYMBOL_CLOSE = 120;	//收盘
	public static final int STATUS_SYMBOL_REOPEN = 130;	//在开盘
	public static final int STATUS_SYMBOL_BEFORE_BEGIN_TIME = 300; //未过开盘时间
	public static final int STATUS_SYMBOL_AFTER_END_TIME = 400;	//已过休盘时间
	public static final int STATUS_SYMBOL_UNKOWN = 999; 	//未知
}
