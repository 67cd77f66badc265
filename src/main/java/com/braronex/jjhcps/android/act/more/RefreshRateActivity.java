/*
 * Lets the user pick one of four refresh frequencies, shows a tick beside the chosen row, and
 * stores the frequency's type code under the "Push" key in UserConfig. init reads the stored value
 * and marks the matching row; each row click updates itemIndex, moves the tick, and saves it at
 * once. onSave writes the same key, and onPause sends a statistics event for the current choice
 * before closing the page statistics.
 */
package com.braronex.jjhcps.android.act.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class RefreshRateActivity extends BaseActivity{
	private static final String TAG = RefreshRateActivity.class.getSimpleName();
	
	private LinearLayout realTime, fifthSecond, thirtySecond, oneMinute;	//刷新频率的控件
	private ImageView realTimeTick, fifthSecondTick, thirtySecondTick, oneMinuteTick;	//刷新频率Tick控件
	private Button back;
	/**
	 * Holds a RefreshFrequency type code, not a row position; it stays -1 only until init parses
	 * the stored value.
	 */
	private int itemIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_rate_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_more_refresh_rate));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		back = (Button) findViewById(R.id.btn_back);
		realTime = (LinearLayout) findViewById(R.id.ll_refreshrate_real_time);
		fifthSecond = (LinearLayout) findViewById(R.id.ll_refreshrate_15sec);
		thirtySecond = (LinearLayout) findViewById(R.id.ll_refreshrate_30sec);
		oneMinute = (LinearLayout) findViewById(R.id.ll_refreshrate_1min);
		realTimeTick = (ImageView) findViewById(R.id.iv_refreshrate_real_time);
		fifthSecondTick = (ImageView) findViewById(R.id.iv_refreshrate_15sec);
		thirtySecondTick = (ImageView) findViewById(R.id.iv_refreshrate_30sec);
		oneMinuteTick = (ImageView) findViewById(R.id.iv_refreshrate_1min);
	}

	@Override
	public void listener() {
		// Every view gets its own listener instance, but they all share this activity's itemIndex.
		back.setOnClickListener(new BtnOnclickListener());
		realTime.setOnClickListener(new BtnOnclickListener());
		fifthSecond.setOnClickListener(new BtnOnclickListener());
		thirtySecond.setOnClickListener(new BtnOnclickListener());
		oneMinute.setOnClickListener(new BtnOnclickListener());
	}
	
	/*
	 * 选定刷新频率时显示Tick
	 */
	private void showRfTick(int value) {
		// Both arrays are parallel: ivArr[i] is the tick for qrfArr[i], so their orders must stay
		// in step.
		ImageView[] ivArr = new ImageView[]{realTimeTick, fifthSecondTick, thirtySecondTick, oneMinuteTick};
		EnumConstants.RefreshFrequency[] qrfArr = new EnumConstants.RefreshFrequency[] {EnumConstants.RefreshFrequency.REAL_TIME,EnumConstants.RefreshFrequency.FIFTEEN_SECONDS,EnumConstants.RefreshFrequency.THIRTY_SECONDS,EnumConstants.RefreshFrequency.ONE_MIN};
		
		for(int i=0; i<ivArr.length; i++) {
			// A value that matches no frequency, such as -1, hides all four ticks.
			if(qrfArr[i].getType() == value) 
				ivArr[i].setVisibility(View.VISIBLE);
			 else
				ivArr[i].setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void adapter() {
		
	}
	
	@Override
	public void init() {
		setFinishButton(back);
		
		// parseInt throws NumberFormatException if the "Push" value is missing or not a number.
		itemIndex = Integer.parseInt(UserConfig.getInstance().getValueByKey("Push", this));
		showRfTick(itemIndex);
	}
	
	@Override
	public void onSave() {
		UserConfig.getInstance().setValueByKey("Push", String.valueOf(itemIndex));
		UserConfig.getInstance().save(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BaiduStat(this.itemIndex);
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_more_refresh_rate));
    }
	
	/**
	 *  百度统计
	 */
	private void BaiduStat(int position)
	{
		// The cases compare itemIndex with the literals 5, 1, 2 and 3; any other value sends no
		// event.
		switch (position)
		{
		case 5:
		{
			BaidustatUtil.onEvent(this, "refresh_rate_real_time", getResources().getString(R.string.baidu_stat_refresh_rate_real_time));
			break;
		}
		case 1:
		{
			BaidustatUtil.onEvent(this, "refresh_rate_fifteen_second", getResources().getString(R.string.baidu_stat_refresh_rate_fifteen_second));
			break;
		}
		case 2:
		{
			BaidustatUtil.onEvent(this, "refresh_rate_thirty_second", getResources().getString(R.string.baidu_stat_refresh_rate_thirty_second));
			break;
		}
		case 3:
		{
			BaidustatUtil.onEvent(this, "refresh_rate_one_minute", getResources().getString(R.string.baidu_stat_refresh_rate_one_minute));
			break;
		}
		}
	}

	
	private class BtnOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any click this switch does not list, such as one from the back button, only logs,
			// but the code below still saves the current itemIndex.
			switch (v.getId()) {
				case R.id.ll_refreshrate_real_time:
					itemIndex = EnumConstants.RefreshFrequency.REAL_TIME.getType();
					showRfTick(itemIndex);
					break;
				case R.id.ll_refreshrate_15sec:
					itemIndex = EnumConstants.RefreshFrequency.FIFTEEN_SECONDS.getType();
					showRfTick(itemIndex);
					break;
				case R.id.ll_refreshrate_30sec:	
					itemIndex = EnumConstants.RefreshFrequency.THIRTY_SECONDS.getType();
					showRfTick(itemIndex);
					break;
				case R.id.ll_refreshrate_1min:	
					itemIndex = EnumConstants.RefreshFrequency.ONE_MIN.getType();
					showRfTick(itemIndex);
					break;
				default:
					LogUtil.i(TAG, "The method is not called!");
					break;
			}
			//保存用户操作
			UserConfig.getInstance().setValueByKey("Push", String.valueOf(itemIndex));
			UserConfig.getInstance().save(RefreshRateActivity.this);
		}
	}
	
}
