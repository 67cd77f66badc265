/*
 * Models one trading time window as closed-interval HHMM integers. Values below zero fall on the
 * previous day and values above 2400 fall on the next day. The constructor validates the bounds
 * and caches the hash. isCross, compareTo and calcGapMins build on each other: compareTo refuses
 * crossing segments, and calcGapMins uses its sign to measure the minutes between two disjoint
 * windows via TimeInt and TradeTimeUtil. A segment whose end is 0, such as EMPTY_SEGMENT, counts
 * as absent in the cross and contain checks.
 */
package com.bradalin.cornu.common.tradetime;

import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Date;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 任何时间区间都是指闭区间
 *
 */
public class TradeSegment implements Comparable<TradeSegment> {

    /**
     * Zero-length placeholder; isCross never reports it as crossing, and isContain treats it as
     * contained in anything.
     */
    public static final TradeSegment EMPTY_SEGMENT = new TradeSegment(0,0);

	private int beginTime;
	private int endTime;
    /**
     * Computed once in the constructor from the same two fields equals compares; it stays valid
     * because neither field changes after construction.
     */
    private int _hashCode;


	/**
	 * 定义当天交易数据的开始时间和结束时间，需要包含时间+分钟
     * @throws IllegalArgumentException beginTime is invalid, not between(-2400~4800)
     * @throws IllegalArgumentException endTime is invalid and beginTime >= endTime
	 */
	public TradeSegment(int beginTime, int endTime){
        // beginTime must lie in -2400..4800. An out-of-range endTime is rejected only when it is
        // not after beginTime; an in-range endTime is not compared with beginTime.
        if(!isValidTime(beginTime)){
            throw new IllegalArgumentException("Invalid beginTime=" + beginTime);
        }
        if(!isValidTime(endTime)){
            if(beginTime==0&&endTime==0){
                this.beginTime = beginTime;
                this.endTime = endTime;
            }else if(compareTime(beginTime,endTime) < 1){
                throw new IllegalArgumentException("Invalid beginTime <= endTime=" + beginTime + "," + endTime);
            }
        }

		this.beginTime = beginTime;
		this.endTime = endTime;
        this._hashCode = new HashCodeBuilder().append(beginTime).append(endTime)
                .toHashCode();
	}

    /**
     * valid time is between -2400~4800
     */
    public static boolean isValidTime(int time){
        return time >= -2400 && time <= 4800;
    }

    public static int compareTime(int time1,int time2){
        // Returns 1 when time1 is earlier, so compareTime(900, 1130) is 1 and compareTime(1130,
        // 900) is -1.
        return time1 == time2 ? 0 : (time1<time2 ? 1 : -1);
    }

    /**
     * comp current time segment with param time segment
     * overlapping return 0;
     * before return -1;
     * after return 1;
     */
    @Override
    public int compareTo(TradeSegment o) {
        int ret;
        // Crossing segments throw instead of returning 0.
        if(isCross(o)){
            throw new IllegalArgumentException("");
        }else{
            if(endTime < o.beginTime){
                ret = -1;
            }else if(beginTime > o.endTime){
                ret = 1;
            }else if(beginTime > o.beginTime && endTime > o.endTime){
                ret = 0;
            }else{
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * 算出两个时间段之间的间隔分钟数
     */
    public int calcGapMins(TradeSegment ts){

        // Throws for crossing segments and for a null ts.
        int segRet = compareTo(ts);

        int gapMins = 0;
        // Example: this 1330-1500 against ts 0930-1130 gives 1, so the gap runs from 1130 to 1330,
        // which is 7200 seconds or 120 minutes.
        if(segRet > 0){
            // gt ts seg(after)
            gapMins = getSubTime(beginTime,ts.endTime);
        }else if(segRet < 0){
            // lt ts seg(before)
            gapMins = getSubTime(ts.beginTime,endTime);
        }

        return gapMins;
    }

    public int getSubTime(int startInt,int endInt){
        // Both ends are placed relative to the current date, so only their day offset and clock
        // time affect the difference.
        TimeInt beginTime = new TimeInt(startInt);
        TimeInt endTime = new TimeInt(endInt);
        return TradeTimeUtil.getSubTime(
                beginTime.getTime(),
                endTime.getTime(),
                beginTime.getDate(),
                endTime.getDate()
        )/60;
    }

    /**
	 * 判断两个时间段是否交叉<br>
	 *
	 * @param ts
	 * @return 是否交叉
	 */
	public boolean isCross(TradeSegment ts) {

        // Null and zero-end segments never cross. Closed intervals cross when each one begins no
        // later than the other ends.
        if(ts != null && endTime != 0 && ts.getEndTime() != 0) {
            return beginTime <= ts.endTime && endTime >= ts.beginTime;
        }else{
            return false;
        }
	}

	/**
	 * 判断另一个时间段是否包含在这个时间段中<br>
	 *
	 * @param other
	 * @return 是否包含
	 */
	public boolean isContain(TradeSegment other) {
		if(other == null || other.endTime == 0)
            return true;
        else
		    return other.beginTime >= beginTime && other.beginTime <= endTime && other.endTime >= beginTime && other.endTime <= endTime;
	}


	/**
	 * @return 获取开盘时间
	 */
	public int getBeginTime() {
		return beginTime;
	}

	/**
	 * @return 获取收盘时间
	 */
	public int getEndTime() {
		return endTime;
	}

    @Override
    public TradeSegment clone() {
        // Goes through the constructor again, so the same validation applies.
        return new TradeSegment(beginTime, endTime);
    }

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TradeSegment) {
            TradeSegment ts = (TradeSegment) obj;
			return ts.beginTime == beginTime && ts.endTime == endTime;
		}
		return false;
	}

    @Override
    public int hashCode() {
        return _hashCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Times below 0 become yesterday with 2400 added, and times above 2400 become tomorrow with
     * 2400 subtracted. For example, -30 becomes 2370 on the previous day.
     */
    private class TimeInt{
        int time;
        Date date;

        public TimeInt(int time){
            Date date = new Date();
            if(time < 0){
                time = TradeTimeUtil.getCompareIntWithYesterday(time);
                date = CcDateUtil.daysAddOrSub(date,-1);
            }else if(time > 2400){
                time = TradeTimeUtil.getCompareIntWithTommorow(time);
                date = CcDateUtil.daysAddOrSub(date,1);
            }
            this.time = time;
            this.date = date;
        }

        public int getTime() {
            return time;
        }

        public Date getDate() {
            return date;
        }
    }
}
