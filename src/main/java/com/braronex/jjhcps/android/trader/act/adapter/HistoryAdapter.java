/*
 * Binds a list of closed TradeOrders to history rows. getView inflates a row once, caches its
 * eight views in a ViewHolder stored as the view's tag, and reuses that holder for recycled rows,
 * then initData fills every field from the order at that position. Callers replace or edit mList
 * directly and must call notifyDataSetChanged themselves, since nothing in this class does.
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
 * 历史成交界面ListView的Adapter
 */
public class HistoryAdapter extends BaseAdapter {
    
	private LayoutInflater mInflater;
	
	/**
	 * Public, and read directly by getCount, getItem and initData; an empty list gives zero rows.
	 */
	public List<TradeOrders> mList = new ArrayList<TradeOrders>();
	
	public final class ViewHolder {
		public TextView tvSymbolName;      //商品
		public ImageView ivOrderType;	   //图标
		public TextView	tvLots;		   	   //手数
		public TextView tvOpenPrice;	   //开仓
		public TextView tvOpenTime;		   //开仓时间
		public TextView tvClosePrice;	   //平仓
		public TextView tvCloseTime;	   //平仓时间
		public TextView tvProfit;		   //利润
	}
	/**
	 * Only the inflater is kept; its context is reused later to pick the profit colour.
	 */
	public HistoryAdapter(Context context) {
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
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
        if(convertView == null){
        	holder = new ViewHolder(); 	
            // With a null parent, the item layout's root layout params are not applied on inflate.
            convertView =  mInflater.inflate(R.layout.listview_trader_history_item,null);
            
            holder.tvSymbolName = (TextView) convertView.findViewById(R.id.tv_symbol_name);
            holder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_trader_order_type);
            holder.tvLots = (TextView) convertView.findViewById(R.id.tv_trader_order_lots); 
            holder.tvOpenPrice = (TextView) convertView.findViewById(R.id.tv_trader_open_price);
            holder.tvOpenTime = (TextView) convertView.findViewById(R.id.tv_trader_order_open_time);  
            holder.tvClosePrice = (TextView) convertView.findViewById(R.id.tv_trader_order_close_price);
            holder.tvCloseTime = (TextView) convertView.findViewById(R.id.tv_trader_order_close_time);
            holder.tvProfit = (TextView) convertView.findViewById(R.id.tv_trader_order_profit); 
         	convertView.setTag(holder);
        }else{
        	 // A recycled row already carries its holder as its tag, so the findViewById lookups
        	 // are skipped.
        	 holder = (ViewHolder)convertView.getTag(); 
        }
        
		initData(holder, position);
		return convertView;
	}
	
	private void initData(ViewHolder viewHolder , int position){
		
		// Any failure is printed and swallowed. Because rows are recycled, all fields are cleared
		// on failure so the row keeps none of the previous row's values.
		try {
			// Both times are formatted before any view is written, so a formatting failure goes to
			// the catch block with the row untouched.
			String strOpenTime = DateUtil.getSecondDayStr(mList.get(position).getOpen_time());
			String strCloseTime = DateUtil.getSecondDayStr(mList.get(position).getClose_time());
			viewHolder.ivOrderType.setImageResource(TraderBizUtil.getOrderTypeResId(mList.get(position).getOrder_type()));
			viewHolder.tvSymbolName.setText(mList.get(position).getSymbol_name());
			// Lots are formatted by DoubleUtil with argument 0, followed by the 手 unit.
			viewHolder.tvLots.setText((DoubleUtil.format(mList.get(position).getLots(), 0)) + "手");
			viewHolder.tvOpenPrice.setText(mList.get(position).getOpen_prcStr());
			viewHolder.tvOpenTime.setText(strOpenTime);
			viewHolder.tvClosePrice.setText(mList.get(position).getClose_prcStr());
			viewHolder.tvCloseTime.setText(strCloseTime);
			viewHolder.tvProfit.setText(mList.get(position).getProfit_lossStr());
			// The colour comes from the numeric profit_loss value, not from the display string
			// above.
			viewHolder.tvProfit.setTextColor(ColorManager.getTextColor(mList.get(position).getProfit_loss(), mInflater.getContext()));
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.ivOrderType.setImageDrawable(null);
			viewHolder.tvSymbolName.setText("");
			viewHolder.tvLots.setText("");
			viewHolder.tvOpenPrice.setText("");
			viewHolder.tvOpenTime.setText("");
			viewHolder.tvClosePrice.setText("");
			viewHolder.tvCloseTime.setText("");
			viewHolder.tvProfit.setText("");
		}
		
	}
	
}
