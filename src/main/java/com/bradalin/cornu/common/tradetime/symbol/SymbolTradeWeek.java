/*
 * Holds a seven-day schedule, indexed 0 for Sunday through 6 for Saturday, and resolves a
 * timestamp or weekday number to its SymbolTradeDay. The constructor checks each set day against
 * the next one and rejects overlaps or gaps of under one minute, and clone copies an already-built
 * week.
 */
package com.bradalin.cornu.common.tradetime.symbol;

import com.bradalin.cornu.common.tradetime.TradeTimeUtil;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 合约交易周的交易信息
 *
 */
public class SymbolTradeWeek {

	/**
	 * 周期为周
	 */
	private SymbolTradeDay[] tradeDays;

	/**
	 * Cached at construction and reused by clone, so hashCode does no work per call.
	 */
	private int _hashCode;

	public SymbolTradeWeek(SymbolTradeDay sunday0, SymbolTradeDay monday1,
			SymbolTradeDay tuesday2, SymbolTradeDay wednesday3,
			SymbolTradeDay thursday4, SymbolTradeDay friday5,
			SymbolTradeDay saturday6) {
		tradeDays = new SymbolTradeDay[7];
		tradeDays[0] = sunday0;
		tradeDays[1] = monday1;
		tradeDays[2] = tuesday2;
		tradeDays[3] = wednesday3;
		tradeDays[4] = thursday4;
		tradeDays[5] = friday5;
		tradeDays[6] = saturday6;
		for(int i=0;i<tradeDays.length;i++){
			SymbolTradeDay tradeDay = tradeDays[i];
			if(tradeDay!=null){
				// The following day comes from TradeTimeUtil.getDaysAddOrSub(i, 1). A null next
				// day passes both checks, since it cannot cross and counts as a 100-minute gap.
				SymbolTradeDay nextDay = tradeDays[TradeTimeUtil.getDaysAddOrSub(i, 1)];
				if(tradeDay.isCrossNextDay(nextDay)){
					throw new IllegalArgumentException("trade day cross next day");
				}
				if(tradeDay.calcGapMinsNextDay(nextDay)<1){
					throw new IllegalArgumentException("trade day gap minute less than 1 minute");
				}
			}
		}
		this._hashCode = HashCodeBuilder.reflectionHashCode(this);
	}

	private SymbolTradeWeek() {

	}

	@Override
	protected SymbolTradeWeek clone() throws CloneNotSupportedException {
		SymbolTradeWeek stw = new SymbolTradeWeek();
		if (tradeDays != null) {
			SymbolTradeDay[] stds = new SymbolTradeDay[tradeDays.length];
			for (int i = 0; i < tradeDays.length; i++) {
				stds[i] = tradeDays[i] == null ? null : tradeDays[i].clone();
			}
			stw.tradeDays = stds;
		}
		stw._hashCode = this._hashCode;

		return stw;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof SymbolTradeWeek) {
			SymbolTradeWeek stw = (SymbolTradeWeek) obj;
			EqualsBuilder eb = new EqualsBuilder();
			eb.append(this.tradeDays.length, stw.tradeDays.length);
			for (int i = 0; i < this.tradeDays.length; i++) {
				eb.append(this.tradeDays[i], stw.tradeDays[i]);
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




	public SymbolTradeDay getSymbolTradeDay(long dateTime) {
		// Uses the weekday of the given timestamp, so the result is that calendar day's schedule,
		// not a trade-date lookup.
		return this.getSymbolTradeDay(TradeTimeUtil.getCurrentWeek(new Date(dateTime)));
	}


	public SymbolTradeDay getSymbolTradeDay(int weekDay) {
		// Guards the array index; a valid weekday can still yield null for a day left unset.
		if (weekDay < 0 || weekDay > 6) {
			throw new IllegalArgumentException("weekday must be in 0-6");
		}

		return this.tradeDays[weekDay];
	}

	

}
