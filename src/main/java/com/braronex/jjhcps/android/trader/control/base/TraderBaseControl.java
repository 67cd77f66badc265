/*
 * Base class for trader controls. It receives service-API callbacks, turns errors, disconnects and
 * selected server pushes into numbered view messages, and hands each one to whatever activity
 * TraderActivityManager reports as current. The protected query helpers each build a list of
 * QueryType filters and pass this control as the callback to TraderServiceAPIManager. onResult has
 * an empty body, so any handling of results belongs in a subclass override. regOnPushCallback and
 * unRegOnPushCallback register and remove this same instance with the manager's push callbacks.
 */
package com.braronex.jjhcps.android.trader.control.base;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13471;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.control.callback.TraderControlCallback;
import com.braronex.jjhcps.android.trader.data.bean.CustInfo;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.trader.serviceapi.callback.TraderServiceAPICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的tradercontrol 需要继承此类
 * 获取数据，或者处理服务器返回的数据，请继承本类
 *
 */

public abstract class TraderBaseControl implements TraderServiceAPICallback {

    /**
     * Forwards the error code unchanged as the payload of view message 1015.
     */
    @Override
    public void onError(int err) {
        toView(err, 1015);
    }

    /**
     * Reports a disconnect to the view as message 1016, with 0 as the payload.
     */
    @Override
    public void onDisconnect() {
        toView(0, 1016);
    }

    /**
     * Results passed to this method are ignored unless a subclass overrides it.
     */
    @Override
    public void onResult(Object obj, int reqTid) {

    }

    // 将服务器推送的消息号转换为界面的消息号
    @Override
    public void onPush(int tid, Object recvVo) {
        // Only the six listed push ids are forwarded, each under a fixed view id, and the pushed
        // object is passed through unchanged. For example, a push with tid 20183 reaches the
        // activity as message 1004, while any other tid is dropped without notice.
        switch (tid) {
            case 12123:
                toView(recvVo, 1001);
                break;
            case 20183:
                toView(recvVo, 1004);
                break;
            case 20193:
                toView(recvVo, 1009);
                break;
            case 10113:
                toView(recvVo, 1008);
                break;
            case 20203:
                toView(recvVo, 1007);
                break;
            case 20213:
                toView(recvVo, 1005);
                break;
        }
    }

    /**
     * Looks up the current activity on every call instead of holding one, so messages follow
     * whichever activity the manager reports at that moment. If there is none, the message is
     * lost. The current activity must implement TraderControlCallback, or the cast throws
     * ClassCastException.
     */
    protected void toView(Object obj, int controlTid) {
        TraderControlCallback activity = (TraderControlCallback) TraderActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.onTraderViewResult(obj, controlTid);
        }
    }

    /**
     * Uses the same lookup and null check as toView, but signals a completed login through its own
     * callback method instead of a numbered message.
     */
    protected void toViewLoginOk() {
        TraderControlCallback activity = (TraderControlCallback) TraderActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.onTraderLoginOkCallback();
        }
    }

    /**
     * 注册push数据返回重载
     */
    public void regOnPushCallback() {
        // Registers this instance itself; unRegOnPushCallback passes the same reference back to
        // the manager.
        TraderServiceAPIManager.getInstance().regPushCallback(this);
    }

    /**
     * 取消注册push数据返回重载
     */
    public void unRegOnPushCallback() {
        TraderServiceAPIManager.getInstance().unregPushCallback(this);
    }

    /**
     * 是否链接成功
     */
    public boolean haveConnect() {
        // Delegates the connection check to the shared service manager; no connection state is
        // kept here.
        return TraderServiceAPIManager.getInstance().haveConnected();
    }

    /**
     * 查询comm的持仓KOrder
     */
    protected void queryOrderHoldingFromComm(int accId) {
        // A single order-type filter for holding orders. The constant is appended to an empty
        // string, so the filter value is passed as text.
        List<QueryType> types = new ArrayList<QueryType>();
        QueryType type2 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_HOLDING + "");
        types.add(type2);
        // Uses the no-argument QueryTimeType, unlike the closed-order query, which passes a time
        // type and two bounds.
        TraderServiceAPIManager.getInstance().getTradeOrders(accId, types, new QueryTimeType(), this);
    }

    /**
     * 查询comm的挂单KOrder
     */
    protected void queryOrderPendingFromComm(int accId) {
        // Same shape as the holding query, with the pending order type as the only filter.
        List<QueryType> types = new ArrayList<QueryType>();
        QueryType type2 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_PENDING + "");
        types.add(type2);
        QueryTimeType queryTimeType = new QueryTimeType();
        TraderServiceAPIManager.getInstance().getTradeOrders(accId, types, queryTimeType, this);
    }

    /**
     * 查询comm的平仓KOrder
     */
    protected void queryOrderClosedFromComm(int accId, long startOpenTime, long startCloseTime) {
        // Four order-type filters go into one list (closed, balance, create and adjust), so a
        // single request covers all four types.
        List<QueryType> types = new ArrayList<QueryType>();
        QueryType type1 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_CLOSED + "");
        types.add(type1);

        QueryType type2 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_BALANCE + "");
        types.add(type2);

        QueryType type3 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_CREATE + "");
        types.add(type3);

        QueryType type4 = new QueryType(MB13361.TYPE_OF_ORDER_TYPE, MB13361.ORDER_TYPE_ADJUST + "");
        types.add(type4);

        // Unlike the other order queries, this one sets a time filter: TIME_TYPE_CLOSE, with
        // startOpenTime and startCloseTime passed straight through as the two long bounds.
        QueryTimeType queryTimeType = new QueryTimeType(MB13361.TIME_TYPE_CLOSE, startOpenTime, startCloseTime);
        TraderServiceAPIManager.getInstance().getTradeOrders(accId, types, queryTimeType, this);
    }

    /**
     * 获取组内所有商品信息
     */
    protected void queryAllGroupSymbolsFromComm(CustInfo tradeCust) {
        // tradeCust must not be null, since both its group id and its own id are read to build the
        // two filters.
        QueryType queryTypeGroupId = new QueryType(MB13471.TYPE_OF_CUST_GROUP_ID, tradeCust.getGroup_id() + "");
        QueryType queryTypeCustId = new QueryType(MB13471.TYPE_OF_CUST_ID, tradeCust.getId() + "");

        List<QueryType> queryTypes = new ArrayList<>();
        queryTypes.add(queryTypeGroupId);
        queryTypes.add(queryTypeCustId);
        // Both filters go in one list, group id first, and the request names this control as its
        // callback.
        TraderServiceAPIManager.getInstance().queryAllGroupSymbolsFromComm(queryTypes, this);
    }
}
