/*
 * Answers whether a moment falls in a holiday at system, market or symbol level. The constructor
 * sorts each HolidayDay into one of three maps by its type, keyed by day string, type and id. A
 * query rebuilds the same key from the datetime and looks it up. A day with no entry is never a
 * holiday. A listed day is a holiday at any time outside its trade segment.
 */
package com.bradalin.cornu.common.tradetime.holiday;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.tradetime.TradeTimeUtil;
import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHolidayTime implements HolidayTime {

    /**
     * Outer key is the type constant itself, so each of these two maps holds at most one inner
     * map.
     */
    Map<Integer,Map<String,HolidayDay>> smblHolidays = new HashMap<Integer, Map<String,HolidayDay>>();

    Map<Integer,Map<String,HolidayDay>> marketHolidays = new HashMap<Integer, Map<String,HolidayDay>>();

    Map<String,HolidayDay> systemHolidays = new HashMap<String, HolidayDay>();

    public DefaultHolidayTime(List<HolidayDay> holidays){
        for(HolidayDay holidayDay : holidays){

            int holidayType = holidayDay.getTrade_id_type();

            switch (holidayType) {
                case HolidayDay.HOLIDAY_TYPE_ALL: {
                    // systemHolidays
                    systemHolidays.put(holidayDay.getKey(),holidayDay);
                    break;
                }
                case HolidayDay.HOLIDAY_TYPE_MARKET: {
                    // marketHolidays
                    Map<String,HolidayDay> mkts = marketHolidays.get(holidayType);
                    if(mkts == null){
                        mkts = new HashMap<String, HolidayDay>();
                    }
                    mkts.put(holidayDay.getKey(),holidayDay);
                    marketHolidays.put(holidayType,mkts);
                    break;
                }
                case HolidayDay.HOLIDAY_TYPE_SYMBOL: {
                    // smblHolidays
                    Map<String,HolidayDay> smbls = smblHolidays.get(holidayType);
                    if(smbls == null){
                        smbls = new HashMap<String,HolidayDay>();
                    }
                    smbls.put(holidayDay.getKey(),holidayDay);
                    smblHolidays.put(holidayType,smbls);
                    break;
                }
                default:{
                    // Entries already indexed stay in the maps, but the constructor fails and no
                    // object is returned.
                    throw new IllegalArgumentException("holiday type error,Trade_id_type=" + holidayType);
                }
            }
        }
    }

    @Override
    public boolean inMarketHoliday(int marketId, long datetime) {
        return isHoliday(HolidayDay.HOLIDAY_TYPE_MARKET,marketId,datetime,marketHolidays.get(HolidayDay.HOLIDAY_TYPE_MARKET));
    }

    @Override
    public boolean inSymbolHoliday(int symbolId, long datetime) {
        return isHoliday(HolidayDay.HOLIDAY_TYPE_SYMBOL,symbolId,datetime,smblHolidays.get(HolidayDay.HOLIDAY_TYPE_SYMBOL));
    }

    @Override
    public boolean inSystemHoliday(long datetime) {
        // Lookup uses id 0, so system-wide entries match only if their trade_id is 0.
        return isHoliday(HolidayDay.HOLIDAY_TYPE_ALL,0,datetime,systemHolidays);
    }

    public boolean isHoliday(int idType,int id,long datetime,Map<String,HolidayDay> days){

        boolean holidayResult = false;

        if(days != null){
            // get today
            Date nowTime = new Date(datetime);
            String todayStr = CcDateUtil.getDayStr(nowTime);

            int nowTimeInt = TradeTimeUtil.getTimeInt(datetime);

            // Must match HolidayDay.getKey so that stored entries can be found.
            HolidayDay today = days.get(getKey(todayStr,idType,id));

            if(today != null){
                if(isOutsideSegTime(nowTimeInt,today == null ? null : today.getTradeSegment())){
                    holidayResult = true;
                }
            }
        }

        return holidayResult;
    }

    public String getKey(String dayStr,int idType,int id){
        return dayStr +":"+idType+":"+id;
    }

    public boolean isOutsideSegTime(int nowTimeInt,TradeSegment seg){

        boolean segResult = false;

        // A null segment, or one of 0,0, makes the whole day a holiday. With segment 900-1130, a
        // time of 1000 is not a holiday but 1400 is.
        if(seg == null || !TradeTimeUtil.isBetweenTime(nowTimeInt, seg.getBeginTime(), seg.getEndTime())){
            segResult = true;
        }

        return segResult;
    }

}
