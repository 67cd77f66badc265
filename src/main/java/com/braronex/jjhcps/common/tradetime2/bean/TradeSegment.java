/*
 * Represents one trading interval as a pair of int time values, where 0/0 marks an empty slot. The
 * constructor keeps begin within -7200..4800 and, for non-empty segments, begin strictly before
 * end. calcGapMins uses compareTo's ordering to pick which boundary pair to measure. TimeInt maps
 * values below 0 or above 2400 onto the previous or next calendar day before JjhTradeTimeUtil
 * measures them.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import com.braronex.jjhcps.common.util.JjhDateUtil;
import com.braronex.jjhcps.common.util.JjhTradeTimeUtil;

import java.util.Date;

/**
 * 时间帧
 */
public class TradeSegment implements Comparable<TradeSegment> {

	/** 特殊的时间帧，空帧则实际无时间 */
	public static final TradeSegment EMPTY_SEGMENT = new TradeSegment(0, 0);

	// 开"盘"时间（休市时间取不到，故用此代替）
	private int beginTime;

	// 收"盘"时间
	private int endTime;

	public TradeSegment(Integer beginTime, Integer endTime) {
		// Null bounds become 0, so a segment built from missing configuration values turns into
		// the empty 0/0 segment.
		if (beginTime == null) {
			beginTime = 0;
		}
		if (endTime == null) {
			endTime = 0;
		}
		if (!isValidTime(beginTime)) {
			throw new IllegalArgumentException("Invalid beginTime=" + beginTime);
		}
		if (beginTime == 0 && endTime == 0) {
			this.beginTime = beginTime;
			this.endTime = endTime;
		} else if (compareTime(beginTime, endTime) < 1) {
			throw new IllegalArgumentException("Invalid beginTime <= endTime=" + beginTime + "," + endTime);
		}

		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	public static boolean isValidTime(int time) {
		return time >= -7200 && time <= 4800;
	}

	/**
	 * 时间比较用
	 * @param tt1
	 * @param tt2
	 * @return 1. tt1<tt2, 0. 相等，-1. tt1>tt2
	 */
	public static int compareTime(int tt1, int tt2) {
		return tt1 == tt2 ? 0 : (tt1 < tt2 ? 1 : -1);
	}

	/**
	 * 比较, 逻辑: -1 => this在other前面先交易, 0 => this与other部分重叠, +1 => 其余情况（this在other后面交易）
	 * 交叉时抛出异常
	 * @param other
	 * @return
	 */
	@Override
	public int compareTo(TradeSegment other) {
		if (this.isCross(other)) {
			throw new IllegalArgumentException("");
		}

		// Example: 0900-1000 against 1030-1130 gives -1, while 1030-1130 against 0900-1000 falls
		// through to 1.
		if (endTime < other.beginTime) {
			return -1;
		} else if ((beginTime <= other.endTime && beginTime >= other.beginTime) && endTime >= other.endTime) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * 计算时间差
	 * @param other
	 * @return 返回分钟
	 */
	public int calcGapMins(TradeSegment other) {
		// compareTo throws for crossing segments, so they raise IllegalArgumentException here
		// instead of yielding a gap; an overlap result gives 0.
		int compareInt = compareTo(other);
		if(compareInt > 0) { // this在后
			return this.getSubTime(beginTime, other.endTime);
		}else if(compareInt < 0) { // other在后
			return this.getSubTime(other.beginTime, endTime);
		}
		return 0; // 重叠
	}

	public int getSubTime(int startInt, int endInt) {
		TimeInt beginTime = new TimeInt(startInt);
		TimeInt endTime = new TimeInt(endInt);
		// Integer division by 60 drops any remainder below 60.
		return JjhTradeTimeUtil.getSubTime(beginTime.getTime(),
			endTime.getTime(), beginTime.getDate(), endTime.getDate())/60;
	}

	/**
	 * A segment with endTime 0 never crosses. An endpoint strictly inside the other, or the other
	 * lying strictly inside this one, counts, so shared boundaries and identical segments give
	 * false.
	 */
	public boolean isCross(TradeSegment ts) {
		// 休市时间
		if (ts == null || this.endTime == 0 || ts.getEndTime() == 0)
			return false;
		// beginTime或endTime落在ts的时间段内
		else if (this.beginTime > ts.beginTime && this.beginTime < ts.endTime || this.endTime > ts.beginTime && this.endTime < ts.endTime
				|| this.beginTime < ts.beginTime && this.endTime > ts.endTime)
			return true;
		else
			return false;
	}

	/** 判断other是否完全落在本时间段内 */
	public boolean isContain(TradeSegment other) {
		// 休市时间
		if (other == null || other.endTime == 0)
			return true;
		else if (other.beginTime >= this.beginTime && other.beginTime <= this.endTime && other.endTime >= this.beginTime
				&& other.endTime <= this.endTime) {
			// Bounds are inclusive, so a segment contains itself; a null other, or one with end 0,
			// also counts as contained.
			return true;
		}
		return false;
	}

	public int getBeginTime() {
		return beginTime;
	}

	public int getEndTime() {
		return endTime;
	}

	@Override
	public TradeSegment clone() {
		return new TradeSegment(beginTime, endTime);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TradeSegment) {
			TradeSegment ts = (TradeSegment)obj;
			if (ts.beginTime == this.beginTime && ts.endTime == this.endTime) {
				return true;
			}
		}

		return false;
	}

	private class  TimeInt {

		int time;
		Date date;

		public TimeInt(int time) {
			// The base date is the current clock date, so the dates passed to getSubTime are
			// relative to now; exactly 2400 stays unchanged on today.
			Date date = new Date();
			if(time < 0) {
				time = JjhTradeTimeUtil.timeIntMinAddOrSub(time, 24 * 60);
				date = JjhDateUtil.daysAddOrSub(date, -1);
			}else if(time > 2400) {
				time = JjhTradeTimeUtil.getCompareIntWithTommorow(time);
				date = JjhDateUtil.daysAddOrSub(date, 1);
			}

			this.time = time;
			this.date = date;
		}

		public int getTime() {
			return time;
		}
		public Date getDate() {
			return date;
		}

	}

}
