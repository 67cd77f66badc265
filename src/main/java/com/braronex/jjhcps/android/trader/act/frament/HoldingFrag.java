/*
 * Lists the account's open holdings sorted by open time, and patches their close price and
 * profit/loss in place when quote pushes arrive. Selecting the fragment reloads the list. An
 * order-change notice refreshes the account area through showAccnt(null) and then reloads. Tapping
 * a row opens HoldingDetailActivity with request code 1.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.HoldingDetailActivity;
import com.braronex.jjhcps.android.trader.act.adapter.HoldingAdapter;
import com.braronex.jjhcps.android.trader.act.frament.base.TraderMainBaseFrag;
import com.braronex.jjhcps.android.trader.control.HoldingFragControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.Collections;
import java.util.List;

public class HoldingFrag extends TraderMainBaseFrag {

	private HoldingAdapter holdingAdapter;

	@Override
	public int getResourceId() {
		return R.layout.fragment_trader_holding_layout;
	}

	@Override
	public void adapter() {
		// traderListView is not looked up here, so it must already be bound when adapter() runs.
		holdingAdapter = new HoldingAdapter(getActivity().getApplicationContext());
		traderListView.setAdapter(holdingAdapter);
		traderListView.setOnItemClickListener(new ItemClick());
	}

	@Override
	public TraderBaseControl getControl() {
		return HoldingFragControl.getInstance();
	}

	@Override
	public void onSelectedInit() {
		showListview();
	}

	@Override
	public void onTraderViewResult(Object bean, int opType) {
		super.onTraderViewResult(bean, opType);
	}

	@Override
	public void doOrderChangedNotice(List<TradeOrders> changeOrders) {
		showAccnt(null);
		showListview();
	}

	@Override
	protected void showListview() {
		if (holdingAdapter != null) {
			holdingAdapter.mList = TraderBizUtil.queryOrderHoldingFromData(GlobalDateProvider.getInstance());
			// Sorts the freshly queried holdings in place by open time before the adapter is
			// notified.
			Collections.sort(holdingAdapter.mList, orderComp.new OrderComp4OpenTime());
			holdingAdapter.notifyDataSetChanged();
			showNoQuotaTip(holdingAdapter.mList);
		}
	}

	@Override
	public void showListview4QuotoChanged(SendQuoto sendQuoto) {
		// Matches each changed holding to the displayed one by id and copies only close price and
		// profit/loss. Holdings not already in the list are not added; that happens only on a full
		// reload.
		for (TradeOrders o : sendQuoto.getChangedHoldings()) {
			for (TradeOrders t : holdingAdapter.mList) {
				if (o.getId() == t.getId()) {
					t.setClose_prc(o.getClose_prc());
					t.setProfit_loss(o.getProfit_loss());
				}
			}
		}
		holdingAdapter.notifyDataSetChanged();
		showNoQuotaTip(holdingAdapter.mList);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TradeOrders t = (TradeOrders) holdingAdapter.getItem(position);
			if (t != null) {
				Intent intent = new Intent(getActivity(), HoldingDetailActivity.class);
				intent.putExtra("order_id", t.getId());
				// Uses request code 1, so the result of the detail screen is routed back to this
				// fragment.
				startActivityForResult(intent, 1);
			}
		}
	}
}
