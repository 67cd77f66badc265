/*
 * Wraps a TradeOrders so a BaseDataProvider can store it, keyed by the order's id autoboxed to
 * Integer; the constructor keeps the given reference.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.braronex.jjhcps.android.trader.data.BaseDataProvider;

import java.io.Serializable;

public class TradeOrdersHolding implements BaseDataProvider.IDatable, Serializable {
    private TradeOrders tradeOrder;

    public TradeOrdersHolding(TradeOrders tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public TradeOrders getTradeOrder() {

        return tradeOrder;

    }

    @Override
    public Object getKey() {
        return this.tradeOrder.getId();
    }

}
