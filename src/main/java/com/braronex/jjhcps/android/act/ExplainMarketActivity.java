/*
 * Hosts a two-page ViewPager, a WatchFragment at index 0 and a DirectFragment at index 1, switched
 * by two radio tabs or by swiping, with an underline half the screen wide that tracks the pager.
 * Tab clicks, tab check changes and page selection all lead to the same pager index, and selecting
 * a page checks its tab and calls that fragment's onResume. A share icon opens a share dialog
 * unless the static shareBlocked flag is set, and the Back key is first offered to the
 * DirectFragment, which can consume it. Page-view and per-tab statistics events are sent on
 * resume, pause and page change.
 */
package com.braronex.jjhcps.android.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.CommonViewPagerAdapter;
import com.braronex.jjhcps.android.act.news.fragment.DirectFragment;
import com.braronex.jjhcps.android.act.news.fragment.WatchFragment;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲解大厅
 */
public class ExplainMarketActivity extends FragmentActivity {

	private RadioGroup rg_explain_market;
	private RadioButton tv_explain_market_watch, tv_explain_market_watch_direct;
	private View ivBottomLine;
	private ImageView iv_explain_market_share;
	private ViewPager vp_explain_market;
	private List<Fragment> list;
	private CommonViewPagerAdapter commonViewPagerAdapter;
	/**
	 * Kept in a field so onKeyDown can hand Back to it; the watch fragment is not kept.
	 */
	private DirectFragment directFragment;
	//偏移量
	private int offset = 0;
	private ExplainMarketOnClickListener onClickListener;
	private ExplainMarketOnPageChangeListener onPageChangeListener;
	/**
	 * Static, so it is shared by every instance and set through setShareBlocked. While it is true, the
	 * share button does nothing.
	 */
	public static boolean shareBlocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain_market_layout);
		initViews();
		initListener();
		// initViewPager runs after initListener, so the page listener is already attached when the
		// adapter is set.
		initViewPager();
	}
	private void initViewPager() {
		list = new ArrayList<Fragment>();
		list.add(new WatchFragment());
		directFragment = new DirectFragment();
		list.add(directFragment);
		commonViewPagerAdapter = new CommonViewPagerAdapter(
				getSupportFragmentManager(), list);
		vp_explain_market.setAdapter(commonViewPagerAdapter);
	}
	private void initListener() {
		// Listeners are created once and reused if initListener runs again.
		if (onClickListener == null) {
			onClickListener = new ExplainMarketOnClickListener();
		}
		if (onPageChangeListener == null) {
			onPageChangeListener = new ExplainMarketOnPageChangeListener();
		}
		iv_explain_market_share.setOnClickListener(onClickListener);
		// The tabs get both this click listener and, through the group, a checked-change listener;
		// both move the pager to the same index.
		tv_explain_market_watch.setOnClickListener(onClickListener);
		tv_explain_market_watch_direct.setOnClickListener(onClickListener);
		vp_explain_market.setOnPageChangeListener(onPageChangeListener);
		rg_explain_market.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.tv_explain_market_watch:
							vp_explain_market.setCurrentItem(0); 
							break;
						case R.id.tv_explain_market_watch_direct:
							vp_explain_market.setCurrentItem(1);
							break;
						default:
							break;
						}
					}
				});
	}
	 /**
     * 各个页面的监听
     *   */
	private class ExplainMarketOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		/**positionOffset:页面滑动的偏移比率 ;positionOffsetPixels:偏移的像素值
		 * 滑动过程监听
		 *  */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// With two pages, a nonzero pixel offset only happens while moving between pages 0 and
			// 1, where position is 0, so the margin is the fraction times the width: 0.25 of a
			// 540-pixel line gives 135. At rest it snaps to width times position, 0 or 540.
			if(positionOffsetPixels != 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBottomLine.getLayoutParams();
				params.leftMargin = (int)(positionOffset * params.width);
				ivBottomLine.setLayoutParams(params);
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBottomLine.getLayoutParams();
				params.leftMargin = params.width * position;
				ivBottomLine.setLayoutParams(params);
			}
		}
		
		/**
		 * 滚动完成时监听
		 */
		@Override
		public void onPageSelected(int position) {
			baiduEventStat(position);
			switch (position) {
			case 0:
				// onResume is invoked directly on the page's fragment on each selection; then
				// checking its tab fires onCheckedChanged, which asks the pager for the page it
				// already shows.
				commonViewPagerAdapter.getItem(position).onResume();
				tv_explain_market_watch.setChecked(true);
				break;
			case 1:
				commonViewPagerAdapter.getItem(position).onResume();
				tv_explain_market_watch_direct.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
	private class ExplainMarketOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_explain_market_share:
				// While shareBlocked is true the click is ignored: no event is logged and no
				// dialog opens.
				if(!shareBlocked){
					BaidustatUtil.onEvent(ExplainMarketActivity.this,"live_house_share_onclick",getResources().getString(R.string.baidu_stat_explain_market_share));
					ShareDialog shareDialog = new ShareDialog(3,ExplainMarketActivity.this);
            		shareDialog.load(ExplainMarketActivity.this);
            		shareDialog.show();
				}
				break;
			case R.id.tv_explain_market_watch:
				// Skips setCurrentItem when the tab's page is already showing.
				if (vp_explain_market.getCurrentItem() != 0)
					vp_explain_market.setCurrentItem(0);
				break;
			case R.id.tv_explain_market_watch_direct:
				if (vp_explain_market.getCurrentItem() != 1)
					vp_explain_market.setCurrentItem(1);
				break;
			}
		}
	}

	private void initViews() {
		ivBottomLine = findViewById(R.id.iv_news_bottomline);
		iv_explain_market_share = (ImageView) findViewById(R.id.iv_explain_market_share);
		rg_explain_market = (RadioGroup) findViewById(R.id.rg_explain_market);
		tv_explain_market_watch = (RadioButton) findViewById(R.id.tv_explain_market_watch);
		tv_explain_market_watch_direct = (RadioButton) findViewById(R.id.tv_explain_market_watch_direct);
		vp_explain_market = (ViewPager) findViewById(R.id.vp_explain_market);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Example: a 1080-pixel-wide screen gives a 540-pixel underline.
		offset = screenW / 2;// 两个tab，底线宽度为屏幕的一半
		ViewGroup.LayoutParams params = ivBottomLine.getLayoutParams();
		params.width = offset;
		ivBottomLine.setLayoutParams(params);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void baiduEventStat(int currentItem) {
		// Only indexes 0 and 1 log an event; any other index logs nothing.
		if(currentItem == 0){
			BaidustatUtil.onEvent(this,"explain_market_casual_look",getResources().getString(R.string.baidu_stat_explain_market_casual_look_onclick));
		}else if(currentItem == 1 ){
			BaidustatUtil.onEvent(this,"explain_market_look_live",getResources().getString(R.string.baidu_stat_explain_market_look_live_onclick));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume; both use the same explain_market string resource as
		// the page name.
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.explain_market));
	}
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.explain_market));
		if(null != vp_explain_market) {
			baiduEventStat(vp_explain_market.getCurrentItem());
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back goes to the DirectFragment first; if its entering flag is still true after
                // back(), the key is consumed here, otherwise the default handling runs and may
                // close the activity.
                if(directFragment != null){
                	directFragment.back();  
                	if(directFragment.getEnteringFlag()){
                		 return true;
                	}
                }
            break;
            default:
            break;
         }
        return super.onKeyDown(keyCode, event);
    }  
	public static void setShareBlocked(boolean blocked) {
		ExplainMarketActivity.shareBlocked = blocked;
	}
}
