package com.bradalin.cornu.common.tradetime.symbol;

import com.google.inject.ImplementedBy;

/**
 * 合约交易时间信息
 * <pre>
 * 时间概念：
 * 开盘点（开市点）
 * 收盘点
 * 结算点
 * 交易中
 * 休市中
 * 闭市中
 * </pre>
 * 
 */
@ImplementedBy(DefaultSymbolTime.class)
public interface SymbolTime {

	/**
	 * 判断datetime是否在交易期间
	 * @param datetime
	 * @return
	 */
	boolean inTrading(long datetime);

	/**
	 * 
	 * 判断datetime是否在开市期间
	 * @param datetime
	 * @return
	 */
	boolean inOpening(long datetime);
	
	/**
	 * 判断datetime是否在休市期间
	 * @param datetime
	 * @return
	 */
	boolean inResting(long datetime);
	
	/**
	 * 判断datetime是否在闭市期间
	 * @param datetime
	 * @return
	 */
	boolean inClosing(long datetime);

	/**
	 * 是否为结算点判断方法
	 * <pre>
	 * 如果当天没有结算点，则按收盘点处理
	 * </pre>
	 * @param datetime
	 * @param offset
	 * @return
	 */
	boolean atBalancePoint(long datetime, int offset);

	/**
	 * 是否为开盘点判断方法
	 * @param datetime 
	 * @param offset 
	 * 
	 * @return
	 */
	boolean atOpenPoint(long datetime, int offset);

	/**
	 * 是否为收盘点判断方法
	 * @param datetime 
	 * @param offset 
	 * @return
	 */
	boolean atClosePoint(long datetime, int offset);

	/**
	 * 获取时间datetime 对应的交易日期
	 * @param datetime
	 * @return
	 */
	long getTradeDate(long datetime);

	
}
