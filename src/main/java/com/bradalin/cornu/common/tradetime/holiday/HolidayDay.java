/*
 * Holds one holiday entry: the day as epoch milliseconds, an optional trading segment for that
 * day, and an id with its type. getKey produces the same day:type:id string that
 * DefaultHolidayTime builds for lookups.
 */
package com.bradalin.cornu.common.tradetime.holiday;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Date;

public class HolidayDay {

    /**
     * DefaultHolidayTime uses these values to choose the map an entry goes into; any other value
     * makes its constructor throw.
     */
    public static final int HOLIDAY_TYPE_ALL = 0;
    public static final int HOLIDAY_TYPE_MARKET = 1;
    public static final int HOLIDAY_TYPE_SYMBOL = 2;

    private long holidayTime;

    private TradeSegment tradeSegment;

    private int trade_id;

    private int trade_id_type;

    public HolidayDay(long holidayTime, TradeSegment tradeSegment,int trade_id,int trade_id_type){
        this.holidayTime = holidayTime;
        this.tradeSegment = tradeSegment;
        this.trade_id = trade_id;
        this.trade_id_type = trade_id_type;
    }

    public String getKey(){
        // Only the day part of holidayTime is used, so any moment on that day gives the same key.
        return CcDateUtil.getDayStr(new Date(holidayTime)) + ":" + trade_id_type + ":" +trade_id;
    }

    public long getHolidayTime() {
        return holidayTime;
    }

    public TradeSegment getTradeSegment() {
        return tradeSegment;
    }

    public int getTrade_id() {
        return trade_id;
    }

    public int getTrade_id_type() {
        return trade_id_type;
    }
}
