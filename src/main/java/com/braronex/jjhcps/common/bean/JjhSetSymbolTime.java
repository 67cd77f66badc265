/*
 * Maps one row of the jjh_set_symbol_time table. A set id, set type and week day identify the row.
 * An overall begin/end pair and five fixed begin/end segment pairs follow. Every bound is a plain
 * int, and no method here checks that a begin is at or below its end or that segments lie inside
 * the overall pair.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * 标板展示时段数据
 * 
 */
public class JjhSetSymbolTime extends BaseTimeDbEntity {
	/**
	 * set_id, set_type and week_day are only reachable through setters; the field constructor
	 * leaves them at 0.
	 */
	private int set_id;
	private int set_type;
	private int week_day;

	/**
	 * The overall begin/end pair is stored alongside the five segment pairs; nothing in this class
	 * derives one from the other.
	 */
	private int tot_begin;
	private int tot_end;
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

	public JjhSetSymbolTime() {
		super();
	}

	/**
	 * Fills only the twelve time bounds, in the order tot, then segments 1 to 5, each begin before
	 * end. A caller that uses this constructor must still call setSet_id, setSet_type and
	 * setWeek_day, or those fields persist as 0.
	 */
	public JjhSetSymbolTime(int tot_begin, int tot_end, int segment1_begin, int segment1_end, int segment2_begin, int segment2_end, int segment3_begin, int segment3_end, int segment4_begin, int segment4_end,
			int segment5_begin, int segment5_end) {
		super();
		this.tot_begin = tot_begin;
		this.tot_end = tot_end;
		this.segment1_begin = segment1_begin;
		this.segment1_end = segment1_end;
		this.segment2_begin = segment2_begin;
		this.segment2_end = segment2_end;
		this.segment3_begin = segment3_begin;
		this.segment3_end = segment3_end;
		this.segment4_begin = segment4_begin;
		this.segment4_end = segment4_end;
		this.segment5_begin = segment5_begin;
		this.segment5_end = segment5_end;
	}

	@Override
	public String getTableName() {
		return "jjh_set_symbol_time";
	}

	public int getSet_type() {
		return set_type;
	}

	public void setSet_type(int setType) {
		set_type = setType;
	}

	public int getSet_id() {
		return set_id;
	}

	public void setSet_id(int setId) {
		set_id = setId;
	}

	public int getWeek_day() {
		return week_day;
	}

	public void setWeek_day(int weekDay) {
		week_day = weekDay;
	}

	public int getTot_begin() {
		return tot_begin;
	}

	public void setTot_begin(int totBegin) {
		tot_begin = totBegin;
	}

	public int getTot_end() {
		return tot_end;
	}

	public void setTot_end(int totEnd) {
		tot_end = totEnd;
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
