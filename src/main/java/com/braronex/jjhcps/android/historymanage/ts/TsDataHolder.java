/*
 * Mutable holder pairing a list of HisDataUnit records with a previous-close price and a product
 * id; fields stay null or zero until their setters run.
 */
package com.braronex.jjhcps.android.historymanage.ts;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.List;

public class TsDataHolder {
    private List<HisDataUnit> ohlc;//ohlc数据
    private double yesterdayClose;//昨收
    private int productId;

    public List<HisDataUnit> getOhlc() {
        return ohlc;
    }

    /**
     * Stores the given list reference itself, not a copy, so later edits to that list show through
     * getOhlc.
     */
    public void setOhlc(List<HisDataUnit> ohlc) {
        this.ohlc = ohlc;
    }

    public double getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(double yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
