/*
 * Wraps a TradeOrders so a BaseDataProvider can store it, keyed by the order's id autoboxed to
 * Integer; a null wrapped order makes getKey throw.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.braronex.jjhcps.android.trader.data.BaseDataProvider;

import java.io.Serializable;

public class TradeOrdersPending implements BaseDataProvider.IDatable,Serializable {
    private TradeOrders tradeOrder;

    public TradeOrdersPending(TradeOrders tradeOrder) {
        this.tradeOrder = tradeOrder;
    }


    @Override
    public Object getKey() {
        return this.tradeOrder.getId();
    }

    public TradeOrders getTradeOrder() {
        return tradeOrder;
    }


}
