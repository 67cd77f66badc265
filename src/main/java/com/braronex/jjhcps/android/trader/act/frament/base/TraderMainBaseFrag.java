/*
 * Abstract base for fragments that show a trade list above an account summary (balance, net value,
 * margins, floating profit/loss). While a non-history fragment is selected, a Handler loop
 * repaints the summary every 500 ms from the latest account snapshot. Quote notices replace that
 * snapshot and call a list-refresh hook that subclasses can override. With no snapshot, the
 * summary falls back to a clone of the global account data.
 */
package com.braronex.jjhcps.android.trader.act.frament.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.frag.TraderBaseFragment;
import com.braronex.jjhcps.android.trader.act.frament.HistoryFrag;
import com.braronex.jjhcps.android.trader.color.ColorManager;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.utils.comp.OrderComp;

import java.util.List;

/**
 * 交易列表及账户信息区域基类
 */
public abstract class TraderMainBaseFrag extends TraderBaseFragment{
	/**
	 * Kept by this base for subclasses to use.
	 */
	public OrderComp orderComp=new OrderComp();//订单当前数据保存控制器
	
	protected TextView balance;	//结余
	protected TextView netValue;//净值
	protected TextView couldUseMargin;//可用保证金
	protected TextView margin; //保证金
	protected TextView frozenMargin;//冻结保证金
	protected TextView marginPersent;//保证金使用率
	protected TextView profitLoss;//浮动盈亏
	protected LinearLayout llNoData;//无数据切换留白
	protected ListView traderListView;//列表公用控件
	
	@Override
	public void findUI(View view) {
		super.findUI(view);
		balance = (TextView)view.findViewById(R.id.tv_trader_balance);
		netValue = (TextView)view.findViewById(R.id.tv_trader_netvalue);
		couldUseMargin = (TextView)view.findViewById(R.id.tv_trader_could_use_margin);
		margin = (TextView)view.findViewById(R.id.tv_trader_margin);
		frozenMargin = (TextView)view.findViewById(R.id.tv_trader_frozen_margin);
		marginPersent = (TextView)view.findViewById(R.id.tv_trader_margin_persent);
		profitLoss = (TextView)view.findViewById(R.id.tv_trader_profit_loss);
		llNoData = (LinearLayout)view.findViewById(R.id.ll_trader_no_data);
		traderListView = (ListView)view.findViewById(R.id.tv_trader_trade_list);
	}
	
	@Override
	public void listener() {
		super.listener();
	}
	
	@Override
	public void init() {
		super.init();
	}

	//公用去更新账户金额
	protected TradeAccnts tradeAccntsTemp;
	
	@Override
	public void onSelect() {
		super.onSelect();
		if(!(this instanceof HistoryFrag)){
			// A delay of 0 paints the summary at once and starts the 500 ms loop.
			sendEmptyMsgDelayed(accntRefreshHandler, (byte)1, 0);
		}
	}
	
	@Override
	public void unSelect() {
		super.unSelect();
		if(!(this instanceof HistoryFrag)){
			// Removing the pending message stops the loop. Clearing the snapshot makes the next
			// selection paint from global data until a quote arrives.
			accntRefreshHandler.removeMessages(1);
			tradeAccntsTemp = null;
		}
	}
	
	protected Handler accntRefreshHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					showAccnt(tradeAccntsTemp);
					// Reschedules itself, so the loop runs until unSelect removes message 1.
					sendEmptyMsgDelayed(this, (byte)1, 500);
					break;
			}
		};
	};
	
	@Override
	public void doQuotoChangedNotice(SendQuoto sendQuoto) {
		// A null quote is ignored, which keeps the previous snapshot on screen.
		if(sendQuoto != null){
			tradeAccntsTemp = sendQuoto.getTradeAccnts();
			showListview4QuotoChanged(sendQuoto);
		}
	}
	
	//行情改变时刷新列表
	protected void showListview4QuotoChanged(SendQuoto sendQuoto) {
		
	}


	//无报价逻辑处理
	public void showNoQuotaTip(List list){
		// Null and empty lists both show the no-data placeholder.
		if(list!=null && !list.isEmpty()){
			llNoData.setVisibility(View.GONE);
		}else{
			llNoData.setVisibility(View.VISIBLE);
		}
	}
	//刷新统计数据
	protected void showAccnt(TradeAccnts tradeAccnts){
		tradeAccnts = checkEmptyTradeAccnts(tradeAccnts);
		// Covers a tick that arrives before findUI has run or after the fragment is detached, and
		// the case where there is no account data at all.
		if(balance == null || tradeAccnts == null || getActivity() == null){
			return;
		}
		balance.setText(tradeAccnts.getBalanceStr());
		netValue.setText(tradeAccnts.getNetValueStr());
		margin.setText(tradeAccnts.getMarginStr());
		couldUseMargin.setText(tradeAccnts.getCouldUseMarginStr());
		frozenMargin.setText(tradeAccnts.getFrozen_marginStr());
		marginPersent.setText(tradeAccnts.getRate());
		profitLoss.setText(tradeAccnts.getPrefitLossStr());
		profitLoss.setTextColor(ColorManager.getTextColor(tradeAccnts.getPrefitLoss(), getActivity().getApplicationContext()));
	}
	//刷新主要显示列表
	protected void showListview(){}
	
	/**
	 * 当账户为空时取全局账户数据的副本
	 * @param tradeAccnts
	 * @return
	 */
	protected TradeAccnts checkEmptyTradeAccnts(TradeAccnts tradeAccnts){
		// Returns null when both the argument and the global account are missing.
		if(tradeAccnts == null){
			TradeAccnts iData = GlobalDateProvider.getInstance().getIData(TradeAccnts.class);
			if(iData != null){
				tradeAccnts = (TradeAccnts)iData.clone();
			}
		}
		return tradeAccnts;
	}
	public void sendEmptyMsgDelayed(Handler myHandler, byte what, int delayTime){
		// The byte is widened to an int message code, so 1 here matches case 1 in the handler.
		myHandler.sendEmptyMessageDelayed(what, delayTime);
	}
}
