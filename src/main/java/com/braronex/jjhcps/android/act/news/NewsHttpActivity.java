/*
 * Hosts two news tabs in a ViewPager: page 0 is ExpressFragment and page 1 is CngoldNewsFragment.
 * Both tab labels and swipes change the page. An underline half the screen wide follows the
 * scroll, and the selected label turns blue. Each time a page is selected or the screen resumes, a
 * statistics event is sent and that page's fragment is asked to request data. Before that,
 * dataInit resets the cached time for the two feed addresses. Both save and reConnect are
 * forwarded to every fragment in the list.
 */
package com.braronex.jjhcps.android.act.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.NewsViewPageAdapter;
import com.braronex.jjhcps.android.act.news.callback.FragmentCallBack;
import com.braronex.jjhcps.android.act.news.fragment.CngoldNewsFragment;
import com.braronex.jjhcps.android.act.news.fragment.ExpressFragment;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsHttpActivity extends BaseNewsHttpActivity implements
		View.OnClickListener {
	/** 在线解盘 */
	private TextView tvOnlineSolvePlate;
	/** 金投新闻 */
	private TextView tvCngoldNews;
	/** 下划线 */
	private View ivBottomLine;
	/** 下划线宽度 **/
	private int offset = 0;

	private ViewPager viewPage;
	private NewsViewPageAdapter newsPageAdapter;
	
	/**
	 * Index order must match the page positions: 0 for the express tab and 1 for the news tab.
	 * onResume and onPageSelected look fragments up by the current page index.
	 */
	private List<FragmentCallBack> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		baiduEventStat(viewPage.getCurrentItem());
		if (viewPage != null) {
			if (viewPage.getCurrentItem() == 1) {
				// Only the news tab, page 1, has its adapter refreshed on resume. Both tabs
				// request data.
				mList.get(viewPage.getCurrentItem()).refreshAdpater();
			}
			mList.get(viewPage.getCurrentItem()).TimeRequestData(NewsHttpActivity.this);
		}
	}
	
	private void baiduEventStat(int position) {
		if (position == 0) {
			BaidustatUtil.onEvent(NewsHttpActivity.this, "news_express_onclick", 
					getResources().getString(R.string.baidu_stat_news_express_onclick));
		} else if (position == 1) {
			BaidustatUtil.onEvent(NewsHttpActivity.this, "news_cn_onclick", 
					getResources().getString(R.string.baidu_stat_news_cn_onclick));
		}
	}
	
	@Override
	public Object dataInit() {
		// Runs on a background thread if asynchronous init is enabled, so it must stay free of
		// view access.
		CacheUtil.getInstance().resetTimeAndDate("DATA", NewsHttpActivity.this, 
				"http://news-flash.example/ajaxGetNewsPage.html");
		CacheUtil.getInstance().resetTimeAndDate("DATA", NewsHttpActivity.this, 
				"http://feed.news.example/");
		return null;
	}
	
	@Override
	public void findUI() {
		tvOnlineSolvePlate = (TextView) findViewById(R.id.tv_news_online_solve_plate);
		tvCngoldNews = (TextView) findViewById(R.id.tv_news_online_cngold_news);
		ivBottomLine = findViewById(R.id.iv_news_bottomline);
		viewPage = (ViewPager) this.findViewById(R.id.vp_news_viewpage);
	}

	@Override
	public void listener() {
		viewPage.setOnPageChangeListener(new MyOnPageChangeListener());
		tvOnlineSolvePlate.setOnClickListener(this);
		tvCngoldNews.setOnClickListener(this);
	}

	@Override
	public void adapter() {
		// The list is created here, in the adapter step. Until then, save and onResume would find
		// mList null; reConnect checks for that.
		mList = new ArrayList<FragmentCallBack>();
		mList.add(new ExpressFragment());
		mList.add(new CngoldNewsFragment());
		newsPageAdapter = new NewsViewPageAdapter(getSupportFragmentManager(), mList);
		viewPage.setAdapter(newsPageAdapter);
		viewPage.setCurrentItem(0);
	}

	@Override
	public void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Each of the two tabs takes half the width. Example: a 1080-pixel-wide screen gives a
		// 540-pixel underline.
		offset = screenW / 2;// 计算偏移量
		ViewGroup.LayoutParams layoutParams = ivBottomLine.getLayoutParams();
		layoutParams.width = offset;
		ivBottomLine.setLayoutParams(layoutParams);
		setWidgetState(viewPage.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_news_online_solve_plate:
			viewPage.setCurrentItem(0);
			break;
		case R.id.tv_news_online_cngold_news:
			viewPage.setCurrentItem(1);
			break;
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While scrolling, the margin follows the scroll fraction. Example: with a width of
			// 540, dragging halfway from page 0 toward page 1 gives 540 × 0.5 = 270. The formula
			// ignores position, which is enough for two pages because position is 0 throughout any
			// scroll between them.
			if (positionOffsetPixels != 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBottomLine
						.getLayoutParams();
				params.leftMargin = (int) (params.width * positionOffset);
				ivBottomLine.setLayoutParams(params);
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBottomLine
						.getLayoutParams();
				// At rest, the underline sits under the current page. Example: position 1 with a
				// width of 540 gives a margin of 540.
				params.leftMargin = params.width * position;
				ivBottomLine.setLayoutParams(params);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// viewPage.getCurrentItem() is used instead of the position argument; at this point
			// they name the same page.
			setWidgetState(viewPage.getCurrentItem());
			baiduEventStat(viewPage.getCurrentItem());
			if (mList != null && mList.size() > 0) {
				mList.get(viewPage.getCurrentItem()).TimeRequestData(NewsHttpActivity.this);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private void setWidgetState(int index) {
		switch (index) {
		case 0:
			// Blue marks the selected tab and black the other. An index other than 0 or 1 leaves
			// both colours as they are.
			tvOnlineSolvePlate.setTextColor(Color.rgb(51, 164, 229));
			tvCngoldNews.setTextColor(Color.rgb(0, 0, 0));
			break;
		case 1:
			tvCngoldNews.setTextColor(Color.rgb(51, 164, 229));
			tvOnlineSolvePlate.setTextColor(Color.rgb(0, 0, 0));
			break;
		}
	}

	@Override
	public void toView(Object result, int action) {

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 数据保存
	 */
	@Override
	public void save() {
		// This runs on the base class's worker thread, after each pause, so every fragment's save
		// is called off the main thread.
		for(FragmentCallBack framBack: mList) {
			framBack.save();
		}
	}
	
	/**
	 * 重连
	 */
	@Override
	public void reConnect() {
		// Forwarded to every fragment, not only the visible one, and only once the list and the
		// pager exist.
		if (mList != null && viewPage != null) {
			for (FragmentCallBack fragmentCallBack : mList) {
				fragmentCallBack.reConnect();
			}
		}
	}

}
