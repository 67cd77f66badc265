/*
 * Holds a pair of millisecond instants, start and end, set once in the constructor. Values are
 * kept as given, with no ordering check.
 */
package com.braronex.jjhcps.common.tradetime2.bean;

/**
 * 一段实际时间(毫秒), 如节假日的休市区间
 */
public class TimeSegment {
	private long start;
	private long end;

	public TimeSegment(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}
}
