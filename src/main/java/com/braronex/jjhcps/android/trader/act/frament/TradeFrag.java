/*
 * Shows the list of quote lines and keeps their prices current. A full refresh replaces the list
 * from the global data provider. A quote push instead patches the low or high price of the
 * matching rows in place. An order change only refreshes the account summary.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.adapter.TradeAdapter;
import com.braronex.jjhcps.android.trader.act.frament.base.TraderMainBaseFrag;
import com.braronex.jjhcps.android.trader.control.TradeFragControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.List;

/**
 * 行情列表
 */
public class TradeFrag extends TraderMainBaseFrag {

    private TradeAdapter tradeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_trader_trade_layout;
    }

    @Override
    public void adapter() {
        // The adapter uses getContext(), the fragment's current context.
        tradeAdapter = new TradeAdapter(getContext());
        traderListView.setAdapter(tradeAdapter);
    }

    @Override
    public void onSelectedInit() {
        showListview();
    }

    @Override
    public TraderBaseControl getControl() {
        return TradeFragControl.getInstance();
    }

    @Override
    public void onTraderViewResult(Object object, int iAction) {
        super.onTraderViewResult(object, iAction);
    }

    @Override
    public void doOrderChangedNotice(List<TradeOrders> orders) {
        // The quote list is left as it is; only the account summary is refreshed.
        showAccnt(null);
    }

    @Override
    protected void showListview() {
        if (tradeAdapter != null) {
            // The whole list is replaced with a fresh query of the stored quote lines.
            tradeAdapter.mList = TraderBizUtil.queryTradeWebQuoteLine(GlobalDateProvider.getInstance());
            tradeAdapter.notifyDataSetChanged();
            this.showNoQuotaTip(tradeAdapter.mList);
        }
    }

    @Override
    public void showListview4QuotoChanged(SendQuoto sendQuoto) {
        List<WebQuoto> quotosLists = sendQuoto.getQuotoes();
        // A null list returns without a redraw, while an empty list still notifies the adapter.
        if (quotosLists == null) {
            return;
        }
        for (WebQuoto webQuoto : quotosLists) {
            // Each quote is compared against every row, so all rows with a matching symbol id are
            // patched. Type 21 sets the low price, type 20 sets the high price, and other types
            // change nothing.
            for (int i = 0; i < tradeAdapter.mList.size(); i++) {
                if (webQuoto.getSmblId() == tradeAdapter.mList.get(i).getSymbol().getId()){
                    if (webQuoto.getQuotoType() == 21) {
                        tradeAdapter.mList.get(i).getLowPrice().setPrice(webQuoto.getPrice());
                    } else if (webQuoto.getQuotoType() == 20) {
                        tradeAdapter.mList.get(i).getHighPrice().setPrice(webQuoto.getPrice());
                    }
                }

            }
        }
        tradeAdapter.notifyDataSetChanged();
        this.showNoQuotaTip(tradeAdapter.mList);
    }

    @Override
    public void setContext(Context context) {
        // Stores the given context in the inherited field used elsewhere by the fragment.
        this.context = context;
    }
}
