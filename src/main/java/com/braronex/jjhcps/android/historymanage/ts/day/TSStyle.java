/*
 * Contract each style fulfils: axis labels and a point count per symbol id, plus the trading
 * periods of one bill day.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeItem;

import java.util.List;

public interface TSStyle {
    /**
     * 获取品种对应X轴底部刻度信息
     */
    List<String> getXTtitle(int symbolId);

    /*
     * 获取品种对应时间刻度处理
     */
    int getPointNum(int symbolId);

    /**
     * 根据账单日，交易日的时间段，显示到分钟。
     */
    List<TradeTimeItem> getOneDayTradeTimeItemUseBillDay(long billDay);
}
