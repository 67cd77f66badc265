/*
 * Shows the More tab's settings menu: each item opens a settings screen, three rows show the
 * current refresh rate, quote colour rule and background, and the update item starts an update
 * check. onCreate sets the layout and registers moreBroadcastReceiver, onResume reloads the shown
 * values, and onDestroy unregisters the receiver. The allowClick flag links the update item to the
 * receiver: a click clears it and starts a spinner, and only the complete-download and
 * no-new-version broadcasts set it back.
 */
package com.braronex.jjhcps.android.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.more.AboutUsActivity;
import com.braronex.jjhcps.android.act.more.AccountManagerActivity;
import com.braronex.jjhcps.android.act.more.BackgroundSetActivity;
import com.braronex.jjhcps.android.act.more.DisPlaySetActivity;
import com.braronex.jjhcps.android.act.more.FeedbackActivity;
import com.braronex.jjhcps.android.act.more.NewsSettingActivity;
import com.braronex.jjhcps.android.act.more.RefreshRateActivity;
import com.braronex.jjhcps.android.act.more.ReliefDeclarationActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.apk.CheckAppUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mItemUserManagerBtn;
	private LinearLayout mItemDisplayBtn;
	private LinearLayout mItemRefreshBtn;
	private LinearLayout mItemBackgroundBtn;
	private LinearLayout mItemInformationBtn;
	private LinearLayout mItemUpdateBtn;
	private LinearLayout mItemFeedbackBtn;
	private LinearLayout mItemAboutBtn;
	private LinearLayout mItemDisclaimerBtn;
	private TextView displaySettingTv;
	private TextView refreshRateTv;
	private TextView backgroundSettingTv;
	private ImageView ivNewVersion;
	private Intent intent;
	/**
	 * Keeps the update item from starting a second check; it begins true and only the receiver
	 * resets it.
	 */
	private boolean allowClick = true;

	private BroadcastReceiver moreBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A finished download reopens the update item but does not touch the spinner image.
			if (action.equals("android.jjh.action.more.complete.download")) {
				allowClick = true;
			} else if (action.equals("android.jjh.action.more.n.version")) {
				ivNewVersion.clearAnimation();
				ivNewVersion.setImageResource(R.drawable.new_version);
			} else if (action.equals("android.jjh.action.more.un.version")) {
				allowClick = true;
				ivNewVersion.clearAnimation();
				ivNewVersion.setImageBitmap(null);
				ToastUtil.showToast(
						getResources().getString(
								R.string.jjh_apk_download_is_new_version),
						context);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_layout);
		// Registered here and removed in onDestroy, so broadcasts reach the receiver for the whole
		// life of the activity, even while it is paused.
		rigisterBroadReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(
				R.string.baidu_stat_more));
		// Runs on every resume, so values changed in the settings screens opened from here are
		// shown when the user returns.
		showAllConfig();
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mItemUserManagerBtn = (LinearLayout) findViewById(R.id.layout_more_item_user_manager);
		mItemDisplayBtn = (LinearLayout) findViewById(R.id.layout_more_item_display_setting);
		mItemRefreshBtn = (LinearLayout) findViewById(R.id.layout_more_item_refresh);
		mItemBackgroundBtn = (LinearLayout) findViewById(R.id.layout_more_item_background_setting);
		mItemInformationBtn = (LinearLayout) findViewById(R.id.layout_more_item_information);
		mItemUpdateBtn = (LinearLayout) findViewById(R.id.layout_more_item_update);
		mItemFeedbackBtn = (LinearLayout) findViewById(R.id.layout_more_item_feedback);
		mItemAboutBtn = (LinearLayout) findViewById(R.id.layout_more_item_about);
		mItemDisclaimerBtn = (LinearLayout) findViewById(R.id.layout_more_item_disclaimer);
		displaySettingTv = (TextView) findViewById(R.id.tv_more_item_show_setting_value);
		refreshRateTv = (TextView) findViewById(R.id.tv_more_item_refresh_value);
		backgroundSettingTv = (TextView) findViewById(R.id.tv_more_item_background_setting_value);
		ivNewVersion = (ImageView) findViewById(R.id.iv_more_item_update);
	}

	@Override
	public void listener() {
		mItemUserManagerBtn.setOnClickListener(this);
		mItemDisplayBtn.setOnClickListener(this);
		mItemRefreshBtn.setOnClickListener(this);
		mItemBackgroundBtn.setOnClickListener(this);
		mItemInformationBtn.setOnClickListener(this);
		mItemUpdateBtn.setOnClickListener(this);
		mItemFeedbackBtn.setOnClickListener(this);
		mItemAboutBtn.setOnClickListener(this);
		mItemDisclaimerBtn.setOnClickListener(this);
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		// The same update flag that MainActivity uses for the More tab badge decides the
		// new-version image; without it the image is cleared.
		if (CheckAppUtil.checkUpdateFlag(this)) {
			ivNewVersion.setImageResource(R.drawable.new_version);
		} else {
			ivNewVersion.setImageBitmap(null);
		}
	}

	private void rigisterBroadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.jjh.action.more.complete.download");
		filter.addAction("android.jjh.action.more.n.version");
		filter.addAction("android.jjh.action.more.un.version");
		registerReceiver(moreBroadcastReceiver, filter);
	}

	public void showAllConfig() {
		/** 刷新频率显示模块的初始化和更新 */

		// 初始化refresh数据
		String refreshCode = UserConfig.getInstance().getValueByKey(
				"Push", this);
		// The "Push" value is a 1-based code: a trimmed "2" parses to 2 and selects
		// RefreshFrequency.values()[1]. A non-numeric code throws NumberFormatException, and 0 or
		// a code beyond the enum's size throws ArrayIndexOutOfBoundsException.
		refreshCode = refreshCode.trim();
		String refreshType = EnumConstants.RefreshFrequency.values()[Integer
				.parseInt(refreshCode) - 1].getName();
		refreshRateTv.setText(refreshType);

		/** 行情设置显示模块的初始化和更新 */

		// 获取显示设置的配置：
		int displayCode = DisplayUtil.getMode(this);

		// 初始化行情显示：
		String displayString = null;
		// Any mode other than GREEN_UP_RED_DOWN's value is shown as RED_UP_GREEN_DOWN.
		if (displayCode == EnumConstants.QuoteColorRule.GREEN_UP_RED_DOWN
				.getValue()) {
			displayString = EnumConstants.QuoteColorRule.GREEN_UP_RED_DOWN
					.getName();
		} else {
			displayString = EnumConstants.QuoteColorRule.RED_UP_GREEN_DOWN
					.getName();
		}
		displaySettingTv.setText(displayString);

		/** 背景设置显示模块的初始化和更新 */
		// 获取背景设置的配置：
		int bgcode = DisplayUtil.getBackgroundMode(this);

		// 初始化背景显示：
		String bgString = null;
		// In the same way, any background type other than white is shown as black.
		if (bgcode == EnumConstants.SetSoftwareBackground.WHITE_BACKGROUND
				.getType()) {
			bgString = EnumConstants.SetSoftwareBackground.WHITE_BACKGROUND
					.getName();
		} else {
			bgString = EnumConstants.SetSoftwareBackground.BLACK_BACKGROUND
					.getName();
		}
		backgroundSettingTv.setText(bgString);
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_more_item_user_manager:
			intent = new Intent(this, AccountManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_more_item_display_setting:
			intent = new Intent(this, DisPlaySetActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_more_item_refresh:
			intent = new Intent(this, RefreshRateActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_more_item_background_setting:
			intent = new Intent(this, BackgroundSetActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_more_item_information:
			intent = new Intent(this, NewsSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_more_item_update:
			// The check starts only with a network connection and while allowClick is true;
			// otherwise a toast says why nothing starts.
			if (AppUtil.checkNetWork(this)) {
				if (allowClick) {
					// Cleared before the check starts, so repeat taps get the in-progress toast
					// until the receiver resets the flag.
					allowClick = false;
					ivNewVersion.setImageResource(R.drawable.loading_anim);
					Animation mLoadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
					// A linear interpolator keeps the loading spin at a constant speed.
					mLoadingAnimation.setInterpolator(new LinearInterpolator());
					ivNewVersion.startAnimation(mLoadingAnimation);
					// The spinner keeps running until one of the receiver's version actions clears
					// it.
					CheckAppUtil.checkAppState(this);
				} else
					ToastUtil.showToast("升级任务执行中！", this);
			} else
				ToastUtil.showToast(
						getResources().getString(R.string.code_disconnect),
						this);
			break;
		case R.id.layout_more_item_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;

		case R.id.layout_more_item_about:
			intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;

		case R.id.layout_more_item_disclaimer:
			intent = new Intent(this, ReliefDeclarationActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page view begun in onResume, using the same page name string.
		BaidustatUtil.onPageEnd(this,
				getResources().getString(R.string.baidu_stat_more));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate.
		if (moreBroadcastReceiver != null)
			unregisterReceiver(moreBroadcastReceiver);
	}

}
