/*
 * Abstract base for an order-entry fragment: it binds the lots field with its minus/plus buttons,
 * the stop-loss and take-profit inputs and the commit button, and leaves order building and result
 * handling to subclasses. A tap steps the lots by one. A long press starts a Timer whose task
 * posts a message every 300 ms to a main-thread Handler, which steps the lots again until a
 * touch-up or cancel stops the timer. Server replies arrive through onTraderViewResult and are
 * sent by action code to the abstract handlers. symbolId must be set before any lots check, since
 * every check is made against that symbol.
 */
package com.braronex.jjhcps.android.trader.act.frament.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.frag.TraderBaseFragment;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeAccnts;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.OrderCreatorUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public abstract class OrderCreatorBaseFrag extends TraderBaseFragment{

	protected boolean isCommiting;			//是否在提交交易指令中
	protected Button btnCommit;				//提交按钮
	protected TradeOrders tradeOrdersSubmit;//订单实体
	public int symbolId;					//标的物id
	public int newOrderId;					//订单id
	protected ImageButton ibtnLotsDel;		//手数减按钮
	protected EditText etLots;				//手数输入框
	protected ImageButton ibtnLotsAdd;		//手数加按钮
	protected TextView tvLotsErrMsg;		//手数错误提示语
	protected int orderType; 				//限价单还是市价单
	protected EditText etStopLossPrice;		//止损价格输入框
	protected TextView tvStopLossPriceErrMsg;//止损价格输入框错误提示语
	protected EditText etStopProfitPrice;	//止盈价格输入框
	protected TextView tvStopProfitPriceErrMsg;//止盈价格输入框错误提示语
	
	/////////////////////查找控件//////////////////////////
	@Override
	public void findUI(View view) {
		// Must run before listener(), which dereferences every view found here.
		super.findUI(view);
		ibtnLotsDel = (ImageButton) view.findViewById(R.id.ibtn_trader_order_creator_lots_del);
		etLots = (EditText) view.findViewById(R.id.et_trader_order_creator_lots);
		ibtnLotsAdd = (ImageButton) view.findViewById(R.id.ibtn_trader_order_creator_lots_add);
		tvLotsErrMsg = (TextView) view.findViewById(R.id.tv_trader_order_creator_lots_err_msg);
		etStopLossPrice = (EditText) view.findViewById(R.id.et_trader_order_creator_stop_loss_price);
		tvStopLossPriceErrMsg = (TextView) view.findViewById(R.id.tv_trader_order_creator_stop_loss_price_err_msg);
		etStopProfitPrice = (EditText) view.findViewById(R.id.et_trader_order_creator_stop_profit_price);
		tvStopProfitPriceErrMsg = (TextView) view.findViewById(R.id.tv_trader_order_creator_stop_profit_price_err_msg);
		btnCommit = (Button) view.findViewById(R.id.btn_trader_order_creator_commit);
	}
	
	@Override
	public void listener() {
		super.listener();
		Click click = new Click();
		ibtnLotsDel.setOnClickListener(click);
		etLots.setOnClickListener(click);
		ibtnLotsAdd.setOnClickListener(click);
		etStopLossPrice.setOnClickListener(click);
		etStopProfitPrice.setOnClickListener(click);
		btnCommit.setOnClickListener(click);
		// Long press starts repeated stepping; the touch listener below is what ends it.
		ibtnLotsDel.setOnLongClickListener(new BtnOnLongClickListener());
		ibtnLotsAdd.setOnLongClickListener(new BtnOnLongClickListener());
		ibtnLotsDel.setOnTouchListener(new BtnOnTouchListener());
		ibtnLotsAdd.setOnTouchListener(new BtnOnTouchListener());
	}
	
	private class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_trader_order_creator_lots_del:
				addOrDelLots(-1);
				break;
			case R.id.ibtn_trader_order_creator_lots_add:
				addOrDelLots(1);
				break;
			case R.id.btn_trader_order_creator_commit:
				doCreateOrder();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns false so the touch still reaches the click and long-click listeners; it only watches
	 * for the finger lifting or the gesture being cancelled.
	 */
	protected class BtnOnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopTimer();
				break;
			}
			return false;
		}
	}
	
	private class BtnOnLongClickListener implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_trader_order_creator_lots_del:
				startTimer(-1);
				break;
			case R.id.ibtn_trader_order_creator_lots_add:
				startTimer(1);
				break;
			}
			// Returning false leaves the long press unconsumed, so Android may also treat the
			// release as a click and step once more.
			return false;
		}
	}
	
	/**
	 * Clears the given TextView after any edit of the watched field, so an error message shown
	 * beside that field disappears once the user types.
	 */
	public class TextChangedListener implements TextWatcher{

		private TextView textView;

		public TextChangedListener(TextView textView) {
			this.textView = textView;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			textView.setText("");
		}
		
	}
	
	@Override
	public void adapter() {
		
	}
	
	@Override
	public void onTraderViewResult(Object result, int action) {
		super.onTraderViewResult(result, action);
		// The result is cast according to the action code, so a result of the wrong type for its
		// code throws ClassCastException.
		switch (action) {
		case 1004:
			doOrderResultNotice((MB20183)result);
			break;
		case 1014:
			doCreateOrderResult((MB20012)result);
			break;
		}
	}
	
	/**
	 * 交易结果消息返回
	 * @param result
	 */
	protected abstract void doOrderResultNotice(MB20183 result);
	
	/**
	 * 生成订单返回
	 * @param result
	 */
	protected abstract void doCreateOrderResult(MB20012 result);
	
	/**
	 * 生成订单
	 */
	protected abstract void doCreateOrder();
	
	/**
	 * 检查手数是否有误
	 * @return
	 */
	protected boolean checkOrderLots(){
		boolean isPass = false;
		// The trimmed text is written back into the field, so later reads and createTradeOrders
		// see it without surrounding spaces.
		etLots.setText(StringUtils.trim(etLots.getText().toString()));
		String lotsTxt = etLots.getText().toString();
		// Blank or non-numeric text fails here before parsing. A passing check does not clear an
		// error message that is already shown.
		if(!NumberUtils.isNumber(lotsTxt)){
			tvLotsErrMsg.setText(R.string.trader_order_lots_error);
			return isPass;
		}
		double lots = Double.parseDouble(lotsTxt);
		int errCode = OrderCreatorUtil.checkOrderLots(lots, symbolId, GlobalDateProvider.getInstance());
		if(errCode != 0){
			tvLotsErrMsg.setText(R.string.trader_order_lots_error);
			return isPass;
		}
		isPass = true;
		return isPass;
	}
	
	/**
	 * 生成交易订单实体
	 * @param lots 手数
	 * @return
	 */
	protected TradeOrders createTradeOrders(String lots, String lossPrice, String profitPrice){
		// Throws NullPointerException if no global account is loaded.
		TradeAccnts iData = GlobalDateProvider.getInstance().getIData(TradeAccnts.class);
		TradeOrders orders = new TradeOrders();
		orders.setOrder_status(0);
		orders.setAccnt_id(iData.getId());
		orders.setSmbl_id(this.symbolId);
		// Parses lots without checking them, so non-numeric text throws; callers should run
		// checkOrderLots first.
		orders.setLots(Double.parseDouble(lots));
		// A stop price that is empty or not numeric is left unset on the order.
		if(NumberUtils.isNumber(lossPrice)){
			orders.setLoss_prc(Double.parseDouble(lossPrice));
		}
		if(NumberUtils.isNumber(profitPrice)){
			orders.setProfit_prc(Double.parseDouble(profitPrice));
		}
		orders.setDraft_point(0);
		orders.setMaxWarp(0);
		orders.setMemo("");
		return orders;
	}
	
	/**
	 * 加减手数
	 * @param addOrDel -1减，其他加
	 */
	private void addOrDelLots(int addOrDel){
		// A blank field is reset to 1 rather than stepped.
		if(StringUtils.isBlank(etLots.getText().toString())){
			etLots.setText("1");
			return;
		}
		int lots;
		try{
			if(addOrDel == -1){
				// Stepping works on whole lots only; text that is not an int shows the lots error.
				lots = Integer.parseInt(etLots.getText().toString()) - 1;
			}else{
				// For example, "3" with +1 gives 4, which is shown only if the lots check returns
				// 0.
				lots = Integer.parseInt(etLots.getText().toString()) + 1;
			}
		}catch(NumberFormatException e){
			tvLotsErrMsg.setText(R.string.trader_order_lots_error);
			return;
		}
		// Codes other than the two mapped below and 0 reset the field to 1. An out-of-range step
		// leaves the old value in place and shows the limit message.
		int errCode = OrderCreatorUtil.checkOrderLots(lots, symbolId, GlobalDateProvider.getInstance());
		if(errCode == 21050){
			tvLotsErrMsg.setText(R.string.trader_order_set_error_min);
		}else if(errCode == 21051){
			tvLotsErrMsg.setText(R.string.trader_order_set_error_max);
		}else if(errCode == 0){
			etLots.setText(lots+"");
		}else{
			etLots.setText("1");
		}
	}
	
	private Timer timer;
	private TimerTask task;
	@SuppressLint("HandlerLeak") 
	protected Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				addOrDelLots(msg.arg1);
				break;
			}
		};
	};
	
	protected void startTimer(final int directionFlag){
		// The null checks keep a second long press during repetition from scheduling another task.
		if(timer == null){
			timer = new Timer();
		}
		if(task == null){
			task = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = directionFlag;
					myHandler.sendMessage(msg);
				}
			};
			// The first step fires after 300 ms, and further steps fire every 300 ms after that.
			timer.schedule(task, 300, 300);
		}
		
	}
	
	protected void stopTimer(){
		if(timer!=null){
			// A cancelled Timer cannot schedule again, so both references are cleared to let the
			// next startTimer create fresh ones.
			timer.cancel();
			timer = null;
		}
		if(task!=null){
			task.cancel();
			task=null;
		}
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	
}
