/*
 * Holds one holiday bill day's trading segments plus a combined total segment; addTimeSegment
 * creates the list on first use. Two instances are equal whenever their billDay values match,
 * whatever their segments.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import java.util.ArrayList;
import java.util.List;

/** 节假日时间区间帧 */
public class TradeTimeHoliday {

	// 账期日（年月日，如 20170605）
	long billDay;

	// 交易时间段列表
	List<TimeSegment> timeList;
	// 开盘时间段(整理完后的交易时间段)
	TimeSegment total;

	public long getBillDay() {
		return billDay;
	}

	public void setBillDay(long billDay) {
		this.billDay = billDay;
	}

	public List<TimeSegment> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<TimeSegment> timeList) {
		this.timeList = timeList;
	}

	public void addTimeSegment(TimeSegment toAdd) {
		// Lazy creation lets callers add without calling setTimeList first; a list already set
		// through setTimeList is appended to.
		if (timeList == null) {
			timeList = new ArrayList<TimeSegment>();
		}
		timeList.add(toAdd);
	}

	public TimeSegment getTotal() {
		return total;
	}

	public void setTotal(TimeSegment total) {
		this.total = total;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TradeTimeHoliday) {
			TradeTimeHoliday other = (TradeTimeHoliday) obj;
			if (other.getBillDay() == this.billDay) {
				return true;
			}
		}
		return false;
	}

}
