/*
 * Shows the account's pending orders, sorted by PdByTimeComparator. Before display, each order's
 * close price is set to its quote line's high or low price according to its order type. The list
 * is rebuilt when the tab is selected, when orders change and when quotes change. Tapping a row
 * opens PendingDetailActivity with the order's id.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.PendingDetailActivity;
import com.braronex.jjhcps.android.trader.act.adapter.PendingAdapter;
import com.braronex.jjhcps.android.trader.act.frament.base.TraderMainBaseFrag;
import com.braronex.jjhcps.android.trader.control.PendingFragControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeWebQuoteLine;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.trader.utils.comp.OrderComp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 挂牌单列表
 */
public class PendingFrag extends TraderMainBaseFrag {

    private PendingAdapter pendingAdapter;

    @Override
    public int getResourceId() {
        return R.layout.fragment_trader_pending_layout;
    }

    @Override
    public void adapter() {
        // The adapter is built with the application context rather than the activity.
        pendingAdapter = new PendingAdapter(this.getActivity().getApplicationContext());
        this.traderListView.setAdapter(pendingAdapter);
    }

    @Override
    public void listener() {
        super.listener();
        this.traderListView.setOnItemClickListener(new PdItemClick());
    }

    @Override
    public TraderBaseControl getControl() {
        return PendingFragControl.getInstance();
    }

    @Override
    public void onSelectedInit() {
        showListview();
    }

    @Override
    public void onTraderViewResult(Object object, int action) {
        super.onTraderViewResult(object, action);
    }

    @Override
    public void doOrderChangedNotice(List<TradeOrders> orders) {
        // An order change refreshes the account summary as well as rebuilding the list.
        showAccnt(null);
        showListview();
    }

    @Override
    protected void showListview() {
        // The null guard covers calls made before adapter() has run. The adapter's list is
        // replaced by a newly built one.
        if (pendingAdapter != null) {
            pendingAdapter.mList = queryPendingOrder();
            pendingAdapter.notifyDataSetChanged();
            this.showNoQuotaTip(pendingAdapter.mList);
        }
    }

    @Override
    public void showListview4QuotoChanged(SendQuoto sendQuoto) {
        // Unlike showListview, this clears and refills the adapter's existing list in place and
        // has no null check. It needs adapter() and a first showListview to have run, so that
        // mList exists.
        List<TradeOrders> orders = queryPendingOrder();
        pendingAdapter.mList.clear();
        pendingAdapter.mList.addAll(orders);
        pendingAdapter.notifyDataSetChanged();
        this.showNoQuotaTip(pendingAdapter.mList);
    }

    /**
     * 查出并处理好数据
     */
    private List<TradeOrders> queryPendingOrder(){
        List<TradeOrders> orders = setPendingOrderClosePrc();
        // The sort runs on every refresh, so the rows always follow PdByTimeComparator and not the
        // order the query returned.
        Collections.sort(orders, new OrderComp().new PdByTimeComparator());
        return orders;
    }

    /**
     * 设置挂牌单中的平仓价
     */
    private List<TradeOrders> setPendingOrderClosePrc(){
        List<TradeOrders> pendingOrders = TraderBizUtil.queryOrderPendingFromData(
                GlobalDateProvider.getInstance());
        // The quote lines are keyed by symbol id, so each order finds its line through getSmbl_id.
        Map<Integer,WebQuotoLine> webQuotoLines = TradeWebQuoteLine.convert2WebQuotoLines4Map(GlobalDateProvider.getInstance().getIDatas(TradeWebQuoteLine.class));

        // Each pending order gets the current price it would trigger against. Buy types 2 and 4
        // use the quote line's high price, and sell types 3 and 5 use the low price. Other types
        // keep their close price, as do orders whose symbol has no quote line yet.
        for(TradeOrders orders:pendingOrders){
            WebQuotoLine webQuotoLine = webQuotoLines.get(orders.getSmbl_id());
            if(webQuotoLine == null){
                continue;
            }
            switch (orders.getOrder_type()) {
                case 2:
                case 4:
                    orders.setClose_prc(webQuotoLine.getHighPrice().getPrice());
                    break;
                case 3:
                case 5:
                    orders.setClose_prc(webQuotoLine.getLowPrice().getPrice());
                    break;
            }
        }

        return pendingOrders;
    }

    private class PdItemClick implements AdapterView.OnItemClickListener {
        private PdItemClick() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position with no order does nothing. Otherwise the detail screen gets the id as
            // "order_id" and is started with request code 1.
            TradeOrders order = (TradeOrders) pendingAdapter.getItem(position);
            if(order != null){
                Intent intent = new Intent(getActivity(), PendingDetailActivity.class);
                intent.putExtra("order_id", order.getId());
                startActivityForResult(intent, 1);
            }
        }
    }

}
