/*
 * Holds one trading segment per weekday and looks up the segment for a weekday number or a
 * millisecond timestamp. The seven-argument constructor puts Sunday at index 0 and Saturday at 6.
 * Equality compares the segments one by one. The hash code is computed once, when the object is
 * built, and then returned unchanged.
 */
package com.bradalin.cornu.common.tradetime.system;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.tradetime.TradeTimeUtil;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SystemTradeWeek {

	private TradeSegment[] tradeSegs;
	
	public SystemTradeWeek(TradeSegment[] tradeSegs){
		this.tradeSegs = tradeSegs;
		// The hash is taken by reflection over the fields at this point and cached; hashCode never
		// recomputes it.
		_hashCode = HashCodeBuilder.reflectionHashCode(this);
	}
	
	public SystemTradeWeek(TradeSegment sunday, TradeSegment monday, TradeSegment tuesday, TradeSegment wednesday, 
				TradeSegment thursday, TradeSegment friday, TradeSegment saturday){
		
		this.tradeSegs = new TradeSegment[7];
		this.tradeSegs[0] = sunday;
		this.tradeSegs[1] = monday;
		this.tradeSegs[2] = tuesday;
		this.tradeSegs[3] = wednesday;
		this.tradeSegs[4] = thursday;
		this.tradeSegs[5] = friday;
		this.tradeSegs[6] = saturday;
		
		// Every segment is checked after the array is filled, so one bad day rejects the whole
		// week; a null day throws NullPointerException inside isValidTime.
		for (int i = 0; i < this.tradeSegs.length; i++) {
			if (!isValidTime(this.tradeSegs[i])) {
				throw new IllegalArgumentException("sytem seg is not correct");
			}
		}
		
		_hashCode = HashCodeBuilder.reflectionHashCode(this);
	}
	
	private SystemTradeWeek() {
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		SystemTradeWeek tradeWeek = new SystemTradeWeek();
		TradeSegment[] segs = new TradeSegment[this.tradeSegs.length];
		for (int i = 0; i < this.tradeSegs.length; i++) {
			// Each segment is cloned as well, so the copy shares no segment objects with this
			// week.
			segs[i] = this.tradeSegs[i].clone();
		}
		tradeWeek.tradeSegs = segs;
		tradeWeek._hashCode = HashCodeBuilder.reflectionHashCode(tradeWeek);
		return tradeWeek;
	}

	/**
	 * Begin and end must each lie in 0..2400 inclusive; for example 930 and 1500 pass, while 2401
	 * fails.
	 */
	public static boolean isValidTime(TradeSegment seg){
		boolean valid = true;
		if (seg.getBeginTime() < 0 || seg.getBeginTime() > 2400) {
			valid = false;
		}
		if (seg.getEndTime() < 0 || seg.getEndTime() > 2400) {
			valid = false;
		}
		return valid;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SystemTradeWeek) {
			SystemTradeWeek stw = (SystemTradeWeek)obj;
			EqualsBuilder eb = new EqualsBuilder();
			//先比较数组长度，然后比较数组中的每一项
			eb.append(this.tradeSegs.length, stw.tradeSegs.length);
			for (int i = 0; i < this.tradeSegs.length; i++) {
				eb.append(this.tradeSegs[i], stw.tradeSegs[i]);
			}
			return eb.isEquals();
		}
		return false;
	}
	
	private int _hashCode;
	@Override
	public int hashCode() {
		return _hashCode;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

	public TradeSegment getSystemSegment(long dateTime) {
		return this.getSystemSegment(TradeTimeUtil.getCurrentWeek(new Date(dateTime)));
	}
	
	public TradeSegment getSystemSegment(int weekDay) {
		if (weekDay < 0 || weekDay > 6) {
			throw new IllegalArgumentException("weekday must be in 0-6");
		}
		
		return this.tradeSegs[weekDay];
	}
}
