/*
 * Base for the TSStyle classes: subclasses assign tradeWeek, and the inherited method passes the
 * bill day's trading-day entry from it to TradeTime2Util.getOneDayItem.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeItem;
import com.braronex.jjhcps.common.tradetime2.util.TradeTime2Util;

import java.util.List;

public abstract class BaseTSStyle implements TSStyle {

    /**
     * Stays null until a subclass assigns it, and the method below dereferences it without a
     * check.
     */
    public SymbolTradeWeek tradeWeek;

    @Override
    public List<TradeTimeItem> getOneDayTradeTimeItemUseBillDay(long billDay) {
        return TradeTime2Util.getOneDayItem(billDay,tradeWeek.getSymbolTradeDay(billDay));
    }

}
