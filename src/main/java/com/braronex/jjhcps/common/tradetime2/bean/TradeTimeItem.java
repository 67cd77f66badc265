/*
 * A trading-time point pairing a time value, its bill day and an int type code; the time and type
 * can change after construction, but the bill day has no setter.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import com.braronex.jjhcps.common.util.JjhDateUtil;

public class TradeTimeItem {

	/** 交易的时间值 */
	long time;
	/** 账期日 */
	long billday;
	/** 时间点类型 */
	int itemType;

	public TradeTimeItem(long time, long billday, int itemType) {
		super();
		this.time = time;
		this.billday = billday;
		this.itemType = itemType;
	}

	/** 交易的时间值 */
	public long getTime() {
		return time;
	}

	public long getBillday() {
		return billday;
	}

	/** 时间点类型 */
	public int getItemType() {
		return itemType;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	@Override
	public String toString() {
		return "交易日[" + JjhDateUtil.getSecondDateStr(this.billday)
				+ "]时间[" + JjhDateUtil.getSecondDateStr(this.time)
				+ "]状态[" + this.itemType + "]";
	}

	// 时间一致并且类型一致即可判断相等
	@Override
	public boolean equals(Object obj) {
		// Only time and itemType are compared, so items on different bill days with the same time
		// and type are equal.
		return this == obj
				|| this.time == ((TradeTimeItem)obj).time
				&& this.itemType == ((TradeTimeItem)obj).itemType;
	}

}
