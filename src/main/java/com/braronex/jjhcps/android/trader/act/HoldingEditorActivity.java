/*
 * Lets the user change the stop-loss and take-profit prices of one open holding, identified by the
 * "order_id" intent extra. init reads the holding and its symbol's quote line from
 * GlobalDateProvider, shows live sell/buy prices and any stop prices already set, and
 * onTraderViewResult keeps prices current and routes server replies. doCommit checks the
 * connection, the holding and both prices against the current quote, then sends a modified copy
 * through HoldingEditorControl. The isOrderEditing flag, set on submit and cleared by
 * doServerCallback, lets reply handlers act only while a request is pending. When the holding
 * cannot be found, the button label becomes trader_btn_ok, and back and modify then finish with a
 * result code instead.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.control.HoldingEditorControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersHolding;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.OrderCreatorUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class HoldingEditorActivity extends TraderBaseActivity {
	
	private EditText etStopLoss;
	private EditText etStopProfit;
	private TextView tvStopLossError;
	private TextView tvStopProfitError;
	private Button btnModify;
	
	private TextView tvSell;
	private TextView tvBuy;
	
	/**
	 * Taken from the intent, 0 when the extra is missing; it keys holding lookups and picks this
	 * order out of change notices.
	 */
	private int orderId;
	/**
	 * True from opSomeUi4Commit until doServerCallback; every reply handler checks it, so replies
	 * arriving with no edit pending change nothing.
	 */
	private boolean isOrderEditing = false;
	/**
	 * Assigned only in init's success branch; switchButton(true) puts it back as the button label.
	 */
	private String btnModifyTxt;
	
	/**
	 * Set in init and used to filter pushed quotes to this holding's symbol.
	 */
	private int symbolId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_holding_editor_layout);
	}
	
	@Override
	public Object dataInit() {
		orderId = getIntent().getIntExtra("order_id", 0);
		return null;
	}

	@Override
	public void findUI() {
		super.findUI();
		etStopLoss = (EditText) findViewById(R.id.et_holding_editor_stop_loss);
		tvStopLossError = (TextView) findViewById(R.id.tv_holding_editor_stop_loss_error);
		etStopProfit = (EditText) findViewById(R.id.et_holding_editor_stop_profit);
		tvStopProfitError = (TextView) findViewById(R.id.tv_holding_editor_stop_profit_error);
		
		btnModify = (Button) findViewById(R.id.btn_holding_editor_modify);// 修改止盈止损价按钮
		tvSell =  (TextView) findViewById(R.id.tv_holding_editor_sell);// 卖(现价)
		tvBuy =  (TextView) findViewById(R.id.tv_holding_editor_buy);// 买(现价)
	}

	@Override
	public void listener() {
		super.listener();
		Click click = new Click();
		btnModify.setOnClickListener(click);
		btnBack.setOnClickListener(click);
		
		etStopLoss.addTextChangedListener(new TextChangedListener(tvStopLossError));
		etStopProfit.addTextChangedListener(new TextChangedListener(tvStopProfitError));
	}

	@Override
	public void adapter() {

	}

	@Override
	public void init() {
		TradeOrdersHolding tradeOrdersHolding = GlobalDateProvider.getInstance().getIData(TradeOrdersHolding.class, orderId);// 对应的Holding对象
		if (isOrderStatusOk(tradeOrdersHolding)) {
			// Besides the checks isOrderStatusOk already made, this branch needs a symbol on the
			// order; otherwise the button is disabled and labelled trader_btn_ok.
			if (tradeOrdersHolding != null && tradeOrdersHolding.getTradeOrder()!=null && tradeOrdersHolding.getTradeOrder().getSymbol()!=null) {
				symbolId = tradeOrdersHolding.getTradeOrder().getSmbl_id();
				WebQuotoLine quoto = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
				if (quoto!=null) {
					// Sell shows the quote line's low price and buy its high price, each formatted
					// to that price's own decimal places.
					tvSell.setText(DoubleUtil.format(quoto.getLowPrice().getPrice(), quoto.getLowPrice().getDecPoint()));
					tvBuy.setText(DoubleUtil.format(quoto.getHighPrice().getPrice(), quoto.getHighPrice().getDecPoint()));
				}
				
				// 填入原先设置的止盈止损价
				if (tradeOrdersHolding.getTradeOrder().getLoss_prc()>0) {//止损价
					// Only a stop price above 0 is filled in; 0 or below leaves the field empty.
					etStopLoss.setText(tradeOrdersHolding.getTradeOrder().getLoss_prcStr());
				}
				if (tradeOrdersHolding.getTradeOrder().getProfit_prc()>0) {//止盈价
					etStopProfit.setText(tradeOrdersHolding.getTradeOrder().getProfit_prcStr());
				}
				
				// For order 57 the label reads "修改 单号:57"; doBack and Click tell edit mode from
				// error mode by whether the label equals trader_btn_ok.
				btnModifyTxt = "修改 单号:"+orderId;
				btnModify.setText(btnModifyTxt);
				
			} else {
				showErrBar(1003);
				btnModify.setClickable(false);
				btnModify.setText(R.string.trader_btn_ok);
			}
		}	
	}
	
	@Override
	protected TraderBaseControl getTraderControl() {
		return HoldingEditorControl.getInstance();
	}
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void onTraderViewResult(Object obj, int action) {
		super.onTraderViewResult(obj, action);
		switch (action) {
		case 1001:// 行情推送
			SendQuoto sendQuotos = (SendQuoto) obj;
			List<WebQuoto> quotosLists = sendQuotos.getQuotoes();
			for (WebQuoto webQuoto : quotosLists) {
				// Only quotes for symbolId are applied: type 21 goes to the sell view and type 20
				// to the buy view, and other types are skipped.
				if (webQuoto.getSmblId() == symbolId) {
					if (webQuoto.getQuotoType() == 21) {
						tvSell.setText(DoubleUtil.format(webQuoto.getPrice(), webQuoto.getDecPoint()));
			        } else if(webQuoto.getQuotoType() == 20) {
			        	tvBuy.setText(DoubleUtil.format(webQuoto.getPrice(), webQuoto.getDecPoint()));
			        }
				}
			}
			break;
		case 1009:// 订单状态已改变
			List<TradeOrders> tradeOrderListNotice = (List<TradeOrders>) obj;
			doOrderChangedNotice(tradeOrderListNotice);
			break;
		case 1004://服务器对修改持仓单的通知回报
			MB20183 newOrderQuoteReply = (MB20183) obj;
			doModifyResultNotice(newOrderQuoteReply);
			break;
			
		case 1011:// 修改止盈止损返回
			doModifyResult((MB20012) obj);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
		doServerCallback();
		init();
	}
	
	/**
	 * When the holding or its trade order is missing, this shows error 1003 and relabels the
	 * button trader_btn_ok, which turns both buttons into exit actions.
	 */
	private boolean isOrderStatusOk(TradeOrdersHolding tradeOrdersHolding) {
		if (tradeOrdersHolding==null || tradeOrdersHolding.getTradeOrder()==null) {
			showErrBar(1003);
			btnModify.setText(R.string.trader_btn_ok);
			return false;
		}
		return true;
	}
	
	// 修改止盈止损返回的处理
	private void doModifyResult(MB20012 mb20012) {
		// Here a code of 1 counts as success and does nothing; any other code while editing ends
		// editing and shows that code.
		if (mb20012.getReturnCode() != 1 && isOrderEditing) {
			doServerCallback();
			showErrBar(mb20012.getReturnCode());
		}	
	}
	
	// 服务器对修改持仓单的通知回报
	private void doModifyResultNotice(MB20183 newOrderQuoteReply) {
		int errorCode = newOrderQuoteReply.getReturnCode();
		// For MB20183 the success code is 0, not 1 as in doModifyResult.
		if (errorCode != 0 && isOrderEditing) {
			doServerCallback();
			showErrBar(errorCode);
		}	
	}
	
	// 服务器对委托单变化的返回
	private void doOrderChangedNotice(List<TradeOrders> tradeOrderList) {
		for (TradeOrders tempOrder:tradeOrderList) {
			// Acts on the first notice for this order while editing: it ends editing and opens the
			// success screen with the order and type 6.
			if (tempOrder.getId()==orderId && isOrderEditing) {// 只关注自己操作的订单
				doServerCallback();
				OrderResultSuccessActivity.start2SuccessActivity(HoldingEditorActivity.this, tempOrder, (short) 6);
				break;
			}
		}
	}
	
	/**
	 * Back passes 1 and the modify button in error mode passes 3.
	 */
	private void do2Frag(int resultCode) {
		setResult(resultCode);
		finish();
	}
	
	private void doCommit() {
		// Clears the last failure so it doesn't linger over a new attempt.
		hideErrBar();
		
		if (!getTraderControl().haveConnect()) {// 没有连接到服务器
			showErrBar(getResources().getString(R.string.trader_disconnect));
			return;
		}
		
		// The holding is read again at submit time, so one removed since init is caught by
		// isOrderStatusOk.
		TradeOrdersHolding tradeOrdersHolding = GlobalDateProvider.getInstance().getIData(TradeOrdersHolding.class, orderId);// 对应的Holding对象
		if (!isOrderStatusOk(tradeOrdersHolding)) {// 根据Id能否查到仓位对象等的检查
			return;
		}
		
		
		if (!checkOrderStopLossOrProfitPrice(tradeOrdersHolding)) {
			return;
		}
		
		// The UI is locked and isOrderEditing set only after every check passes, so a failed check
		// leaves the button usable.
		opSomeUi4Commit();
		doModifyOrder(tradeOrdersHolding);
	}
	
	TradeOrders orderTemp;
	private void doModifyOrder(TradeOrdersHolding tradeOrdersHolding) {
		// The new stop prices are set on the object cloneSelf returns, not on the holding's own
		// order.
		orderTemp = TradeOrders.cloneSelf(tradeOrdersHolding.getTradeOrder());
		
		double stoploss = 0;
		// Empty or non-numeric text is sent as 0, the same value init treats as no stop price.
		if (NumberUtils.isNumber(etStopLoss.getText().toString())) {
			stoploss = Double.parseDouble(etStopLoss.getText().toString());
		}
		double stopprofit = 0;
		if (NumberUtils.isNumber(etStopProfit.getText().toString())) {
			stopprofit = Double.parseDouble(etStopProfit.getText().toString());
		}
		
		orderTemp.setLoss_prc(stoploss);
		orderTemp.setProfit_prc(stopprofit);
		
		HoldingEditorControl.getInstance().modifyHolding(orderTemp.orderToPost());
	}
	
	private boolean checkOrderStopLossOrProfitPrice(TradeOrdersHolding tradeOrdersHolding) {
		TradeOrders tradeOrder = tradeOrdersHolding.getTradeOrder();
		
		WebQuotoLine quoto = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, tradeOrdersHolding.getTradeOrder().getSymbol().getId());
		if (quoto==null || quoto.getHighestPrice()==null || quoto.getLowestPrice()==null) {
			// A missing quote stops the commit without any error text.
			return false;
		}
		// The validator gets the high price as the upper bound and the low price as the lower one.
		double max = quoto.getHighPrice().getPrice();
		double min = quoto.getLowPrice().getPrice();
		
		//检查止损价
		SpannableStringBuilder errorStopLoss = OrderCreatorUtil.isLossOrProfitPriceLegal(tradeOrder.getOrder_type(),1, tradeOrder.getSymbol().getId(), etStopLoss.getText().toString(), max, min);
		// Type 1 checks stop-loss and 2 take-profit; a null result means legal. Stop-loss goes
		// first, so when both are wrong only its error shows.
		if (errorStopLoss!=null) {// 检查止损价是否合法
			tvStopLossError.setText(errorStopLoss);
			return false;
		}
		
		//检查止盈价
		SpannableStringBuilder errorStopProfit = OrderCreatorUtil.isLossOrProfitPriceLegal(tradeOrder.getOrder_type(),2, tradeOrder.getSymbol().getId(), etStopProfit.getText().toString(), max, min);
		if (errorStopProfit!=null) {// 检查止盈价是否合法
			tvStopProfitError.setText(errorStopProfit);
			return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result from a screen started here, such as the success screen, closes this editor
		// too.
		finish();
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through doBack so it gets the same result-code handling as the back
		// button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			doBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected class TextChangedListener implements TextWatcher{
		private TextView textView;
		
		public TextChangedListener(TextView textView) {
			this.textView = textView;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to a price field clears that field's error text.
			textView.setText("");
		}
		
	}
	
	private void opSomeUi4Commit() {// 提交修改后的ui处理
		// Loading is shown and the button locked until doServerCallback runs.
		showLoading(true);
		
		isOrderEditing = true;// 交易单正在编辑中
		switchButton(false);
	}
	
	private void doServerCallback() {// 服务器对请求的正常返回的ui处理(只处理一些公共的操作)
		isOrderEditing = false;// 交易单编辑结束
		switchButton(true);
		dismissDialog();
	}
	
	private void doBack() {
		// A trader_btn_ok label means the holding wasn't found, so finishing returns result 1;
		// otherwise it just finishes.
		if(btnModify.getText().equals(getResources().getString(R.string.trader_btn_ok))){
			do2Frag(1);
		} else {
			finish();
		}
	}
	
	private void switchButton(boolean isClickable) {
		if (isClickable) {
			btnModify.setText(btnModifyTxt);
			btnModify.setBackgroundResource(R.drawable.jjh_onclick_orange);
		} else {
			// While locked, the label is blanked and an in-progress background is shown.
			btnModify.setText("");
			btnModify.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
		}
		btnModify.setClickable(isClickable);
	}
	
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				doBack();
				break;
			case R.id.btn_holding_editor_modify:
				if(btnModify.getText().equals(getResources().getString(R.string.trader_btn_ok))){
					do2Frag(3);
				} else {
					doCommit();
				}
				break;

			default:
				break;
			}
		}
	}
}
