/*
 * Answers time-of-day questions against the weekly schedule in tradeWeek, using integer times from
 * TradeTimeUtil. A day covers a time when the time falls in its overall open segment, and it is
 * trading when the time falls in one of its trade segments. ThreeTradeDay looks up yesterday's,
 * today's and tomorrow's day for one timestamp, so windows that run past midnight can be checked
 * from either side. atPoint and isInOffset test whether a time lies within an offset of a day's
 * open or close point.
 */
package com.bradalin.cornu.common.tradetime.symbol;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.tradetime.TradeTimeUtil;

import java.util.Date;

public abstract class BaseSymbolTime {
	/**
	 * Shared with subclasses and read by ThreeTradeDay; its getSymbolTradeDay throws for weekdays
	 * outside 0-6 and may return null for days left unset.
	 */
	protected SymbolTradeWeek tradeWeek;

	public BaseSymbolTime(SymbolTradeWeek tradeWeek) {
		this.tradeWeek = tradeWeek;
	}

	/**
	 * 时间是否落在某天的任一具体交易时间段内
	 * 
	 * @param nowTimeInt
	 * @param tradeDay
	 * @return
	 */
	public boolean isBetweenSegTime(int nowTimeInt, SymbolTradeDay tradeDay) {
		// This stays false, because a match returns early, so a null day or a time in no segment
		// falls through to false.
		boolean result = false;
		if (tradeDay != null) {
			for(TradeSegment tradeSegment:tradeDay.getTradeSeqments()){
				if (isBetweenSegTime(nowTimeInt, tradeSegment)) {
					return true;
				}
			}
		}
		return result;
	}

	/**
	 * 时间是否落在某天的总交易时间段内
	 * 
	 * @param nowTimeInt
	 * @param tradeDay
	 * @return
	 */
	public boolean isBetweenTotTime(int nowTimeInt, SymbolTradeDay tradeDay) {
		// Like the overload above, a null day gives false.
		return tradeDay != null && isBetweenSegTime(nowTimeInt, tradeDay.getOpenSegment());
	}

	/**
	 * A null segment gives false, which skips the empty trailing slots of a day's five-slot
	 * segment array.
	 */
	public boolean isBetweenSegTime(int nowTimeInt, TradeSegment seg) {
		return seg != null && TradeTimeUtil.isBetweenTime(nowTimeInt,
				seg.getBeginTime(), seg.getEndTime());
	}

	/**
	 * 判断datetime是否处于昨天、今天、明天任一交易日的开盘点（isOpen为true）或收盘点（isOpen为false）
	 * 
	 * @param datetime
	 * @param offset
	 * @param isOpen
	 * @return
	 */
	protected boolean atPoint(long datetime, int offset,
			boolean isOpen) {
		ThreeTradeDay threeTradeDay = new ThreeTradeDay(datetime);

		SymbolTradeDay yestodaySeg = threeTradeDay.getYestodaySeg();
		SymbolTradeDay todaySeg = threeTradeDay.getTodaySeg();
		SymbolTradeDay tomorrowSeg = threeTradeDay.getTomorrowSeg();

		int nowTimeInt = threeTradeDay.getNowTimeInt();
		int yestodayTimeInt = threeTradeDay.getYestodayTimeInt();
		int tomorrowTimeInt = threeTradeDay.getTomorrowTimeInt();

		// All three days are tested without stopping early, so the result is true when any one of
		// them matches.
		boolean result = false;
		//昨天交易时段
		if (atPoint(yestodaySeg, yestodayTimeInt, offset, isOpen)) {
			result = true;
		}

		//今天交易时段
		if (atPoint(todaySeg, nowTimeInt, offset, isOpen)) {
			result = true;
		}

		//明天交易时段
		if (atPoint(tomorrowSeg, tomorrowTimeInt, offset, isOpen)) {
			result = true;
		}

		return result;
	}

	private boolean atPoint(SymbolTradeDay segment, int nowTimeInt,
			int offset, boolean isOpen) {
		boolean result;
		// An unset day has no open or close point, so it never matches.
		if (segment == null) {
			result = false;
		} else {
			int timeInt;
			if (isOpen) {
				timeInt = segment.getOpenSegment().getBeginTime();
			} else {
				timeInt = segment.getOpenSegment().getEndTime();
			}
			result = isInOffset(timeInt, nowTimeInt, offset);
		}
		return result;
	}

	/**
	 * 判断pointTimeInt和当前时间nowTimeInt的差值是否在offset范围内
	 * <pre>
	 * 1、在范围内返回true
	 * 2、不在范围内返回false
	 * </pre>
	 * @param pointTimeInt
	 * @param nowTimeInt
	 * @param offset  负数表示反方向比较，如-10表示nowTimeInt与pointTimeInt之差不超过10
	 * @return
	 */
	public boolean isInOffset(int pointTimeInt,int nowTimeInt, int offset) {
		// With offset 5 the result is false only when getSubTime(pointTimeInt, nowTimeInt) exceeds
		// 5; with offset -10 the arguments swap and the limit becomes 10.
		boolean result = true;
		if (offset >= 0) {
			if (TradeTimeUtil.getSubTime(pointTimeInt, nowTimeInt, new Date(), new Date()) > offset) {
				result = false;
			}
		} else {
			if (TradeTimeUtil.getSubTime(nowTimeInt, pointTimeInt, new Date(), new Date()) > -offset) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Non-static so it can read the enclosing tradeWeek; the day lookups are fixed at
	 * construction, while the yesterday- and tomorrow-relative time ints are recomputed from
	 * nowTimeInt on each getter call.
	 */
	protected class ThreeTradeDay {
		int nowTimeInt;
		SymbolTradeDay yestodaySeg;
		SymbolTradeDay todaySeg;
		SymbolTradeDay tomorrowSeg;

		public ThreeTradeDay(long datetime) {
			int todayWeekDay = TradeTimeUtil
					.getCurrentWeek(new Date(datetime));
			int yestodayWeekDay = TradeTimeUtil.getDaysAddOrSub(todayWeekDay,
					-1);
			int tomorrowWeekDay = TradeTimeUtil.getDaysAddOrSub(todayWeekDay,
					1);

			this.nowTimeInt = TradeTimeUtil.getTimeInt(datetime);
			this.yestodaySeg = tradeWeek.getSymbolTradeDay(yestodayWeekDay);
			this.todaySeg = tradeWeek.getSymbolTradeDay(todayWeekDay);
			this.tomorrowSeg = tradeWeek.getSymbolTradeDay(tomorrowWeekDay);
		}

		public int getNowTimeInt() {
			return nowTimeInt;
		}

		public int getYestodayTimeInt() {
			return TradeTimeUtil.getCompareIntWithYesterday(nowTimeInt);
		}

		public int getTomorrowTimeInt() {
			return TradeTimeUtil.getSubInt(nowTimeInt);
		}

		public SymbolTradeDay getYestodaySeg() {
			return yestodaySeg;
		}

		public SymbolTradeDay getTodaySeg() {
			return todaySeg;
		}

		public SymbolTradeDay getTomorrowSeg() {
			return tomorrowSeg;
		}

	}
}
