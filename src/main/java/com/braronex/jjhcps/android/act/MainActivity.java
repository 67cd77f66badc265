/*
 * Hosts five child activities as TabHost tabs, run by this ActivityGroup's local activity manager.
 * The setup order in init fixes tab indices 0 to 4, and onTabChanged and getChildName rely on
 * them. The direction indicator mQuoteDir is driven through DirectionManager: this class registers
 * as its DirectionTheme callback and requests data under its own simple name on resume, tab change
 * and rotation, and setDirectionState shows or hides the indicator for the current child. A
 * receiver toggles a badge on the More tab, and a back press either dismisses the indicator or
 * needs a quick second press to leave.
 */
package com.braronex.jjhcps.android.act;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.act.manager.DirectionManager;
import com.braronex.jjhcps.android.act.news.NewsHttpActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.control.news.DirectControl;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.theme.DirectionTheme;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DirectionUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.apk.CheckAppUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup
		implements View.OnClickListener, TabHost.OnTabChangeListener, DirectionTheme {

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	private long firstTime;
	public static final String TAG = MainActivity.class.getSimpleName();

	private TabHost mTabHost;
	private ImageView mQuoteDir;
	private View mTabHome;
	private View mTabOptional;
	private View mTabQuote;
	private View mTabInformation;
	private View mTabMore;
	public static boolean referToOptional = false;

	/**
	 * The "new" action shows the badge inside the More tab indicator, and the other registered
	 * action hides it; mTabMore exists only after init has built the More tab.
	 */
	private BroadcastReceiver appUpdateBr = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.jjh.android.main.new.img"))
				mTabMore.findViewById(R.id.iv_main_tab_icon_more_new)
						.setVisibility(View.VISIBLE);
			else
				mTabMore.findViewById(R.id.iv_main_tab_icon_more_new)
						.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		dataInit();
		findUI();
		listener();
		adapter();
		init();
		// A jump_source extra of 1 or 2 opens DetailActivity over the tabs; when the extra is
		// missing its default 0 skips both branches. Source 1 always sends into_type 1, while
		// source 2 copies into_type from the launching intent, defaulting to 0.
		if (getIntent().getIntExtra("jump_source", 0) == 1) {
			Intent intent = new Intent();
			intent.setClass(this, DetailActivity.class);
			Bundle bs = new Bundle();
			bs.putInt("id", getIntent().getIntExtra("id", 1135));
			bs.putInt("into_type", 1);
			intent.putExtras(bs);
			startActivity(intent);
		} else if (getIntent().getIntExtra("jump_source", 0) == 2) {
			Intent intent = new Intent();
			intent.setClass(this, DetailActivity.class);
			Bundle bs = new Bundle();
			bs.putInt("id", getIntent().getIntExtra("id", 1135));
			bs.putInt("into_type", getIntent().getIntExtra("into_type", 0));
			// tag_id goes on the intent itself, and putExtras then adds bs's id and into_type
			// beside it.
			intent.putExtra("tag_id", getIntent().getExtras().getInt("tag_id", 0));
			intent.putExtras(bs);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering first means this activity is already a callback when it asks
		// DirectionManager for data.
		DirectionManager.getInstance(this).registerCallBack(this);
		// 计算当前数据
		DirectionManager.getInstance(this).getData(this.getClass().getSimpleName());
	}

	public void findUI() {
		mTabHost = (TabHost) findViewById(R.id.main_tabs);
		mQuoteDir = (ImageView) findViewById(R.id.main_iv_quote_direction);
	}

	public void listener() {
		mTabHost.setOnTabChangedListener(this);
		mQuoteDir.setOnClickListener(this);
	}

	public void adapter() {
	}

	public void dataInit() {
		IntentFilter appUpdateFilter = new IntentFilter();
		appUpdateFilter.addAction("com.jjh.android.main.new.img");
		appUpdateFilter.addAction("com.jjh.android.main.no.new.img");
		registerReceiver(appUpdateBr, appUpdateFilter);
	}

	public void init() {
		// setup with the local activity manager has to come before addTab, because each tab's
		// content is an Intent that starts a child activity.
		mTabHost.setup(this.getLocalActivityManager());
		// This call order sets the tab indices: home 0, quote 1, optional 2, information 3, more
		// 4.
		setupHomeTab();
		setupQuoteTab();
		setupOptionalTab();
		setupInformationActivityTab();
		setupMorePageTab();
		// Must follow setupMorePageTab, since it looks up the badge inside mTabMore.
		setMoreNewImg();
		/** 检查应用使用期限 */
		CheckAppUtil.checkAppPeriod(this);

		initDirState();
	}

	private void initDirState() {
		@SuppressWarnings("rawtypes")
		Map<String, String> initData = new HashMap();
		// Seeds DirectionManager only when the quote flag is set, keyed by the portrait quote
		// child's name; otherwise nothing is sent.
		if (UserConfig.KEY_DIRECTION_FLAG_QUOTE != null) { //竖屏的列表界面出现方向指示器
			initData.put(QuoteActivity.class.getSimpleName(), UserConfig.KEY_DIRECTION_FLAG_QUOTE);
			DirectionManager.getInstance(this).initData(this.getClass().getSimpleName(), initData);
		}
	}

	// 有更新时在更多图标上显示提示，否则删除已下载的安装包和本地详情数据
	private void setMoreNewImg() {
		if (CheckAppUtil.checkUpdateFlag(this))
			mTabMore.findViewById(R.id.iv_main_tab_icon_more_new)
					.setVisibility(View.VISIBLE);
		else {
			mTabMore.findViewById(R.id.iv_main_tab_icon_more_new)
					.setVisibility(View.GONE);
			File apkFile = new File(
					ConfigConstant.JJH_APK_PATH);
			if (apkFile.exists()) {
				apkFile.delete();
			}
			AppUtil.deleteDetailLocalData();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 横屏时隐藏标签栏并全屏，否则恢复
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTabHost.getTabWidget().setVisibility(View.GONE);
			DisplayUtil.fullScreen(this);
		} else {
			mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			DisplayUtil.quitFullScreen(this);
		}
		// 计算当前数据
		DirectionManager.getInstance(this).getData(this.getClass().getSimpleName());
		// After the indicator data has been requested again, the new configuration is passed on to
		// the activity that the app's ActivityManager reports as current.
		ActivityManager.getInstance().getCurrentActivity().onConfigurationChanged(newConfig);
	}

	private void setupHomeTab() {
		Intent intent = new Intent(this, HomeActivity.class);
		mTabHome = LayoutInflater.from(this).inflate(
				R.layout.btn_main_tab_home_layout, null);
		mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator(mTabHome)
				.setContent(intent));
	}

	private void setupQuoteTab() {
		Intent intent = new Intent(this, QuoteActivity.class);
		mTabQuote = LayoutInflater.from(this).inflate(
				R.layout.btn_main_tab_quote_layout, null);
		mTabHost.addTab(mTabHost.newTabSpec("quote").setIndicator(mTabQuote)
				.setContent(intent));
	}

	private void setupOptionalTab() {
		Intent intent = new Intent(this, ExplainMarketActivity.class);
		mTabOptional = LayoutInflater.from(this).inflate(
				R.layout.btn_main_tab_optional_layout, null);
		mTabHost.addTab(mTabHost.newTabSpec("optional").setIndicator(mTabOptional)
				.setContent(intent));
	}

	private void setupInformationActivityTab() {
		Intent intent = new Intent(this, NewsHttpActivity.class);
		mTabInformation = LayoutInflater.from(this).inflate(
				R.layout.btn_main_tab_information_layout, null);
		mTabHost.addTab(mTabHost.newTabSpec("information")
				.setIndicator(mTabInformation).setContent(intent));
	}

	private void setupMorePageTab() {
		Intent intent = new Intent(this, MoreActivity.class);
		// mTabMore is kept because the receiver and setMoreNewImg toggle the badge view inside it.
		mTabMore = LayoutInflater.from(this).inflate(
				R.layout.btn_main_tab_more_layout, null);
		mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator(mTabMore)
				.setContent(intent));
	}

	@Override
	public void onTabChanged(String tabId) {
		// Data is requested again because the current child has just changed, and with it the key
		// that setDirectionState looks up.
		DirectionManager.getInstance(this).getData(
				this.getClass().getSimpleName());
		switch (mTabHost.getCurrentTab()) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		// Only the quote tab leaves orientation unspecified, so it can rotate; every other tab is
		// locked to portrait.
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			/********************************** 百度统计 ******************************************/
			BaidustatUtil.onEvent(
					this,
					"explain_market_onclick",
					getResources().getString(
							R.string.baidu_stat_explain_market_onclick));
			break;
		case 3:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 4:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts only on the quote tab, and only when the indicator has a background, which this
		// code treats as it being shown. It then pushes GONE to DirectionManager under the
		// portrait or landscape quote key.
		case R.id.main_iv_quote_direction:
			switch (mTabHost.getCurrentTab()) {
			case 1:
				if (mQuoteDir.getBackground() != null) {
					@SuppressWarnings("rawtypes")
					Map bottomInitData = new HashMap();
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						bottomInitData.put(QuoteActivity.class.getSimpleName(), View.GONE);
					} else {
						bottomInitData.put(EnumConstants.MainActivityChildAct.QUOTELANDACTIVITY.getClassName(), View.GONE);
					}
					DirectionManager.getInstance(this).putData(
							MainActivity.class.getSimpleName(), bottomInitData);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only back releases are handled here; a back press down and every other key go to the
		// default dispatch, and a back release that is not passed on is consumed by returning
		// true.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// While the indicator is showing, back hides it through DirectionManager instead of
			// leaving.
			if (mQuoteDir.getBackground() != null) {
				@SuppressWarnings("rawtypes")
				Map bottomInitData = new HashMap();
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					bottomInitData.put(EnumConstants.MainActivityChildAct.QUOTEACTIVITY.getClassName(), View.GONE);
				} else {
					bottomInitData.put(EnumConstants.MainActivityChildAct.QUOTELANDACTIVITY.getClassName(), View.GONE);
				}
				DirectionManager.getInstance(this).putData(
						MainActivity.class.getSimpleName(), bottomInitData);
			} else {
				// While DirectControl reports entering, the back release is consumed and nothing
				// else happens.
				if (!DirectControl.getInstance().isEntering()) {
					long secondTime = System.currentTimeMillis();
					// Example: a press at 10,000 ms shows the hint and stores 10,000; a second
					// press at 11,200 ms is 1,200 apart, not over 1500, so it logs an analytics
					// event and goes to the default dispatch.
					if (secondTime - firstTime > 1500) {
						ToastUtil.showToast(R.string.exit_hint, this);
						firstTime = secondTime;
					} else {
						/**************************** 百度统计 ***********************************/
						BaidustatUtil.onEvent(this, "double_point_back_exit",
								getResources().getString(R.string.baidu_stat_double_point_back_exit));
						result = super.dispatchKeyEvent(event);
					}
				}
			}
		} else
			result = super.dispatchKeyEvent(event);
		return result;
	}

	/**
	 * Switches tabs by index in init's order; when the index differs, the TabHost listener then
	 * runs onTabChanged.
	 */
	public void changeAt(int index) {
		mTabHost.setCurrentTab(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerCallBack in onResume and registerReceiver in dataInit.
		DirectionManager.getInstance(this).unRigsterCallBack(this);
		unregisterReceiver(appUpdateBr);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setDirectionState(Map<String, Integer> mDirData) {
		// Looks up the current child's class name. An absent key hides the indicator, GONE hides
		// it, and VISIBLE shows it with the child's drawable; a null value or any other visibility
		// leaves it as it is.
		if (mDirData.containsKey(getChildName().getClassName())) {
			if (mDirData.get(getChildName().getClassName()) != null) {
				if (mDirData.get(getChildName().getClassName()) == View.VISIBLE) {
					// With a drawable of -1 there is nothing to show, so a VISIBLE entry only
					// hides the indicator, and only when it currently has a background and is
					// visible.
					if (getChildName().getDrawable() != -1) {
						DirectionUtil.setDirVisibleWithAnimation(this, mQuoteDir,
								R.anim.direction_animation_visible, getChildName().getDrawable());
					} else {
						if (mQuoteDir.getBackground() != null && mQuoteDir.getVisibility() == View.VISIBLE) {
							DirectionUtil.setDirGoneWithAnimation(this, mQuoteDir,
									R.anim.direction_animation_gone, 0);
						}
					}
				} else if (mDirData.get(getChildName().getClassName()) == View.GONE) {
					DirectionUtil.setDirGoneWithAnimation(this, mQuoteDir,
							R.anim.direction_animation_gone, 0);
				}
			}
		} else
			DirectionUtil.setDirGoneWithAnimation(this, mQuoteDir,
					R.anim.direction_animation_gone, 0);
	}

	@SuppressWarnings("static-access")
	private EnumConstants.MainActivityChildAct getChildName() {
		EnumConstants.MainActivityChildAct act;
		// The quote tab splits by orientation, and any index outside 0 to 4 falls back to
		// HOMEACTIVITY.
		switch (mTabHost.getCurrentTab()) {
		case 0:
			act = EnumConstants.MainActivityChildAct.HOMEACTIVITY;
			break;
		case 1:
			act = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? EnumConstants.MainActivityChildAct.QUOTEACTIVITY
					: EnumConstants.MainActivityChildAct.QUOTELANDACTIVITY;
			break;
		case 2:
			act = EnumConstants.MainActivityChildAct.EXPLAINMARKETACTIVITY;
			break;
		case 3:
			act = EnumConstants.MainActivityChildAct.NEWSACTIVITY;
			break;
		case 4:
			act = EnumConstants.MainActivityChildAct.MOREACTIVITY;
			break;
		default:
			act = EnumConstants.MainActivityChildAct.HOMEACTIVITY;
			break;
		}
		return act;
	}

}
