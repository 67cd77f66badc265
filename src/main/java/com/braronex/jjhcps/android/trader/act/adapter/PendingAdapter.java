/*
 * Binds pending-order TradeOrders to rows with the same inflate-once, ViewHolder-in-tag pattern as
 * the other trader adapters. The icon is chosen here by getPendingTypeResId from the pending order
 * type, not by TraderBizUtil. Failures while filling a row are printed and swallowed.
 */
package com.braronex.jjhcps.android.trader.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待成交界面ListView的Adapter
 */
public class PendingAdapter extends BaseAdapter {
	
	/**
	 * Public list read directly by getCount, getItem and initData; an empty list gives no rows.
	 */
	public List<TradeOrders> mList = new ArrayList<TradeOrders>();
	private LayoutInflater mInflater;
	
	final class ViewHolder {
		public TextView tvSymbolName;      //商品
		public ImageView ivOrderType;	   //图标
		public TextView	tvLots;		   	   //手数
		public TextView tvOpenPrice;	   //开仓价
		public TextView tvOpenTime;		   //日期
		public TextView tvCurrentPrice;	   //当前 
	}
	 public PendingAdapter(Context context) {
	        mInflater = LayoutInflater.from(context);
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
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the item layout's root layout params are not applied on inflate.
			convertView = mInflater.inflate(R.layout.listview_trader_pending_item,
					null);			
            holder.tvSymbolName = (TextView) convertView.findViewById(R.id.tv_trader_symbol_name);
            holder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_trader_order_type);
            holder.tvLots = (TextView) convertView.findViewById(R.id.tv_trader_order_lots); 
            holder.tvOpenPrice = (TextView) convertView.findViewById(R.id.tv_trader_order_open_price);
            holder.tvOpenTime = (TextView) convertView.findViewById(R.id.tv_trader_order_open_time);
            holder.tvCurrentPrice = (TextView) convertView.findViewById(R.id.tv_trader_order_current_price);
         	convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		initData(holder,position);
		return convertView;
	}
	
	private void initData(ViewHolder viewHolder , int position){
		// Any exception is printed and swallowed; fields set before it keep their new values, and
		// later ones are left as they were.
		try {
			//商品名
			viewHolder.tvSymbolName.setText(mList.get(position).getSymbol_name());
			//手
			viewHolder.tvLots.setText((DoubleUtil.format(mList.get(position).getLots(), 0)) + "手");
			//开仓价
			viewHolder.tvOpenPrice.setText(mList.get(position).getOpen_prcStr());
			String strTime = DateUtil.getSecondStr(mList.get(position).getOpen_time());
			//时间
			viewHolder.tvOpenTime.setText(strTime);
			// The close price string fills the current-price column.
			viewHolder.tvCurrentPrice.setText(mList.get(position).getClose_prcStr());
			// The icon is set last; an unknown type yields 0, and setBackgroundResource(0) removes
			// the background.
			viewHolder.ivOrderType.setBackgroundResource(getPendingTypeResId(mList.get(position).getOrder_type()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 根据挂单类型取图标
	 * 2=LIMIT_BUY
	 * 3=LIMIT_SELL 
	 * 4=REACH_BUY
	 * 5=REACH_SELL
	 * 
	 * @param order_type 挂单类型
	 * @return 图标资源id，未知类型返回0
	 */
	private int getPendingTypeResId(int order_type){
		// Starts as 0, so any type outside 2-5 returns 0 after an error is logged; e.g. type 3
		// returns the limit-sell drawable.
		int ret = 0;
		switch (order_type) {
		case 2:
			ret = R.drawable.trader_order_limit_buy;
			break;
		case 3:
			ret = R.drawable.trader_order_limit_sell;
			break;
		case 4:
			ret = R.drawable.trader_order_reach_buy;
			break;
		case 5:
			ret = R.drawable.trader_order_reach_sell;
			break;
		default:
			LogUtil.e("jjhtrader", "PendingAdapter -> initBuyType(int type) unknown type");
			break;
		}
		return ret;
	}
}
