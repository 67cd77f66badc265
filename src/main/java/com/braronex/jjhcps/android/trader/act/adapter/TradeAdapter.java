/*
 * Feeds a list of quote lines into a ListView, one row per WebQuotoLine showing the symbol name,
 * its code and two prices. Taps on a row's sell or buy area open the order screen. getView
 * inflates or recycles a row and caches its views in a ViewHolder. initData then fills the row and
 * attaches a BtnClickListener that remembers the row position. The public mList is read both when
 * rows are drawn and when they are clicked, so callers fill it and then refresh the adapter.
 */
package com.braronex.jjhcps.android.trader.act.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.OrderCreatorActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;

public class TradeAdapter extends BaseAdapter {

	/**
	 * Public, and read directly by getCount, getView and the click listeners; an element's
	 * position must still be valid when its row is clicked.
	 */
	public List<WebQuotoLine> mList = new ArrayList<WebQuotoLine>();
	private LayoutInflater mInflater;
	private Context context;
	
	public TradeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// View lookups happen only on first inflation; recycled rows reuse the holder stored
			// as the tag below.
			convertView = mInflater.inflate(R.layout.listview_trader_trade_item, null);
			viewHolder.tvSymbolName = (TextView) convertView.findViewById(R.id.tv_trader_symbol_name);
			viewHolder.tvSymbolCode = (TextView) convertView.findViewById(R.id.tv_trader_symbol_code);
			viewHolder.tvSellValue = (TextView) convertView.findViewById(R.id.tv_trader_trade_item_sell);
			viewHolder.tvBuyValue = (TextView) convertView.findViewById(R.id.tv_trader_trade_item_buy);
			viewHolder.llSell = (LinearLayout) convertView.findViewById(R.id.ll_trader_trade_item_sell);
			viewHolder.llBuy = (LinearLayout) convertView.findViewById(R.id.ll_trader_trade_item_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		initData(viewHolder, position);
		return convertView;
	}

	private void initData(ViewHolder viewHolder, int position) {
		// Listeners are attached before the text is set, so they stay in place even if a later
		// lookup throws; any exception is printed and the row keeps whatever text it showed
		// before.
		try {
			viewHolder.llSell.setOnClickListener(new BtnClickListener(position));
			viewHolder.llBuy.setOnClickListener(new BtnClickListener(position));
			
			viewHolder.tvSymbolName.setText(mList.get(position).getSymbol().getSmbl_name());
			viewHolder.tvSymbolCode.setText(mList.get(position).getSymbol().getTs_code());
			// The sell column shows the line's low price and the buy column shows its high price.
			viewHolder.tvSellValue.setText(mList.get(position).getLowPrice().getPriceString());
			viewHolder.tvBuyValue.setText(mList.get(position).getHighPrice().getPriceString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final class ViewHolder {
		public TextView tvSymbolName;
		public TextView tvSymbolCode;
		
		public TextView tvSellValue;
		public TextView tvBuyValue;
		
		public LinearLayout llSell;
		public LinearLayout llBuy;
	}
	
	class BtnClickListener implements View.OnClickListener {
		private int position;

		public BtnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int symbolId = mList.get(position).getSymbol().getId();
			
			Intent intent = new Intent(context, OrderCreatorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("symbol_id", symbolId);
			
			switch (v.getId()) {
			case R.id.ll_trader_trade_item_sell:
				bundle.putInt("buy_or_sell", 1);
				break;
			case R.id.ll_trader_trade_item_buy:
				bundle.putInt("buy_or_sell", 0);
				break;
			}
			
			// context must be a TraderMainActivity or the cast below throws; the request code is a
			// random value from 0 to 9999.
			intent.putExtras(bundle);
			((TraderMainActivity)context).startActivityForResult(intent, RandomUtils.nextInt(10000));
		}
	}
}
