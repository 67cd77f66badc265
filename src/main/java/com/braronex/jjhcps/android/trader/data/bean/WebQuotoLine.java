/*
 * Groups up to six WebQuoto values around one TradeSymbol and reports that symbol's id as its
 * IDatable key. The constructor sets only the symbol, so every quote field starts null until its
 * setter is called.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.braronex.jjhcps.android.trader.data.BaseDataProvider;

import java.io.Serializable;

public class WebQuotoLine implements BaseDataProvider.IDatable, Serializable {
    TradeSymbol symbol;
    /**
     * highPrice and lowPrice are separate from highestPrice and lowestPrice; each of the four has
     * its own getter and setter, and none is filled from another.
     */
    WebQuoto highPrice;
    WebQuoto lowPrice;
    WebQuoto highestPrice; //最高价
    WebQuoto lowestPrice; //最低价
    WebQuoto closePrice; //收盘价
    WebQuoto openPrice; //开盘价

    public WebQuotoLine(TradeSymbol symbol) {
        this.symbol = symbol;
    }


    public TradeSymbol getSymbol() {
        return symbol;
    }

    public WebQuoto getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(WebQuoto highPrice) {
        this.highPrice = highPrice;
    }

    public WebQuoto getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(WebQuoto lowPrice) {
        this.lowPrice = lowPrice;
    }

    public WebQuoto getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(WebQuoto highestPrice) {
        this.highestPrice = highestPrice;
    }

    public WebQuoto getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(WebQuoto lowestPrice) {
        this.lowestPrice = lowestPrice;
    }


    public void setClosePrice(WebQuoto closePrice) {
        this.closePrice = closePrice;
    }

    public void setOpenPrice(WebQuoto openPrice) {
        this.openPrice = openPrice;
    }

    @Override
    public Object getKey() {
        // Boxes symbol.getId(); for a symbol with id 7 this returns Integer 7, the same key
        // TradeWebQuoteLine.getKey gives for a wrapper around this line. A null symbol passed to
        // the constructor makes this call throw NullPointerException.
        return symbol.getId();
    }
}
