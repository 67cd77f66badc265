/*
 * Maps one row of the jjh_sys_holiday_segment table. A board type and board id, an every-year
 * switch and a holiday time string are followed by five fixed begin/end segment pairs. The segment
 * layout matches JjhSetSymbolTime but has no overall begin/end pair. Nothing here parses
 * holiday_time or checks segment bounds.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhSysHolidaySegment extends BaseTimeDbEntity {
	private int symbol_board_type;
	private int symbol_board_id;

	/**
	 * every_year is a primitive boolean, so an object built without calling setEvery_year persists
	 * with false.
	 */
	private boolean every_year;
	/**
	 * holiday_time is kept as a raw String; its format is neither parsed nor validated in this
	 * class, and it may be null.
	 */
	private String holiday_time;

	/**
	 * Unset segment pairs stay at 0, so an unused segment is stored as begin 0 and end 0.
	 */
	private int segment1_begin;
	private int segment1_end;

	private int segment2_begin;
	private int segment2_end;

	private int segment3_begin;
	private int segment3_end;

	private int segment4_begin;
	private int segment4_end;

	private int segment5_begin;
	private int segment5_end;

	@Override
	public String getTableName() {
		return "jjh_sys_holiday_segment";
	}

	public String getHoliday_time() {
		return holiday_time;
	}

	public void setHoliday_time(String holidayTime) {
		holiday_time = holidayTime;
	}

	public boolean isEvery_year() {
		return every_year;
	}

	public void setEvery_year(boolean everyYear) {
		every_year = everyYear;
	}

	public int getSymbol_board_id() {
		return symbol_board_id;
	}

	public void setSymbol_board_id(int symbolBoardId) {
		symbol_board_id = symbolBoardId;
	}

	public int getSymbol_board_type() {
		return symbol_board_type;
	}

	public void setSymbol_board_type(int symbolBoardType) {
		symbol_board_type = symbolBoardType;
	}

	public int getSegment1_begin() {
		return segment1_begin;
	}

	public void setSegment1_begin(int segment1Begin) {
		segment1_begin = segment1Begin;
	}

	public int getSegment1_end() {
		return segment1_end;
	}

	public void setSegment1_end(int segment1End) {
		segment1_end = segment1End;
	}

	public int getSegment2_begin() {
		return segment2_begin;
	}

	public void setSegment2_begin(int segment2Begin) {
		segment2_begin = segment2Begin;
	}

	public int getSegment2_end() {
		return segment2_end;
	}

	public void setSegment2_end(int segment2End) {
		segment2_end = segment2End;
	}

	public int getSegment3_begin() {
		return segment3_begin;
	}

	public void setSegment3_begin(int segment3Begin) {
		segment3_begin = segment3Begin;
	}

	public int getSegment3_end() {
		return segment3_end;
	}

	public void setSegment3_end(int segment3End) {
		segment3_end = segment3End;
	}

	public int getSegment4_begin() {
		return segment4_begin;
	}

	public void setSegment4_begin(int segment4Begin) {
		segment4_begin = segment4Begin;
	}

	public int getSegment4_end() {
		return segment4_end;
	}

	public void setSegment4_end(int segment4End) {
		segment4_end = segment4End;
	}

	public int getSegment5_begin() {
		return segment5_begin;
	}

	public void setSegment5_begin(int segment5Begin) {
		segment5_begin = segment5Begin;
	}

	public int getSegment5_end() {
		return segment5_end;
	}

	public void setSegment5_end(int segment5End) {
		segment5_end = segment5End;
	}

}
