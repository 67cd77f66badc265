/*
 * Shows a quote detail page for one product: a grid of price, change, volume and buy/sell depth
 * fields above a list of tick rows. onViewCreated binds the views, applies the theme colors,
 * paints the fields once and asks DetailControl for detail data. After that, onQuoteUpdate
 * repaints the fields from DefaultQuoteMemory and may append a pushed tick to the list, while
 * updateUI replaces the list with the rows cached in DetailCacheManger. The static mDec and
 * mCloseValue are shared with the nested DetailAdapter, which uses them to round and color every
 * row. onChangeBoard points the page at another product, resetting the fields before repainting
 * them.
 */
package com.braronex.jjhcps.android.act.detail.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.cache.DetailCacheManger;
import com.braronex.jjhcps.android.control.kchart.DetailControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.DetailDataEntity;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailFragment extends AbsPage {

	/**
	 * Product whose quote memory and cached detail rows are shown; onChangeBoard replaces it.
	 */
	private int mProductId;
	/**
	 * Read by check5Buy5Sell to choose which buy/sell layout is visible; onChangeBoard recomputes
	 * it from the product id.
	 */
	private int mBoardId;

	private TextView mBuy;
	private TextView mSell;
	private TextView mBuy1;
	private TextView mBuy2;
	private TextView mBuy3;
	private TextView mBuy4;
	private TextView mBuy5;
	private TextView mSell1;
	private TextView mSell2;
	private TextView mSell3;
	private TextView mSell4;
	private TextView mSell5;

	private TextView mClose;
	private TextView mPrice;
	private TextView mRaise;
	private TextView mZd;
	private TextView mOpen;
	private TextView mHigh;
	private TextView mLow;
	private TextView mAvg;
	private TextView mSum;
	private TextView mNowSum;
	private TextView mCC;
	private TextView mCangCha;

	/**
	 * Becomes true once onViewCreated has bound every TextView; onQuoteUpdate and requestData do
	 * nothing before then, because the view fields would still be null.
	 */
	private boolean isInit;

	private ListView mList;
	private DetailAdapter adapter;


	/**
	 * Both fields are static, so all fragment instances and all adapters share one copy. Whichever
	 * instance last reads quote memory sets the decimal count and the reference price that every
	 * list row is rounded and colored against.
	 */
	public static double mCloseValue;
	public static int mDec;


	/**
	 * 返回Detailpage的实例对象
	 */
	public static DetailFragment newInstance(int productId,int boardId, ViewGroup scrollView){
		return new DetailFragment(productId,boardId,scrollView);
	}

	/**
	 * 默认构造器
	 */
	public DetailFragment() {
		super();
	}

	public DetailFragment(int productId, int boardId, ViewGroup scrollView) {
		mProductId = productId;
		mBoardId = boardId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.page_detail_layout, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Recolors every TextView in the inflated tree with the normal chart color first; the
		// value-based colors set later in onQuoteUpdate then override it field by field.
		iconTxtColorChange((ViewGroup) view,DisplayUtil.getKChartNormalColor());

		view.setBackgroundColor(DisplayUtil.getKChartBakcgroundColor());
		// A BACKGROUND_MODE of 0 selects the drawable ending in _day for the content block; any
		// other value selects the one ending in _night.
		if(DisplayUtil.BACKGROUND_MODE == 0){
			view.findViewById(R.id.ll_detail_content).setBackgroundResource(R.drawable.product_detail_content_bg_day);
		}else{
			view.findViewById(R.id.ll_detail_content).setBackgroundResource(R.drawable.product_detail_content_bg_night);
		}
		view.findViewById(R.id.v_line_1).setBackgroundResource(DisplayUtil.getKChartLineRes());
		view.findViewById(R.id.v_line).setBackgroundResource(DisplayUtil.getKChartLineRes());
		view.findViewById(R.id.v_line_2).setBackgroundResource(DisplayUtil.getKChartLineRes());
		view.findViewById(R.id.v_line_3).setBackgroundColor(DisplayUtil.getKChartBorder());
		view.findViewById(R.id.v_line_4).setBackgroundColor(DisplayUtil.getKChartBorder());

		mBuy = (TextView) view.findViewById(R.id.tv_buy_value);
		mSell = (TextView) view.findViewById(R.id.tv_sell_value);
		mBuy1 = (TextView) view.findViewById(R.id.tv_buy_value_1);
		mBuy2 = (TextView) view.findViewById(R.id.tv_buy_value_2);
		mBuy3 = (TextView) view.findViewById(R.id.tv_buy_value_3);
		mBuy4 = (TextView) view.findViewById(R.id.tv_buy_value_4);
		mBuy5 = (TextView) view.findViewById(R.id.tv_buy_value_5);

		// The sell fields bind in reverse order: mSell1 takes the view with suffix _5 and mSell5
		// takes the one with suffix _1, while the buy fields bind in matching order.
		mSell1 = (TextView) view.findViewById(R.id.tv_sell_value_5);
		mSell2 = (TextView) view.findViewById(R.id.tv_sell_value_4);
		mSell3 = (TextView) view.findViewById(R.id.tv_sell_value_3);
		mSell4 = (TextView) view.findViewById(R.id.tv_sell_value_2);
		mSell5 = (TextView) view.findViewById(R.id.tv_sell_value_1);

		mOpen = (TextView) view.findViewById(R.id.tv_open_value);
		mPrice = (TextView) view.findViewById(R.id.tv_price_value);
		mClose = (TextView) view.findViewById(R.id.tv_close_value);
		mLow = (TextView) view.findViewById(R.id.tv_low_value);
		mHigh = (TextView) view.findViewById(R.id.tv_high_value);
		mAvg = (TextView) view.findViewById(R.id.tv_avg_value);
		mSum = (TextView) view.findViewById(R.id.tv_sum_value);
		mNowSum = (TextView) view.findViewById(R.id.tv_now_num_value);
		mZd = (TextView) view.findViewById(R.id.tv_zd_value);
		mRaise = (TextView) view.findViewById(R.id.tv_raise_value);
		mCC = (TextView) view.findViewById(R.id.tv_cc_value);
		mCangCha = (TextView) view.findViewById(R.id.tv_cangcha_value);
		mList = (ListView) view.findViewById(R.id.lv_detaile_list);

		mList.setDivider(getActivity().getResources().getDrawable(DisplayUtil.getKChartLineRes()));
		// The divider height is converted from 2 dip, and the cast keeps only the whole-pixel
		// part.
		mList.setDividerHeight((int) DisplayUtil.dip2Px(getActivity(),2));

		adapter = new DetailAdapter(getActivity());
		mList.setAdapter(adapter);

		// check5Buy5Sell looks its views up through getView(), which returns the view only after
		// onCreateView has returned, so this call cannot move before view creation.
		check5Buy5Sell();

		// The flag must be set before the first repaint, or onQuoteUpdate would return at once;
		// the null quote means that no tick row can be appended on this pass.
		isInit = true;

		onQuoteUpdate(null,false);

		DetailControl.getInstance().requestDetailData(mProductId);

	}

	/**
	 * Walks the view tree depth first: a ViewGroup child is searched recursively, and a TextView
	 * child gets the color directly.
	 */
	private void iconTxtColorChange(ViewGroup group ,int color){
		View item = null;
		for(int i=0;i<group.getChildCount();i++){
			 item = group.getChildAt(i);
			 if(item instanceof ViewGroup){
				 iconTxtColorChange((ViewGroup)item,color);
			 }
			 if(item instanceof TextView){
				 ((TextView)item).setTextColor(color);
			 }
		}
	}

		
	@Override
	public void onLandscape() {

	}

	@Override
	public void onPortrait() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onQuoteUpdate(List<SparseArray<Object>> quote, boolean isPush) {
		// Every field is read from the shared quote memory for mProductId, not from the quote
		// argument; the argument is used only at the end, to append a pushed tick row.
		SparseArray<Object> memory = DefaultQuoteMemory.getInstance().find(mProductId);
		if(!isInit || memory == null) return;

		// The stored values must be Integer and Double as cast here, or a ClassCastException is
		// thrown. Missing keys fall back to 0, so with no entry under key 1012 the reference price
		// becomes 0.
		mDec = (Integer) memory.get(2,0);
		mCloseValue = JjhDoubleUtil.round( (Double) memory.get(1012, 0d), mDec);
		mClose.setText(JjhDoubleUtil.format(mCloseValue, mDec));

		double price = JjhDoubleUtil.round((Double) memory.get(1005, 0d),mDec);
		mPrice.setText(JjhDoubleUtil.format(price, mDec));
		// Colors the price by comparing it with mCloseValue; every price-like field below is
		// compared with the same reference.
		DisplayUtil.getNormalColor(price, mCloseValue, mPrice);

		Object raise_percent = memory.get(1014);
		Object raise = memory.get(1013);

		// Both change values must be present to show either of them. The percentage is always
		// rounded and formatted to two places and then gets a "%" suffix, whatever mDec is.
		if(raise_percent!=null && raise!=null){

			double fd = JjhDoubleUtil.round((java.lang.Double)raise_percent,2);
			mRaise.setText((JjhDoubleUtil.format(fd, 2)) + "%");
			DisplayUtil.getSpecialTxtColor(fd, mRaise);

			double zd = JjhDoubleUtil.round((Double)raise,mDec);
			mZd.setText(JjhDoubleUtil.format(zd, mDec));
			// mZd is colored by the sign of the percentage fd, not by its own value zd, so the two
			// fields always share one color.
			DisplayUtil.getSpecialTxtColor(fd, mZd);

		} else {
			// When change data is missing, both fields show the placeholder and take the color
			// that getSpecialTxtColor gives for zero.
			mRaise.setText(R.string.detail_default_value);
			mZd.setText(R.string.detail_default_value);
			DisplayUtil.getSpecialTxtColor(0, mRaise);
			DisplayUtil.getSpecialTxtColor(0, mZd);
		}

		// 开盘
		Object open = memory.get(1009);
		if (open != null) {
			double opend = JjhDoubleUtil.round((Double)open,mDec);
			mOpen.setText(JjhDoubleUtil.format(opend, mDec));
			DisplayUtil.getNormalColor(opend, mCloseValue, mOpen);
		} else {
			mOpen.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mOpen.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// 最高
		Object high = memory.get(1010);
		if (high != null) {
			double highd = JjhDoubleUtil.round((Double)high,mDec);
			mHigh.setText(JjhDoubleUtil.format(highd, mDec));
			DisplayUtil.getNormalColor(highd, mCloseValue, mHigh);
		} else {
			mHigh.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mHigh.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// 最低
		Object low = memory.get(1011);
		if (low != null) {
			double lowd = JjhDoubleUtil.round((Double)low,mDec);
			mLow.setText(JjhDoubleUtil.format(lowd, mDec));
			DisplayUtil.getNormalColor(lowd, mCloseValue, mLow);
		} else {
			mLow.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mLow.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// 均价
		Object avg = memory.get(1057);
		if (avg != null) {
			double avgd = JjhDoubleUtil.round((Double)avg,mDec);
			mAvg.setText(JjhDoubleUtil.format(avgd, mDec));
			DisplayUtil.getNormalColor(avgd, mCloseValue, mAvg);
		} else {
			mAvg.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mAvg.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// 总量
		Object sum = memory.get(1016);
		// The volume-style fields are formatted with zero decimals, and their color is left
		// unchanged here, unlike the price fields.
		if (sum != null) {
			mSum.setText(JjhDoubleUtil.format((Double)sum, 0));
		} else {
			mSum.setText(getActivity().getResources().getString(R.string.detail_default_value));
		}

		// 现量
		Object nowSum = memory.get(1006);
		if (nowSum != null) {
			mNowSum.setText(JjhDoubleUtil.format((Double)nowSum, 0));
		} else {
			mNowSum.setText(getActivity().getResources().getString(R.string.detail_default_value));
		}

		Object cc = memory.get(1022);
		if (cc != null) {
			mCC.setText(JjhDoubleUtil.format((Double)cc, 0));
		} else {
			mCC.setText(getActivity().getResources().getString(R.string.detail_default_value));
		}

		// 仓差
		Object cangcha = memory.get(1018);
		if (cangcha != null) {
			mCangCha.setText(JjhDoubleUtil.format((Double)cangcha, 0));
		} else {
			mCangCha.setText(getActivity().getResources().getString(R.string.detail_default_value));
		}

		int status = DefaultBoardManager.getInstance().getProductStatus(mProductId);
		// When the board manager reports status 120, the ten depth fields are skipped and keep
		// whatever they showed before, such as the placeholders set by setDefaultValue.
		if (status != 120) {

			// 买一
			Object buy1 = memory.get(1034);
			if (buy1 != null) {
				double buy1d = JjhDoubleUtil.round((Double)buy1,mDec);
				mBuy1.setText(JjhDoubleUtil.format(buy1d, mDec));
				DisplayUtil.getNormalColor(buy1d, mCloseValue, mBuy1);
			} else {
				mBuy1.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mBuy1.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 买二
			Object buy2 = memory.get(1035);
			if (buy2 != null) {
				double buy2d = JjhDoubleUtil.round((Double)buy2,mDec);
				mBuy2.setText(JjhDoubleUtil.format(buy2d, mDec));
				DisplayUtil.getNormalColor(buy2d, mCloseValue, mBuy2);
			} else {
				mBuy2.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mBuy2.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 买三
			Object buy3 = memory.get(1036);
			if (buy3 != null) {
				double buy3d = JjhDoubleUtil.round((Double)buy3,mDec);
				mBuy3.setText(JjhDoubleUtil.format(buy3d, mDec));
				DisplayUtil.getNormalColor(buy3d, mCloseValue, mBuy3);
			} else {
				mBuy3.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mBuy3.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 买四
			Object buy4 = memory.get(1037);
			if (buy4 != null) {
				double buy4d = JjhDoubleUtil.round((Double)buy4,mDec);
				mBuy4.setText(JjhDoubleUtil.format(buy4d, mDec));
				DisplayUtil.getNormalColor(buy4d, mCloseValue, mBuy4);
			} else {
				mBuy4.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mBuy4.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 买五
			Object buy5 = memory.get(1038);
			if (buy5 != null) {
				double buy5d = JjhDoubleUtil.round((Double)buy5,mDec);
				mBuy5.setText(JjhDoubleUtil.format(buy5d, mDec));
				DisplayUtil.getNormalColor(buy5d, mCloseValue, mBuy5);
			} else {
				mBuy5.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mBuy5.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 卖一
			Object sell1 = memory.get(1044);
			if (sell1 != null) {
				double sell1d = JjhDoubleUtil.round((Double)sell1,mDec);
				mSell1.setText(JjhDoubleUtil.format(sell1d, mDec));
				DisplayUtil.getNormalColor(sell1d, mCloseValue, mSell1);
			} else {
				mSell1.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mSell1.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 卖二
			Object sell2 = memory.get(1045);
			if (sell2 != null) {
				double sell2d = JjhDoubleUtil.round((Double)sell2,mDec);
				mSell2.setText(JjhDoubleUtil.format(sell2d, mDec));
				DisplayUtil.getNormalColor(sell2d, mCloseValue, mSell2);
			} else {
				mSell2.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mSell2.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 卖三
			Object sell3 = memory.get(1046);
			if (sell3 != null) {
				double sell3d = JjhDoubleUtil.round((Double)sell3,mDec);
				mSell3.setText(JjhDoubleUtil.format(sell3d, mDec));
				DisplayUtil.getNormalColor(sell3d, mCloseValue, mSell3);
			} else {
				mSell3.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mSell3.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 卖四
			Object sell4 = memory.get(1047);
			if (sell4 != null) {
				double sell4d = JjhDoubleUtil.round((Double)sell4,mDec);
				mSell4.setText(JjhDoubleUtil.format(sell4d, mDec));
				DisplayUtil.getNormalColor(sell4d, mCloseValue, mSell4);
			} else {
				mSell4.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mSell4.setTextColor(DisplayUtil.getKChartNormalColor());
			}

			// 卖五
			Object sell5 = memory.get(1048);
			if (sell5 != null) {
				double sell5d = JjhDoubleUtil.round((Double)sell5,mDec);
				mSell5.setText(JjhDoubleUtil.format(sell5d, mDec));
				DisplayUtil.getNormalColor(sell5d, mCloseValue, mSell5);
			} else {
				mSell5.setText(getActivity().getResources().getString(R.string.detail_default_value));
				mSell5.setTextColor(DisplayUtil.getKChartNormalColor());
			}
		}

		// 买
		Object buy = memory.get(1007);
		// The single buy and sell fields are painted whatever the product status is, because
		// check5Buy5Sell may show them instead of the five-level layout.
		if (buy != null) {
			double buyd = JjhDoubleUtil.round((Double)buy,mDec);
			mBuy.setText(JjhDoubleUtil.format(buyd, mDec));
			DisplayUtil.getNormalColor(buyd, mCloseValue, mBuy);
		} else {
			mBuy.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mBuy.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// 卖
		Object sell = memory.get(1008);
		if (sell != null) {
			double selld = JjhDoubleUtil.round((Double)sell,mDec);
			mSell.setText(JjhDoubleUtil.format(selld, mDec));
			DisplayUtil.getNormalColor(selld, mCloseValue, mSell);
		} else {
			mSell.setText(getActivity().getResources().getString(R.string.detail_default_value));
			mSell.setTextColor(DisplayUtil.getKChartNormalColor());
		}

		// A tick row is appended only for a push whose quote memory still belongs to the page's
		// current product, which guards against quotes arriving after onChangeBoard.
		int productId = (Integer) memory.get(1, 0);
		if(quote != null && adapter != null && productId == mProductId && isPush){
			// Only the first entry of the quote list is read, so that list must hold at least one
			// entry. A zero volume adds no row.
			double vol = (Double) quote.get(0).get(1006, 0d);
			if(vol!=0 && adapter!=null && adapter.getList()!=null) {
				long time = (Long) quote.get(0).get(1004, 0L);

				// Rows are appended only when their time is strictly later than the last row's
				// time. An empty list never grows here, and equal or older times are dropped; for
				// example, with a last row at time 1000, a push at 1000 is skipped and a push at
				// 1005 is added.
				if(adapter.getList().size()>0 && time>adapter.getList().get(adapter.getList().size()-1).getTime()){
					QuotoDataUnit data = new QuotoDataUnit();
					data.setReserved1((float)vol);
					data.setTime(time);

					double p = (Double) quote.get(0).get(1005, 0d);
					// A zero price in the push is replaced by the price held in quote memory, so a
					// row never gets 0 as its price.
					if(0!=p){
						data.setOrig((float)p);
					}else{
						p = (Double) memory.get(1005, 0d);
						data.setOrig((float)p);
					}

					adapter.getList().add(data);
					// New rows go at the end of the list; getView reverses the index, so the
					// newest row is drawn at the top.
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void putData(Object data) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onChangeBoard(int productId, boolean isSelect) {
		mProductId = productId;
		// The board id is looked up again because the new product may sit on another board, which
		// can change the depth layout.
		mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(mProductId);


		SparseArray<Object> memory = DefaultQuoteMemory.getInstance().find(mProductId);
		// The static decimals and reference price are refreshed here only when memory exists;
		// otherwise they keep the previous product's values.
		if(memory != null){
			mDec = (Integer) memory.get(2,0);
			mCloseValue = JjhDoubleUtil.round( (Double) memory.get(1012, 0d), mDec);
		}
		check5Buy5Sell();

		// The placeholders clear the previous product's numbers; onQuoteUpdate then overwrites
		// every field for which the new product has data.
		setDefaultValue();

		onQuoteUpdate(null,false);
		// The rows are cleared only when nothing is cached for the new product. If a cache entry
		// exists, the list keeps its current rows until updateUI replaces them.
		if (adapter != null
				&& DetailCacheManger.getInstance().getDataFromCache(mProductId) == null) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		// 请求数据
		if (isSelect) {
			// 请求明细数据
			DetailControl.getInstance().requestDetailData(mProductId);
		}
	}

	/**
	 * 初始赋值为默认值
	 */
	private void setDefaultValue() {

		// getSpecialTxtColor is passed no view here and only its returned color for zero is used,
		// so the reset fields match the color of an unknown change.
		int color = DisplayUtil.getSpecialTxtColor(0, null);

		String defaultValue = getActivity().getResources().getString(R.string.detail_default_value);

		mClose.setText(defaultValue);
		mClose.setTextColor(color);
		mPrice.setText(defaultValue);
		mPrice.setTextColor(color);
		mRaise.setText(defaultValue);
		mRaise.setTextColor(color);
		mZd.setText(defaultValue);
		mZd.setTextColor(color);
		mOpen.setText(defaultValue);
		mOpen.setTextColor(color);
		mHigh.setText(defaultValue);
		mHigh.setTextColor(color);
		mLow.setText(defaultValue);
		mLow.setTextColor(color);
		mAvg.setText(defaultValue);
		mAvg.setTextColor(color);
		mSum.setText(defaultValue);
		mSum.setTextColor(color);
		mNowSum.setText(defaultValue);
		mNowSum.setTextColor(color);
		mCC.setText(defaultValue);
		mCC.setTextColor(color);
		mCangCha.setText(defaultValue);
		mCangCha.setTextColor(color);
		mBuy1.setText(defaultValue);
		mBuy1.setTextColor(color);
		mBuy2.setText(defaultValue);
		mBuy2.setTextColor(color);
		mBuy3.setText(defaultValue);
		mBuy3.setTextColor(color);
		mBuy4.setText(defaultValue);
		mBuy4.setTextColor(color);
		mBuy5.setText(defaultValue);
		mBuy5.setTextColor(color);
		mSell1.setText(defaultValue);
		mSell1.setTextColor(color);
		mSell2.setText(defaultValue);
		mSell2.setTextColor(color);
		mSell3.setText(defaultValue);
		mSell3.setTextColor(color);
		mSell4.setText(defaultValue);
		mSell4.setTextColor(color);
		mSell5.setText(defaultValue);
		mSell5.setTextColor(color);
		mSell.setText(defaultValue);
		mSell.setTextColor(color);
		mBuy.setText(defaultValue);
		mBuy.setTextColor(color);

	}

	void check5Buy5Sell() {
		boolean isShow = DefaultBoardManager.getInstance()
				.check5Buy5Sell(
						mBoardId);
		if (isShow) {
			getView().findViewById(R.id.rl_buy_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.rl_sell_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.v_line_1).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.v_line_2).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.rl_buy_sell_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.v_line).setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.rl_buy_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.rl_sell_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.v_line_1).setVisibility(View.GONE);
			getView().findViewById(R.id.v_line_2).setVisibility(View.GONE);
			getView().findViewById(R.id.rl_buy_sell_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.v_line).setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCommunicationComplete(boolean isSelect) {
		// The static decimals and reference price are updated before any new request, so rows
		// drawn afterwards round and color against the latest memory.
		SparseArray<Object> memory = DefaultQuoteMemory.getInstance().find(mProductId);

		if(memory != null){
			mDec = (Integer) memory.get(2,0);
			mCloseValue = JjhDoubleUtil.round( (Double) memory.get(1012, 0d), mDec);
		}
		// Detail data is requested only when isSelect is true.
		refresh(isSelect,false);
	}

	@Override
	public void onRefresh() {
		// Requests detail data every time, unlike onCommunicationComplete.
		refresh(true,true);
	}

	/**
	 * 刷新页面
	 *
	 * @param isRefresh
	 */
	private void refresh(boolean isRefresh, boolean isShowLoadAnim) {
		if (isRefresh) {
			// 请求明细数据
			DetailControl.getInstance().requestDetailData(mProductId);
		}
	}

	@Override
	public void requestData() {
		// Before onViewCreated has run, no request is sent; onViewCreated sends its own request.
		if(isInit) {
			DetailControl.getInstance().requestDetailData(mProductId);
		}
	}

	@Override
	public void setYesterDayClose(double result) {
	}

	@Override
	public void updateUI() {
		DetailDataEntity detailDataEntity = DetailCacheManger.getInstance().getDataFromCache(
				mProductId);
		// Nothing changes when the cache holds no entry or no row data for the product.
		if (detailDataEntity != null && detailDataEntity.getData()!=null) {
			if (adapter != null) {
				if (adapter.getList() != null) {
					adapter.getList().clear();
					// The cached rows replace the whole list rather than being merged, so any
					// ticks appended from pushes are dropped.
					adapter.getList().addAll(detailDataEntity.getData());
					adapter.notifyDataSetChanged();
				}
			}
			// Repaints the fields with a null quote, so this pass never appends a row.
			onQuoteUpdate(null, false);
		}
	}

	/**
	 * Static nested adapter, so it reads the fragment's static mDec and mCloseValue and not any
	 * one instance's fields.
	 */
	static class DetailAdapter extends BaseAdapter {

		/**
		 * The backing list that the fragment fills, clears and appends to through getList; rows
		 * are kept oldest first.
		 */
		private List<QuotoDataUnit> list = new ArrayList<QuotoDataUnit>();
		private LayoutInflater inflater;

		public DetailAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Scratch values that each getView call overwrites; they carry no state between rows.
		 */
		double currentPrice;
		double previousPrice;

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Item item;
			// Maps list positions to reversed indices so the newest row comes first; with 3 rows,
			// position 0 reads index 2 and position 2 reads index 0.
			int i = list.size()-1 - position;
			if (convertView == null) {
				item = new Item();
				convertView = inflater.inflate(R.layout.listview_detail_info_item, parent, false);
				item.time = (TextView) convertView.findViewById(R.id.tv_time);
				item.price = (TextView) convertView.findViewById(R.id.tv_price);
				item.vol = (TextView) convertView.findViewById(R.id.tv_vol);
				convertView.setTag(item);
			} else {
				item = (Item) convertView.getTag();

				// A recycled row view has its layout params reset to match-parent width and
				// wrap-content height.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}


			// Rounding uses the shared static mDec, so rows are redrawn with whatever decimals the
			// last memory read set.
			currentPrice = JjhDoubleUtil.round(list.get(i).getOrig(),mDec);

			item.time.setText(DateUtil.getSecondOnlyStr(new Date(list.get(i).getTime())));
			item.time.setTextColor(DisplayUtil.getKChartNormalColor());

			item.price.setText(JjhDoubleUtil.format(currentPrice,mDec));
			DisplayUtil.getNormalColor(currentPrice,mCloseValue, item.price);

			item.vol.setText(JjhDoubleUtil.format(Double.valueOf(list.get(i).getReserved1()), 0));
			// The volume is colored by comparing the row's price with the row before it in time
			// (index i-1). The oldest row is compared with itself.
			if(i==0){
				DisplayUtil.getNormalColor(currentPrice, currentPrice, item.vol);
			}else {
				previousPrice = JjhDoubleUtil.round(list.get(i-1).getOrig(),mDec);
				DisplayUtil.getNormalColor(currentPrice, previousPrice, item.vol);
			}

			return convertView;
		}

		/**
		 * Holds the three TextViews of a row, kept in the view's tag so recycled rows skip the
		 * findViewById calls.
		 */
		static class Item {
			TextView time;
			TextView price;
			TextView vol;
		}

		/**
		 * Returns the live list itself, so the fragment's changes must be followed by
		 * notifyDataSetChanged to reach the ListView.
		 */
		public List<QuotoDataUnit> getList() {
			return list;
		}

	}

}
