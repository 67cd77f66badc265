/*
 * Holds one board's weekly trading-time settings in memory: its id and info, its weekly schedule,
 * a map of symbol ids to override flags, and its holiday list. It implements TradeTimeAble, so
 * callers can read the week and holidays of a board the same way as those of a symbol. The holiday
 * list is created on first read or add.
 */
package com.braronex.jjhcps.common.tradetime2.memdata;

import com.braronex.jjhcps.common.bean.JjhSetSymbolBoard;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeHoliday;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某一个BOARD在某一个星期的时间配置信息
 * 
 */
public class MemBoardWeek implements TradeTimeAble{

	int boardId;
	JjhSetSymbolBoard boardInfo;

	SymbolTradeWeek week;

	Map<Integer, Boolean> symbolMap; // <SymbolId,boolean> boolean:表示是否覆盖

	private List<TradeTimeHoliday> holidays; // 节假日配置

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public JjhSetSymbolBoard getBoardInfo() {
		return boardInfo;
	}

	public void setBoardInfo(JjhSetSymbolBoard boardInfo) {
		this.boardInfo = boardInfo;
	}
	
	@Override
	public SymbolTradeWeek getWeek() {
		return week;
	}

	public void setWeek(SymbolTradeWeek week) {
		this.week = week;
	}

	public Map<Integer, Boolean> getSymbolMap() {
		return symbolMap;
	}

	public void setSymbolMap(Map<Integer, Boolean> symbolMap) {
		this.symbolMap = symbolMap;
	}

	/**
	 * The map is created only here, so getSymbolMap returns null until this or setSymbolMap runs;
	 * a repeated symbol id replaces its earlier flag.
	 */
	public void setSymbolOverride(int symbolId, boolean isOverride) {
		if (symbolMap == null) {
			symbolMap = new HashMap<>();
		}
		symbolMap.put(symbolId, isOverride);
	}

	@Override
	public List<TradeTimeHoliday> getHolidays() {
		// Returns the stored list itself, so items a caller adds to it stay in this object.
		if (holidays == null) {
			holidays = new ArrayList<>();
		}
		return holidays;
	}

	public void setHolidays(List<TradeTimeHoliday> holidays) {
		this.holidays = holidays;
	}

	/**
	 * Appends rather than replaces, so passing the same list twice keeps duplicates; a null
	 * argument fails in addAll.
	 */
	public void addHolidays(List<TradeTimeHoliday> holidays) {
		if (this.holidays == null) {
			this.holidays = new ArrayList<>();
		}
		this.holidays.addAll(holidays);
	}

}
