/*
 * Shows one live studio's room: a header built from the DirectContent passed in the launching
 * intent under "content", and a three-page ViewPager whose fragments are each given that same
 * content. onCreate runs a fixed order (read the argument, look up views, build the pager, attach
 * listeners, fill the header), because each step uses fields set by the earlier ones. The
 * RadioGroup tabs and the pager drive each other: checking a tab moves the pager, and selecting a
 * page calls that fragment's tenMinuteRefresh, checks its tab and slides an underline a third of
 * the screen wide. Page-view and per-tab statistics events are sent on resume, pause and page
 * change, and the three room control singletons are cleared on destroy.
 */
package com.braronex.jjhcps.android.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.CommonViewPagerAdapter;
import com.braronex.jjhcps.android.act.news.fragment.DirectRoomDirectFragment;
import com.braronex.jjhcps.android.act.news.fragment.DirectRoomEachFragment;
import com.braronex.jjhcps.android.act.news.fragment.DirectRoomMyFragment;
import com.braronex.jjhcps.android.control.news.DirectControl;
import com.braronex.jjhcps.android.control.news.DirectRoomDirectControl;
import com.braronex.jjhcps.android.control.news.DirectRoomEachControl;
import com.braronex.jjhcps.android.control.news.DirectRoomMyControl;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.utils.BitmapManager;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class DirectInformationActivity extends FragmentActivity {

	private RadioGroup tip_group;
	/**
	 * Underline under the tabs; initViews sets its width and the page listener moves its left
	 * margin. Its parent must give it RelativeLayout params, since onPageScrolled casts to them.
	 */
	private View ivBottomLine; 
	private Button btn_direct_room_back;
	private ImageView im_explain_market_direct_room_icon;
	private TextView tv_explain_market_direct_room_title;
	private RadioButton tv_explain_market_direct_room_direct;
	private RadioButton tv_explain_market_direct_room_interaction;
	private RadioButton tv_explain_market_direct_room_my;
	private ViewPager vp_explain_market_direct_room;
	private List<Fragment> list;
	private CommonViewPagerAdapter adapter;
	private DirectInformationOnPageChangeListener onPageChangeListener;
	private ImageView tv_adapter_explain_market_direct_item_run_status_image;
	private TextView tv_adapter_explain_market_direct_item_run_status_text;
	private TextView tv_adapter_explain_market_direct_item_status_image;
	//直播类
	private DirectContent content;
	//分别是不同的的控件
	private DirectRoomDirectFragment directRoomDirectFragment;
	private DirectRoomEachFragment directRoomEachFragment;
	private DirectRoomMyFragment directRoomMyFragment;
	//通知按钮
	private Button btn_direct_room_show;
	//偏移量 
	private int offset = 0; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the entering flag on the shared DirectControl instance before anything else in
		// this screen runs.
		DirectControl.getInstance().setEntering(false);
		setContentView(R.layout.activity_direct_information_layout);
		initArgument();
		initViews();
		initPager();
		initListener();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is keyed on the studio name, and onPause ends it under the same name, so the
		// start/end pair happens only when content exists.
		if(null != content) {
			BaidustatUtil.onPageStart(this, content.getStudioName());
		}
		if(null != vp_explain_market_direct_room) {
			// Also logs the tab event for whichever page is showing when the screen comes back to
			// the foreground, not only when pages change.
			baiduEventStat(vp_explain_market_direct_room.getCurrentItem());
		}
	}
	private void initData() {
		// The expert photo path from content is appended to a fixed host prefix, logged, and
		// loaded as a round image into the header icon.
		Tool.getInstance().Log("url===http://res.example" + content.getExpertPhoto());
		BitmapManager.getInstance().loadRoundImage(DirectInformationActivity.this, "http://res.example" + content.getExpertPhoto(), im_explain_market_direct_room_icon);
		tv_explain_market_direct_room_title.setText(content.getStudioName());
		// Both status helpers call equals on these strings, so content must carry non-null trend
		// and studio status values.
		showTrendStatus(content.getTrendStatus(),tv_adapter_explain_market_direct_item_status_image);
		showStudioStatus(this,content.getStudioStatus(),tv_adapter_explain_market_direct_item_run_status_text,tv_adapter_explain_market_direct_item_run_status_image);
	}
	private void initArgument() {
		if(getIntent() != null) {
			// Expects the intent extras to hold a DirectContent under "content"; any other type
			// under that key fails the cast.
			content = (DirectContent) getIntent().getExtras().getSerializable("content");
		}
	}
	private void initListener() {
		onPageChangeListener = new DirectInformationOnPageChangeListener();
		vp_explain_market_direct_room.setOnPageChangeListener(onPageChangeListener);
		btn_direct_room_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty notice is replaced by the no-notice string, so the dialog shows a
				// placeholder instead of a blank body; getNotic must return non-null for equals to
				// run.
				String show = content.getNotic();
				if(show.equals("")){
					show = Tool.getInstance().getRString(DirectInformationActivity.this,R.string.direct_room_no_notice);
				}
				// Both buttons use the affirm label; the first listener only dismisses the dialog
				// and the second is null.
				Tool.getInstance().showDialog(
					DirectInformationActivity.this, 
					R.string.explain_market_direct_notice_total, 
					show, 
					R.string.affirm, R.string.affirm, 
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, 
				null);
			}
		});
		btn_direct_room_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tip_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case moves the pager only when it is not already on that page;
				// onPageSelected checks these same buttons, so without the guard a swipe would ask
				// the pager to select the page it is already showing.
				switch (checkedId) {
				case R.id.tv_explain_market_direct_room_direct:
					if(vp_explain_market_direct_room.getCurrentItem() != 0) {
						vp_explain_market_direct_room.setCurrentItem(0);
					}
					break;
				case R.id.tv_explain_market_direct_room_interaction:
					if(vp_explain_market_direct_room.getCurrentItem() != 1) {
						vp_explain_market_direct_room.setCurrentItem(1);
					}
					break;
				case R.id.tv_explain_market_direct_room_my:
					if(vp_explain_market_direct_room.getCurrentItem() != 2) {
						vp_explain_market_direct_room.setCurrentItem(2);
					}
					break;
				default:
					break;
				}
			}

		});
	}
	private void initPager() {
		list = new ArrayList<Fragment>();
		directRoomDirectFragment = new DirectRoomDirectFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("content", content);
		directRoomDirectFragment.setArguments(bundle);
		list.add(directRoomDirectFragment);
		directRoomEachFragment = new DirectRoomEachFragment();
		Bundle eachbundle = new Bundle();
		eachbundle.putSerializable("content", content);
		directRoomEachFragment.setArguments(eachbundle);
		list.add(directRoomEachFragment);
		directRoomMyFragment = new DirectRoomMyFragment();
		Bundle mybundle = new Bundle();
		mybundle.putSerializable("content", content);
		directRoomMyFragment.setArguments(mybundle);
		list.add(directRoomMyFragment);
		// List order fixes the page indexes: 0 direct, 1 interaction, 2 my; the tab switch,
		// onPageSelected and baiduEventStat all rely on that order.
		adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
		vp_explain_market_direct_room.setAdapter(adapter);
		// A limit of 3 covers every page, so the ViewPager keeps all three fragments alive instead
		// of destroying off-screen ones.
		vp_explain_market_direct_room.setOffscreenPageLimit(3);
	}
	private void initViews() {
		tip_group = (RadioGroup) findViewById(R.id.tip_group);
		ivBottomLine = findViewById(R.id.iv_news_bottomline);
		btn_direct_room_back = (Button) findViewById(R.id.btn_direct_room_back);
		btn_direct_room_show = (Button) findViewById(R.id.btn_direct_room_show);
		im_explain_market_direct_room_icon = (ImageView) findViewById(R.id.im_explain_market_direct_room_icon);
		tv_explain_market_direct_room_title = (TextView) findViewById(R.id.tv_explain_market_direct_room_title);
		tv_explain_market_direct_room_direct = (RadioButton) findViewById(R.id.tv_explain_market_direct_room_direct);
		tv_explain_market_direct_room_interaction = (RadioButton) findViewById(R.id.tv_explain_market_direct_room_interaction);
		tv_explain_market_direct_room_my = (RadioButton) findViewById(R.id.tv_explain_market_direct_room_my);
		tv_adapter_explain_market_direct_item_run_status_image = (ImageView) findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_image);
		tv_adapter_explain_market_direct_item_run_status_text = (TextView) findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_text);
		tv_adapter_explain_market_direct_item_run_status_image = (ImageView) findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_image);
		tv_adapter_explain_market_direct_item_run_status_text = (TextView) findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_text);
		tv_adapter_explain_market_direct_item_status_image = (TextView) findViewById(R.id.tv_adapter_explain_market_direct_item_status_image);
		vp_explain_market_direct_room = (ViewPager) findViewById(R.id.vp_explain_market_direct_room);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Example: a 1080-pixel-wide screen gives offset 360, so the underline spans exactly one
		// of the three tabs.
		offset = screenW / 3;// 三个tab，底线宽度为屏幕的三分之一
		ViewGroup.LayoutParams params = ivBottomLine.getLayoutParams();
		params.width = offset;
		ivBottomLine.setLayoutParams(params);
	}
	private void baiduEventStat(int currentItem) {
		// Indexes 0 and 1 map to their own events; any other index, including 2, logs the my-reply
		// event.
		if(currentItem == 0){
			BaidustatUtil.onEvent(this,"live_house_ex_live",getResources().getString(R.string.baidu_stat_live_house_live));
		}else if(currentItem == 1){
			BaidustatUtil.onEvent(this,"live_house_net_interaction",getResources().getString(R.string.baidu_stat_live_house_net_inter));
		}else{
			BaidustatUtil.onEvent(this,"live_house_my_reply",getResources().getString(R.string.baidu_stat_live_house_my_reply));
		}
	}
	  /**
     * 各个页面的监听
     *   */
	private class DirectInformationOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		/**positionOffset:页面滑动的偏移比率 ;positionOffsetPixels:偏移的像素值
		 * 滑动过程监听
		 *  */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// While dragging, the margin follows the fraction: position 1 at offset 0.5 with a
			// 360-pixel line gives (1 + 0.5) * 360 = 540. At rest the offset is zero and the
			// margin snaps to width times position, e.g. 720 for page 2.
			if(positionOffsetPixels != 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivBottomLine.getLayoutParams();
				params.leftMargin = (int)((position + positionOffset) * params.width);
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
			// Logs first, then refreshes the newly shown fragment and checks its tab; checking
			// fires onCheckedChanged, whose guard keeps it from moving the pager again.
			baiduEventStat(position);
			switch (position) {
			case 0:
				if(directRoomDirectFragment != null) {
					directRoomDirectFragment.tenMinuteRefresh();
				}
				tv_explain_market_direct_room_direct.setChecked(true);
				break;
			case 1:
				if(directRoomEachFragment != null) {
					directRoomEachFragment.tenMinuteRefresh();
				}
				tv_explain_market_direct_room_interaction.setChecked(true);
				break;
			case 2:
				if(directRoomMyFragment != null) {
					directRoomMyFragment.tenMinuteRefresh();
				}
				tv_explain_market_direct_room_my.setChecked(true);
				break;
			default:
				break;
			}
			if(adapter != null) {
				// Calls onResume directly on the fragment the adapter returns for this position,
				// so it runs on every selection, not only when the fragment's lifecycle resumes.
				adapter.getItem(position).onResume();
			}
		}
	}
	//获取走势状态
	private void showTrendStatus(String trendStatus,TextView image){
		// "0", "1" and "2" each pick a background and label; any other value leaves the badge as
		// the layout defines it.
		if(trendStatus.equals("0")){
			image.setBackgroundResource(R.drawable.direct_kk_bg);
			image.setText(Tool.getInstance().getRString(this, R.string.direct_kk));
		}else if(trendStatus.equals("1")){
			image.setBackgroundResource(R.drawable.direct_kd_bg);
			image.setText(Tool.getInstance().getRString(this, R.string.direct_kd));
		}else if(trendStatus.equals("2")){
			image.setBackgroundResource(R.drawable.direct_pz_bg);
			image.setText(Tool.getInstance().getRString(this, R.string.direct_pz));
		}
	}
	//获取视频直播状态
	private void showStudioStatus(Activity context,String studioStatus,TextView text,ImageView image){
		// "0" shows the finished text and hides the icon; "1" and "2" set the playing or paused
		// text and icon; any other value changes nothing.
		if(studioStatus.equals("0")){
			text.setText(Tool.getInstance().getRString(context, R.string.direct_status_finished));
			image.setVisibility(View.GONE);
		}else if(studioStatus.equals("1")){
			text.setText(Tool.getInstance().getRString(context, R.string.direct_status_playing));
			image.setImageResource(R.drawable.tv_adapter_explain_market_direct_item_playing_image);
		}else if(studioStatus.equals("2")){
			text.setText(Tool.getInstance().getRString(context, R.string.direct_status_paused));
			image.setImageResource(R.drawable.tv_adapter_explain_market_direct_item_paused_image);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(null != content) {
			// Closes the page timing opened in onResume under the same studio name.
			BaidustatUtil.onPageEnd(this, content.getStudioName());
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the three room control singletons so their state does not carry over after this
		// screen is gone.
		DirectRoomDirectControl.getInstance().clear();
        DirectRoomEachControl.getInstance().clear();
        DirectRoomMyControl.getInstance().clear();
	}
}
