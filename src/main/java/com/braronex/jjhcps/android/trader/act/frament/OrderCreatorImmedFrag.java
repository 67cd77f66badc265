/*
 * Immediate-order form: the user picks buy or sell, enters lots and optional stop-loss and
 * stop-profit prices, and submits at the current price. Prices are seeded in init from the quote
 * line's high and low, then replaced by pushed quotes. A submission passes through doCreateOrder,
 * opSomeUi4Commit and doCommit, and its outcome arrives on three callbacks: doCreateOrderResult,
 * doOrderResultNotice and doOrderChangedNotice. Each callback acts only while isCommiting is set,
 * and doServerCallback clears that flag and restores the button. A price-change result offers a
 * dialog that resubmits the same order at the new price.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.OrderResultSuccessActivity;
import com.braronex.jjhcps.android.trader.act.frament.base.OrderCreatorBaseFrag;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.control.OrderCreatorImmControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.DialogUtil;
import com.braronex.jjhcps.android.trader.utils.OrderCreatorUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderCreatorImmedFrag extends OrderCreatorBaseFrag {

	private TextView	tvSell;	// 卖
	private TextView	tvBuy;	// 买
	private ImageView	ivSell;
	private ImageView	ivBuy;

	/**
	 * Latest prices for each side; setOrderMsg uses them as the open price of a new order.
	 */
	private double		sellPrice;	// 卖
	private double		buyPrice;	// 买

	@Override
	public int getResourceId() {
		return R.layout.fragment_trader_order_creator_imm_layout;
	}

	@Override
	public void findUI(View view) {
		super.findUI(view);
		tvSell = (TextView) view.findViewById(R.id.tv_trader_order_creator_sell);
		tvBuy = (TextView) view.findViewById(R.id.tv_trader_order_creator_buy);
		ivSell = (ImageView) view.findViewById(R.id.iv_trader_order_creator_sell_img);
		ivBuy = (ImageView) view.findViewById(R.id.iv_trader_order_creator_buy_img);
	}

	@Override
	public void listener() {
		super.listener();
		ClickImm clickImm = new ClickImm();
		ivSell.setOnClickListener(clickImm);
		ivBuy.setOnClickListener(clickImm);
		// Each input gets a watcher bound to its own error label.
		etLots.addTextChangedListener(new TextChangedListener(tvLotsErrMsg));
		etStopLossPrice.addTextChangedListener(new TextChangedListener(tvStopLossPriceErrMsg));
		etStopProfitPrice.addTextChangedListener(new TextChangedListener(tvStopProfitPriceErrMsg));
	}

	@Override
	public void init() {
		super.init();
		WebQuotoLine webQuotoLine = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
		// If the quote line or either price is missing, both prices keep their previous values (0
		// on first init) and the labels are untouched.
		if (webQuotoLine != null && webQuotoLine.getHighPrice() != null && webQuotoLine.getLowPrice() != null) {
			// The buy price is taken from the line's high price and the sell price from its low
			// price.
			buyPrice = webQuotoLine.getHighPrice().getPrice();
			sellPrice = webQuotoLine.getLowPrice().getPrice();
			tvBuy.setText(getResources().getString(R.string.trader_trade_item_buy) + " " + DoubleUtil.format(buyPrice, webQuotoLine.getSymbol().getDec_point()));
			tvSell.setText(getResources().getString(R.string.trader_trade_item_sell) + " " + DoubleUtil.format(sellPrice, webQuotoLine.getSymbol().getDec_point()));
		}
		// Syncs the icons with orderType as set by setOrderTypeBuyOrSell; a value other than 0 or
		// 1 changes neither icon.
		selectOrderType();
		// Prefills lots with the value doCommit saved for this symbol under key type 1.
		etLots.setText("" + TraderConfig.getInstance().getValue4Lots(symbolId, (short) 1, context));// 设置手数
	}

	@Override
	public void onTraderViewResult(Object bean, int opType) {
		super.onTraderViewResult(bean, opType);

	}

	@Override
	protected void doCreateOrder() {
		hideErrBar();
		// When disconnected, only an error is shown and nothing is sent; the stop-price check runs
		// only if the lots check passes.
		if (!OrderCreatorImmControl.getInstance().haveConnect()) {
			showErrBar(getResources().getString(R.string.trader_disconnect));
		} else {
			if (checkOrderLots() && checkOrderStopLossOrProfitPrice()) {
				opSomeUi4Commit();
				doCommit();
			}
		}
	}

	@Override
	public void doQuotoChangedNotice(SendQuoto sendQuoto) {
		refreshData4QuotoPush(sendQuoto.getQuotoes());
	}

	@Override
	protected void doCreateOrderResult(MB20012 bean) {
		// Responses arriving while no submission is pending are ignored.
		if (isCommiting) {
			// Return code 1 counts as accepted here; any other code ends the submission with an
			// error.
			if (bean.getReturnCode() != 1) {
				doServerCallback();
				showErrBar(bean.getReturnCode());
			}
		}
	}

	@Override
	protected void doOrderResultNotice(MB20183 bean) {
		if (isCommiting) {
			// Code 0 stores the new order id and keeps the submission open until
			// doOrderChangedNotice sees that order.
			if (bean.getReturnCode() == 0) {
				newOrderId = bean.getToSendNewOrderId();
			} else if (bean.getReturnCode() == 5) {
				doServerCallback();
				TradeSymbol tradeSymbol = GlobalDateProvider.getInstance().getIData(TradeSymbol.class, symbolId);
				String newPriceStr = null;
				if (orderType == 1) { // 卖
					newPriceStr = DoubleUtil.format(bean.getBidPrice(), tradeSymbol.getDec_point());
				} else if (orderType == 0) { // 买
					newPriceStr = DoubleUtil.format(bean.getAskPrice(), tradeSymbol.getDec_point());
				}
				showReCreateOrderDialog(newPriceStr);
			} else {
				doServerCallback();
				showErrBar(bean.getReturnCode());
			}
		}
	}

	@Override
	public void doOrderChangedNotice(List<TradeOrders> changeOrders) {
		if (isCommiting) {
			for (TradeOrders t : changeOrders) {
				// Only the change for the awaited order id completes the submission; the id is
				// reset to 0 and the loop stops at the first match.
				if (t.getId() == newOrderId) {
					newOrderId = 0;
					doServerCallback();
					OrderResultSuccessActivity.start2SuccessActivity(context, t, (short) 1);
					break;
				}
			}
		}
	}

	/**
	 * Ends a pending submission: clears the flag, hides the loading view and re-enables the commit
	 * button.
	 */
	private void doServerCallback() {
		isCommiting = false;
		dismissLoading();
		switchButton(true);
	}

	@Override
	public TraderBaseControl getControl() {
		return OrderCreatorImmControl.getInstance();
	}

	/**
	 * Parses the formatted price string back to a double and resends the tradeOrdersSubmit built
	 * by the last doCommit, with only its open price changed. It therefore depends on doCommit
	 * having run first, and the lots and stop prices are not checked again.
	 */
	private void reCreateOrder(String newPriceStr) {
		double price = Double.parseDouble(newPriceStr);
		tradeOrdersSubmit.setOpen_prc(price);
		doCreateOrder(tradeOrdersSubmit);
	}

	private void showReCreateOrderDialog(final String newPriceStr) {
		DialogUtil.showRePriceDialog(newPriceStr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideErrBar();
				// Confirming rechecks the connection before resending. The cancel listener does
				// nothing because doServerCallback has already reset the form.
				if (!OrderCreatorImmControl.getInstance().haveConnect()) {
					showErrBar(getResources().getString(R.string.trader_disconnect));
				} else {

					opSomeUi4Commit();
					reCreateOrder(newPriceStr);
				}

			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, context);
	}

	class ClickImm implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_trader_order_creator_sell_img:
					selectSell();
					break;
				case R.id.iv_trader_order_creator_buy_img:
					selectBuy();
					break;
			}

		}
	}

	/**
	 * isCommiting must be set before the order is sent, or the result callbacks would discard the
	 * response.
	 */
	private void opSomeUi4Commit() {
		showLoading(true);
		switchButton(false);
		isCommiting = true;
	}

	private void doCommit() {
		String lots = etLots.getText().toString();
		String stopLoss = etStopLossPrice.getText().toString();
		String stopProfit = etStopProfitPrice.getText().toString();

		// Blank stop prices are sent as "0", the same default that checkOrderStopLossOrProfitPrice
		// validates.
		if (StringUtils.isBlank(stopLoss)) {
			stopLoss = "0";
		}
		if (StringUtils.isBlank(stopProfit)) {
			stopProfit = "0";
		}
		// 输入框存入历史手数
		TraderConfig.getInstance().setValue4Lots(symbolId, (short) 1, lots, context);
		// 填充订单
		tradeOrdersSubmit = createTradeOrders(lots, stopLoss, stopProfit);
		setOrderMsg(tradeOrdersSubmit);
		doCreateOrder(tradeOrdersSubmit);
	}

	/**
	 * The open price is the last price shown for the chosen side, so it is whichever of init or a
	 * quote push updated it last.
	 */
	private void setOrderMsg(TradeOrders tradeOrders) {
		if (orderType == 1) {
			tradeOrders.setOpen_prc(sellPrice);
			tradeOrders.setOrder_type(1);
		} else if (orderType == 0) {
			tradeOrders.setOpen_prc(buyPrice);
			tradeOrders.setOrder_type(0);
		}

	}

	/**
	 * An orderType other than 0 or 1 sends nothing.
	 */
	private void doCreateOrder(TradeOrders tradeOrdersSubmit) {
		if (orderType == 1) {// 卖
			OrderCreatorImmControl.getInstance().openSellHolding(tradeOrdersSubmit.orderToPost());
		} else if (orderType == 0) {// 买
			OrderCreatorImmControl.getInstance().openBuyHolding(tradeOrdersSubmit.orderToPost());
		}
	}

	private boolean checkOrderStopLossOrProfitPrice() {
		WebQuotoLine buildStoreWebQuotoLine = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
		// Without the quote line and its high/low prices the order cannot be checked; they are
		// passed on as the max/min bounds.
		if (buildStoreWebQuotoLine == null || buildStoreWebQuotoLine.getHighPrice() == null || buildStoreWebQuotoLine.getLowPrice() == null) {
			return false;
		}
		// The quote line's high and low are passed as the maximum and minimum bounds for both
		// checks.
		double order_max_prc = buildStoreWebQuotoLine.getHighPrice().getPrice();
		double order_min_prc = buildStoreWebQuotoLine.getLowPrice().getPrice();
		String stopLossStr = etStopLossPrice.getText().toString();
		String stopProfitStr = etStopProfitPrice.getText().toString();
		if (StringUtils.isBlank(stopLossStr)) {
			stopLossStr = "0";
		}
		if (StringUtils.isBlank(stopProfitStr)) {
			stopProfitStr = "0";
		}
		// 1：止损价，2：止盈价
		SpannableStringBuilder stopLossBuilder = OrderCreatorUtil.isLossOrProfitPriceLegal(orderType, 1, symbolId, stopLossStr, order_max_prc, order_min_prc);
		// A non-null builder carries the error text. Stop profit is checked only after stop loss
		// passes, so each call sets at most one error label.
		if (stopLossBuilder != null) {
			tvStopLossPriceErrMsg.setText(stopLossBuilder);
			return false;
		} else {
			SpannableStringBuilder stopProfitBuilder = OrderCreatorUtil.isLossOrProfitPriceLegal(orderType, 2, symbolId, stopProfitStr, order_max_prc, order_min_prc);
			if (stopProfitBuilder != null) {
				tvStopProfitPriceErrMsg.setText(stopProfitBuilder);
				return false;
			} else {
				return true;
			}
		}
	}

	private void selectOrderType() {
		if (orderType == 1) {// 卖
			selectSell();
		} else if (orderType == 0) {// 买
			selectBuy();
		}
	}

	private void selectBuy() {
		ivSell.setImageResource(R.drawable.mock_trader_icon_wrong);
		ivBuy.setImageResource(R.drawable.mock_trader_icon_right);
		orderType = 0;// 买
	}

	private void selectSell() {
		ivSell.setImageResource(R.drawable.mock_trader_icon_right);
		ivBuy.setImageResource(R.drawable.mock_trader_icon_wrong);
		orderType = 1;// 卖
	}

	private void refreshData4QuotoPush(List<WebQuoto> quotoes) {
		if (quotoes == null || quotoes.isEmpty()) {
			return;
		}
		for (WebQuoto q : quotoes) {
			// Only quotes for this symbol are used; if reading the price throws, that quote is
			// skipped and the shown prices stay.
			if (q.getSmblId() == symbolId) {
				double price = 0;
				boolean isError = false;
				try {
					price = q.getPrice();
				} catch (Exception e) {
					isError = true;
					ExceptionUtil.printStackTrace(e);
				}
				if (!isError) {
					// Quote type 21 updates the sell side and 20 the buy side; other types are
					// ignored.
					if (q.getQuotoType() == 21) {// 卖
						sellPrice = price;
						tvSell.setText("卖 " + DoubleUtil.format(price, q.getDecPoint()));
					} else if (q.getQuotoType() == 20) {// 买
						buyPrice = price;
						tvBuy.setText("买 " + DoubleUtil.format(price, q.getDecPoint()));
					}
				}
			}
		}
	}

	/**
	 * While a submission is pending the button shows no text, uses the busy background and cannot
	 * be clicked.
	 */
	private void switchButton(boolean isEnableWork) {
		if (isEnableWork) {
			btnCommit.setText(R.string.trader_order_build_store);
			btnCommit.setBackgroundResource(R.drawable.jjh_onclick_orange);
		} else {
			btnCommit.setText("");
			btnCommit.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
		}
		btnCommit.setClickable(isEnableWork);

	}

	/**
	 * Only stores the side (0 buy, 1 sell); the icons follow when init calls selectOrderType.
	 */
	public void setOrderTypeBuyOrSell(int orderTypeBuyOrSell) {
		orderType = orderTypeBuyOrSell;
	}

}
