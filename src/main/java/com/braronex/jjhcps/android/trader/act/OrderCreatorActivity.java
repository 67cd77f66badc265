/*
 * Hosts the order-creation screen as a two-page ViewPager, where page 0 is the immediate-trade
 * fragment and page 1 the pending-order fragment, switched by swiping or by the two top buttons.
 * The symbol id and buy/sell type read from the launching Intent are only handed to the fragments
 * when the adapter is built, so dataInit must run before adapter, and findUI before listener,
 * adapter and init. Refresh results from the base class are forwarded to the fragments by page
 * index. Result codes 0, 1 and 2 from a screen launched from here are relayed to this screen's
 * caller, and this screen then closes.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.adapter.TraderFragPagerAdapter;
import com.braronex.jjhcps.android.trader.act.base.frag.TraderBaseFragment;
import com.braronex.jjhcps.android.trader.act.base.fragact.TraderBaseFragActivity;
import com.braronex.jjhcps.android.trader.act.frament.OrderCreatorImmedFrag;
import com.braronex.jjhcps.android.trader.act.frament.OrderCreatorPendingFrag;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单页面（ 两个子Fragment，分别为 即时交易 和 挂单交易）
 */
public class OrderCreatorActivity extends TraderBaseFragActivity {

	/** 下单品种ID */
	private int symbolId;

	/** 下单类型：买入还是卖出 */
	private int orderTypeBuyOrSell;

	/** 返回按钮 */
	private Button btnBack;

	/** 即时交易按钮 */
	private Button btnTradeImmedi;

	/** 挂单交易按钮 */
	private Button btnTradePending;

	/** ViewPager */
	private ViewPager vpOrderCreator;

	/** 标题的品种名称 */
	private TextView tvSymbolName;

	/** 顶部大盘交易按钮的背景（即分隔矩形） */
	private View vMarketOrders;

	/**  顶部挂单交易按钮的背景（即分隔矩形）*/
	private View vPendingTrader;

	/** ViewPager的适配器 */
	private TraderFragPagerAdapter fragAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_order_creator_layout);
	}

	@Override
	public Object dataInit() {
		// 从上个页面中得到此次操作的品种ID
		symbolId = getIntent().getIntExtra("symbol_id", 0);

		// 下单类型：买或卖
		orderTypeBuyOrSell = getIntent().getIntExtra("buy_or_sell", 0);
		// Nothing is produced here; the two values stay in fields for adapter() and init(), and a
		// missing extra leaves them at 0.
		return null;
	}

	@Override
	public void findUI() {
		// 顶部返回按钮
		btnBack = (Button) findViewById(R.id.btn_trader_back);

		// 顶部品种名称
		tvSymbolName = (TextView) findViewById(R.id.tv_order_creator_symbol_name);

		// 顶部栏的即时交易按钮
		btnTradeImmedi = (Button) findViewById(R.id.btn_trader_trade_immediately);

		// 顶部栏的挂单交易按钮
		btnTradePending = (Button) findViewById(R.id.btn_trader_trade_pending);

		// ViewPager
		vpOrderCreator = (ViewPager) findViewById(R.id.vp_trader_order_creator);

		// 大盘交易按钮上的那个矩形
		vMarketOrders = findViewById(R.id.v_market_orders_btn);

		// 挂单交易按钮上的那个矩形
		vPendingTrader = findViewById(R.id.v_pending_order_trader_btn);
	}

	@Override
	public void listener() {
		// One listener instance serves all three buttons and tells them apart by view id in
		// OrderCreatorClick.
		OrderCreatorClick click = new OrderCreatorClick();

		btnBack.setOnClickListener(click);
		btnTradeImmedi.setOnClickListener(click);
		btnTradePending.setOnClickListener(click);
	}

	@Override
	public void adapter() {
		// Only the immediate fragment receives the buy/sell type; the pending fragment gets just
		// the symbol id and the context.
		OrderCreatorImmedFrag immFrag = new OrderCreatorImmedFrag();
		OrderCreatorPendingFrag pendingFrag = new OrderCreatorPendingFrag();
		// 设置上下文
		immFrag.setContext(this);

		// 将ids放到子fragment中去
		immFrag.setSymbolId(symbolId);

		// 将是买还是卖的类型放到子fragment中去
		immFrag.setOrderTypeBuyOrSell(orderTypeBuyOrSell);

		// 将ids放到子fragment中去
		pendingFrag.setSymbolId(symbolId);

		// 设置上下文
		pendingFrag.setContext(this);

		// 存放制定的fragment
		List<TraderBaseFragment> fragments = new ArrayList<TraderBaseFragment>();
		// List order fixes the page index, with immediate at 0 and pending at 1, which setBgTheme,
		// the button handlers and the index-based routing in onTraderViewResult all rely on.
		fragments.add(immFrag);
		fragments.add(pendingFrag);

		fragAdapter = new TraderFragPagerAdapter(getSupportFragmentManager(),
				fragments);

		// 将适配器放上去
		vpOrderCreator.setAdapter(fragAdapter);
		// Keeps the top-bar highlight in step when the page changes by swiping rather than by a
		// button tap.
		vpOrderCreator.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
	}

	@Override
	public void init() {
		// 初始化选中的样式为即时交易
		setBgTheme();
		TradeSymbol tradeSymbol = GlobalDateProvider.getInstance().getIData(
				TradeSymbol.class, symbolId);
		// If no symbol is found for the id, the title keeps whatever text the layout gives it.
		if (tradeSymbol != null) {
			tvSymbolName.setText(tradeSymbol.getSmbl_name());
		}
	}

	/**
	 * 接收刷新的数据 <br />
	 * 在这个方法中，我们可以实现自己的业务逻辑
	 */
	@Override
	public void onTraderViewResult(Object result, int action) {
		// The base class sees the result first; it is then forwarded to the fragments.
		super.onTraderViewResult(result, action);
		// Action 1001 goes to both pages, each only once it reports its init as complete. Any
		// other action goes only to the page currently shown, under the same check.
		if(action == 1001){
			// 分别交给两个已初始化完成的fragment
			if(fragAdapter.getItem(0).isFragInitedCompleted()){
				fragAdapter.getItem(0).onTraderViewResult(result, action);
			}
			
			if(fragAdapter.getItem(1).isFragInitedCompleted()){
				fragAdapter.getItem(1).onTraderViewResult(result, action);
			}
		}else{
			if (fragAdapter.getItem(vpOrderCreator.getCurrentItem())
					.isFragInitedCompleted()) {
				fragAdapter.getItem(vpOrderCreator.getCurrentItem())
						.onTraderViewResult(result, action);
			}
		}
	}

	@Override
	public void onTraderLoginOkCallback() {
		// After login only the visible page is re-initialised; the null checks cover a callback
		// that arrives before findUI() and adapter() have set these fields.
		super.onTraderLoginOkCallback();

		// 此页面特殊操作，加载完毕所有信息后，需要重新将下单弹窗初始化一下
		if (null != fragAdapter && null != vpOrderCreator) {
			// 获得当前的fragment重新初始化一下数据
			fragAdapter.getItem(vpOrderCreator.getCurrentItem()).init();
		}
	}

	/**
	 * 接收子页面返回的 <code>resultCode</code>（0、1、2） <br />
	 * 直接将返回值传到上一个Activity即可
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 0, 1 and 2 from the launched screen are passed on unchanged and this screen
		// closes. Any other code, such as 3 or RESULT_OK from the success screen, leaves it open.
		switch (resultCode) {
		case 0:
		case 1:
		case 2:
			// 将返回值传到上一个页面
			setResult(resultCode);

			// 本页面关闭掉
			finish();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置选中的交易方式的背景颜色，并将除了选中的其他选项字体恢复黑色,大盘或者挂单背景色透明
	 */
	private void setBgTheme() {
		// Highlights the tab of the current page in red_1 and turns the other tab's text black.
		// For example, after setCurrentItem(1, false) the pending tab turns red and the immediate
		// tab black. An index other than 0 or 1 changes nothing.
		if (vpOrderCreator.getCurrentItem() == 0) {
			btnTradeImmedi.setTextColor(getResources().getColor(R.color.red_1));
			btnTradePending.setTextColor(Color.BLACK);
			vMarketOrders.setBackgroundColor(getResources()
					.getColor(R.color.red_1));
			// The other tab's marker is hidden by making its background drawable fully transparent
			// rather than by recolouring it.
			vPendingTrader.getBackground().setAlpha(0);

		} else if (vpOrderCreator.getCurrentItem() == 1) {
			btnTradePending.setTextColor(getResources().getColor(R.color.red_1));
			btnTradeImmedi.setTextColor(Color.BLACK);

			vPendingTrader.setBackgroundColor(getResources().getColor(
					R.color.red_1));
			vMarketOrders.getBackground().setAlpha(0);
		}
	}

	/**
	 * 这里主要是为了，界面滑动的样式更改
	 */
	private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Swipe-driven changes arrive here; button taps also call setBgTheme directly after
			// switching pages.
			setBgTheme();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	class OrderCreatorClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 顶部的返回按钮
			case R.id.btn_trader_back:
				// 本页关闭掉
				finish();
				break;
			// 顶部栏的即时交易按钮
			case R.id.btn_trader_trade_immediately:
				// Passing false switches pages without the smooth-scroll animation. setBgTheme
				// follows so that the highlight matches the new current item.
				vpOrderCreator.setCurrentItem(0, false);
				setBgTheme();
				break;
			// 顶部栏的挂单交易按钮
			case R.id.btn_trader_trade_pending:
				vpOrderCreator.setCurrentItem(1, false);
				setBgTheme();
				break;
			}
		}
	}

}
