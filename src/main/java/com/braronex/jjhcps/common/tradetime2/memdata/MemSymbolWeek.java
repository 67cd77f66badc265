/*
 * Holds one symbol's weekly trading-time settings, with its own holidays and a link to the board
 * week it belongs to. Like MemBoardWeek it implements TradeTimeAble, so code can read week and
 * holidays from either level. The holiday list is created on first read or add.
 */
package com.braronex.jjhcps.common.tradetime2.memdata;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeHoliday;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一个品种在某一个星期的时间配置信息
 * 
 */
public class MemSymbolWeek implements TradeTimeAble {

	int symbolId;
	JjhSetSymbol symbolInfo;

	SymbolTradeWeek week;

	// 关联的板块信息
	MemBoardWeek boardWeek;

	// 节假日配置
	private List<TradeTimeHoliday> holidays;

	/**
	 * The board week is set only here and has no accessor in this class, so only code in this
	 * package can read it; a null is stored as given.
	 */
	public MemSymbolWeek(MemBoardWeek boardWeek) {
		this.boardWeek = boardWeek;
	}

	@Override
	public SymbolTradeWeek getWeek() {
		return week;
	}

	public void setWeek(SymbolTradeWeek week) {
		this.week = week;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public JjhSetSymbol getSymbolInfo() {
		return symbolInfo;
	}

	public void setSymbolInfo(JjhSetSymbol symbolInfo) {
		this.symbolInfo = symbolInfo;
	}

	@Override
	public List<TradeTimeHoliday> getHolidays() {
		if (holidays == null) {
			holidays = new ArrayList<>();
		}
		return holidays;
	}

	public void setHolidays(List<TradeTimeHoliday> holidays) {
		this.holidays = holidays;
	}

	/**
	 * Appends to the current list, creating it first if needed; a null argument fails in addAll.
	 */
	public void addHolidays(List<TradeTimeHoliday> holidays) {
		if (this.holidays == null) {
			this.holidays = new ArrayList<>();
		}
		this.holidays.addAll(holidays);
	}

}
