/*
 * Renders the home screen: four quote slots (price, change, change percent, trend arrow) plus
 * shortcut tiles that open other screens or switch the parent tab. Quote rows come from
 * HomeControl as SparseArray records. showData routes each record by its id under key 1 to a fixed
 * slot, and change fills that slot's views. The lifecycle order matters: findUI must fill the view
 * arrays before listener and init use them. onCommunicationComplete then chooses push, polling or
 * nothing from the "Push" setting, and onViewResult redraws from the control's cached data. The
 * day or night theme is applied in init and repaints backgrounds, colours and the current quotes.
 */
package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.PushActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.more.FeedbackActivity;
import com.braronex.jjhcps.android.act.more.OpenAccountReplyActivity;
import com.braronex.jjhcps.android.act.warning.WarningSetActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.HomeControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.trader.act.OpenServiceActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.control.LoginReadyControl;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页Activity
 */
public class HomeActivity extends PushActivity implements View.OnClickListener,
		Theme {

	public static final String TAG = HomeActivity.class.getSimpleName();

	/** 刷新按钮 */
	private ImageView imgRefresh;
	/** 行情名称集合 */
	private TextView[] mQuoteNames = new TextView[4];
	/** 行情价格集合 */
	private TextView[] mQuotePrices = new TextView[4];
	/** 行情涨跌集合 */
	private TextView[] mQuoteRaises = new TextView[4];
	/** 行情涨跌幅集合 */
	private TextView[] mQuoteRaisePercents = new TextView[4];
	/** 行情趋势大小箭头 */
	private ImageView[] mQuoteTrends = new ImageView[4];
	/** 设置属性集合 */
	private TextView[] mNames = new TextView[4];
	/**
	 * Clickable container of each quote slot, in the same 0..3 order as the other arrays; listener
	 * tags them with the instrument ids that showData maps to the same index.
	 */
	private View[] mItems = new View[4];

	private TextView mTitle;
	private LinearLayout mJtw, mHomeWarning, mHomeTrader, mHomeOptional,
			mHomeQuote, mHomeFeedback, mHomeOnlineDecode, mHomeInformation;
	/**
	 * mLoading and mTitle are handed to the base class through getImageView and getTextView.
	 */
	private ImageView mLoading, mHomeSearch;
	/** 首页布局 */
	private View mHomeLayout, mLine;
	/** 贵金属交易和在线极品 */
	private TableLayout mIconTable;

	/** 数据完成回调，不持有Activity引用 */
	private static final DefaultBoardManager.DataComplete HOME_DATA_COMPLETE = new DefaultBoardManager.DataComplete() {
		public void onDataComplete() {
			HomeControl.getInstance().updateHomeData();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_layout);
	}

	@Override
	public void onViewResult(Object object, int whatFlag) {
		// Flag 40 carries a String result: "1" opens OpenServiceActivity, "2" opens
		// TraderMainActivity, and any other text is shown as a toast; flags 1, 2, 33 and 49 all
		// redraw the quotes from the control's cached home data.
		super.onViewResult(object, whatFlag);
		switch (whatFlag) {
		case 40:// 账户开户
			String msg = (String) object;
			dismissDialog();
			if ("1".equals(msg)) {
				startActivity(new Intent(HomeActivity.this,
						OpenServiceActivity.class));
			} else if ("2".equals(msg)) {
				/** 登陆交易 */
				startActivity(new Intent(HomeActivity.this,
						TraderMainActivity.class));// 柜台行情列表
			} else {
				ToastUtil.showToast(msg, this);
			}
			break;
		case 1:
			showData(HomeControl.getInstance().getDefaultHomeData());
			break;
		case 2:
			showData(HomeControl.getInstance().getDefaultHomeData());
			break;
		case 33:
			showData(HomeControl.getInstance().getDefaultHomeData());
			break;
		case 49:
			showData(HomeControl.getInstance().getDefaultHomeData());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so the static callback is the one DefaultBoardManager calls
		// while this screen is in front; on completion it asks HomeControl to refresh home data.
		DefaultBoardManager.getInstance().setDataComplete(HOME_DATA_COMPLETE);
		/** 百度统计 */
		BaidustatUtil.onPageStart(this,
				getResources().getString(R.string.baidu_stat_home));
	}

	/** 显示数据 */
	private void showData(List<SparseArray<Object>> list) {
		// A null list leaves the current text untouched; onThemeChange is where "---" placeholders
		// are set when no data exists yet.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each record must carry an Integer id under key 1; ids other than the four listed
				// are ignored, and when an id repeats, the later record overwrites the same slot.
				switch ((Integer) (list.get(i).get(1))) {
				case 1135:// 白银T+D白银
					change(0, list.get(i));
					break;
				case 1176:// 天通银
					change(1, list.get(i));
					break;
				case 1184:// 粤贵银
					change(2, list.get(i));
					break;
				case 1172:// 现货白银
					change(3, list.get(i));
					break;
				default:
					break;
				}
			}
		}
	}

	private void change(int position, SparseArray<Object> sparseArray) {
		/** 设置数据 */
		int decimals = (Integer) sparseArray.get(2, 2);// 保留位数
		Object dPrice = sparseArray.get(1005);
		if (dPrice != null) {
			Object dPreClose = sparseArray.get(1012);
			// Colour and trend arrow need the previous close (key 1012) to compare against;
			// without it only the price text is updated, keeping its old colour and arrow.
			if (dPreClose != null) {
				DisplayUtil.getNormalColor((Double) dPrice,
						(Double) dPreClose, mQuotePrices[position]);
				DisplayUtil.setTrend((Double) dPrice, (Double) dPreClose,
						mQuoteTrends[position]);
			}
			mQuotePrices[position]
					.setText(JjhDoubleUtil.format((Double) dPrice, decimals));
			Tool.getInstance().Log(dPrice + " " + decimals);
		}
		// Change (key 1013) is coloured by its own sign rather than by comparing prices.
		Object dRaise = sparseArray.get(1013);// 涨跌
		if (dRaise != null) {
			DisplayUtil.getSpecialTxtColor((Double) dRaise,
					mQuoteRaises[position]);
			mQuoteRaises[position]
					.setText(JjhDoubleUtil.format((Double) dRaise, decimals));
		}

		Object dRaisePercent = sparseArray.get(1014);// 涨跌幅
		if (dRaisePercent != null) {
			// 四舍五入保留四位小数后再决定颜色
			BigDecimal decimal = new BigDecimal((Double) dRaisePercent);
			decimal = decimal.setScale(4, BigDecimal.ROUND_HALF_UP);
			DisplayUtil.getSpecialTxtColor(decimal.doubleValue(),
					mQuoteRaisePercents[position]);
			mQuoteRaisePercents[position].setText(JjhDoubleUtil.format(
					(Double) dRaisePercent, 2) + "%");
		}
	}

	@SuppressLint("CutPasteId")
	@Override
	public void findUI() {
		// Fills every view field used later; listener and init dereference these arrays, so this
		// must run first.
		imgRefresh = (ImageView) findViewById(R.id.refresh_btn);// 刷新按钮
		mQuoteNames[0] = (TextView) findViewById(R.id.tv_home_quote_name_1);
		mQuoteNames[1] = (TextView) findViewById(R.id.tv_home_quote_name_2);
		mQuoteNames[2] = (TextView) findViewById(R.id.tv_home_quote_name_3);
		mQuoteNames[3] = (TextView) findViewById(R.id.tv_home_quote_name_4);
		mQuotePrices[0] = (TextView) findViewById(R.id.tv_home_quote_price_1);
		mQuotePrices[1] = (TextView) findViewById(R.id.tv_home_quote_price_2);
		mQuotePrices[2] = (TextView) findViewById(R.id.tv_home_quote_price_3);
		mQuotePrices[3] = (TextView) findViewById(R.id.tv_home_quote_price_4);
		mQuoteRaises[0] = (TextView) findViewById(R.id.tv_home_quote_raise_1);
		mQuoteRaises[1] = (TextView) findViewById(R.id.tv_home_quote_raise_2);
		mQuoteRaises[2] = (TextView) findViewById(R.id.tv_home_quote_raise_3);
		mQuoteRaises[3] = (TextView) findViewById(R.id.tv_home_quote_raise_4);
		mQuoteRaisePercents[0] = (TextView) findViewById(R.id.tv_home_quote_raise_percent_1);
		mQuoteRaisePercents[1] = (TextView) findViewById(R.id.tv_home_quote_raise_percent_2);
		mQuoteRaisePercents[2] = (TextView) findViewById(R.id.tv_home_quote_raise_percent_3);
		mQuoteRaisePercents[3] = (TextView) findViewById(R.id.tv_home_quote_raise_percent_4);
		mQuoteTrends[0] = (ImageView) findViewById(R.id.iv_home_quote_trend_1);
		mQuoteTrends[1] = (ImageView) findViewById(R.id.iv_home_quote_trend_2);
		mQuoteTrends[2] = (ImageView) findViewById(R.id.iv_home_quote_trend_3);
		mQuoteTrends[3] = (ImageView) findViewById(R.id.iv_home_quote_trend_4);
		// mNames points at the same TextViews as mQuoteNames; nameChange colours them through this
		// array.
		mNames[0] = (TextView) findViewById(R.id.tv_home_quote_name_1);
		mNames[1] = (TextView) findViewById(R.id.tv_home_quote_name_2);
		mNames[2] = (TextView) findViewById(R.id.tv_home_quote_name_3);
		mNames[3] = (TextView) findViewById(R.id.tv_home_quote_name_4);
		mItems[0] = findViewById(R.id.ll_item_1);
		mItems[1] = findViewById(R.id.ll_item_2);
		mItems[2] = findViewById(R.id.ll_item_3);
		mItems[3] = findViewById(R.id.ll_item_4);
		mLoading = (ImageView) findViewById(R.id.iv_home_loading);
		mTitle = (TextView) findViewById(R.id.tv_home_title);
		mJtw = (LinearLayout) findViewById(R.id.ll_home_jtw); // 我要开户
		mHomeWarning = (LinearLayout) findViewById(R.id.ll_home_warning);//预警设置
		mHomeTrader = (LinearLayout) findViewById(R.id.ll_home_trader);//登陆交易
		mHomeOptional = (LinearLayout) findViewById(R.id.ll_home_optional);//自选
		mHomeSearch = (ImageView) findViewById(R.id.iv_home_search);//搜索
		mHomeQuote = (LinearLayout) findViewById(R.id.ll_home_zhhq);//综合行情
		mHomeFeedback = (LinearLayout) findViewById(R.id.ll_home_yjfk);//意见反馈
		mHomeOnlineDecode = (LinearLayout) findViewById(R.id.ll_home_zxjp);//在线解盘
		mHomeInformation = (LinearLayout) findViewById(R.id.ll_home_zxzx);//资讯中心
		mHomeLayout = findViewById(R.id.ll_home_layout);
		mLine = findViewById(R.id.v_home_line);
		mIconTable = (TableLayout) findViewById(R.id.tl_icon_table);
	}

	@Override
	public void listener() {
		imgRefresh.setOnClickListener(this);
		mJtw.setOnClickListener(this);
		mHomeWarning.setOnClickListener(this);
		mHomeTrader.setOnClickListener(this);
		mHomeOptional.setOnClickListener(this);
		mHomeSearch.setOnClickListener(this);
		mHomeQuote.setOnClickListener(this);
		mHomeFeedback.setOnClickListener(this);
		mHomeOnlineDecode.setOnClickListener(this);
		mHomeInformation.setOnClickListener(this);
		// One shared listener for the four quote slots: it logs a statistics event keyed by the
		// clicked slot, then opens DetailActivity with the slot's tag as the "id" extra.
		View.OnClickListener itemClick = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ll_item_1:
					BaidustatUtil.onEvent(
							HomeActivity.this,
							"home_btn_silver_td",
							getResources().getString(
									R.string.baidu_stat_home_btn_silver_td));
					break;
				case R.id.ll_item_2:
					BaidustatUtil.onEvent(
							HomeActivity.this,
							"home_btn_tian_ty",
							getResources().getString(
									R.string.baidu_stat_home_btn_tian_ty));
					break;
				case R.id.ll_item_3:
					BaidustatUtil
							.onEvent(HomeActivity.this, "home_btn_yue_gy9995",
									getResources()
											.getString(
													R.string.baidu_stat_home_btn_yue_gy9995));
					break;
				case R.id.ll_item_4:
					BaidustatUtil.onEvent(
							HomeActivity.this,
							"home_btn_xian_hby",
							getResources().getString(
									R.string.baidu_stat_home_btn_xian_hby));
					break;

				default:
					break;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, DetailActivity.class);
				Bundle bundle = new Bundle();
				// The tag must be an Integer; the four tags are set at the end of this method,
				// before any click can arrive.
				bundle.putInt("id", (Integer) v.getTag());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		mItems[0].setOnClickListener(itemClick);
		mItems[1].setOnClickListener(itemClick);
		mItems[2].setOnClickListener(itemClick);
		mItems[3].setOnClickListener(itemClick);
		// Tags use the same ids as showData, so slot i opens the detail of the instrument shown in
		// slot i.
		mItems[0].setTag(1135);
		mItems[1].setTag(1176);
		mItems[2].setTag(1184);
		mItems[3].setTag(1172);
	}

	@Override
	public void adapter() {

	}

	@Override
	public void init() {
		mQuoteNames[0].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuoteNames[1].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuoteNames[2].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuoteNames[3].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuotePrices[0].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuotePrices[1].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuotePrices[2].getPaint().setFakeBoldText(true);// 设置字体加粗
		mQuotePrices[3].getPaint().setFakeBoldText(true);// 设置字体加粗
		// Slot names are fixed text; they are not taken from the quote records.
		mQuoteNames[0].setText("\u767d\u94f6T+D");
		mQuoteNames[1].setText("\u5929\u901a\u94f6");
		mQuoteNames[2].setText("\u7ca4\u8d35\u94f6");
		mQuoteNames[3].setText("\u73b0\u8d27\u767d\u94f6");
		// Applies the stored background and display modes, which also draws either cached quotes
		// or placeholders.
		onThemeChange(DisplayUtil.getBackgroundMode(this),
				DisplayUtil.getMode(this));
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	protected void onCommunicationComplete() {
		super.onCommunicationComplete();
		/** 连接网络就去判断配置 */
		RequestQuoteData();
	}

	/** 关闭推送 */
	@Override
	public void closePush() {
		// Push control is delegated entirely to the HomeControl singleton, which getControl also
		// returns.
		HomeControl.getInstance().closePush();
	}

	/** 开启推送 */
	@Override
	public void openPush() {
		HomeControl.getInstance().openPush();
	}

	/** 轮询 */
	@Override
	public void loopPush() {
		HomeControl.getInstance().loopPush();
	}

	/** Control */
	@Override
	public BaseControl getControl() {
		return HomeControl.getInstance();
	}

	@Override
	public TextView getTextView() {
		return mTitle;
	}

	@Override
	public ImageView getImageView() {
		return mLoading;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.refresh_btn: { // 刷新按钮

			// With a connection, a manual refresh triggers a poll only when getRequestDataType()
			// returns false; otherwise the tap does nothing here.
			if (HomeControl.getInstance().haveConnect()) {
				// 如果是轮询，判断按钮轮询刷新次数，确定帮刷新还是推送。
				if (!getRequestDataType()) {
					loopPush();
				}
			} else {// 无网络的情况下弹出信息
				ToastUtil.showToast(R.string.code_disconnect, this);
			}

		}
			break;
		case R.id.iv_home_search: // 点击进入搜索界面
		{
			BaidustatUtil.onEvent(HomeActivity.this, "homepage_point_search",
					getResources().getString(R.string.baidu_stat_homepage_point_search));
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("from_source", 2);
			startActivity(intent);
		}
			break;
		case R.id.ll_home_optional: // 自选
		{
			// Guests go to login, public users get the login-or-register dialog, and the rest
			// switch the parent to tab 1 with the optional-list flag set first.
			if (UserManager.getInstance().isGuest(this)) {
				/** 游客跳转到登录页面 */
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else if (UserManager.getInstance().isPublic(this)) {
				showLoginOrRegDialog();
			} else {
				// The flag is set before changeAt so it is already in place when the tab switches;
				// getParent() must be a MainActivity or the cast throws ClassCastException.
				MainActivity.referToOptional = true;
				((MainActivity) getParent()).changeAt(1);
			}
		}
			break;
		case R.id.ll_home_zhhq: // 综合行情
		{
			((MainActivity) getParent()).changeAt(1);
		}
			break;
		case R.id.ll_home_trader: // 登陆交易
		{
			// The three user checks run as independent ifs, not else-ifs, so each user type is
			// tested in turn.
			if (UserManager.getInstance().isGuest(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			if (UserManager.getInstance().isPublic(this)) {
				showLoginOrRegDialog();
			}
			if (UserManager.getInstance().isRegUser(this)
					|| UserManager.getInstance().isVIPUser(this)) {
				
				// Loading is shown before trader login preparation starts; the connection check
				// selects between the networked and the no-network preparation paths.
				showLoading();
				
				if (getControl().haveConnect()) {
					LoginReadyControl.getInstance().doLoginTraderReady(this);
				} else {
					LoginReadyControl.getInstance().doLoginTraderReady4NoNet();
				}
			}

		}
			break;
		case R.id.ll_home_warning: // 预警设置
		{
			if (UserManager.getInstance().isGuest(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			if (UserManager.getInstance().isPublic(this)) {
				showLoginOrRegDialog();
			}
			// Only registered or VIP users reach the warning settings screen.
			if (UserManager.getInstance().isRegUser(this)
					|| UserManager.getInstance().isVIPUser(this)) {
				startActivity(new Intent(this, WarningSetActivity.class));
			}
		}
			break;
		case R.id.ll_home_zxzx: // 在线资讯
		{
			((MainActivity) getParent()).changeAt(3);
		}
			break;

		case R.id.ll_home_jtw: // 我要开户
		{
			startActivity(new Intent(this, OpenAccountReplyActivity.class));
		}
			break;
		case R.id.ll_home_yjfk: // 意见反馈
		{
			startActivity(new Intent(this, FeedbackActivity.class));
		}
			break;
		case R.id.ll_home_zxjp: // 在线解盘
		{
			((MainActivity) getParent()).changeAt(2);
		}
			break;
		default:
			break;
		}
	}

	private void RequestQuoteData() {
		// The "Push" config value is trimmed and parsed as an int; Integer.valueOf throws
		// NumberFormatException if it is not an integer. 4 starts nothing, 5 opens push, and any
		// other number starts polling.
		int mPushType = Integer.valueOf(UserConfig.getInstance()
				.getValueByKey("Push", this).trim());
		switch (mPushType) {
		case 4:
			break;
		case 5:
			openPush();
			break;
		default:
			loopPush();
			break;
		}
	}

	@Override
	public void onThemeChange(int themeMode, int mode) {
		// Mode 0 applies day resources and mode 1 night resources; other values leave backgrounds
		// unchanged but still recolour names and redraw quotes below.
		switch (themeMode) {
		case 0:
			mLine.setBackgroundResource(R.drawable.line_day);
			mHomeLayout.setBackgroundColor(getResources().getColor(
					R.color.day_layout_bg));
			iconTxtColorChange(mIconTable, getResources().getColor(
					R.color.home_icon_txt_color_day));
			itemBgChange(R.drawable.home_quote_bg_day);
			break;
		case 1:
			mLine.setBackgroundResource(R.drawable.line_night);
			mHomeLayout.setBackgroundColor(getResources().getColor(
					R.color.night_layout_bg));
			iconTxtColorChange(mIconTable, getResources().getColor(
					R.color.home_icon_txt_color_night));
			itemBgChange(R.drawable.home_quote_bg_night);
			break;
		default:
			break;
		}
		// 修改名称颜色
		nameChange();
		List<SparseArray<Object>> defaultData = HomeControl.getInstance()
				.getDefaultHomeData();
		// Before the control has any data, every price, change and percent shows "---"; after that
		// the cached rows are redrawn so colours follow the new theme.
		if (defaultData == null) {
			for (int i = 0; i < mQuotePrices.length; i++) {
				mQuotePrices[i].setText("---");
				mQuoteRaisePercents[i].setText("---");
				mQuoteRaises[i].setText("---");
			}
		} else {
			showData(defaultData);
		}
	}

	/** icon的文字颜色 */
	private void iconTxtColorChange(ViewGroup root, int color) {
		// Walks the icon table depth-first and recolours every TextView at any nesting level; a
		// child is descended into if it is a ViewGroup and recoloured if it is a TextView.
		for (int i = 0; i < root.getChildCount(); i++) {
			View item = root.getChildAt(i);
			if (item instanceof ViewGroup) {
				iconTxtColorChange((ViewGroup) item, color);
			}
			if (item instanceof TextView) {
				((TextView) item).setTextColor(color);
			}
		}
	}

	/** item的背景 */
	private void itemBgChange(int id) {
		// Sets the same drawable on all four quote slots.
		for (int i = 0; i < mItems.length; i++) {
			mItems[i].setBackgroundResource(id);
		}
	}

	/** 名称颜色 */
	private void nameChange() {
		for (int i = 0; i < mNames.length; i++) {
			// The colour is read from DisplayUtil on each call, so it follows whatever mode
			// DisplayUtil currently reports.
			mNames[i].setTextColor(DisplayUtil.getQuoteItemNameColor());
		}
	}

	@Override
	protected void onPause() {
		// Ends the statistics page started in onResume, keeping start and end calls paired.
		super.onPause();
		/** 百度统计 */
		BaidustatUtil.onPageEnd(this,
				getResources().getString(R.string.baidu_stat_home));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls JjhApplication.exit with this activity and false after the base class has finished
		// its own destroy work.
		JjhApplication.exit(this, false);
	}
}
