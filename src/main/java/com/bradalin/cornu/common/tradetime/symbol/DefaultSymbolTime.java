/*
 * Classifies a timestamp as trading, resting or closed for one weekly schedule, and finds its
 * open, close and balance points and its trade date. checkSymbolTime is the single classifier
 * behind inTrading, inResting, inClosing and inOpening, and it checks today's window before
 * yesterday's and tomorrow's.
 */
package com.bradalin.cornu.common.tradetime.symbol;

import com.bradalin.cornu.common.tradetime.TradeTimeUtil;
import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Date;

public class DefaultSymbolTime extends BaseSymbolTime implements SymbolTime {

	/**
	 * Status codes returned by checkSymbolTime; they are only compared for equality.
	 */
	static final int TRADE_TIME_SYMBOL_CLOSE = 1;
	static final int TRADE_TIME_SYMBOL_REST = 2;
	static final int TRADE_TIME_SYMBOL_TRADE = 3;

	public DefaultSymbolTime(SymbolTradeWeek tradeWeek) {
		super(tradeWeek);
	}

	@Override
	public boolean inOpening(long datetime) {
		// Resting counts as opening here, since only the CLOSE status makes this false.
		return !inClosing(datetime);
	}
	
	@Override
	public boolean inResting(long datetime) {
		return checkSymbolTime(datetime) == TRADE_TIME_SYMBOL_REST;
	}

	@Override
	public boolean inTrading(long datetime) {
		return checkSymbolTime(datetime) == TRADE_TIME_SYMBOL_TRADE;
	}

	@Override
	public boolean inClosing(long datetime) {
		return checkSymbolTime(datetime) == TRADE_TIME_SYMBOL_CLOSE;
	}


	@Override
	public boolean atBalancePoint(long datetime, int offset) {
		// Looks up the day by the weekday of datetime itself. A null balance time falls back to
		// the three-day close check, while a set one is compared with the time int of datetime.
		SymbolTradeDay todaySeg = this.tradeWeek.getSymbolTradeDay(datetime);
		Integer balanceTime = todaySeg.getBalanceTime();
		return balanceTime == null ? atClosePoint(datetime, offset)
				: isInOffset(balanceTime, datetime, offset);
	}

	@Override
	public boolean atOpenPoint(long datetime, int offset) {
		return atPoint(datetime, offset, true);
	}

	@Override
	public boolean atClosePoint(long datetime, int offset) {
		return atPoint(datetime, offset, false);
	}
	

	@Override
	public long getTradeDate(long datetime) {
		ThreeTradeDay threeTradeDay = new ThreeTradeDay(datetime);

		SymbolTradeDay todaySeg = threeTradeDay.getTodaySeg();
		SymbolTradeDay tomorrowSeg = threeTradeDay.getTomorrowSeg();

		int nowTimeInt = threeTradeDay.getNowTimeInt();
		int tomorrowTimeInt = threeTradeDay.getTomorrowTimeInt();
		Date nowTime = CcDateUtil.getMinuteDate(datetime);
		// Before today's open, the time belongs to the previous trade date. If the
		// tomorrow-relative time has reached tomorrow's open, it belongs to the next trade date;
		// otherwise it belongs to today. Each result is the day-start of that date from
		// CcDateUtil.
		long cleardate = 0;
		if (nowTimeInt < todaySeg.getOpenSegment().getBeginTime()) {
			cleardate = CcDateUtil.getDayDate(
					CcDateUtil.daysAddOrSub(nowTime, -1)).getTime();
		} else if (tomorrowTimeInt >= tomorrowSeg.getOpenSegment()
				.getBeginTime()) {
			cleardate = CcDateUtil.getDayDate(
					CcDateUtil.daysAddOrSub(nowTime, 1)).getTime();
		} else {
			cleardate = CcDateUtil.getDayDate(nowTime).getTime();
		}
		return cleardate;
	}



	protected int checkSymbolTime(long date) {
		int status = TRADE_TIME_SYMBOL_TRADE;

		BaseSymbolTime.ThreeTradeDay threeTradeDay = new BaseSymbolTime.ThreeTradeDay(date);

		SymbolTradeDay yestodaySeg = threeTradeDay.getYestodaySeg();
		SymbolTradeDay todaySeg = threeTradeDay.getTodaySeg();
		SymbolTradeDay tomorrowSeg = threeTradeDay.getTomorrowSeg();

		int nowTimeInt = threeTradeDay.getNowTimeInt();
		int yestodayTimeInt = threeTradeDay.getYestodayTimeInt();
		int tomorrowTimeInt = threeTradeDay.getTomorrowTimeInt();

		// Order matters when the windows of adjacent days could both match: today's window wins,
		// then yesterday's, then tomorrow's. A time inside a day's overall window but outside all
		// its trade segments gives REST, and a time outside all three windows gives CLOSE.
		if (isBetweenTotTime(nowTimeInt, todaySeg)) {// 若在当天交易大时间段里
			if (!isBetweenSegTime(nowTimeInt, todaySeg)) {// 若不在当天交易小时间段里
				status = TRADE_TIME_SYMBOL_REST;
			}
		} else if (isBetweenTotTime(yestodayTimeInt, yestodaySeg)) {
			if (!isBetweenSegTime(yestodayTimeInt, yestodaySeg)) {
				status = TRADE_TIME_SYMBOL_REST;
			}
		} else if (isBetweenTotTime(tomorrowTimeInt, tomorrowSeg)) {
			if (!isBetweenSegTime(tomorrowTimeInt, tomorrowSeg)) {
				status = TRADE_TIME_SYMBOL_REST;
			}
		} else {
			status = TRADE_TIME_SYMBOL_CLOSE;
		}
		return status;
	}
	
	public boolean isInOffset(int pointTimeInt,long nowTime, int offset) {
		return this.isInOffset(pointTimeInt, TradeTimeUtil.getTimeInt(nowTime), offset);
	}


}
