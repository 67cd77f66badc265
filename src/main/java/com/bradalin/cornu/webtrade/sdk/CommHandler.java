/*
 * Callback contract for messages the server pushes to a logged-in session, such as trade results,
 * kick-offs, quotes, order and account changes and trade logs. A client receives one through
 * setCommHandler. Every callback takes the OnlineUid of the affected session first, so one handler
 * can tell many sessions apart. Some callbacks carry a single message and others a list of the
 * same message type.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.common.online.OnlineUid;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10113;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12123;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13502;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13532;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20223;
import com.bradalin.cornu.webtrade.sdk.message.bean.StockQuoto;

import java.util.List;

/**
 * Stop-out and account-change notices both carry MB13312 messages, so the receiver knows which one
 * it got only from the method that was called.
 */
public interface CommHandler {

    /**
     * 会话关闭通知
     *
     */
    public void noticeSessionClose(OnlineUid uid);

    /**
     * 20183 交易结果通知
     *
     */
    public void noticeTradeResult(OnlineUid uid, MB20183 tradeResult);

    /**
     * 10113 被踢下线了
     *
     * @param kicked
     */
    public void noticeBeKicked(OnlineUid uid, MB10113 kicked);

    /**
     * 12123 行情数据
     *
     * @param quotes
     */
    public void noticeQuoto(OnlineUid uid, List<MB12123> quotes);

    /**
     * 13332 委托更新通知
     *
     */
    public void noticeOrderChange(OnlineUid uid, List<MB13332> changes);

    /**
     * 13312 帐号更新通知
     *
     */
    public void noticeAccntChange(OnlineUid uid, List<MB13312> changes);

    /**
     * 13312 止损通知
     *
     */
    public void noticeStopOut(OnlineUid uid, List<MB13312> msgList);

    /**
     * 13502 客户持仓统计更新通知
     *
     */
    public void noticeHoldStatistics(OnlineUid uid, MB13502 holdStatistics);

    /**
     * 13532 交易日志更新通知
     *
     */
    public void noticeTradeLog(OnlineUid uid, List<MB13532> tradeLogs);

    /**
     * 隔夜利息消息
     *
     * @param uid
     * @param overNight
     */
    public void noticeOverNight(OnlineUid uid, MB20223 overNight);

    /**
     * 股票行情通知
     *
     * @param uid
     * @param quoto
     */
    public void noticeStockQuoto(OnlineUid uid, StockQuoto quoto);

}
