/*
 * Holds one weekday's trading schedule: an overall open segment, up to five trade segments inside
 * it and an optional balance time. The constructor validates the segments and caches a hash code,
 * and equals compares the same fields. SymbolTradeWeek uses isCrossNextDay and calcGapMinsNextDay
 * to check each day against the next.
 */
package com.bradalin.cornu.common.tradetime.symbol;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.tradetime.TradeTimeUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 合约每天的交易时间信息
 */
public class SymbolTradeDay {

	//空合约时间信息，表示没有交易时间段
	public static final SymbolTradeDay EMPTY_TRADE_DAY = new SymbolTradeDay(0,
			TradeSegment.EMPTY_SEGMENT, TradeSegment.EMPTY_SEGMENT,null,null,null,null);

	/**
	 * 当日结算时间，integer代表 “hhmm”
	 */
	private Integer balanceTime;

	/**
	 * 总交易时间段
	 */
	private TradeSegment openSegment;

	
	/**
	 * Has five slots when built by the public constructor; nulls may only follow the filled slots,
	 * which the constructor enforces.
	 */
	private TradeSegment[] tradeSeqments;
	


	/**
	 * Computed once by reflection at construction and copied by clone; the class has no setters,
	 * so the fields it covers stay as built.
	 */
	private int _hashCode;

	public SymbolTradeDay(Integer balanceTime, TradeSegment openSegment,
			TradeSegment tradeSeg1, TradeSegment tradeSeg2,
			TradeSegment tradeSeg3, TradeSegment tradeSeg4,
			TradeSegment tradeSeg5) {
		super();
		this.balanceTime = balanceTime;
		this.openSegment = openSegment;
		
		TradeSegment[] tradeSeqments = new TradeSegment[]{
				tradeSeg1,tradeSeg2,tradeSeg3,tradeSeg4,tradeSeg5
		};
		//判断合法性
		for(int i=0;i<tradeSeqments.length;i++){
			TradeSegment seg = tradeSeqments[i];
			//交易时间段须包含在总开市时间段内
			if(!openSegment.isContain(seg)){
				throw new IllegalArgumentException("open segment is not contans seg");
			}
			TradeSegment nextSeg = tradeSeqments[TradeTimeUtil.getSegDaysAddOrSub(i, 1)];
			
			// Rejects a gap in the array: with segments A, null, B the second slot throws, so
			// filled segments must come first.
			if(seg == null && i+1<tradeSeqments.length && tradeSeqments[i+1]!=null){
				throw new IllegalArgumentException("current segment is null,next segment is not null");
			}
			if(seg!=null){
				// Each filled segment is compared with the slot chosen through
				// TradeTimeUtil.getSegDaysAddOrSub(i, 1).
				if(seg.isCross(nextSeg)){
					throw new IllegalArgumentException("trade segment is cross:seg="+seg+",nextSeg:="+nextSeg);
				}
			}
		}
		this.tradeSeqments = tradeSeqments;
		this._hashCode = HashCodeBuilder.reflectionHashCode(this);
	}

	private SymbolTradeDay() {

	}
	
	/**
	 * 判断nextDay与当前的交易时间段是否有交叉
	 * @param nextDay
	 * @return
	 */
	public boolean isCrossNextDay(SymbolTradeDay nextDay){
		boolean result = false;
		int beginTime = nextDay == null ? 0 : nextDay.openSegment.getBeginTime();
		int endTime = nextDay == null ? 0 : nextDay.openSegment.getEndTime();
		// A null next day, or one whose open segment begins and ends at 0, cannot overlap.
		// Otherwise the next day's times gain 2400 so they sit after this day on one hhmm scale; a
		// next-day open of 0900-1500 becomes 3300-3900.
		if(!(nextDay == null || (beginTime == 0 && endTime ==0))){
			beginTime += 2400;
			endTime += 2400;
			if(this.openSegment.isCross(new TradeSegment(beginTime, endTime))){
				result = true;
			}
		}
		return result;
	}
	
	public int calcGapMinsNextDay(SymbolTradeDay nextDay){
		int beginTime = nextDay == null ? 0 : nextDay.openSegment.getBeginTime();
		int endTime = nextDay == null ? 0 : nextDay.openSegment.getEndTime();
		int calcGapMins = 0;
		// A missing or 0-to-0 next day yields 100, which passes the at-least-one-minute check in
		// SymbolTradeWeek.
		if(nextDay == null || (beginTime == 0 && endTime ==0)){
			calcGapMins = 100;
		}else{
			beginTime += 2400;
			endTime += 2400;
			calcGapMins = this.openSegment.calcGapMins(new TradeSegment(beginTime, endTime));
		}
		return calcGapMins;
	}

	@Override
	protected SymbolTradeDay clone() {
		SymbolTradeDay std = new SymbolTradeDay();
		std.balanceTime = balanceTime;
		std.openSegment = openSegment == null ? null : openSegment.clone();
		if(this.tradeSeqments==null){
			std.tradeSeqments = null;
		}else{
			TradeSegment[] tmp = new TradeSegment[this.tradeSeqments.length];
			for(int i = 0;i<this.tradeSeqments.length;i++){
				tmp[i] = tradeSeqments[i] == null ? null : tradeSeqments[i].clone();
			}
			std.tradeSeqments = tmp;
		}
		std._hashCode = this._hashCode;
		return std;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof SymbolTradeDay) {
			SymbolTradeDay std = (SymbolTradeDay) obj;
			EqualsBuilder eb = new EqualsBuilder();
			eb.append(this.balanceTime, std.balanceTime);
			eb.append(this.openSegment, std.openSegment);
			eb.append(this.tradeSeqments.length, std.tradeSeqments.length);
			for(int i=0;i<this.tradeSeqments.length;i++){
				eb.append(this.tradeSeqments[i], std.tradeSeqments[i]);
			}
			equals = eb.isEquals();
		}
		return equals;
	}

	@Override
	public int hashCode() {
		return this._hashCode;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public Integer getBalanceTime() {
		return balanceTime;
	}

	public TradeSegment getOpenSegment() {
		return openSegment;
	}


	public TradeSegment[] getTradeSeqments() {
		return tradeSeqments;
	}
	
}
