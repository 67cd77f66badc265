/*
 * Hosts the trading screen: a four-page ViewPager (trade, holding, pending, history) with a
 * matching tab row, a title, and share, settings and home buttons. The page order built in
 * initViewPagerAdapter is shared by setBgTheme, onActivityResult and the click handler, so index
 * 0-3 means the same tab everywhere. Only the shown fragment is kept running: onSelect/unSelect
 * reach it on resume, pause, page change, login success and a delayed handler message, and
 * onPageSelected stops every page before starting the new one. Connection state lives in the
 * TraderMainControl singleton and decides which title is shown.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.adapter.TraderFragPagerAdapter;
import com.braronex.jjhcps.android.trader.act.base.frag.TraderBaseFragment;
import com.braronex.jjhcps.android.trader.act.base.fragact.TraderBaseFragActivity;
import com.braronex.jjhcps.android.trader.act.frament.HistoryFrag;
import com.braronex.jjhcps.android.trader.act.frament.HoldingFrag;
import com.braronex.jjhcps.android.trader.act.frament.PendingFrag;
import com.braronex.jjhcps.android.trader.act.frament.TradeFrag;
import com.braronex.jjhcps.android.trader.control.TraderMainControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易宝界面
 */
public class TraderMainActivity extends TraderBaseFragActivity{

	/**
	 * Holds the most recently opened share dialog so onDestroy can dismiss it; each share click
	 * replaces it with a new one.
	 */
	private ShareDialog shareDialog = null;
	private ViewPager vpTraderContent; //交易宝界面
	private ImageView ivShare;
	private ImageView btnSetting;
	private Button btnHome;
	private Button btnTrade;			
	private Button btnHolding;
	private Button btnPending;
	private Button btnHistory;
	private TextView tvTitle;
	/**
	 * Built in adapter(); onResume, onPause, onTraderViewResult and the page listener use it
	 * without a null check, so adapter() must have run before any of them.
	 */
	private TraderFragPagerAdapter fragAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_main_layout);
        
        //保存application
        TraderMainControl.getIntance().setAppContext(getApplicationContext());
        
        /**
         * 如果到此时还没有连接上tcp，延时后再启动当前显示的Fragment
         */
        if(!getControl().haveConnect()){
        	// Message 1 is the only one handleMessage acts on, turning it into viewPagerSelect();
        	// onDestroy and logoutTrader remove it so it cannot fire after the screen is left.
        	myHandler.sendEmptyMessageDelayed(1, 800);
        }
       
    }
    
    @Override
	public Object dataInit() {
		return null;
	}
    
    @Override
    public void findUI() {
    	// listener(), adapter() and setBgTheme dereference these fields without null checks, so
    	// this lookup has to come before them.
    	ivShare = (ImageView)findViewById(R.id.iv_trader_share);
    	// btnSetting is declared as an ImageView, so the view with this id must be an ImageView or
    	// a subclass, or the cast throws.
    	btnSetting = (ImageView)findViewById(R.id.btn_trader_setting);
    	btnHome = (Button)findViewById(R.id.btn_trader_home);
    	vpTraderContent = (ViewPager)findViewById(R.id.vp_trader_content);
    	btnTrade = (Button)findViewById(R.id.btn_trader_trade);
    	btnHolding = (Button)findViewById(R.id.btn_trader_holding);
    	btnPending = (Button)findViewById(R.id.btn_trader_pending);
    	btnHistory = (Button)findViewById(R.id.btn_trader_history);
    	tvTitle = (TextView)findViewById(R.id.tv_trader_title);
    }
    

	@Override
	public void listener() {
		// One listener instance serves all seven clickable views and dispatches on the view id.
		TraderMainClick traderMainClick = new TraderMainClick();
		ivShare.setOnClickListener(traderMainClick);
		btnSetting.setOnClickListener(traderMainClick);
		btnHome.setOnClickListener(traderMainClick);
		btnTrade.setOnClickListener(traderMainClick);
		btnHolding.setOnClickListener(traderMainClick);
		btnPending.setOnClickListener(traderMainClick);
		btnHistory.setOnClickListener(traderMainClick);
	}

	@Override
	public void adapter() {
		initViewPagerAdapter();
		// Every page change, whether from a swipe or setCurrentItem, goes through this listener,
		// which swaps the running fragment and recolours the tabs.
		vpTraderContent.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
	}

	@Override
	public void init() {
		// Highlights the first tab (trade) to match the ViewPager's default first page, index 0.
		setBgTheme(0);
		// Push updates are registered through the shared control singleton; getTraderControl()
		// returns the same instance this class uses elsewhere.
		getTraderControl().regOnPushCallback();
	}
	
	@Override
    protected void onResume() {
    	// The title is recomputed from the current connection state each time the screen comes
    	// back.
    	showTraderMainTitle();
    	BaidustatUtil.onPageStart(this, getResources().getString(R.string.trader_title));
    	/**
    	 * 只调用当前显示的ViewPager Fragment的onSelect
    	 */
    	if(fragAdapter.getItem(vpTraderContent.getCurrentItem()).isVisible()){
    		// Skipped while the current page's fragment is not visible; the delayed message or the
    		// login callback can still start it later, since neither checks visibility.
    		viewPagerSelect();
    	}
    	super.onResume();
    	
    }
	@Override
	protected void onPause() {
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.trader_title));
		/**
		 * 只调用当前显示的ViewPager Fragment的unSelect
		 */
    	if(fragAdapter.getItem(vpTraderContent.getCurrentItem()).isVisible()){
    		// Mirrors onResume: stops the shown fragment's work while the screen is in the
    		// background.
    		viewPagerUnSelect();
    	}
		super.onPause();
	}
	
	@Override
    protected void onDestroy() {
    	if(shareDialog != null){
    		shareDialog.dismiss();
    		shareDialog.cancel();
    		shareDialog = null;
    	}
    	// Drops a pending delayed select so viewPagerSelect cannot run after the activity is
    	// destroyed.
    	myHandler.removeMessages(1);
    	super.onDestroy();
    }

	public TraderBaseControl getTraderControl() {
		return TraderMainControl.getIntance();
	}
	
	@Override
	public void onTraderViewResult(Object obj, int type) {
		super.onTraderViewResult(obj, type);
		
		// The base class call above handles every type; only these three get extra handling here.
		switch (type) {
		case 1001:
		case 1009:
			//如果此时已经选中了ViewPager的Fragment
			if(fragAdapter.getItem(vpTraderContent.getCurrentItem()).isFragInitedCompleted()){
				// Types 1001 and 1009 go only to the current page, and only once its
				// initialisation has completed; otherwise this class drops them rather than
				// queuing them.
				fragAdapter.getItem(vpTraderContent.getCurrentItem()).onTraderViewResult(obj, type);
			}
			break;
		case 1016:
			/**
			 * 断线了，这里只更新主界面的标题
			 */
			showTraderMainTitle(true);
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only resultCode is examined, not requestCode: 1, 2 and 3 jump without animation to
    	// holding, pending and history, and any other code leaves the page unchanged; the page
    	// listener then recolours the tabs if the page actually changed.
    	switch (resultCode) {
		case 1:
			vpTraderContent.setCurrentItem(1, false);
			break;

		case 2:
			vpTraderContent.setCurrentItem(2, false);
			break;
			
		case 3:
			vpTraderContent.setCurrentItem(3, false);
			break;
		}
    }
	
	//tcp登录成功后的回调通知进行交易宝的title信息初始化
	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
		// Login succeeded, so the normal title replaces the disconnected one.
		showTraderMainTitle(false);
		/**
		 * 调用当前显示的ViewPager Fragment的onSelect
		 */
		viewPagerSelect();
	}
	
	/**
	 * 
	 * 一个列表用来装Fragment
	 * 
	 */
	private void initViewPagerAdapter(){
		// List order fixes the page indices: 0 trade, 1 holding, 2 pending, 3 history, matching
		// the setBgTheme cases and the tab click handler.
		List<TraderBaseFragment> lstTraderContentFrag = new ArrayList<TraderBaseFragment>();
		TradeFrag tradeFrag = new TradeFrag();
		HoldingFrag holdingFrag = new HoldingFrag();
		PendingFrag pendingFrag = new PendingFrag();
		HistoryFrag historyFrag = new HistoryFrag();
		lstTraderContentFrag.add(tradeFrag);
		lstTraderContentFrag.add(holdingFrag);
		lstTraderContentFrag.add(pendingFrag);
		lstTraderContentFrag.add(historyFrag);
		
		// Only the trade and holding pages are given this activity as their context.
		tradeFrag.setContext(this);
		holdingFrag.setContext(this);
		
		fragAdapter = new TraderFragPagerAdapter(getSupportFragmentManager(), lstTraderContentFrag);
		vpTraderContent.setAdapter(fragAdapter);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the key-up of BACK logs out; super.onKeyUp still runs afterwards.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			logoutTrader();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void logoutTrader(){
		/**
		 * 调用viewPagerUnSelect 当前显示的ViewPager Fragment的unSelect
		 */
		myHandler.removeMessages(1);
		// Stops the shown fragment before logging out; the removeMessages call above ensures the
		// delayed select cannot restart it afterwards.
		viewPagerUnSelect();
		// Logs out through the shared singleton, then closes the activity.
		TraderMainControl.getIntance().logOut();
		finish();
	}
	/**
	 * 启动当前显示的Fragment的线程
	 * 
	 */
	public void viewPagerSelect(){
		// The null checks cover the handler message or login callback arriving before adapter()
		// has built the pager.
		if(fragAdapter != null && vpTraderContent != null){
				fragAdapter.getItem(vpTraderContent.getCurrentItem()).onSelect();
		}
	}
	/**
	 * 停止当前显示的Fragment的线程
	 * 
	 */
	public void viewPagerUnSelect(){
		if(fragAdapter != null && vpTraderContent != null){
				fragAdapter.getItem(vpTraderContent.getCurrentItem()).unSelect();
		}
	}
	/**
	 * 根据连接状态设置交易宝主界面的标题
	 * 
	 */
	private void showTraderMainTitle(){
		// Not connected gives the disconnected title; connected gives the normal one.
		if(TraderMainControl.getIntance().haveConnect()){
			showTraderMainTitle(false);
		}else{
			showTraderMainTitle(true);
 		}
	}
	/**
	 * 设置交易宝主界面的标题
	 * 
	 * @param isShowDisConnect true-断线时的标题 false-正常标题
	 */
	private void showTraderMainTitle(boolean isShowDisConnect){
		// Does nothing if findUI has not set tvTitle yet.
		if(tvTitle != null){
			if(isShowDisConnect == true){
				tvTitle.setText(R.string.trader_disconnect_title);
			}else{
				tvTitle.setText(R.string.trader_title);
 			}
		}
	}
	
	/**
	 * 设置交易宝主界面主题色
	 * 
	 * @param type 0-1-2-3
	 */
	private void setBgTheme(int type){
		
		// Exactly one tab gets the tab_select background and white text, and the other three get
		// tab_bg and the normal text colour. The order is 0 trade, 1 holding, 2 pending, 3
		// history; any other value changes nothing.
		switch (type) {
		case 0:
			btnTrade.setBackgroundResource(R.drawable.tab_select);
			btnPending.setBackgroundResource(R.drawable.tab_bg);
			btnHolding.setBackgroundResource(R.drawable.tab_bg);
			btnHistory.setBackgroundResource(R.drawable.tab_bg);
			
			btnTrade.setTextColor(Color.WHITE);
			btnPending.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnHolding.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnHistory.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			break;

		case 1:
			btnTrade.setBackgroundResource(R.drawable.tab_bg);
			btnPending.setBackgroundResource(R.drawable.tab_bg);
			btnHolding.setBackgroundResource(R.drawable.tab_select);
			btnHistory.setBackgroundResource(R.drawable.tab_bg);
			
			btnHolding.setTextColor(Color.WHITE);
			btnTrade.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnPending.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnHistory.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			break;
		case 2:
			btnTrade.setBackgroundResource(R.drawable.tab_bg);
			btnPending.setBackgroundResource(R.drawable.tab_select);
			btnHolding.setBackgroundResource(R.drawable.tab_bg);
			btnHistory.setBackgroundResource(R.drawable.tab_bg);
			
			btnPending.setTextColor(Color.WHITE);
			btnHolding.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnTrade.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnHistory.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			break;
		case 3:
			btnTrade.setBackgroundResource(R.drawable.tab_bg);
			btnPending.setBackgroundResource(R.drawable.tab_bg);
			btnHolding.setBackgroundResource(R.drawable.tab_bg);
			btnHistory.setBackgroundResource(R.drawable.tab_select);
			
			btnHistory.setTextColor(Color.WHITE);
			btnPending.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnHolding.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			btnTrade.setTextColor(getResources().getColor(R.color.warning_add_symbol_code));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tab buttons recolour at once and switch page without animation; home logs out, settings
	 * opens SetActivity, and share opens a new dialog.
	 */
	class TraderMainClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_trader_setting:
				startActivity(new Intent(TraderMainActivity.this, SetActivity.class));
				break;
			case R.id.iv_trader_share:
				shareDialog = new ShareDialog(2, TraderMainActivity.this);
				shareDialog.load(TraderMainActivity.this);
				shareDialog.show();
				break;
			case R.id.btn_trader_home:
				// Home behaves like BACK: stop the fragment, log out, close.
				logoutTrader();
				break;
			case R.id.btn_trader_trade:
				// The theme is set here at once; onPageSelected sets it again when the page
				// changes, so the tab colour is right even if the page was already current.
				setBgTheme(0);
				vpTraderContent.setCurrentItem(0, false);
				break;
				
			case R.id.btn_trader_holding:
				setBgTheme(1);
				vpTraderContent.setCurrentItem(1, false);
				break;
			case R.id.btn_trader_pending:
				setBgTheme(2);
				vpTraderContent.setCurrentItem(2, false);
				break;
			case R.id.btn_trader_history:
				setBgTheme(3);
				vpTraderContent.setCurrentItem(3, false);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Only onPageSelected does work; the two scroll callbacks are left empty.
	 */
	class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			//先停止所有Fragment的线程，再启动选中的Fragment
			for(int i = 0; i < fragAdapter.getCount(); i++){
				// unSelect goes to every page, including pages already stopped, so each page's
				// unSelect must tolerate being called while not running.
				fragAdapter.getItem(i).unSelect();
			}
			fragAdapter.getItem(position).onSelect();
			// position is the page index, so it maps directly onto setBgTheme's 0-3 cases.
			setBgTheme(position);
		}
		
	}
	
	/**
	 * 延时启动当前显示的Fragment
	 */
	protected Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				viewPagerSelect();
				break;
			}
		};
	};
	
	
}
