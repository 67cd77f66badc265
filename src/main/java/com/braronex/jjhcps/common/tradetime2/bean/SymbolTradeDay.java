/*
 * Holds one weekday's trading schedule: a bill period begin and end plus five TradeSegment slots,
 * checked on construction so no slot crosses the slot chosen as its successor. SymbolTradeWeek
 * calls isCrossNextDay and calcGapMinsNextDay to test a day against the following day, which is
 * shifted forward by 2400 first. The list getters skip null slots and 0/0 slots, which count as no
 * data, so callers get only real segments in slot order.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import com.braronex.jjhcps.common.util.JjhTradeTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表某一交易日开盘，休息，收盘时间点。
 */
public class SymbolTradeDay {

	/**
	 * Shared placeholder day with bill times 0, the empty 0/0 segment in the first slot and null
	 * in the other four slots.
	 */
	public static final SymbolTradeDay EMPTY_TRADE_DAY = new SymbolTradeDay(0, 0, TradeSegment.EMPTY_SEGMENT, null,
			null, null, null);

	// 账期开始时间
	private int billBeginTime;
	// 账期结束时间
	private int billEndTime;

	// 交易段开盘，休息，收盘时间储存数组
	private TradeSegment[] tradeSeqments;

	private int _hashCode;

	/**
	 *
	 * @param billBeginTime 账期开始时间
	 * @param billEndTime 账期结束时间
	 * @param tradeSeqment1 从小到大排序的时间序列值
	 * @param tradeSeqment2
	 * @param tradeSeqment3
	 * @param tradeSeqment4
	 * @param tradeSeqment5
	 */
	public SymbolTradeDay(int billBeginTime, int billEndTime, TradeSegment tradeSeqment1, TradeSegment tradeSeqment2,
			TradeSegment tradeSeqment3, TradeSegment tradeSeqment4, TradeSegment tradeSeqment5) {
		this.billBeginTime = billBeginTime;
		this.billEndTime = billEndTime;

		// 默认最多只有5个交易时段
		TradeSegment[] tmpArray = new TradeSegment[] { tradeSeqment1, tradeSeqment2, tradeSeqment3, tradeSeqment4,
				tradeSeqment5 };
		// Each non-null slot is tested against the slot whose index JjhTradeTimeUtil derives from
		// i and 1; isCross returns false when that slot is null or has end time 0, so partly
		// filled days pass.
		for (int i = 0; i < tmpArray.length; i++) {
			TradeSegment seg = tmpArray[i];
			TradeSegment nextSeg = tmpArray[JjhTradeTimeUtil.getSegDaysAddOrSub(i, 1)]; // 依次对下一交易段做判断

			// 交易日可能只有1-2个交易段，所以可能为null
			if (seg != null && seg.isCross(nextSeg)) {
				throw new IllegalArgumentException("trade segment is cross:seg=" + seg + ",nextSeg:=" + nextSeg);
			}

		}
		this.tradeSeqments = tmpArray;
	}

	private SymbolTradeDay() { };


	/**
	 * 与下一交易日的第一时间段相比是否有交叉
	 * @param nextDay
	 * @return
	 */
	public boolean isCrossNextDay(SymbolTradeDay nextDay) {
		boolean res = false;
		int nextDayBeginTime = nextDay.getTradeSeqments()[0].getBeginTime();
		int nextDayEndTime = nextDay.getTradeSeqments()[0].getEndTime();
		if (nextDay != null
				&& (nextDayBeginTime != 0 || nextDayEndTime != 0)) // 为0视为无数据
		{
			// Adding 2400 places the next day after this day on the same scale, e.g. a next-day
			// segment 0900-1130 becomes 3300-3530 before it is compared with this day's first
			// segment.
			nextDayBeginTime += 2400; // 往后延24点
			nextDayEndTime += 2400; // 往后延24点
			// 与当前天第一时间段比较
			if (getTradeSeqments()[0].isCross(new TradeSegment(nextDayBeginTime , nextDayEndTime))) {
				res = true;
			}
		}
		return res;
	}

	/**
	 * 计算与下一交易日的时间点间隔
	 * @param nextDay
	 * @return
	 */
	public int calcGapMinsNextDay(SymbolTradeDay nextDay) {
		// 100 is the result when the next day's first segment is 0/0, so an empty next day never
		// fails the one-minute gap check in SymbolTradeWeek.
		int res = 100;
		int nextDayBeginTime = nextDay.getTradeSeqments()[0].getBeginTime();
		int nextDayEndTime = nextDay.getTradeSeqments()[0].getEndTime();
		if (nextDay != null
				&& (nextDayBeginTime != 0 || nextDayEndTime != 0)) // 为0视为无数据
		{
			nextDayBeginTime += 2400; // 往后延24点
			nextDayEndTime += 2400; // 往后延24点
			// 与当前天第一时间段比较
			res = getTradeSeqments()[0].calcGapMins(new TradeSegment(nextDayBeginTime , nextDayEndTime));
		}
		return res;
	}


	@Override
	protected SymbolTradeDay clone() {
		// The bill times and the segments are copied.
		SymbolTradeDay std = new SymbolTradeDay();
		std.billBeginTime = billBeginTime;
		std.billEndTime = billEndTime;
		if (tradeSeqments == null) {
			std.tradeSeqments = null;
		} else {
			TradeSegment[] tmp = new TradeSegment[tradeSeqments.length];
			for (int i = 0; i < tradeSeqments.length; i++) {
				// TradeSegment.clone builds each segment again through its constructor, so the
				// copy shares no segment object with this day.
				tmp[i] = tradeSeqments[i] == null ? null : tradeSeqments[i].clone();
			}
			std.tradeSeqments = tmp;
		}
		return std;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SymbolTradeDay) {
			SymbolTradeDay std = (SymbolTradeDay) obj;
			// Days are equal when their lists of non-empty begin times match element by element in
			// order; bill times and end times are not compared.
			if (std.getBeginTime().equals(getBeginTime())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return _hashCode;
	}

	public TradeSegment[] getTradeSeqments() {
		return tradeSeqments;
	}

	/** 获取所有交易时段的开盘时间list */
	public List<Integer> getBeginTime() {
		List<Integer> beginTimeList = new ArrayList<>();
		for (int i = 0; i < this.tradeSeqments.length; ++i) {
			TradeSegment seqment = this.tradeSeqments[i];
			if (seqment != null && (seqment.getBeginTime() != 0 || seqment.getEndTime() != 0))
				beginTimeList.add(seqment.getBeginTime());
		}
		return beginTimeList;
	}

	/** 获取当期第一个交易时段的开盘时间 */
	public int getFirstBeginTime() {
		if (tradeSeqments == null || tradeSeqments.length == 0)
			return Integer.MIN_VALUE;
		// Slot 0 is read as it stands, so an empty 0/0 first slot gives 0; Integer.MIN_VALUE comes
		// back only when the array is null or empty.
		return tradeSeqments[0].getBeginTime();
	}

	/** 获取当天最后一个有效交易时段的结束时间 */
	public int getEndTime() {
		// Stays Integer.MIN_VALUE when no slot is non-empty; otherwise each non-empty slot
		// overwrites it, leaving the end of the last one.
		int endTime = Integer.MIN_VALUE;
		for (TradeSegment seqment : this.tradeSeqments) {
			if (seqment != null && (seqment.getBeginTime() != 0 || seqment.getEndTime() != 0)) {
				endTime =  seqment.getEndTime();
			}
		}
		return endTime;
	}

	/**
	 * End times of the non-empty slots in slot order, e.g. segments 0900-1130 and 1330-1500 give
	 * [1130, 1500].
	 */
	public List<Integer> getRestTime() {
		List<Integer> restTimeList = new ArrayList<>();
		for (int i = 0; i < this.tradeSeqments.length; ++i) {
			TradeSegment seqment = this.tradeSeqments[i];
			if (seqment != null && (seqment.getBeginTime() != 0 || seqment.getEndTime() != 0)) {
				restTimeList.add(seqment.getEndTime());
			}
		}
		return restTimeList;
	}

	public int getBillBeginTime() {
		return billBeginTime;
	}

	public int getBillEndTime() {
		return billEndTime;
	}

}
