/*
 * Captures, for one moment, the time-of-day value and the schedules of yesterday, today and
 * tomorrow from a SymbolTradeWeek, plus the Friday, Saturday, Sunday and Monday days. The
 * constructor does every lookup once. The yesterday and tomorrow time-int getters store nothing
 * and recompute on each call by passing nowTimeInt to a JjhTradeTimeUtil conversion.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

import com.braronex.jjhcps.common.util.JjhTradeTimeUtil;

import java.util.Date;

public class ThreeTradeDay {

	//判断交易时间的时间值
	int nowTimeInt;
	//今天是周几
	int todayWeekDay;
	//昨天的时间分段数据
	SymbolTradeDay yestodaySeg;
	//今天的时间分段数据
	SymbolTradeDay todaySeg;
	//明天的时间分段数据
	SymbolTradeDay tomorrowSeg;

	//周五的时间分段数据
	SymbolTradeDay trade5Seg;
	//周六的时间分段数据
	SymbolTradeDay trade6Seg;
	//周天的时间分段数据
	SymbolTradeDay trade7Seg;
	//周一的时间分段数据
	SymbolTradeDay trade1Seg;

	public ThreeTradeDay(SymbolTradeWeek tradeWeek,long datetime){
		// With a null week nothing is set, so nowTimeInt and todayWeekDay stay 0 and every day
		// getter returns null.
		if(tradeWeek != null){
			this.todayWeekDay = JjhTradeTimeUtil.getCurrentWeek(new Date(datetime));
			// Neighbouring weekdays come from JjhTradeTimeUtil stepping todayWeekDay by -1 and +1;
			// getSymbolTradeDay rejects any index outside 0-6.
			int yestodayWeekDay = JjhTradeTimeUtil.getDaysAddOrSub(todayWeekDay, -1);
			int tomorrowWeekDay = JjhTradeTimeUtil.getDaysAddOrSub(todayWeekDay, 1);
			this.nowTimeInt = JjhTradeTimeUtil.getTimeInt(datetime);

			this.yestodaySeg = tradeWeek.getSymbolTradeDay(yestodayWeekDay);
			this.todaySeg = tradeWeek.getSymbolTradeDay(todayWeekDay);
			this.tomorrowSeg = tradeWeek.getSymbolTradeDay(tomorrowWeekDay);
			this.trade5Seg = tradeWeek.getSymbolTradeDay(5);
			this.trade6Seg = tradeWeek.getSymbolTradeDay(6);
			// Index 0 is Sunday in SymbolTradeWeek's Sunday-first order, hence trade7Seg reads
			// slot 0.
			this.trade7Seg = tradeWeek.getSymbolTradeDay(0);
			this.trade1Seg = tradeWeek.getSymbolTradeDay(1);
		}
	}

	public int getNowTimeInt() {
		return nowTimeInt;
	}
	public int getYestodayTimeInt(){
		return JjhTradeTimeUtil.getCompareIntWithYesterday(this.nowTimeInt);
	}

	public int getYestodayTimeInt2(){
		return JjhTradeTimeUtil.getCompareIntWithYesterday2(this.nowTimeInt);
	}

	public int getYestodayTimeInt3() {
		return JjhTradeTimeUtil.getCompareIntWithYesterday3(nowTimeInt);
	}

	public int getYestodayTimeInt4(){

		return JjhTradeTimeUtil.getCompareIntWithYesterday4(this.nowTimeInt);
	}


	public int getTomorrowTimeInt(){
		return JjhTradeTimeUtil.getSubInt(this.nowTimeInt);
	}

	public int getTomorrowTimeInt2(){

		return JjhTradeTimeUtil.getSubInt2(this.nowTimeInt);
	}
	public int getTomorrowTimeInt3(){
		return JjhTradeTimeUtil.getSubInt3(this.nowTimeInt);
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

	/** 今天是星期几,(0-6, 0为周天)*/
	public int getTodayWeekDay() {
		return todayWeekDay;
	}
	public SymbolTradeDay getTrade5Seg() {
		return trade5Seg;
	}
	public SymbolTradeDay getTrade6Seg() {
		return trade6Seg;
	}
	public SymbolTradeDay getTrade7Seg() {
		return trade7Seg;
	}
	public SymbolTradeDay getTrade1Seg() {
		return trade1Seg;
	}
}
