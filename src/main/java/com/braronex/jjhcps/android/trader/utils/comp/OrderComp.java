/*
 * Four comparators, written as inner (non-static) classes, so each one needs an enclosing
 * OrderComp instance to be created. Three of them sort TradeOrders by close time or open time,
 * with the latest first. The fourth sorts ReportTotal by order type, with the largest first. Each
 * returns 0 only when the compared values are exactly equal.
 */
package com.braronex.jjhcps.android.trader.utils.comp;

import com.braronex.jjhcps.android.trader.data.bean.ReportTotal;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;

import java.util.Comparator;

/**
 * 历史成绩比较器
 *
 */
public class OrderComp {

    //历史成绩按平仓时间降序
    public class HistoryByTimeComparator implements Comparator<TradeOrders> {

        @Override
        public int compare(
                TradeOrders before,
                TradeOrders after) {

            int order;
            // result is true when before closed earlier, which returns 1 and moves it later; e.g.
            // 1000 vs 2000 gives 1, so the newest close comes first.
            boolean result = before.getClose_time().getTime() < after.getClose_time().getTime() ? true : false;
            if(before.getClose_time().getTime() == after.getClose_time().getTime()){
                order = 0;
            } else {
                order = result ? 1 : -1;
            }
            return order;
        }
    }

    //浮动盈亏按开仓时间降序
    public class PdByTimeComparator implements Comparator<TradeOrders> {

        @Override
        public int compare(
                TradeOrders before,
                TradeOrders after) {

            boolean result = before.getOpen_time().getTime() < after.getOpen_time().getTime() ? true : false;
            // This gives the same newest-first ordering as the close-time comparator, but uses
            // open time; equal open times return 0.
            return result ? 1 : (before.getOpen_time().getTime() == after.getOpen_time().getTime() ? 0 : -1);
        }
    }

    //报单按开仓时间降序
    public class OrderComp4OpenTime implements Comparator<TradeOrders>{
        @Override
        public int compare(TradeOrders lhs,
                TradeOrders rhs) {
            // This is identical in effect to PdByTimeComparator: for example, open times 5000 vs
            // 3000 give -1, so 5000 sorts ahead.
            return lhs.getOpen_time().getTime() < rhs.getOpen_time().getTime() ? 1 : (lhs.getOpen_time().getTime() == rhs.getOpen_time().getTime() ? 0 : -1);
        }
    }

    //按订单类型降序
    public class TotalOrderComp implements Comparator<ReportTotal>{

        @Override
        public int compare(ReportTotal o1,
                ReportTotal o2) {
            // Types 3 vs 1 give -1, so higher order types sort first.
            return o1.getOrder_type() > o2.getOrder_type() ? -1 : (o1.getOrder_type() < o2.getOrder_type() ? 1 : 0);
        }
    }

}
