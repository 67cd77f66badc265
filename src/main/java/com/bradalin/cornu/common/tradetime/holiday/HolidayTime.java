package com.bradalin.cornu.common.tradetime.holiday;

import com.google.inject.ImplementedBy;

/**
 * Without an explicit binding, Guice falls back to DefaultHolidayTime.
 */
@ImplementedBy(DefaultHolidayTime.class)
public interface HolidayTime {

    /**
     * is datetime in MarketHoliday
     * @return boolean
     */
    boolean inMarketHoliday(int marketId,long datetime);

    /**
     * is datetime in SymbolHoliday
     * @return boolean
     */
    boolean inSymbolHoliday(int symbolId,long datetime);

    /**
     * is datetime in SystemHoliday
     * @return boolean
     */
    boolean inSystemHoliday(long datetime);

}
