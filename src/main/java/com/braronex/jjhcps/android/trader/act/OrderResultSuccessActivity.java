/*
 * Shows the outcome of a successful order operation and decides which result code to return when
 * it closes. start2SuccessActivity copies a TradeOrders into a serializable OrderResult and starts
 * this screen for a result, using the source number both as the request code and as the
 * order_source extra. init reads those extras, then picks the title text and the visible rows from
 * the source and fills the rows. The back key, the back button and the OK button all go through
 * doBtnSomething, which maps source and button to a result code and finishes. The share icon opens
 * a dialog only for sources 1 and 5, and onDestroy releases that dialog.
 */
package com.braronex.jjhcps.android.trader.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.data.bean.OrderResult;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.widget.dialog.TraderShareDialog;

/**
 * 操作成功后的页面<br />
 * 
 * 有多个地方要用到此页面
 *    <li>1.成功创建持仓多个页面；</li>
 *    <li>2.创建挂单单个页面；</li>
 *    <li>3.删除挂单单个页面；</li>
 *    <li>4.修改挂单单个页面；</li>
 *    <li>5.成功平仓单个页面；</li>
 *    <li>6.修改成功页面；</li>
 */
public class OrderResultSuccessActivity extends TraderBaseActivity {

	/** 顶部标题 */
	private TextView tvTitle;

	/** 当前订单中的品种名称 */
	private TextView tvSymbolName;

	/** 顶部返回按钮 */
	private Button btnBack;

	/** 标题右侧的那个<strong>分享</strong>按钮 */
	private ImageView ivShare;

	/** 中上面积布局的订单ID */
	private TextView tvOrderId;

	/** 订单类型图标 */
	private ImageView ivOrderType;

	/** 手数 */
	private TextView tvOrderLots;

	/** 最后一行的内容 */
	private TextView tvOrderTimeTip;

	/** 订单中的开仓时间 （平仓时间）的时间 */
	private TextView tvOrderTime;

	/** 底部确认按钮 */
	private Button btnOk;

	// -----------------------------------------
	// 某些项是显示还是隐藏

	/** 价格布局 */
	private RelativeLayout rlOrderPrice;

	/** 价格后面的真正价格 */
	private TextView tvOrderPrice;

	/** 开仓价格布局（价格后面跟着的真正数值） */
	private RelativeLayout rlOrderOpenPrice;

	/** 开仓价格数值 */
	private TextView tvOrderOpenPrice;

	/** 平仓价格布局（价格后面跟着的真正数值） */
	private RelativeLayout rlOrderClosePrice;

	/** 平仓价格数值 */
	private TextView tvOrderClosePrice;

	/** 止盈 */
	private RelativeLayout rlOrderStopProfit;

	/** 止盈 */
	private TextView tvOrderStopProfit;

	/** 止损 */
	private RelativeLayout rlOrderStopLoss;

	/** 止损 */
	private TextView tvOrderStopLoss;

	/** 时间 布局（平仓时间）的时间 */
	private RelativeLayout rlOrderTime;

	/** 接收到的数据 */
	private OrderResult orderResult;

	/** 订单的方式来源：从哪里跳转来的 */
	private short fromSource;

	/** 交易分享弹窗 */
	private TraderShareDialog traderShareDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_order_result_success);
	}

	@Override
	public void findUI() {
		// 顶部返回按钮
		btnBack = (Button) findViewById(R.id.btn_order_result_back);
		// 顶部标题
		tvTitle = (TextView) findViewById(R.id.tv_order_result_title);

		// 当前订单的ID
		tvOrderId = (TextView) findViewById(R.id.tv_order_result_order_id);

		// 币种名称
		tvSymbolName = (TextView) findViewById(R.id.tv_order_result_symbol_name);

		// 订单类型图标
		ivOrderType = (ImageView) findViewById(R.id.iv_order_result_type);

		// 手数
		tvOrderLots = (TextView) findViewById(R.id.tv_order_result_lots);

		// 价格
		rlOrderPrice = (RelativeLayout) findViewById(R.id.rl_order_result_price);
		tvOrderPrice = (TextView) findViewById(R.id.tv_order_result_price);

		// 开仓价格
		rlOrderOpenPrice = (RelativeLayout) findViewById(R.id.rl_order_result_open_price);
		tvOrderOpenPrice = (TextView) findViewById(R.id.tv_order_result_open_price);

		// 平仓价格
		rlOrderClosePrice = (RelativeLayout) findViewById(R.id.rl_order_result_close_price);
		tvOrderClosePrice = (TextView) findViewById(R.id.tv_order_result_close_price);

		// 止盈
		rlOrderStopProfit = (RelativeLayout) findViewById(R.id.rl_order_result_stop_profit);
		tvOrderStopProfit = (TextView) findViewById(R.id.tv_order_result_stop_profit);

		// 止损
		rlOrderStopLoss = (RelativeLayout) findViewById(R.id.rl_order_result_stop_loss);
		tvOrderStopLoss = (TextView) findViewById(R.id.tv_order_result_stop_loss);

		// 最后一行的时间
		rlOrderTime = (RelativeLayout) findViewById(R.id.rl_order_result_time);

		tvOrderTimeTip = (TextView) findViewById(R.id.tv_order_result_time_tip);

		// 最后一行的时间
		tvOrderTime = (TextView) findViewById(R.id.tv_order_result_time);

		// 底部确定按钮
		btnOk = (Button) findViewById(R.id.btn_order_result_ok);

		ivShare = (ImageView) findViewById(R.id.iv_order_result_share);
	}

	@Override
	public Object dataInit() {
		// Nothing is prepared here; all Intent data is read in init().
		return null;
	}

	@Override
	public void listener() {
		Click click = new Click();
		btnBack.setOnClickListener(click);
		btnOk.setOnClickListener(click);
		ivShare.setOnClickListener(click);
	}

	@Override
	public void adapter() {

	}

	@Override
	public void init() {
		Intent intent = getIntent();
		orderResult = (OrderResult) intent.getSerializableExtra("order_result");
		// A missing source defaults to 1, so the screen then shows the share icon, labels the time
		// row as the opening time, and returns 1 or 0.
		fromSource = intent.getShortExtra("order_source", (short) 1);

		// 只有建仓成功和平仓成功才可以分享
		if (fromSource == 1 || fromSource == 5) {
			ivShare.setVisibility(View.VISIBLE);
		} else {
			ivShare.setVisibility(View.GONE);
		}

		// With no OrderResult extra, only the share icon's visibility is set and every row keeps
		// its layout content.
		if (orderResult != null) {
			// 将交易的ID号传过来
			showOrderTitle(fromSource, orderResult.getOrderId());

			// 订单类型图标
			showOrderTypeImg(orderResult.getOrderType());

			// 显示需要显示的项
			showItems(fromSource);

			// 顶部品种名称
			tvTitle.setText(orderResult.getSymbolName());

			// The symbol name appears both in the title and in the body.
			tvSymbolName.setText(orderResult.getSymbolName());

			// 手数
			tvOrderLots.setText(orderResult.getOrderLots() + "手");

			// 价格、开仓价格、平仓价格、止盈、止损、时间
			tvOrderPrice.setText(DoubleUtil.format(orderResult.getOrderPrice(),
					0));
			// Every row is filled whatever the source; showItems only decides which rows are
			// visible.
			tvOrderOpenPrice.setText(DoubleUtil.format(
					orderResult.getOrderOpenPrice(), 0));
			tvOrderClosePrice.setText(DoubleUtil.format(
					orderResult.getOrderClosePrice(), 0));
			tvOrderStopLoss.setText(DoubleUtil.format(
					orderResult.getOrderStopLoss(), 0));
			tvOrderStopProfit.setText(DoubleUtil.format(
					orderResult.getOrderStopProfit(), 0));

			// When the screen is started through start2SuccessActivity, only sources 1 and 5 set a
			// time (opening and closing time respectively), and showItems hides the time row for
			// sources 2, 3, 4 and 6.
			tvOrderTime
					.setText(DateUtil.getSecondStr(orderResult.getOrderTime()));
		}
	}

	/**
	 * 根据不同情况，显示不同的标题
	 * 
	 * @param fromSource
	 * @param orderId
	 */
	private void showOrderTitle(short fromSource, int orderId) {
		String msg = null;
		// Sources 4 and 6 share the same prefix. The order id is appended directly, so source 2
		// with id 1024 gives "下单成功，单号1024".
		switch (fromSource) {
		case 1:
			msg = "建仓成功，单号";
			break;
		case 2:
			msg = "下单成功，单号";
			break;
		case 3:
			msg = "删除成功，单号";
			break;
		case 4:
			msg = "修改成功，单号";
			break;
		case 5:
			msg = "平仓成功，单号";
			break;
		case 6:
			msg = "修改成功，单号";
			break;
		}
		// 将交易的ID号传过来
		tvOrderId.setText(msg + orderId);
	}

	/**
	 * 根据不同情况，显示不同的项
	 * 
	 * @param fromSource
	 */
	private void showItems(short fromSource) {
		// Rows are only hidden or shown relative to the layout defaults. Source 1 swaps the price
		// row for the open-price row, 2 to 4 hide the time row, 5 shows the open, close and time
		// rows only, and 6 hides the time, price and close-price rows.
		switch (fromSource) {
		case 1:
			rlOrderPrice.setVisibility(View.GONE);
			rlOrderOpenPrice.setVisibility(View.VISIBLE);
			tvOrderTimeTip.setText("建仓时间：");
			break;
		case 2:
			rlOrderTime.setVisibility(View.GONE);
			break;
		case 3:
			rlOrderTime.setVisibility(View.GONE);
			break;
		case 4:
			rlOrderTime.setVisibility(View.GONE);
			break;
		case 5:
			rlOrderPrice.setVisibility(View.GONE);
			rlOrderStopLoss.setVisibility(View.GONE);
			rlOrderStopProfit.setVisibility(View.GONE);
			rlOrderClosePrice.setVisibility(View.VISIBLE);
			rlOrderOpenPrice.setVisibility(View.VISIBLE);
			tvOrderTimeTip.setText("平仓时间：");
			break;
		case 6:
			rlOrderTime.setVisibility(View.GONE);
			rlOrderPrice.setVisibility(View.GONE);
			rlOrderClosePrice.setVisibility(View.GONE);
			rlOrderOpenPrice.setVisibility(View.VISIBLE);

			tvOrderPrice.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 显示交易图标
	 * @param orderType
	 */
	private void showOrderTypeImg(int orderType) {
		// TraderBizUtil chooses the icon resource from the order type, and it is set as the view's
		// background rather than its image.
		ivOrderType.setBackgroundResource(TraderBizUtil
				.getOrderTypeResId(orderType));
	}

	/** 拦截返回键抬起事件，按返回按钮处理 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes the up event of the back key and treats it like the top back button (btnType
		// 1). The down event and all other keys go through the default dispatch.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			doBtnSomething(fromSource, (short) 1);
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 顶部返回按钮
			case R.id.btn_order_result_back:
				doBtnSomething(fromSource, (short) 1);
				break;
			// 顶部分享按钮
			case R.id.iv_order_result_share:
				// Repeats the visibility rule from init, so only sources 1 and 5 can open the
				// share dialog.
				if (fromSource == 1 || fromSource == 5) {
					traderShareDialog = new TraderShareDialog(
							OrderResultSuccessActivity.this, orderResult,
							fromSource);
					// load runs with this activity before show. The instance is kept in a field so
					// that onDestroy can dismiss it.
					traderShareDialog
							.load(OrderResultSuccessActivity.this);
					traderShareDialog.show();
				}
				break;
			// 底部确定按钮
			case R.id.btn_order_result_ok:
				doBtnSomething(fromSource, (short) 2);
				break;
			}
		}
	}

	/**
	 * 根据不同的订单来源，进行跳转的结果和关闭当前页面所需要做的事
	 * 
	 * @param fromSource
	 * @param btnType 1为返回，2为确定
	 */
	public void doBtnSomething(short fromSource, short btnType) {
		// Result codes by source and button (1 = back, 2 = OK): source 1 gives 1 on OK and 0 on
		// back, 2 gives 2 or 0, 3 always gives 2, 4 always gives RESULT_OK, and 5 gives 3 or 1.
		// Source 6 and unknown sources set no result. OrderCreatorActivity relays only 0, 1 and 2
		// to its own caller.
		switch (fromSource) {
		case 1:
			// 创建成功后的事情
			if (btnType == 2) {
				// 创建一个持仓,点击确定
				setResult(1);
			} else {
				// 点击返回
				setResult(0);
			}
			break;
		case 2:// 进入挂单交易
			// 创建成功后的事情
			if (btnType == 2) {
				// 挂单,点击确定
				setResult(2);
			} else {
				// 挂单后返回
				setResult(0);
			}
			break;
		case 3:
			// 删除订单的事情
			setResult(2);
			break;
		case 4:
			// 修改挂单后的事情
			setResult(RESULT_OK);
			break;
		case 5:
			// 平仓成功后的事情
			if (btnType == 2) {
				// 平仓，点击确定
				setResult(3);
			} else {
				// 点击返回
				setResult(1);
			}
			break;
		}
		// The screen closes in every case, including sources that set no result.
		finish();
	}

	/**
	 * 跳到此页面的快捷操作<br />
	 * 
	 * <p>
	 * 从另一个页面跳转到此页面，来源<code>source</code>同时作为<code>requestCode</code>，
	 * 以便回到上一个页面时，可以知道是从哪来的
	 * </p>
	 * 
	 * @param context
	 * @param orders
	 * @param source
	 */
	public static void start2SuccessActivity(Context context,
			TradeOrders orders, short source) {
		// The opening price fills both the price and the open-price fields.
		OrderResult result = new OrderResult();
		result.setOrderId(orders.getId());
		result.setSymbolName(orders.getSymbol_name());
		result.setOrderType(orders.getOrder_type());
		// If getLots carries a fraction, the cast drops it, so 2.7 would show as "2手".
		result.setOrderLots((int) orders.getLots());
		result.setOrderPrice(orders.getOpen_prc());
		result.setOrderOpenPrice(orders.getOpen_prc());
		result.setOrderClosePrice(orders.getClose_prc());
		result.setOrderStopLoss(orders.getLoss_prc());
		result.setOrderStopProfit(orders.getProfit_prc());

		// The profit/loss text is computed here from the order and the context and stored in the
		// result. init shows no row for it, but the whole OrderResult is passed to the share
		// dialog.
		String orderProfitLoss = TraderBizUtil
				.getProfitByConfig(orders, context);
		result.setOrderProfitLoss(orderProfitLoss);

		// 有开仓和平仓两种时间，需要分开对待
		if (source == 1) {
			result.setOrderTime(orders.getOpen_time());
		} else if (source == 5) {
			result.setOrderTime(orders.getClose_time());
		}

		// 在此页面中需要的数据，通过bundle传过去
		Intent intent = new Intent(context, OrderResultSuccessActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order_result", result);
		intent.putExtras(bundle);
		// source is a short, so it is stored as a short extra to match getShortExtra in init, and
		// the same value becomes the request code. context must be an Activity for the cast below
		// to succeed.
		intent.putExtra("order_source", source);

		((Activity) context).startActivityForResult(intent, source);
	}

	@Override
	protected void onDestroy() {
		// 释放掉分享dialog
		if (traderShareDialog != null) {
			// Dismissing the dialog before the activity is destroyed keeps its window from
			// outliving the activity, and the field is cleared afterwards.
			traderShareDialog.dismiss();
			traderShareDialog.cancel();
			traderShareDialog = null;
		}
		super.onDestroy();
	}
}
