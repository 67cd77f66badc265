/*
 * Lets the user change the open price, stop-loss and stop-profit of one pending order, chosen by
 * the "order_id" intent extra. dataInit reads that id. init fills the fields from the pending
 * order cached in GlobalDateProvider and shows a reference price range, which quote pushes then
 * keep current. A click on the modify button checks the price first, then the stop values, and
 * sends an edited copy of the order through PendingEditorControl. The outcome arrives in
 * onTraderViewResult, either as a reply code or as an order-list update that opens the success
 * screen. The isModifing and isOtherDelete flags, together with the button's label, decide which
 * result code is returned when the screen closes.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.control.PendingEditorControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.OrderCreatorUtil;
import com.braronex.jjhcps.android.trader.utils.OrderPriceRangeUtil;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * pending Editor
 * 
 * 
 */
public class PendingEditorActivity extends TraderBaseActivity implements View.OnClickListener {

	private EditText etStopLoss;
	private TextView tvStopLossError;
	private EditText etStopProfit;
	private TextView tvStopProfitError;
	private Button btnModify;

	private EditText etPrice;
	private TextView tvPriceRange;
	private TextView tvPriceError;

	/**
	 * symbolId and orderType stay -1 until init finds the pending order. While either is -1, no
	 * range is shown and quote pushes are ignored.
	 */
	private int symbolId = -1;
	private int orderType = -1;
	/**
	 * This is 0 when the intent carries no "order_id" extra.
	 */
	private int orderId;

	/**
	 * Range bounds passed to OrderPriceRangeUtil. They are seeded in init() and updated by quote
	 * pushes (action 1001).
	 */
	private double highPrice;
	private double lowPrice;
	/** 标记是否正在修改操作 */
	private boolean isModifing;
	/** 标记修改的挂单是否已从挂单列表中被删除 */
	private boolean isOtherDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_trader_pending_editor_layout);
	}

	@Override
	public Object dataInit() {
		hideErrBar();
		orderId = this.getIntent().getIntExtra("order_id", 0);
		return null;
	}

	@Override
	public void listener() {
		super.listener();
		btnModify.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnErrorBarClose.setOnClickListener(this);
		// Each watcher clears only its own field's error label, so a stale error disappears as
		// soon as the user edits that value.
		etStopLoss.addTextChangedListener(new TextChangedListener(tvStopLossError));
		etStopProfit.addTextChangedListener(new TextChangedListener(tvStopProfitError));
	}

	@Override
	public void adapter() {

	}

	@Override
	public void findUI() {
		super.findUI();
		etStopLoss = (EditText) findViewById(R.id.et_modify_pending_stop_loss);
		tvStopLossError = (TextView) findViewById(R.id.tv_modify_pending_sl_setting_error);
		etStopProfit = (EditText) findViewById(R.id.et_modify_pending_stop_profit);
		tvStopProfitError = (TextView) findViewById(R.id.tv_modify_pending_sp_setting_error);
		btnModify = (Button) findViewById(R.id.btn_modify_pending_modify_order);

		etPrice = (EditText) findViewById(R.id.et_modify_pending_price);
		tvPriceRange = (TextView) findViewById(R.id.tv_modify_pending_price_range);
		tvPriceError = (TextView) findViewById(R.id.tv_modify_pending_price_error);

	}

	@Override
	public void init() {
		tvPriceError.setVisibility(View.GONE);
		TradeOrdersPending pending = GlobalDateProvider.getInstance().getIData(
				TradeOrdersPending.class, orderId);

		if (pending != null && pending.getTradeOrder() != null && pending.getTradeOrder().getSymbol() != null) {
			// A blank price string is skipped, so the field keeps its layout default instead of
			// showing empty text.
			if (!StringUtils.isBlank(pending.getTradeOrder().getOpen_prcStr()))
				etPrice.setText(pending.getTradeOrder().getOpen_prcStr());

			symbolId = pending.getTradeOrder().getSmbl_id();
			orderType = pending.getTradeOrder().getOrder_type();

			// Only positive stop values are shown. A 0 stays as an empty field, which
			// doModifyOrder turns back into 0 on submit.
			if (pending.getTradeOrder().getLoss_prc() > 0) {
				etStopLoss.setText(pending.getTradeOrder().getLoss_prcStr());
			}
			if (pending.getTradeOrder().getProfit_prc() > 0)
				etStopProfit.setText(pending.getTradeOrder().getProfit_prcStr());

			WebQuotoLine webQuoto = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class,
					pending.getTradeOrder().getSymbol().getId());
			// When no quote line is cached, highPrice and lowPrice keep their previous values,
			// which are 0 on the first call.
			if (null != webQuoto && null != webQuoto.getHighestPrice() && null != webQuoto.getLowestPrice()) {
				highPrice = webQuoto.getHighPrice().getPrice();
				lowPrice = webQuoto.getLowPrice().getPrice();
			}

			if (orderType != -1 && symbolId != -1) {
				// 显示挂单价格范围
				showPriceRangeValue();
			}

			btnModify.setTextColor(Color.WHITE);
			// The label includes the order id. Its text also acts as state, because onClick and
			// onKeyDown compare it with the trader_btn_ok string.
			btnModify.setText("修改 单号:" + orderId);
		}
	}

	@Override
	public void onTraderViewResult(Object data, int action) {
		super.onTraderViewResult(data, action);
		// Action 1001 is a quote push, 1004 is the modify reply, and 1009 is an order-list update.
		switch (action) {
		case 1001:
			SendQuoto quotoes = (SendQuoto) data;
			List<WebQuoto> list = quotoes.getQuotoes();
			if (null == list || list.isEmpty()) {
				break;
			}
			// A matching quote of type 21 replaces lowPrice and one of type 20 replaces highPrice.
			// The range is redrawn for every quote on this symbol, even when neither type matches.
			for (WebQuoto webQuoto : list) {
				// Quotes are ignored until init has resolved the symbol and order type.
				if (symbolId != -1 && orderType != -1) {
					if (symbolId == webQuoto.getSmblId()) {
						if (webQuoto.getQuotoType() == 21) {
							lowPrice = webQuoto.getPrice();
						} else if (webQuoto.getQuotoType() == 20) {
							highPrice = webQuoto.getPrice();
						}
						showPriceRangeValue();
					}
				}
			}

			break;
		case 1004:
			MB20183 pack = (MB20183) data;
			if (pack != null) {
				doModifyResult(pack);
			}
			break;

		case 1009:// 订单列表更新
			List<TradeOrders> orderLists = (List<TradeOrders>) data;
			// 判断orderId是否在挂单列表已存在.
			List<TradeOrders> pendList = TraderBizUtil.queryOrderPendingFromData(GlobalDateProvider.getInstance());
			// isMissing ends up true only when orderId is absent from the pending list. That absence
			// marks the order as deleted elsewhere.
			boolean isMissing = true;
			// The scan does not stop at the first match. Any entry with an id equal to orderId
			// marks the order as present.
			for (TradeOrders order : pendList) {
				if (order.getId() == orderId) {
					isMissing = false;
				}
			}
			// Only this line sets isOtherDelete, and nothing in this class sets it back to false,
			// so a deletion seen once persists.
			if (isMissing) {
				isOtherDelete = true;
			}

			// 修改中收到本单的更新，则跳转到成功界面
			if (isModifing && orderLists != null && orderLists.size() > 0) {
				// Only the first order in the update is compared. A match ends the modify, closes
				// the dialog and opens the success screen with code 4.
				TradeOrders orderNow = orderLists.get(0);
				if (orderNow.getId() == orderId) {
					isModifing = false;
					hideDialog();
					OrderResultSuccessActivity.start2SuccessActivity(this, orderNow, (short) 4);
				}
			}
			break;
		}
	}

	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
		init();
		// After a re-login, init reloads the order from the cache and any modify in flight is
		// abandoned, so the user can submit again.
		isModifing = false;
		dismissDialog();
	}

	public void showPriceRangeValue() {
		BeginEndPrice beginEndPrice = OrderPriceRangeUtil.getBeginEndPrice(orderType, symbolId, highPrice, lowPrice);

		// The casts truncate toward zero. For example, a begin of 1234.56 and an end of 1240.9
		// display as "[1234, 1240]".
		int beginPrice = (int) beginEndPrice.getBeginPrice();
		int endPrice = (int) beginEndPrice.getEndPrice();
		tvPriceRange.setText("参考范围：[" + beginPrice + ", " + endPrice + "]");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a started activity closes this one. Only RESULT_OK is passed on, as
		// result code 10.
		if (resultCode == RESULT_OK) {
			this.setResult(10);
		}
		finish();
	}

	private void doModifyResult(MB20183 pack) {
		hideDialog();
		int errorCode = pack.getReturnCode();
		switch (errorCode) {
		// Code 0 only closes the dialog. isModifing stays true so that the following 1009 update
		// can finish the flow.
		case 0:
			break;
		// This error switches the button to its confirm label, so the next click exits with result
		// 2 and no retry is possible.
		case CcErrCode.ORDER_TYPE_WRONG:
			showErrBar(errorCode);
			this.setWidgetState(false, 0);
			break;
		default:
			// Other errors restore the editable modify button so the user can retry.
			this.setWidgetState(true, 0);
			showErrBar(errorCode);
			break;
		}
	}

	/**
	 * flag matters only when canEdit is false. A flag of 0 shows the confirm label, and any other
	 * value shows the grey "submitting" state.
	 */
	private void setWidgetState(boolean canEdit, int flag) {
		if (canEdit) {
			btnModify.setTextColor(Color.WHITE);
			btnModify.setBackgroundResource(R.drawable.jjh_onclick_orange);
			btnModify.setText("修改 单号:" + orderId);
		} else {
			if (flag == 0) {// 显示【确认】
				btnModify.setTextColor(Color.WHITE);
				btnModify.setBackgroundResource(R.drawable.jjh_onclick_orange);
				btnModify.setText(getResources().getString(R.string.trader_btn_ok));
			} else {
				btnModify.setBackgroundResource(R.drawable.mock_trader_gray);
				btnModify.setText("提交中");
				btnModify.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * 修改挂单
	 * */
	private void doCommit() {
		TradeOrdersPending pending = GlobalDateProvider.getInstance().getIData(
				TradeOrdersPending.class, orderId);
		// If the order is no longer in the cache, the click does nothing.
		if (pending == null || pending.getTradeOrder() == null || pending.getTradeOrder().getSymbol() == null) {
			return;
		}

		// The stop checks parse etPrice as a double, so they run only after the price has passed
		// its own check.
		if (!this.checkPendingPrice()) {
			tvPriceError.setVisibility(View.VISIBLE);
		} else {
			tvPriceError.setVisibility(View.GONE);
			if (this.checkOrderStopLossOrProfitPrice(pending)) {
				showLoading(true);
				// isModifing is set before sending so that a 1009 update for this order can be
				// recognised as the reply.
				isModifing = true;
				this.setWidgetState(false, 1);
				doModifyOrder(pending);
			}
		}
	}

	/**
	 * 检查 挂单是否正确 设置tvPriceError的错误文本
	 * */
	private boolean checkPendingPrice() {
		WebQuotoLine quoto = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
		// Without a cached quote the price cannot be checked, so it is treated as illegal. The
		// error label then shows whatever text it already had.
		if (quoto == null) {
			return false;
		}
		double highPrice = quoto.getHighPrice().getPrice();
		double lowPrice = quoto.getLowPrice().getPrice();
		// The trimmed text is written back so that the value checked here is the same text
		// doModifyOrder later parses and sends.
		etPrice.setText(etPrice.getText().toString().trim());
		String inputPrice = etPrice.getText().toString();
		boolean isLegal = true;
		String errText = OrderCreatorUtil.isPendingPriceLegal(orderType, inputPrice, symbolId, highPrice, lowPrice,
				quoto.getSymbol().getDec_point());
		if (errText != null) {
			isLegal = false;
			tvPriceError.setText(errText);
		}
		return isLegal;
	}

	/** 发送修改挂单的请求 */
	TradeOrders orderTemp;

	private void doModifyOrder(TradeOrdersPending pending) {
		orderTemp = TradeOrders.cloneSelf(pending.getTradeOrder());
		// Empty or non-numeric input is sent as 0, the same value init treats as an unset stop.
		orderTemp.setLoss_prc(NumberUtils.isNumber(etStopLoss.getText().toString()) ? Double.parseDouble(etStopLoss
				.getText().toString()) : 0D);
		orderTemp.setProfit_prc(NumberUtils.isNumber(etStopProfit.getText().toString()) ? Double
				.parseDouble(etStopProfit.getText().toString()) : 0D);
		orderTemp.setOpen_prc(NumberUtils.isNumber(etPrice.getText().toString()) ? Double.parseDouble(etPrice
				.getText().toString()) : 0D);
		PendingEditorControl.getInstance().modifyPending(orderTemp.orderToPost());
	}

	/**
	 * 判断止损或者止盈的价格 是否合法并在IU上提示的方法，在点击Modify按钮 时候使用
	 * 
	 * @param pending
	 * @return true 表示合法，反之，非法
	 * */
	private boolean checkOrderStopLossOrProfitPrice(TradeOrdersPending pending) {
		boolean isLegal = true;
		// This trims the error labels' existing text, not the user's input.
		tvStopLossError.setText(tvStopLossError.getText().toString().trim());
		tvStopProfitError.setText(tvStopProfitError.getText().toString().trim());
		TradeOrders ordersCreate = pending.getTradeOrder();
		// The second argument selects the check: 1 for stop-loss and 2 for stop-profit.
		// Stop-profit is checked only when stop-loss passes, so at most one error shows at a time.
		SpannableStringBuilder errorText = OrderCreatorUtil.isLossOrProfitPriceLegal4Pending(
				ordersCreate.getOrder_type(), 1, ordersCreate.getSymbol().getId(),
				etStopLoss.getText().toString(), Double.parseDouble(etPrice.getText().toString()));
		if (errorText != null) {
			tvStopLossError.setText(errorText);
			isLegal = false;
		} else {
			errorText = OrderCreatorUtil.isLossOrProfitPriceLegal4Pending(ordersCreate.getOrder_type(),
					2, ordersCreate.getSymbol().getId(),
					etStopProfit.getText().toString(), Double.parseDouble(etPrice.getText().toString()));
			if (errorText != null) {
				isLegal = false;
				tvStopProfitError.setText(errorText);
			}
		}
		return isLegal;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Back returns 2 when the button shows confirm or the order was deleted elsewhere, and
			// 10 otherwise.
			if (!btnModify.getText().toString().equals(getResources().getString(R.string.trader_btn_ok))) {
				if (isOtherDelete) {
					// 挂单已经被删除
					this.setResult(2);
				} else {
					this.setResult(10);
				}
			} else {
				this.setResult(2);
			}
			finish();
			break;
		case R.id.btn_modify_pending_modify_order:
			hideErrBar();
			if (!btnModify.getText().toString().equals(getResources().getString(R.string.trader_btn_ok))) {
				if (PendingEditorControl.getInstance().haveConnect()) {
					// A deleted order shows error 1003 and switches to the confirm state instead
					// of sending a request.
					if (isOtherDelete) {
						showErrBar(1003);
						this.setWidgetState(false, 0);
					} else {
						doCommit();
					}
				} else {
					showErrBar(getResources().getString(R.string.trader_disconnect));
				}
			} else {
				// 出错后按钮显示【确定】，点击后直接返回
				this.setResult(2);
				finish();
			}
			break;
		case R.id.btn_err_bar_close:
			hideErrBar();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a back key acts here. The event is still passed to the
		// superclass afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!btnModify.getText().toString().equals(getResources().getString(R.string.trader_btn_ok))) {
				if (isOtherDelete) {
					// 挂单已经被删除
					this.setResult(2);
				} else {
					this.setResult(10);
				}
			} else {
				this.setResult(2);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears its bound label after every edit. The other two callbacks do nothing.
	 */
	protected class TextChangedListener implements TextWatcher {

		private TextView textView;

		public TextChangedListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			textView.setText("");
		}
	}
}
