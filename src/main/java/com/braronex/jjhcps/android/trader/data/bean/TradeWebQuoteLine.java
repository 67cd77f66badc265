/*
 * Wraps a WebQuotoLine as an IDatable whose key is the id of the line's symbol. It also turns a
 * list of such wrappers back into a map from that id to the wrapped line.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.braronex.jjhcps.android.trader.data.BaseDataProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeWebQuoteLine implements BaseDataProvider.IDatable, Serializable {

    private WebQuotoLine webQuotoLine;

    public TradeWebQuoteLine(WebQuotoLine webQuotoLine) {
        this.webQuotoLine = webQuotoLine;
    }

    @Override
    public Object getKey() {
        // Reaches the key through webQuotoLine and then its symbol, so a wrapper built around
        // null, or around a line whose symbol is null, throws NullPointerException here.
        return webQuotoLine.getSymbol().getId();
    }


    public WebQuotoLine getWebQuotoLine() {
        return webQuotoLine;
    }

    /**
     * Both branches create a new HashMap, so the result is never null, and a null or empty list
     * gives an empty map. Every element must be a TradeWebQuoteLine or the cast throws
     * ClassCastException. If two elements share a symbol id, only the later one is kept.
     */
    public static Map<Integer, WebQuotoLine> convert2WebQuotoLines4Map(List<BaseDataProvider.IDatable> lists) {
        Map<Integer, WebQuotoLine> maps = null;
        if (lists == null || lists.isEmpty()) {
            maps = new HashMap<Integer, WebQuotoLine>();
        } else {
            maps = new HashMap<Integer, WebQuotoLine>();
            TradeWebQuoteLine temp = null;
            for (BaseDataProvider.IDatable idata : lists) {
                temp = (TradeWebQuoteLine) idata;
                maps.put((Integer) temp.getKey(), temp.getWebQuotoLine());
            }
        }

        return maps;


    }
}
