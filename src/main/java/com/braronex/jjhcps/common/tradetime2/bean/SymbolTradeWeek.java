/*
 * Builds and checks a symbol's weekly trading calendar: getInstance turns a map keyed 0-6, Sunday
 * first, into SymbolTradeDay objects, and the private constructor stores them in that order. The
 * constructor rejects the week if any day crosses its successor or leaves less than one minute
 * before it. Weekdays with no entry stay null and are skipped by the checks. Lookups by weekday
 * index or by epoch milliseconds return the stored day, or null when that weekday has no schedule.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.util.JjhTradeTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 代表某品种所有周天的开盘时间段
 */
public class SymbolTradeWeek {

	// 账期排序星期天开始
	private SymbolTradeDay[] tradeDays;

	/** 星期天放在第一个 */
	private SymbolTradeWeek(SymbolTradeDay sunday0, SymbolTradeDay monday1, SymbolTradeDay tuesday2, SymbolTradeDay wednesday3,
							SymbolTradeDay thursday4, SymbolTradeDay friday5, SymbolTradeDay saturday6,
							int setId, int setType) {
		// 从周天开始，依次读取
		tradeDays = new SymbolTradeDay[7];
		tradeDays[0] = sunday0;
		tradeDays[1] = monday1;
		tradeDays[2] = tuesday2;
		tradeDays[3] = wednesday3;
		tradeDays[4] = thursday4;
		tradeDays[5] = friday5;
		tradeDays[6] = saturday6;

		// 相邻交易日不能有交叉
		for (int i = 0; i < tradeDays.length; i++) {
			SymbolTradeDay tradeDay = tradeDays[i];
			if (tradeDay == null) {
				continue;
			}
			// The successor index comes from JjhTradeTimeUtil; a null successor skips both checks,
			// and one whose first segment is 0/0 passes them, since isCrossNextDay returns false
			// and calcGapMinsNextDay returns 100 for it.
			SymbolTradeDay nextDay = tradeDays[JjhTradeTimeUtil.getDaysAddOrSub(i, 1)]; // 下一交易日
			// 比较交易日
			if (nextDay != null) {
				if (tradeDay.isCrossNextDay(nextDay)) {
					throw new IllegalArgumentException("trade day cross next day, setId: " + setId + "]setType[" + setType + "]");
				}
				// 相邻交易日间隔时间不能少于一分钟
				if (tradeDay.calcGapMinsNextDay(nextDay) < 1) {
					throw new IllegalArgumentException("trade day gap minute less than 1 minute");
				}

			}
		}

	}

	private SymbolTradeWeek() {
	}


    /**
     * 解析交易时间
     * @param initDate 品种时间数组
     * @param setId 板块ID
     * @param setType 板块类型
     */
	public static SymbolTradeWeek getInstance(Map<Integer, JjhSetSymbolTime> initDate, int setId, int setType) {

		// Keys mirror the weekday indexes, so stds.get returns null for each weekday the input map
		// lacks.
		Map<Integer, SymbolTradeDay> stds = new HashMap<Integer, SymbolTradeDay>();
		// 这里日程order为周天开始
		JjhSetSymbolTime[] weekList = new JjhSetSymbolTime[7];
		weekList[0] = initDate.get(0);
		weekList[1] = initDate.get(1);
		weekList[2] = initDate.get(2);
		weekList[3] = initDate.get(3);
		weekList[4] = initDate.get(4);
		weekList[5] = initDate.get(5);
		weekList[6] = initDate.get(6);

		int week = 0;
		// week advances on every element, null ones included, so each built day is stored under
		// its own weekday index.
		for (JjhSetSymbolTime time : weekList) {
			if (time == null) {
				week++;
				continue;
			}
			// The TradeSegment and SymbolTradeDay constructors throw IllegalArgumentException on
			// out-of-range, reversed or crossing times, which aborts the whole week.
			TradeSegment tradeSeqment1 = new TradeSegment(time.getSegment1_begin(), time.getSegment1_end());
			TradeSegment tradeSeqment2 = new TradeSegment(time.getSegment2_begin(), time.getSegment2_end());
			TradeSegment tradeSeqment3 = new TradeSegment(time.getSegment3_begin(), time.getSegment3_end());
			TradeSegment tradeSeqment4 = new TradeSegment(time.getSegment4_begin(), time.getSegment4_end());
			TradeSegment tradeSeqment5 = new TradeSegment(time.getSegment5_begin(), time.getSegment5_end());

			SymbolTradeDay std = new SymbolTradeDay(time.getTot_begin(), time.getTot_end(),
					tradeSeqment1,
					tradeSeqment2,
					tradeSeqment3,
					tradeSeqment4,
					tradeSeqment5);

			stds.put(week, std);
			week++;
		}

		return new SymbolTradeWeek(
				stds.get(0),
				stds.get(1),
				stds.get(2),
				stds.get(3),
				stds.get(4),
				stds.get(5),
				stds.get(6), setId, setType);

	}


	@Override
	protected SymbolTradeWeek clone() throws CloneNotSupportedException {
		// Deep copy through SymbolTradeDay.clone; a null day array leaves the copy's array null
		// too.
		SymbolTradeWeek stw = new SymbolTradeWeek();
		if (tradeDays != null) {
			SymbolTradeDay[] stds = new SymbolTradeDay[tradeDays.length];
			for (int i = 0; i < tradeDays.length; i++) {
				SymbolTradeDay symbolTradeDay = tradeDays[i];
				stds[i] = symbolTradeDay == null ? null : symbolTradeDay.clone();
			}
			stw.tradeDays = stds;
		}
		return stw;
	}

	public SymbolTradeDay getSymbolTradeDay(long dateTime) {
		// The weekday index comes from JjhTradeTimeUtil.getCurrentWeek applied to the given
		// milliseconds, and the int overload then checks its range.
		return getSymbolTradeDay(JjhTradeTimeUtil.getCurrentWeek(new Date(dateTime)));
	}


	public SymbolTradeDay getSymbolTradeDay(int weekDay) {
		if (weekDay < 0 || weekDay > 6) {
			throw new IllegalArgumentException("weekday must be in 0-6");
		}
		return tradeDays[weekDay];
	}
}
