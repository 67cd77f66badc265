/*
 * Singleton Guice factory that wraps each input in the default system, symbol or holiday time
 * implementation, building a new object on every call.
 */
package com.bradalin.cornu.common.tradetime;

import com.google.inject.Singleton;
import com.bradalin.cornu.common.tradetime.holiday.DefaultHolidayTime;
import com.bradalin.cornu.common.tradetime.holiday.HolidayDay;
import com.bradalin.cornu.common.tradetime.holiday.HolidayTime;
import com.bradalin.cornu.common.tradetime.symbol.DefaultSymbolTime;
import com.bradalin.cornu.common.tradetime.symbol.SymbolTime;
import com.bradalin.cornu.common.tradetime.symbol.SymbolTradeWeek;
import com.bradalin.cornu.common.tradetime.system.DefaultSystemTime;
import com.bradalin.cornu.common.tradetime.system.SystemTime;
import com.bradalin.cornu.common.tradetime.system.SystemTradeWeek;

import java.util.List;

@Singleton
public class TradeTimeFactory {

    public SystemTime createSystemTime(SystemTradeWeek tradeWeek){
        return new DefaultSystemTime(tradeWeek);
    }

    public SymbolTime createSymbolTime(SymbolTradeWeek tradeWeek) {
        return new DefaultSymbolTime(tradeWeek);
    }

    /**
     * DefaultHolidayTime indexes the list as it is built and throws IllegalArgumentException on an
     * unknown holiday type.
     */
    public HolidayTime createHolidayTime(List<HolidayDay> holidays) {
        return new DefaultHolidayTime(holidays);
    }

}
