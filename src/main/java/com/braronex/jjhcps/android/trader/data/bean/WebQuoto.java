/*
 * Holds one price quote for a symbol id, with its quote type, price, time, decimal count and two
 * BeginEndPrice values. Static converters build quotes from MB12123 and MB12062 objects. The
 * converters copy only the symbol id, quote type, price and time, so decPoint stays 0 and both
 * BeginEndPrice fields stay null until they are set separately.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12123;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行情报价
 */
public class WebQuoto implements Serializable {

    int smblId;
    int decPoint;
    int quotoType;
    double price;
    Date quotoTime;
    BeginEndPrice limitPendingPrice;
    BeginEndPrice stopLossPendingPrice;

    public void setLimitPendingPrice(BeginEndPrice limitPendingPrice) {
        this.limitPendingPrice = limitPendingPrice;
    }

    public void setStopLossPendingPrice(BeginEndPrice stopLossPendingPrice) {
        this.stopLossPendingPrice = stopLossPendingPrice;
    }

    public int getDecPoint() {
        return decPoint;
    }

    public void setDecPoint(int decPoint) {
        this.decPoint = decPoint;
    }

    public int getSmblId() {
        return smblId;
    }

    public void setSmblId(int smblId) {
        this.smblId = smblId;
    }

    public int getQuotoType() {
        return quotoType;
    }

    public void setQuotoType(int quotoType) {
        this.quotoType = quotoType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuotoTime(Date quotoTime) {
        this.quotoTime = quotoTime;
    }

    /**
     * Formats price using decPoint through DoubleUtil.format. A quote from either converter still
     * has decPoint 0 here unless setDecPoint was called first. Any exception from the formatter is
     * passed on to the caller.
     */
    public String getPriceString() throws Exception {
        return DoubleUtil.format(price, decPoint);
    }

    /**
     * Copies the same four fields that MB12062ToWebQuoto copies. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static WebQuoto MB12123ToWebQuoto(MB12123 mb12123) {
        WebQuoto quotation = new WebQuoto();
        quotation.setSmblId(mb12123.getSmblId());
        quotation.setQuotoType(mb12123.getQuotoType());
        quotation.setPrice(mb12123.getPrice());
        quotation.setQuotoTime(mb12123.getQuotoTime());

        return quotation;

    }

    /**
     * Never returns null. A null or empty input gives an empty list with initial capacity 1.
     * Otherwise the list is pre-sized to the input size and holds one quote per element, in input
     * order, so three messages give three quotes. A null element throws NullPointerException
     * inside MB12062ToWebQuoto.
     */
    public static List<WebQuoto> MB12062ToWebQuotoList(List<MB12062> lists) {
        List<WebQuoto> tempLists = null;
        if (lists == null || lists.isEmpty()) {
            tempLists = new ArrayList<WebQuoto>(1);
        } else {
            tempLists = new ArrayList<WebQuoto>(lists.size());
            for (MB12062 mb12062 : lists) {
                tempLists.add(MB12062ToWebQuoto(mb12062));
            }
        }
        return tempLists;
    }


    public static WebQuoto MB12062ToWebQuoto(MB12062 mb12062) {
        WebQuoto quotation = new WebQuoto();
        quotation.setSmblId(mb12062.getSmblId());
        quotation.setQuotoType(mb12062.getQuotoType());
        quotation.setPrice(mb12062.getPrice());
        quotation.setQuotoTime(mb12062.getQuotoTime());

        return quotation;
    }
}
