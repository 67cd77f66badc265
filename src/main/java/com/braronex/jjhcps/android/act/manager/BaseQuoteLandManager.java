/*
 * Looks up the views of a landscape quote table inside a given container and holds them for
 * callers through getters. init finds the header, the horizontally scrolling list, its column
 * header row, the name and price cells, one header button per column, and one sort icon per
 * column. It also builds three arrays that must stay in the same order: imageViews, ids and
 * sortTypes. Entry i of each refers to the same column, so a caller can go from a clicked header
 * id to its icon and sort code. The time column's button and icon are looked up but are not part
 * of the three arrays.
 */
package com.braronex.jjhcps.android.act.manager;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.widget.HVListView;

public class BaseQuoteLandManager {

	// 头部
	private LinearLayout headLayout;
	// 表格
	private HVListView hvListView;

	// 表头布局
	private LinearLayout listHead;
	// 容器
	private View container;

	// 行布局中商品名
	private TextView QuoteName;

	// 行布局中价格
	private TextView price;

	// 行布局中涨幅
	private RelativeLayout raisePersent;

	// 行布局中涨幅的绝对值
	private RelativeLayout raise;

	// 行布局中现量
	private RelativeLayout nowVol;

	// 行布局买价
	private RelativeLayout buyPrice;
	// 行布局卖价
	private RelativeLayout sellPrice;
	// 行布局买量
	private RelativeLayout buyVol;

	// 行布局卖量
	private RelativeLayout sellVol;

	// 行布局总量
	private RelativeLayout totalVol;

	// 行布局持仓量
	private RelativeLayout holdingVol;

	// 行布局开盘价
	private RelativeLayout openPrice;

	// 行布局最高价
	private RelativeLayout highestPrice;

	// 行布局最低价
	private RelativeLayout lowestPrice;

	// 行布局昨收
	private RelativeLayout yesterdayPrice;

	// 行布局更新时间
	private RelativeLayout time;

	// 表头排序图标
	private ImageView ivRaisePersent;
	private ImageView ivRaise;
	private ImageView ivNowVol;
	private ImageView ivBuyPrice;
	private ImageView ivSellPrice;
	private ImageView ivBuyVol;
	private ImageView ivSellVol;
	private ImageView ivTotalVol;
	private ImageView ivHoldingVol;
	private ImageView ivOpenPrice;
	private ImageView ivHighestPrice;
	private ImageView ivLowestPrice;
	private ImageView ivYesterdayPrice;
	private ImageView ivTime;

	// 事件数组
	private int[] ids;
	// 排序方式数组
	private int[] sortTypes;

	/**
	 * Sort icons in the same order as ids and sortTypes, 13 entries each.
	 */
	private ImageView[] imageViews;

	/**
	 * The argument must be a View, or the cast throws ClassCastException. It must also contain the
	 * list view id, or the mListHead assignment in init throws NullPointerException.
	 */
	public BaseQuoteLandManager(Object obj) {
		init((View) obj);
	}

	/**
	 * 初始化
	 */
	@SuppressLint("NewApi")
	public void init(View mContainer) {

		headLayout = (LinearLayout) mContainer.findViewById(R.id.ll_optional_land_headlayout);

		hvListView = (HVListView) mContainer.findViewById(R.id.hl_optional_land_listview);
		// Writes the header row into the list's public mListHead field, so the list and this
		// manager share the same header object that getListHead returns.
		hvListView.mListHead = (LinearLayout) mContainer.findViewById(R.id.ll_optional_land_list_head);

		listHead = hvListView.mListHead;
		container = mContainer.findViewById(R.id.ll_optional_land_container);
		QuoteName = (TextView) mContainer.findViewById(R.id.tv_optional_land_quote_name);
		price = (TextView) mContainer.findViewById(R.id.tv_optional_land_price);
		raisePersent = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_raise_persent);
		raise = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_raise);
		nowVol = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_now_vol);
		buyPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_buy_price);
		sellPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_sell_price);
		buyVol = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_buy_vol);
		sellVol = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_sell_vol);
		totalVol = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_total_vol);
		holdingVol = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_holding_vol);
		openPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_open_price);
		highestPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_highest_price);
		lowestPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_lowest_price);
		yesterdayPrice = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_yesterday_price);
		time = (RelativeLayout) mContainer.findViewById(R.id.btn_optional_land_time);

		ivRaisePersent = (ImageView) mContainer.findViewById(R.id.iv_quote_persent_land_sort_icon);
		ivRaise = (ImageView) mContainer.findViewById(R.id.iv_quote_raise_land_sort_icon);
		ivNowVol = (ImageView) mContainer.findViewById(R.id.iv_quote_now_vol_land_sort_icon);
		ivBuyPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_buy_price_land_sort_icon);
		ivSellPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_sell_price_land_sort_icon);
		ivBuyVol = (ImageView) mContainer.findViewById(R.id.iv_quote_buy_vol_land_sort_icon);
		ivSellVol = (ImageView) mContainer.findViewById(R.id.iv_quote_sell_vol_land_sort_icon);
		ivTotalVol = (ImageView) mContainer.findViewById(R.id.iv_quote_total_vol_land_sort_icon);
		ivHoldingVol = (ImageView) mContainer.findViewById(R.id.iv_quote_holding_vol_land_sort_icon);
		ivOpenPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_open_price_land_sort_icon);
		ivHighestPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_highest_price_land_sort_icon);
		ivLowestPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_lowest_price_land_sort_icon);
		ivYesterdayPrice = (ImageView) mContainer.findViewById(R.id.iv_quote_yesterday_price_land_sort_icon);
		ivTime = (ImageView) mContainer.findViewById(R.id.iv_quote_time_land_sort_icon);

		// The order must match ids and sortTypes entry by entry: for example, entry 3 is the
		// buy-price icon, the buy-price button id and sort code 1007.
		imageViews = new ImageView[] { ivRaisePersent, ivRaise, ivNowVol, ivBuyPrice, ivSellPrice, ivBuyVol, ivSellVol,
				ivTotalVol, ivHoldingVol, ivOpenPrice, ivHighestPrice, ivLowestPrice, ivYesterdayPrice };
		ids = new int[] { R.id.btn_optional_land_raise_persent, R.id.btn_optional_land_raise, R.id.btn_optional_land_now_vol,
				R.id.btn_optional_land_buy_price, R.id.btn_optional_land_sell_price, R.id.btn_optional_land_buy_vol,
				R.id.btn_optional_land_sell_vol, R.id.btn_optional_land_total_vol, R.id.btn_optional_land_holding_vol,
				R.id.btn_optional_land_open_price, R.id.btn_optional_land_highest_price, R.id.btn_optional_land_lowest_price,
				R.id.btn_optional_land_yesterday_price };
		// Sort codes are used as given; only their position, which matches ids and imageViews,
		// carries meaning here.
		sortTypes = new int[] { 1014, 1013, 1006, 1007, 1008, 1020, 1021, 1016, 1022, 1009, 1010, 1011, 1012 };
	}

	/**
	 * The same object as hvListView.mListHead, set during init.
	 */
	public LinearLayout getListHead() {
		return listHead;
	}

	public HVListView getHvListView() {
		return hvListView;
	}

	public View getContainer() {
		return container;
	}

	/**
	 * Returns the array itself, so changes a caller makes to it change this manager's array too;
	 * the same applies to getIds and getSortTypes.
	 */
	public ImageView[] getImageViews() {
		return imageViews;
	}

	public TextView getQuoteName() {
		return QuoteName;
	}

	/**
	 * Column header buttons; each one's id appears in getIds at the same position as its icon in
	 * getImageViews.
	 */
	public RelativeLayout getRaisePersent() {
		return raisePersent;
	}

	public RelativeLayout getRaise() {
		return raise;
	}

	public RelativeLayout getNowVol() {
		return nowVol;
	}

	public RelativeLayout getBuyPrice() {
		return buyPrice;
	}

	public RelativeLayout getSellPrice() {
		return sellPrice;
	}

	public RelativeLayout getBuyVol() {
		return buyVol;
	}

	public RelativeLayout getSellVol() {
		return sellVol;
	}

	public RelativeLayout getTotalVol() {
		return totalVol;
	}

	public RelativeLayout getHoldingVol() {
		return holdingVol;
	}

	public RelativeLayout getOpenPrice() {
		return openPrice;
	}

	public RelativeLayout getHighestPrice() {
		return highestPrice;
	}

	public RelativeLayout getLowestPrice() {
		return lowestPrice;
	}

	public RelativeLayout getYesterdayPrice() {
		return yesterdayPrice;
	}

	/**
	 * Header button ids used to find which column was clicked; the index found also applies to
	 * getImageViews and getSortTypes.
	 */
	public int[] getIds() {
		return ids;
	}

	public int[] getSortTypes() {
		return sortTypes;
	}

}
