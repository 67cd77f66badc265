/*
 * Binds open-position TradeOrders to holding rows with the same inflate-once, ViewHolder-in-tag
 * pattern as the history adapter, showing open and current price together in one field. Profit
 * text comes from TraderBizUtil.getProfitByConfig and is parsed back to a double to choose its
 * colour.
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
import com.braronex.jjhcps.android.trader.color.ColorManager;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前持仓界面ListView的Adapter
 */
public class HoldingAdapter extends BaseAdapter {

	/**
	 * Public list read directly by getCount, getItem and initData; an empty list gives zero rows.
	 */
	public List<TradeOrders> mList = new ArrayList<TradeOrders>();

	final class ViewHolder {
		public TextView tvSymbolName;      //商品
		public ImageView ivOrderType;	   //图标
		public TextView	tvLots;		   	   //手数
		public TextView tvOpenNowPrice;	   //开仓，当前价
		public TextView tvOpenTime;		   //开仓时间
		public TextView tvProfitLoss;	   //盈亏
	}
	private LayoutInflater mInflater;
	
    public HoldingAdapter(Context context) {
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
        if(convertView == null){
        	holder = new ViewHolder(); 	
            convertView =  mInflater.inflate(R.layout.listview_trader_holding_item,null);
         
            holder.tvSymbolName = (TextView) convertView.findViewById(R.id.tv_trader_symbol_name);
            holder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_trader_order_type);
            holder.tvLots = (TextView) convertView.findViewById(R.id.iv_trader_lots); 
            holder.tvOpenNowPrice = (TextView) convertView.findViewById(R.id.tv_trader_open_now_price);
            holder.tvOpenTime = (TextView) convertView.findViewById(R.id.tv_trader_open_time);  
            holder.tvProfitLoss = (TextView) convertView.findViewById(R.id.tv_trader_profit_loss);
         	convertView.setTag(holder);
        }else{
        	 holder = (ViewHolder)convertView.getTag(); 
        }
        
        initData(holder, position);
		return convertView;
	}
	
	/**
	 * Fills the row from the order at index i; there is no exception handling, so any failure
	 * propagates out of getView.
	 */
	private void initData(ViewHolder viewHolder, int i){
		//图标
		TradeOrders order = mList.get(i);
		// The order-type icon is set as the view's background, not as its image source.
		viewHolder.ivOrderType.setBackgroundResource(TraderBizUtil.getOrderTypeResId(order.getOrder_type()));
		//名称
		viewHolder.tvSymbolName.setText(order.getSymbol_name());
		//手
		viewHolder.tvLots.setText((DoubleUtil.format(order.getLots(), 0)) + "手");
		//开仓价 / 现价
		viewHolder.tvOpenNowPrice.setText(order.getOpen_prcStr() + " / " + order.getClose_prcStr());
		
		// Uses DateUtil.getSecondStr, not the getSecondDayStr that history rows use.
		String strTime = DateUtil.getSecondStr(order.getOpen_time());
		viewHolder.tvOpenTime.setText(strTime); 
		String strPro = TraderBizUtil.getProfitByConfig(order, mInflater.getContext());
		viewHolder.tvProfitLoss.setText(strPro);
		// The profit string must parse as a double, or NumberFormatException leaves getView;
		// because the same string decides the colour, the text and its colour always agree.
		viewHolder.tvProfitLoss.setTextColor(ColorManager.getTextColor(Double.parseDouble(strPro), mInflater.getContext()));
	}
}
