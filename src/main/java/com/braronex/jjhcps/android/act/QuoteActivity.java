/*
 * Shows a list of quotes for one board and lets the user pick the board from a sliding side menu.
 * Portrait mode uses a pull-to-refresh list, and landscape mode uses a list reached through
 * QuoteLandManager. The current board is held in mProductId and mUiType, which are copied into the
 * QuoteControl and QuoteFacade singletons whenever they change. Board switches run on a single
 * background thread that loads default data and posts message 10 to the main-thread handler, which
 * rebinds the adapter and requests fresh data. Results come back through onViewResult as action
 * codes, and getRequestDataType() chooses between an opened push and polling with loopPush.
 */
package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.HorizontalQuoteAdapter;
import com.braronex.jjhcps.android.act.adapter.QuotePanelAdapter;
import com.braronex.jjhcps.android.act.adapter.VerticalQuoteAdapter;
import com.braronex.jjhcps.android.act.base.MenuActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.QuoteLandManager;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.OptionalControl;
import com.braronex.jjhcps.android.control.QuoteControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.control.facade.QuoteFacade;
import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.PullToRefreshBase;
import com.braronex.jjhcps.android.widget.PullToRefreshBase.Mode;
import com.braronex.jjhcps.android.widget.PullToRefreshListView;
import com.braronex.jjhcps.android.widget.SlidingMenu;
import com.braronex.jjhcps.android.widget.SlidingMenu.CanvasTransformer;
import com.braronex.jjhcps.android.widget.SlidingMenu.OnCloseListener;
import com.braronex.jjhcps.android.widget.SlidingMenu.OnClosedListener;
import com.braronex.jjhcps.android.widget.SlidingMenu.OnOpenListener;
import com.braronex.jjhcps.android.widget.SlidingMenu.OnOpenedListener;
import com.braronex.jjhcps.common.constant.JjhConstant.Order;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 报价界面
 */
public class QuoteActivity extends MenuActivity implements OnClickListener,
		Theme {
	private SlidingMenu mSlidingMenu;
	private PullToRefreshListView mListView;
	private VerticalQuoteAdapter mVerticalQuoteAdapter;
	private ImageView refreshIv;
	private ImageView searchIv;
	private View raisePersentLl;
	private Button mTypeBtn;
	private ListView mPanelListView;
	private QuotePanelAdapter mQuotePanelAdapter;

	/**
	 * Runs board switches from excuteThread one at a time, in the order they are submitted; it is
	 * shut down in onDestroy.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	/**
	 * Default board id, paired with UiType.TAG; onResume falls back to this same pair when a guest
	 * or public user is left on the optional board.
	 */
	private int mProductId = 901;
	private UiType mUiType = UiType.TAG;

	/**
	 * Bounds of the rows currently visible on screen: onScroll updates them, and a board switch or
	 * rotation resets them to 0..100 before they are passed to the visible-rows push calls.
	 */
	private int mStartIndex = 0;
	private int mEndIndex = 100;

	/**
	 * Tracks which of the two inflated layouts is on screen; onConfigurationChanged flips it only
	 * when the real orientation differs from it.
	 */
	private boolean isPortrait = true;
	/**
	 * Stays false until init() finishes, so findUI and listener bind the main views and their
	 * listeners only once, and onScroll ignores scrolls before that.
	 */
	private boolean isInit = false;

	private Button mEdit;

	private View layout;
	private View listTitle;

	private TextView priceTitleTextView;

	private View quoteLandView;
	private View quoteView;

	private HorizontalQuoteAdapter mHorizontalQuoteAdapter;

	/**
	 * Time of the last finished refresh, shown in the pull-down label; it stays empty until
	 * listViewComplete runs for the first time.
	 */
	private String lastTime = "";

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Posted by excuteThread after a board change: carries the board's position in
			// DefaultBoardManager's list and that board's default rows.
			case 10:
				int posiiton = msg.getData().getInt("position");
				List<SparseArray<Object>> data = (List<SparseArray<Object>>) msg
						.getData().getSerializable("list");
				// The optional board shows the edit button instead of refresh and search; every
				// other board shows refresh and search.
				if (mUiType.getValue() == UiType.OPTIONAL.getValue()) {
					refreshIv.setVisibility(View.GONE);
					searchIv.setVisibility(View.GONE);
					mEdit.setVisibility(View.VISIBLE);
				} else {
					refreshIv.setVisibility(View.VISIBLE);
					searchIv.setVisibility(View.VISIBLE);
					mEdit.setVisibility(View.GONE);
				}
				// setAdapter re-attaches the adapter instead of only notifying it, so the list
				// rebinds for the new board before live data is requested.
				setAdapter(data);
				RequestQuoteData();
				if (isPortrait) {
					mTypeBtn.setText(DefaultBoardManager.getInstance()
							.getDefaultList().get(posiiton).name);
				} else {
					QuoteLandManager.getInstance(null).getQuoteName()
							.setText(
									DefaultBoardManager.getInstance()
											.getDefaultList().get(posiiton).name);
				}
				if (mSlidingMenu.isMenuShowing()) {
					mSlidingMenu.toggle();
				}
				break;
			// Posted by the pull-down listener when there is no connection; it ends the refresh
			// animation and warns the user, but only while a refresh is still showing.
			case 11:
				if (mListView.isRefreshing()) {
					listViewComplete(mListView);
					ToastUtil.showToast(R.string.code_disconnect,
							QuoteActivity.this);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取横屏布局
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		quoteLandView = layoutInflater.inflate(
				R.layout.activity_optional_landscape_layout, null);
		quoteView = layoutInflater.inflate(R.layout.activity_quote, null);
		setBehindContentView(R.layout.panel_quote);
		mSlidingMenu = getSlidingMenu();
		setContentView(quoteView);
		mEdit.setVisibility(View.GONE);
		((RelativeLayout.LayoutParams) refreshIv.getLayoutParams())
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				getResources().getString(R.string.pull_to_refresh_current_refresh)
						+ new Date().toLocaleString());

		rigisterReceiver();
	}

	@Override
	public void onViewResult(Object result, int action) {
		super.onViewResult(result, action);

		// Most codes carry a row list that replaces the shown data; codes 164 and 193 also end a
		// pull-to-refresh in progress.
		switch (action) {
		case 6:
			refreshAdapter((List<SparseArray<Object>>) result);
			break;

		case 8:
			refreshAdapter((List<SparseArray<Object>>) result);
			break;

		case 97:
			QuoteFacade.getInstance().openPushT222341Visible(isPortrait,
					mStartIndex, mEndIndex);
			break;

		case 98:
			refreshAdapter((List<SparseArray<Object>>) result);
			break;

		case 100:
			refreshAdapter((List<SparseArray<Object>>) result);
			break;

		case 162:
			refreshAdapter((List<SparseArray<Object>>) result);
			break;

		case 164:
			List<SparseArray<Object>> data10 = (List<SparseArray<Object>>) result;
			listViewComplete(mListView);
			refreshAdapter(data10);
			break;

		// Ignores the result and reloads the facade's default data for the current board.
		case 177:
			refreshAdapter(QuoteFacade.getInstance().getDefaultData(mProductId,
					mUiType));
			break;

		case 193:
			List<SparseArray<Object>> data12 = (List<SparseArray<Object>>) result;
			listViewComplete(mListView);
			refreshAdapter(data12);
			break;

		case 194:
			QuoteFacade.getInstance().loopPushT222431Visible(isPortrait,
					mStartIndex, mEndIndex);
			break;

		case 242:
			QuoteFacade.getInstance().loopPushT222431Visible(isPortrait,
					mStartIndex, mEndIndex);
			break;

		case 243:

			// Subscribes the optional list's ids; it returns early when there are none, so no push
			// is opened or polled for an empty list.
			List<Integer> mIds = OptionalControl.getInstance().getmIds();

			if (mIds == null || mIds.size() <= 0) {
				return;
			}

			if (getRequestDataType()) {
				QuoteFacade.getInstance().openPushT222341(mIds);
			} else {
				QuoteFacade.getInstance().loopPushT222431(mIds);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		// Entry path that jumps straight to position 1 of the board list. It returns early, so it
		// skips the singleton update and the board-list callback set further down.
		if (MainActivity.referToOptional) { // 进来后跳转到自选
			super.onResume(true);
			MainActivity.referToOptional = false;
			initWidget();
			excuteThread(1); // 跳转到自选板块
			return;
		}

		// A guest or public user cannot stay on the optional board: the screen falls back to board
		// 901 with the label "默认" and reloads that board's default rows.
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) {
			if (UserManager.getInstance().isGuest(this)
					|| UserManager.getInstance().isPublic(this)) {
				mUiType = UiType.TAG;
				mProductId = 901;
				refreshIv.setVisibility(View.VISIBLE);
				searchIv.setVisibility(View.VISIBLE);
				mEdit.setVisibility(View.GONE);
				if (isPortrait) {
					mTypeBtn.setText("默认");
				} else {
					QuoteLandManager.getInstance(null).getQuoteName()
							.setText("默认");
				}
				QuoteControl.getInstance().setmUiType(mUiType);
				QuoteControl.getInstance().setmProductId(mProductId);
				((QuoteFacade) QuoteFacade.getInstance()).setmUiType(mUiType);
				List<SparseArray<Object>> mList = QuoteFacade.getInstance()
						.getDefaultData(mProductId, mUiType);
				setAdapter(mList);
			}

			if (UserManager.getInstance().isRegUser(this)
					|| UserManager.getInstance().isVIPUser(this)) {
				refreshAdapter(QuoteFacade.getInstance().getDefaultData(
						mProductId, mUiType));
			}
		}
		// The singletons must hold the current board before super.onResume runs.
		QuoteControl.getInstance().setmUiType(mUiType);
		QuoteControl.getInstance().setmProductId(mProductId);
		((QuoteFacade) QuoteFacade.getInstance()).setmUiType(mUiType);
		super.onResume();

		/**
		 * 设置下载板块列表完成回调监听
		 * */
		DefaultBoardManager.getInstance().setDataComplete(
				new DefaultBoardManager.DataComplete() {
					@Override
					public void onDataComplete() {
						// The listener is cleared again in onPause, so board-list downloads only
						// update the UI while this screen is in the foreground.
						QuoteFacade.getInstance().updateUIData();
					}
				});

		initWidget();
	}

	/**
	 * Ends the pull-to-refresh animation and records the time; a null list is ignored and lastTime
	 * is left unchanged.
	 */
	private void listViewComplete(PullToRefreshListView pullToRefreshListView) {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
			lastTime = new Date().toLocaleString();
		}
	}

	/**
	 * In push mode (getRequestDataType() true) pull-to-refresh is disabled; otherwise the user can
	 * pull down from the top to poll. The same choice is repeated in the receiver and in the panel
	 * click handler.
	 */
	public void initWidget() {
		if (mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.toggle();
		}
		if (getRequestDataType()) {
			mListView.setMode(Mode.DISABLED);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		// Starts page timing; onPause calls onPageEnd with the same label.
		BaidustatUtil.onPageStart(this,
				getResources().getString(R.string.baidu_stat_quote));
	}

	private BroadcastReceiver quoteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The broadcast is ignored in landscape. In portrait it switches to board position 1,
			// as the referToOptional path in onResume does.
			if ("com.braronex.jjhcps.android.home.to.quote".equals(intent.getAction())) {
				if (!isPortrait) {
					return;
				}
				if (getRequestDataType()) {
					mListView.setMode(Mode.DISABLED);
				} else {
					mListView.setMode(Mode.PULL_FROM_START);
				}
				excuteThread(1);
			}
		}
	};

	/**
	 * 注册广播，action为com.braronex.jjhcps.android.home.to.quote，用于更新页面数据
	 */
	private void rigisterReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.braronex.jjhcps.android.home.to.quote");
		registerReceiver(quoteReceiver, intentFilter);
	}

	/**
	 * Replaces the data of the adapter for the current orientation and notifies it, keeping the
	 * list position. It does nothing if adapter() has not yet created that adapter.
	 */
	private void refreshAdapter(final List<SparseArray<Object>> mList) {

		if (isPortrait) {
			if (mVerticalQuoteAdapter != null) {
				mVerticalQuoteAdapter.setData(mList);
				mVerticalQuoteAdapter.notifyDataSetChanged();
			}
		} else {
			if (mHorizontalQuoteAdapter != null) {
				mHorizontalQuoteAdapter.setData(mList);
				mHorizontalQuoteAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Unlike refreshAdapter, this sets the adapter on the list again, so the list is redrawn from
	 * its first row after a board change.
	 */
	private void setAdapter(final List<SparseArray<Object>> mList) {

		if (isPortrait) {
			if (mVerticalQuoteAdapter != null) {
				mVerticalQuoteAdapter.setData(mList);
				mListView.setAdapter(mVerticalQuoteAdapter);
			}
		} else {
			if (mHorizontalQuoteAdapter != null) {
				mHorizontalQuoteAdapter.setData(mList);
				QuoteLandManager.getInstance(null).getHvListView()
						.setAdapter(mHorizontalQuoteAdapter);
			}
		}
	}

	@Override
	public void openPush() {
		// The detail flag must be set before each push request, because portrait asks for fewer
		// columns than landscape.
		setUserRequestColumns();
		QuoteFacade.getInstance().openPush(mProductId, mUiType, 0,
				(short) 100, (short) 0, getOrderType());
	}

	@Override
	public void loopPush() {
		setUserRequestColumns();
		QuoteFacade.getInstance().loopPush(mProductId, mUiType, 0,
				(short) 100, (short) 0, getOrderType());
	}

	@Override
	public void closePush() {
		setUserRequestColumns();
		// Uses QuoteControl's max count instead of the fixed 100 used by openPush and loopPush; a
		// count above 32767 wraps when cast to short.
		QuoteFacade.getInstance().closePushT222331(mProductId, mUiType, 0,
				(short) QuoteControl.getInstance().getMaxCount(), (short) 0, getOrderType());
	}

	@Override
	protected void onLogin(UserEntity entity) {
		super.onLogin(entity);
		// After a login or a reconnect, data is requested again through the configured push mode.
		RequestQuoteData();
	}

	@Override
	protected void onReconnect(int code) {
		super.onReconnect(code);
		RequestQuoteData();
	}

	/**
	 * 根据横竖屏设置是否请求详细列
	 * */
	private void setUserRequestColumns() {
		if (isPortrait) {
			QuoteFacade.getInstance().setmIsDetail(false);
		} else {
			QuoteFacade.getInstance().setmIsDetail(true);
		}
	}

	/**
	 * BOARD sorts ascending, TAG and OPTIONAL sort descending, and any other type yields null.
	 */
	private Order getOrderType() {

		Order currentOrder = null;

		if (mUiType == UiType.BOARD) {
			currentOrder = Order.ASC;
		} else if (mUiType == UiType.TAG) {
			currentOrder = Order.DESC;
		} else if (mUiType == UiType.OPTIONAL) {
			currentOrder = Order.DESC;
		}

		return currentOrder;
	}

	@Override
	public void findUI() {
		// The menu list is looked up on every call; the main views are looked up only before
		// init() has run.
		mPanelListView = (ListView) mSlidingMenu.getMenu().findViewById(
				R.id.list_quote_panel);

		if (!isInit) {
			mListView = (PullToRefreshListView) findViewById(R.id.list_quote);
			refreshIv = (ImageView) findViewById(R.id.btn_quote_refresh);
			searchIv = (ImageView) findViewById(R.id.btn_quote_search);
			raisePersentLl = findViewById(R.id.btn_quote_sort);
			mTypeBtn = (Button) findViewById(R.id.btn_board_type);
			mEdit = (Button) findViewById(R.id.btn_quote_edit);
			layout = findViewById(R.id.rl_quote_layout);
			priceTitleTextView = (TextView) findViewById(R.id.tv_quote_price_title);
			listTitle = findViewById(R.id.layout_quote_list_title);
			// Gives the inflated landscape view to QuoteLandManager; every other call in this
			// class passes null, except setQuoteLandListener, which gets the same view.
			QuoteLandManager.getInstance(quoteLandView);
		}
	}

	@Override
	public Object dataInit() {
		// Copies the starting board into QuoteControl; no data object is returned.
		QuoteControl.getInstance().setmUiType(mUiType);
		QuoteControl.getInstance().setmProductId(mProductId);
		return null;
	}

	@Override
	public void listener() {
		mSlidingMenu.setOnOpenedListener(new OnOpenedListener() {

			@Override
			public void onOpened() {
				BaidustatUtil.onEvent(
						QuoteActivity.this,
						"quote_slide_change_plate",
						getResources().getString(R.string.baidu_stat_quote_slide_change_plate));
			}
		});

		mSlidingMenu.setOnOpenListener(new OnOpenListener() {
			@Override
			public void onOpen() {

			}
		});

		mSlidingMenu.setOnClosedListener(new OnClosedListener() {

			@Override
			public void onClosed() {

			}
		});

		mSlidingMenu.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {

			}
		});
		// These two listeners are set on every call, while the ones below are attached only once,
		// before isInit becomes true.
		mTypeBtn.setOnClickListener(this);
		mPanelListView.setOnItemClickListener(new PanelListItemClick());

		if (!isInit) {
			refreshIv.setOnClickListener(this);
			searchIv.setOnClickListener(this);
			mEdit.setOnClickListener(this);
			raisePersentLl.setOnClickListener(this);
			mListView.setOnRefreshListener(mRefreshListener2);
			mListView.setOnItemClickListener(verOnItemListener);
			setQuoteLandListener(quoteLandView);

			// Each list gets its own ScrollListener, but both write the same mStartIndex and
			// mEndIndex fields.
			mListView.setOnScrollListener(new ScrollListener());
			QuoteLandManager.getInstance(null).getHvListView()
					.setOnScrollListener(new ScrollListener());
		}
	}

	/**
	 * 横屏行情界面事件监听
	 * 
	 * @param view
	 */
	public void setQuoteLandListener(View view) {

		// Routes every landscape column header to onClick; none of their ids has a case there, so
		// their clicks reach the default branch and are only logged.
		QuoteLandManager.getInstance(view).getRaisePersent()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getRaise().setOnClickListener(this);
		QuoteLandManager.getInstance(view).getNowVol().setOnClickListener(this);
		QuoteLandManager.getInstance(view).getBuyPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getSellPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getBuyVol().setOnClickListener(this);
		QuoteLandManager.getInstance(view).getSellVol()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getTotalVol()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getHoldingVol()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getOpenPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getHighestPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getLowestPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getYesterdayPrice()
				.setOnClickListener(this);
		QuoteLandManager.getInstance(view).getHvListView()
				.setOnItemClickListener(landOnItemListener);
	}

	@Override
	public void adapter() {

		if (mQuotePanelAdapter == null) {
			mQuotePanelAdapter = new QuotePanelAdapter(this);
		}
		mPanelListView.setAdapter(mQuotePanelAdapter);

		if (mVerticalQuoteAdapter == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Derives the padding passed to the vertical adapter from a third of the screen width
			// minus the price title's text width, divided by 2.7. For example, a 1080px screen
			// gives w = 360, and a title 60px wide gives (360 - 60) / 2.7 = 111.
			int w = dm.widthPixels / 3;
			Paint paint = new Paint();
			paint.setTextSize(priceTitleTextView.getTextSize());
			int r = (int) ((w - paint.measureText(priceTitleTextView.getText()
					.toString())) / 2.7);
			mVerticalQuoteAdapter = new VerticalQuoteAdapter(this, r);
		}

		if (mHorizontalQuoteAdapter == null) {
			mHorizontalQuoteAdapter = new HorizontalQuoteAdapter(this,
					QuoteLandManager.getInstance(null).getHvListView());
		}

		if (isPortrait) {
			mListView.setAdapter(mVerticalQuoteAdapter);
		} else {
			QuoteLandManager.getInstance(null).getHvListView()
					.setAdapter(mHorizontalQuoteAdapter);
		}

	}

	@Override
	public void init() {
		// Sorting by change is disabled here, and setViewState disables the RelativeLayout
		// children of the landscape list header.
		raisePersentLl.setEnabled(false);
		setViewState(QuoteLandManager.getInstance(null).getListHead());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mSlidingMenu.setBehindScrollScale(0.7f);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setBehindCanvasTransformer(new CanvasTransformer() {

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Scales the menu behind from 75% at percentOpen 0 up to full size at 1; half open
				// gives 0.5 * 0.25 + 0.75 = 0.875.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});

		// The portrait menu leaves half the screen visible. The landscape one leaves 5/7 of it
		// visible, for example 1920 * 5 / 7 = 1371px, and uses a different touch mode.
		if (isPortrait) {
			mSlidingMenu.setTouchModeAbove(1);
			mSlidingMenu.setBehindOffset(dm.widthPixels / 2);
			mTypeBtn.setText(QuoteControl.getInstance().getQuoteName(
					mProductId, mUiType));
		} else {
			mSlidingMenu.setTouchModeAbove(0);
			mSlidingMenu.setBehindOffset((dm.widthPixels * 5) / 7);

			QuoteLandManager.getInstance(null).getQuoteName()
					.setText(
							QuoteControl.getInstance().getQuoteName(mProductId,
									mUiType));
		}

		// isInit is set before the theme and data are applied, so later calls to findUI and
		// listener skip the one-time setup.
		isInit = true;
		onThemeChange(DisplayUtil.getBackgroundMode(this),
				DisplayUtil.getMode(this));
		refreshAdapter(QuoteFacade.getInstance().getDefaultData(mProductId,
				mUiType));
		mListView.setDrawingCacheEnabled(false);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Polls only when connected, showing the time of the previous refresh; without a
			// connection, message 11 ends the animation.
			if (QuoteControl.getInstance().haveConnect()) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						getResources().getString(R.string.pull_to_refresh_current_refresh)
								+ lastTime);

				loopPush();
			} else {
				myHandler.sendEmptyMessage(11);
			}
		}

		// Left empty because the list only ever runs in PULL_FROM_START or DISABLED mode.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	};

	private void RequestQuoteData() {

		// Reads the "Push" setting: 5 opens a push and 4 or any other number polls. A value that
		// is not an integer makes Integer.valueOf throw NumberFormatException.
		int mPushType = Integer.valueOf(UserConfig.getInstance()
				.getValueByKey("Push", this).trim()).intValue();

		switch (mPushType) {
		case 4:
			loopPush();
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
	public BaseControl getControl() {
		return QuoteControl.getInstance();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Reacts only when the reported orientation differs from isPortrait. An open push is
		// closed before the layout is swapped, and setInitState resets the visible rows to 0..100
		// and requests data for the new layout.
		if (isPortrait
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 转化成横屏的时候
			if (getRequestDataType()) { // 长连接
				closePush();
			}
			BaidustatUtil.onEvent(
					this,
					"quote_switching",
					getResources().getString(R.string.baidu_stat_quote_switching));
			isPortrait = false;
			setContentView(quoteLandView);
			setInitState();
		} else if (!isPortrait && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			BaidustatUtil.onEvent(
					this,
					"quote_switching",
					getResources().getString(R.string.baidu_stat_quote_switching));
			if (getRequestDataType()) { // 长连接
				closePush();
			}
			isPortrait = true;
			setContentView(quoteView);
			setInitState();
		}
	}

	private void setInitState() {
		initOrderType();
		RequestQuoteData();
	}

	private void initOrderType() {
		mStartIndex = 0;
		mEndIndex = 100;
	}

	@Override
	public void onClick(View view) {
		// The board button toggles the side menu. The edit button goes to login, shows the login
		// dialog or opens the editor, depending on the user type, and these checks are separate
		// ifs. Refresh polls only when not in push mode.
		switch (view.getId()) {
		case R.id.tv_optional_land_quote_name:
			break;
		case R.id.btn_board_type:
			BaidustatUtil.onEvent(
					this,
					"quote_onclick_change_plate",
					getResources().getString(R.string.baidu_stat_quote_onclick_change_plate));
			mSlidingMenu.toggle();
			break;
		case R.id.btn_quote_edit:

			if (UserManager.getInstance().isGuest(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			}

			if (UserManager.getInstance().isPublic(this)) {
				showLoginOrRegDialog();
			}

			if (UserManager.getInstance().isRegUser(this)
					|| UserManager.getInstance().isVIPUser(this)) {
				startActivity(new Intent(this, OptionalEditActivity.class));
			}
			break;
		case R.id.btn_quote_refresh:
			if (AppUtil.checkNetWork(this)) {
				// In push mode the refresh button does nothing once the network check passes,
				// since the push already keeps data current.
				if (!getRequestDataType()) {
					loopPush();
				}
			} else {
				ToastUtil.showToast(
						getResources().getString(R.string.code_disconnect),
						this);
			}
			break;
		case R.id.btn_quote_search:
			BaidustatUtil.onEvent(
					this,
					"quote_point_search",
					getResources().getString(R.string.baidu_stat_quote_point_search),
					1);
			Intent intent = new Intent(this, SearchActivity.class);
			// Marks the source of the search with the value 2.
			intent.putExtra("from_source", 2);
			startActivity(intent);
			break;
		default:
			LogUtil.i(TAG, "The method is not called!");
			break;
		}
	}

	@Override
	public void onSave() {
		// Saves the current board before the base class saves; excuteThread calls this before it
		// replaces mProductId and mUiType, so the outgoing board is the one saved.
		QuoteFacade.getInstance().saveData(mUiType, mProductId);
		super.onSave();
	}

	/**
	 * 根据选中的item位置来请求数据（在线程中）
	 * 
	 * @param position
	 */
	private void excuteThread(final int position) {
		// Runs on the executor's thread: it closes any open push, saves, reads the board at
		// position, updates the singletons, resets the window to 0..100 and loads the default
		// rows. An out-of-range position makes get throw on that thread, and no message is posted.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				if (getRequestDataType()) {
					closePush();
				}
				onSave();
				mProductId = DefaultBoardManager.getInstance().getDefaultList()
						.get(position).id;
				mUiType = DefaultBoardManager.getInstance().getDefaultList()
						.get(position).uiType;

				((QuoteFacade) QuoteFacade.getInstance()).setmUiType(mUiType);
				QuoteControl.getInstance().setmUiType(mUiType);
				QuoteControl.getInstance().setmProductId(mProductId);

				mStartIndex = 0;
				mEndIndex = 100;
				List<SparseArray<Object>> mList = QuoteFacade.getInstance()
						.getDefaultData(mProductId, mUiType);
				Message msg = new Message();
				Bundle mBundle = new Bundle();
				mBundle.putInt("position", position);
				mBundle.putSerializable("list",
						(Serializable) mList);
				msg.setData(mBundle);
				msg.what = 10;
				myHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 竖屏listview的item点击事件，进入到详情页面
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	private OnItemClickListener verOnItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is skipped and rows are read at position - 1, so the vertical list's
			// click positions are one ahead of the adapter's data. The landscape listener uses the
			// position directly.
			if (position > 0) {
				Intent intent = new Intent();
				intent.setClass(QuoteActivity.this, DetailActivity.class);
				Bundle bundle = new Bundle();

				// Key 1 of each row holds the product id, cast to Integer; into_orientation is 2
				// when the screen is wider than it is tall and 1 otherwise.
				bundle.putInt("id",
						(Integer) mVerticalQuoteAdapter.getData()
								.get(position - 1).get(1));
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				bundle.putInt("into_orientation",
						metrics.widthPixels > metrics.heightPixels ? 2
								: 1);
				// BOARD and OPTIONAL pass into_type 1 or 2. Any other type passes tag_id with the
				// current board id and no into_type.
				if (mUiType.getValue() == UiType.BOARD.getValue()) {
					bundle.putInt("into_type", 1);
				} else if (mUiType.getValue() == UiType.OPTIONAL.getValue()) {
					bundle.putInt("into_type", 2);
				} else {
					bundle.putInt("tag_id", mProductId);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};

	/**
	 * 横屏listview的item点击事件，进入到详情页面
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	private OnItemClickListener landOnItemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(QuoteActivity.this, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(
					"id",
					(Integer) mHorizontalQuoteAdapter.getData().get(position)
							.get(1));
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			bundle.putInt(
					"into_orientation",
					metrics.widthPixels > metrics.heightPixels ? 2
							: 1);
			if (mUiType.getValue() == UiType.BOARD.getValue()) {
				bundle.putInt("into_type", 1);
			} else if (mUiType.getValue() == UiType.OPTIONAL.getValue()) {
				bundle.putInt("into_type", 2);
			} else {
				bundle.putInt("tag_id", mProductId);
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * 侧滑菜单点击事件操作
	 */
	class PanelListItemClick implements OnItemClickListener {

		/**
		 * Starts at -1 so the first click never matches as a repeat; it is updated only when a
		 * switch is actually started.
		 */
		int lastPosition = -1;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Position 1 is the optional list. Guests go to login and public users get the dialog.
			// In both cases the menu closes, and lastPosition is left as it was.
			if (position == 1) { // 您没有自选权限
				if (UserManager.getInstance().isGuest(QuoteActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(QuoteActivity.this, LoginActivity.class);
					startActivity(intent);
					mSlidingMenu.toggle();
					return;
				}
				if (UserManager.getInstance().isPublic(QuoteActivity.this)) {
					showLoginOrRegDialog();
					mSlidingMenu.toggle();
					return;
				}
			}

			/**
			 * 点击了同一个地方
			 * */
			if (lastPosition == position) {
				if (isPortrait) {
					if (mTypeBtn
							.getText()
							.toString()
							.equals(DefaultBoardManager.getInstance()
									.getDefaultList().get(lastPosition).name)) {
						mSlidingMenu.toggle();
						return;
					}
				} else {
					if (QuoteLandManager.getInstance(null).getQuoteName()
							.getText()
							.toString()
							.equals(DefaultBoardManager.getInstance()
									.getDefaultList().get(lastPosition).name)) {
						mSlidingMenu.toggle();
						return;
					}
				}
			}

			// Sets the pull mode again before switching, since the new board may use a different
			// request mode.
			if (getRequestDataType()) {
				mListView.setMode(Mode.DISABLED);
			} else {
				mListView.setMode(Mode.PULL_FROM_START);
			}
			lastPosition = position;
			excuteThread(position);
		}
	};

	/**
	 * 监听listview的滚动，获得可见的股票id进行分时力度参数更新
	 */
	private class ScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// When scrolling stops in push mode with a connection, the rows currently visible are
			// subscribed again: the old visible subscription is closed first, and a new one is
			// opened only if any ids are visible.
			if (scrollState == SCROLL_STATE_IDLE) {

				QuoteFacade.getInstance().setIdle(true);

				if (isPortrait) {
					mVerticalQuoteAdapter.setIdle(true);

				} else {
					mHorizontalQuoteAdapter.setIdle(true);
				}

				if (getControl().haveConnect() && getRequestDataType()) {

					List<Integer> ids = QuoteFacade.getInstance()
							.getVisibleIds(isPortrait, mStartIndex, mEndIndex);
					QuoteFacade.getInstance().closePushT222351();
					if (ids.size() > 0) {
						QuoteFacade.getInstance().openPushT222341(ids);
					}
				}

			} else {
				if (isPortrait) {
					mVerticalQuoteAdapter.setIdle(false);
				} else {
					mHorizontalQuoteAdapter.setIdle(false);
				}

				QuoteFacade.getInstance().setIdle(false);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (isInit) {
				// For example, first row 3 with 8 rows visible gives a window of 3..11.
				mStartIndex = firstVisibleItem;
				mEndIndex = firstVisibleItem + visibleItemCount;
			}
		}
	}

	@Override
	public void onThemeChange(int backgroundMode, int mode) {
		// Mode 0 applies the day colors and mode 1 the night colors; any other mode leaves the
		// backgrounds unchanged, but the header text color below is still updated.
		switch (backgroundMode) {
		case 0: // 白天
			layout.setBackgroundColor(getResources().getColor(
					R.color.day_layout_bg));
			QuoteLandManager.getInstance(null).getContainer()
					.setBackgroundColor(
							getResources().getColor(R.color.day_layout_bg));
			mListView.getRefreshableView().setSelector(
					R.drawable.quote_list_selector_day);
			mListView.getRefreshableView().setDivider(
					getResources().getDrawable(R.drawable.line_day));
			QuoteLandManager.getInstance(null).getHvListView()
					.setDivider(getResources().getDrawable(R.drawable.line_day));
			listTitle.setBackgroundResource(R.drawable.quote_list_title_bar_bg_day);
			iconTxtColorChange((ViewGroup) listTitle, Color.BLACK);

			break;
		case 1: // 夜晚
			layout.setBackgroundColor(getResources().getColor(
					R.color.night_layout_bg));
			QuoteLandManager.getInstance(null).getContainer()
					.setBackgroundColor(
							getResources().getColor(R.color.night_layout_bg));
			mListView.getRefreshableView().setSelector(
					R.drawable.quote_list_selector_night);
			mListView.getRefreshableView().setDivider(
					getResources().getDrawable(R.drawable.line_night));
			QuoteLandManager.getInstance(null).getHvListView()
					.setDivider(getResources().getDrawable(R.drawable.line_night));
			listTitle.setBackgroundResource(R.drawable.quote_list_title_bar_bg);
			iconTxtColorChange((ViewGroup) listTitle, Color.WHITE);
			break;
		default:
			break;
		}
		mListView.getLoadingLayoutProxy().setHeadTextColor(
				DisplayUtil.getQuoteItemNameColor());
	}

	/**
	 * Walks the view tree depth-first and sets the text color on every TextView at any depth.
	 */
	private void iconTxtColorChange(ViewGroup group, int color) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View item = group.getChildAt(i);
			if (item instanceof ViewGroup) {
				iconTxtColorChange((ViewGroup) item, color);
			}
			if (item instanceof TextView) {
				((TextView) item).setTextColor(color);
			}
		}
	}

	/**
	 * 更改页面控件是否可用
	 * 
	 * @param group
	 */
	private void setViewState(ViewGroup group) {
		// Only the direct children are checked, so RelativeLayouts nested deeper stay enabled.
		for (int i = 0; i < group.getChildCount(); i++) {
			View item = group.getChildAt(i);
			if (item instanceof RelativeLayout) {
				item.setEnabled(false);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the board-list callback set in onResume, so downloads no longer update this
		// screen while it is paused.
		DefaultBoardManager.getInstance().setDataComplete(null);
		BaidustatUtil.onPageEnd(this,
				getResources().getString(R.string.baidu_stat_quote));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After shutdown the executor accepts no new board switches; the receiver is unregistered
		// after it.
		executorService.shutdown();

		if (quoteReceiver != null) {
			unregisterReceiver(quoteReceiver);
		}
	}
}
