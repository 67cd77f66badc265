/*
 * Shows the account's closed orders together with a summary of opening funds, commission,
 * interest, closing profit/loss and total profit/loss. When the fragment is selected or an
 * order-change notice arrives, showAccnt4History reads the customer group and the aggregated
 * report from GlobalDateProvider and fills the summary views, and showListview reloads the closed
 * orders into the adapter sorted by time. Tapping a row opens HistoryDetailActivity for that
 * order's id. showAccnt4History uses the text views without null checks, so findUI must have run
 * before any refresh.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.HistoryDetailActivity;
import com.braronex.jjhcps.android.trader.act.adapter.HistoryAdapter;
import com.braronex.jjhcps.android.trader.act.frament.base.TraderMainBaseFrag;
import com.braronex.jjhcps.android.trader.color.ColorManager;
import com.braronex.jjhcps.android.trader.control.HistoryFragControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustGroup;
import com.braronex.jjhcps.android.trader.data.bean.ReportTotal;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.util.Collections;
import java.util.List;

public class HistoryFrag extends TraderMainBaseFrag {

	private HistoryAdapter	historyAdapter;

	private TextView		tvInitalFund;					// 期初
	/**
	 * Keeps the last formatted opening fund; "0.00" is shown until a CustGroup is available, and
	 * the previous value stays if the group later returns null.
	 */
	private String			initalFund	= "0.00";
	private TextView		tvCommission;					// 手续费
	private TextView		tvInterest;						// 利息
	private TextView		tvProfitLoss;					// 平仓盈亏
	private TextView		tvTotalProfitLoss;				// 总盈亏

	private ReportTotal		reportTotal;

	@Override
	public int getResourceId() {
		return R.layout.fragment_trader_history_layout;
	}

	@Override
	public void findUI(View view) {
		super.findUI(view);
		tvInitalFund = (TextView) view.findViewById(R.id.tv_trader_history_initial_fund);
		tvCommission = (TextView) view.findViewById(R.id.tv_trader_history_commission);
		tvInterest = (TextView) view.findViewById(R.id.tv_trader_history_interest);
		tvProfitLoss = (TextView) view.findViewById(R.id.tv_trader_history_profit_loss);
		tvTotalProfitLoss = (TextView) view.findViewById(R.id.tv_trader_history_profit_loss_total);
	}

	@Override
	public void adapter() {
		// Listener and adapter are attached to the list found under tv_trader_trade_list;
		// showListview does nothing until historyAdapter has been created here.
		traderListView = (ListView) view.findViewById(R.id.tv_trader_trade_list);
		historyAdapter = new HistoryAdapter(getActivity().getApplicationContext());
		traderListView.setOnItemClickListener(new ItemClick());
		traderListView.setAdapter(historyAdapter);
	}

	@Override
	public TraderBaseControl getControl() {
		return HistoryFragControl.getInstance();
	}

	@Override
	public void onSelectedInit() {
		showAccnt4History();
		showListview();
	}

	@Override
	public void onTraderViewResult(Object bean, int opType) {
		super.onTraderViewResult(bean, opType);
	}

	@Override
	public void doOrderChangedNotice(List<TradeOrders> changeOrders) {
		showAccnt4History();
		showListview();
	}

	private void showAccnt4History() {
		CustGroup custGroup = GlobalDateProvider.getInstance().getIData(CustGroup.class);
		if (custGroup != null) {
			initalFund = DoubleUtil.format(custGroup.getInitial_money());
		}

		// 手续费，利息，盈亏，总盈亏。
		reportTotal = TraderBizUtil.getReportTotalAll(GlobalDateProvider.getInstance());
		tvInitalFund.setText(initalFund);

		// Commission and interest are shown as absolute values (a charge of -3 displays as 3.00),
		// but the total below is built from the signed values.
		tvCommission.setText(DoubleUtil.format(removeMinusSign(reportTotal.getCharge())));
		tvInterest.setText(DoubleUtil.format(removeMinusSign(reportTotal.getOver_night())));
		tvProfitLoss.setText(DoubleUtil.format(reportTotal.getProfit_loss()));
		double pl = DoubleUtil.add(reportTotal.getProfit_loss(), reportTotal.getOver_night(), reportTotal.getCharge());
		tvTotalProfitLoss.setText(DoubleUtil.format(pl));
		// getActivity() is null while the fragment is detached; the colour is then left as it was
		// and only the text is updated.
		if (getActivity() != null) {
			tvTotalProfitLoss.setTextColor(ColorManager.getTextColor(pl, getActivity().getApplicationContext()));
		}
	}

	@Override
	protected void showListview() {
		if (historyAdapter != null) {
			// Replaces the adapter's list with a fresh query, sorts it in place, then notifies so
			// the view and the empty-tip check both see the new list.
			historyAdapter.mList = TraderBizUtil.queryOrderClosedFromData(GlobalDateProvider.getInstance());
			Collections.sort(historyAdapter.mList, orderComp.new HistoryByTimeComparator());
			historyAdapter.notifyDataSetChanged();
			showNoQuotaTip(historyAdapter.mList);
		}
	}

	/**
	 * Opens the detail screen for the tapped order, passing its id under "order_id"; a null item
	 * is ignored.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TradeOrders t = (TradeOrders) historyAdapter.getItem(position);
			if (t != null) {
				Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
				intent.putExtra("order_id", t.getId());
				startActivity(intent);
			}
		}
	}

	// 去掉负号，只显示绝对值
	private double removeMinusSign(double d) {
		// Returns the magnitude only, e.g. -12.5 becomes 12.5 and 7 stays 7.
		if (d < 0) {
			return -d;
		} else {
			return d;
		}
	}
}
