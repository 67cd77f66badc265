/*
 * Shows the user's watch list of quotes as a portrait pull-to-refresh list or a landscape
 * multi-column list, and switches between the two layouts on orientation changes without
 * recreating the activity. Quote rows arrive through onViewResult and are handed to the adapter
 * for the current orientation, while header clicks cycle a sort state that is folded into every
 * push, loop or close request sent through the shared OptionalControl singleton. The fields order,
 * orderType, index and orders hold that sort state, and setInitState resets them after each
 * orientation switch. Scroll callbacks record the visible row range so later push subscriptions
 * can target only the visible ids. Guest users get an empty list and a login prompt instead of
 * data.
 */
package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.HorizontalQuoteAdapter;
import com.braronex.jjhcps.android.act.adapter.VerticalQuoteAdapter;
import com.braronex.jjhcps.android.act.base.PushActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.OptionalLandManager;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.OptionalControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.PullToRefreshBase;
import com.braronex.jjhcps.android.widget.PullToRefreshListView;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.constant.JjhErrCode;

import java.util.List;

/**
 * 自选 Activity
 */
public class OptionalActivity extends PushActivity implements View.OnClickListener,
        DefaultBoardManager.OptionalComplete, Theme {

    /**
     * Log tag, used when a click reaches the default branch of onClick.
     */
    private static final String TAG = OptionalActivity.class.getSimpleName();

    /**
     * Portrait list; initWidget and onError switch its pull mode between disabled and
     * pull-from-start.
     */
    private PullToRefreshListView listView;
    private RelativeLayout containerlayout; // 自选父容器
    private LinearLayout listTitle; // 列表标题布局
    /** 编辑 */
    private Button mEditBtn;
    /** 搜索 */
    private ImageView searchImg;
    /** 刷新 */
    private ImageView refreshImg;
    /** 涨跌幅排序布局 */
    private RelativeLayout quotePersent;
    /** 现价标题 */
    private TextView priceTitleTextView;
    // 实时列表自定义Adapter
    private VerticalQuoteAdapter mVerticalQuoteAdapter;
    // 横向滚动列表的自定义Adapter
    private HorizontalQuoteAdapter mHorizontalQuoteAdapter;

    /** 竖屏箭头 */
    private ImageView sortView;
    /**
     * Sort direction cycles -1, 0, 1 and back to -1 on each header click; the request methods send
     * DESC for -1 and 0 and ASC only for 1.
     */
    private byte order = -1;// 升序，降序标示，初始状态为-1
    /**
     * Zero while unsorted; otherwise the landscape column's sort type from OptionalLandManager, or
     * the fixed value onClick sets for the portrait header.
     */
    private short orderType = 0;// 请求排序的标示
    /**
     * Both layouts are inflated once and swapped with setContentView, so widget references found
     * on the first pass stay valid across orientation changes.
     */
    private View optionalLandView;
    private View optionalView;
    /**
     * Landscape column currently sorted, used to index orders and the header icon array; -1 means
     * none, and every array access checks for it first.
     */
    private int index = -1; // 当前点击为第几个排序标示
    /**
     * Per-column sort state for the 13 landscape headers registered in setOptionalLandListener;
     * each slot holds -1, 0 or 1 like order.
     */
    private int[] orders = new int[13]; // 根据点击记录每一列标题的状态

    /**
     * Visible row range from the last scroll, passed to getPartId; before any scroll is recorded
     * it covers rows 0 to 100.
     */
    private int mStartIndex = 0;
    private int mEndIndex = 100;
    /**
     * Starts true because onCreate shows the portrait layout; only onConfigurationChanged flips
     * it.
     */
    private boolean isPortrait = true; // 是否竖屏

    /**
     * Set by init; afterwards findUI and listener skip rebinding and onScroll starts tracking the
     * visible range.
     */
    private boolean isInit = false; // 是否是释放后重进界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent keeps both trees detached so either can be passed to
        // setContentView later.
        LayoutInflater inflater = LayoutInflater.from(OptionalActivity.this);
        optionalLandView = inflater.inflate(R.layout.activity_optional_landscape_layout, null); // 横屏
        optionalView = inflater.inflate(R.layout.activity_optional_layout, null); // 竖屏
        // Java fills a new int array with 0, which would read as "sorted descending", so every
        // column is set back to -1 (unsorted).
        for (int i = 0; i < orders.length; i++) {
            orders[i] = -1;
        }
        // Registered here and cleared in onDestroy, so onOptionalComplete only reaches a live
        // activity.
        DefaultBoardManager.getInstance().setOptionalComplete(this);
        setContentView(optionalView);
    }

    @Override
    public void onViewResult(Object object, int resultType) {
        super.onViewResult(object, resultType);

        // Cases 162, 163, 164, 99 and 100 all treat the object as the row list and give it to the
        // current orientation's adapter; adapters are null-checked because results may arrive
        // before adapter() has built them.
        switch (resultType) {
            case 162: // 主推
                List<SparseArray<Object>> recObj = (List<SparseArray<Object>>) object;
                if (isPortrait) {
                    if (mVerticalQuoteAdapter != null) {
                        mVerticalQuoteAdapter.setData(recObj);
                        mVerticalQuoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHorizontalQuoteAdapter != null) {
                        mHorizontalQuoteAdapter.setData(recObj);
                        mHorizontalQuoteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 163: // 周期推送
                List<SparseArray<Object>> recObj163 = (List<SparseArray<Object>>) object;
                if (isPortrait) {
                    if (mVerticalQuoteAdapter != null) {
                        mVerticalQuoteAdapter.setData(recObj163);
                        mVerticalQuoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHorizontalQuoteAdapter != null) {
                        mHorizontalQuoteAdapter.setData(recObj163);
                        mHorizontalQuoteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 164: // 定制推送请求
                List<SparseArray<Object>> recObj164 = (List<SparseArray<Object>>) object;
                // Only this result ends a running pull-to-refresh gesture.
                listView.onRefreshComplete();
                if (isPortrait) {
                    if (mVerticalQuoteAdapter != null) {
                        mVerticalQuoteAdapter.setData(recObj164);
                        mVerticalQuoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHorizontalQuoteAdapter != null) {
                        mHorizontalQuoteAdapter.setData(recObj164);
                        mHorizontalQuoteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 99: // 周期请求

                List<SparseArray<Object>> recObj99 = (List<SparseArray<Object>>) object;

                if (isPortrait) {
                    if (mVerticalQuoteAdapter != null) {
                        mVerticalQuoteAdapter.setData(recObj99);
                        mVerticalQuoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHorizontalQuoteAdapter != null) {
                        mHorizontalQuoteAdapter.setData(recObj99);
                        mHorizontalQuoteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 100: // 排序请求

                List<SparseArray<Object>> recObj100 = (List<SparseArray<Object>>) object;
                if (isPortrait) {
                    if (mVerticalQuoteAdapter != null) {
                        mVerticalQuoteAdapter.setData(recObj100);
                        mVerticalQuoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mHorizontalQuoteAdapter != null) {
                        mHorizontalQuoteAdapter.setData(recObj100);
                        mHorizontalQuoteAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 177: // 登录后数据更新请求
                refreshAdapter();
                break;
            // Ends the spinner that a sort click started on the header icon and shows the arrow
            // for the new order, then reopens push for the visible ids, falling back to every id
            // when getPartId returns null.
            case 241:
                if (isPortrait) {
                    sortView.clearAnimation();
                    DisplayUtil.setSortImg(order, sortView);
                } else {
                    // With no landscape column sorted there is no icon to restore, and index -1
                    // would be out of range.
                    if (index != -1) {
                        OptionalLandManager.getInstance(null)
                                .getImageViews()[index].clearAnimation();
                        DisplayUtil.setSortImg(
                                order,
                                OptionalLandManager.getInstance(null)
                                        .getImageViews()[index]);
                    }
                }
                List<Integer> mPartIds = OptionalControl.getInstance().getPartId(isPortrait, mStartIndex, mEndIndex);
                if ((mPartIds != null)) {
                    OptionalControl
                            .getInstance()
                            .openPush(mPartIds,
                                    OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                } else {
                    OptionalControl
                            .getInstance()
                            .openPush(OptionalControl.getInstance().getmIds(),
                                    OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                }
                break;
            // Same icon restore as the previous case, but the visible ids are fetched once with
            // getQuoteData instead of subscribed to.
            case 242:
                if (isPortrait) {
                    sortView.clearAnimation();
                    DisplayUtil.setSortImg(order, sortView);
                } else {
                    if (index != -1) {
                        OptionalLandManager.getInstance(null)
                                .getImageViews()[index].clearAnimation();
                        DisplayUtil.setSortImg(
                                order,
                                OptionalLandManager.getInstance(null)
                                        .getImageViews()[index]);
                    }
                }
                List<Integer> partIds = OptionalControl.getInstance().getPartId(isPortrait, mStartIndex, mEndIndex);
                if ((partIds != null)) {
                    OptionalControl
                            .getInstance()
                            .getQuoteData(partIds,
                                    OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                } else {
                    OptionalControl
                            .getInstance()
                            .getQuoteData(OptionalControl.getInstance().getmIds(),
                                    OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                }
                break;
            case 243: // 推送更新周期数据
                List<Integer> ids = OptionalControl.getInstance().getmIds();
                // Without any ids there is nothing to request, so the method ends here.
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                // The request data type decides between a push subscription and a one-off quote
                // fetch for the full id list.
                if (getRequestDataType()) {
                    OptionalControl.getInstance().openPush(ids,
                            OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                } else {
                    OptionalControl.getInstance().getQuoteData(ids,
                            OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from login or from the edit screen refreshes guest
        // state, list contents and pull mode.
        initWidget();
        super.onResume();
        // The data-complete callback is only set while the page is visible; onPause clears it
        // again.
        DefaultBoardManager.getInstance().setDataComplete(
                new DefaultBoardManager.DataComplete() {
                    @Override
                    public void onDataComplete() {
                        OptionalControl.getInstance().updateOptionalData();
                    }
                });
        BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_optional));
    }

    public void initWidget() {
        // A guest gets the login dialog, no pull gesture and both adapters emptied.
        if (UserManager.getInstance().isGuest(this)) { // 游客模式
            showLoginOrRegDialog();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // 清空列表自定义Adapter
            clearAdapterData();
        } else {
            // 界面刷新
            refreshAdapter();
            // Pull-to-refresh is allowed only when the request data type is false; in the other
            // mode the refresh button is ignored too, see onClick.
            if (getRequestDataType()) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Comparing isPortrait with the new orientation makes configuration changes that keep the
        // orientation do nothing here.
        if ((isPortrait && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            // The old subscription is closed while isPortrait still describes the old layout, so
            // closePush sends the old column set.
            if (getRequestDataType()) {
                closePush();
            }
            BaidustatUtil.onEvent(this, "optional_switching", getResources()
                    .getString(R.string.baidu_stat_optional_switching));
            // Must change before refreshAdapter and setInitState, which both branch on the new
            // orientation.
            isPortrait = false;
            // 设置横向view
            setContentView(optionalLandView);
            // 切换默认adapter并显示
            refreshAdapter();
            // 恢复初始状态
            setInitState();
        } else if ((!isPortrait && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            if (getRequestDataType()) {
                closePush();
            }
            BaidustatUtil.onEvent(this, "optional_switching", getResources()
                    .getString(R.string.baidu_stat_optional_switching));
            isPortrait = true;
            setContentView(optionalView);
            refreshAdapter();
            setInitState();
        }
        // The superclass call comes last, after the layout swap.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 横竖屏切换后恢复排序到原始状态
     */
    private void setInitState() {
        // For example, landscape column 3 sorted ascending becomes index -1 with every orders slot
        // -1 and its icon reset; in portrait only order, orderType and the sort icon are reset.
        order = -1;
        orderType = 0;
        if (isPortrait) {
            DisplayUtil.setSortImg(order, sortView);
        } else {
            if (index != -1) {
                DisplayUtil
                        .setSortImg(
                                order,
                                OptionalLandManager.getInstance(null)
                                        .getImageViews()[index]);
                index = -1;
                for (int i = 0; i < orders.length; i++) {
                    orders[i] = -1;
                }
            }
        }
        // 重新请求数据
        RequestOptionalData(0);
    }

    /**
     * 初始化横屏view控件Listener
     *
     * @param optionalLandView
     */
    public void setOptionalLandListener(View optionalLandView) {
        // listener() passes null here; findUI has already given the real landscape view to
        // OptionalLandManager, and every later call uses null.
        OptionalLandManager.getInstance(optionalLandView).getRaisePersent().setOnClickListener(this); // 涨幅
        OptionalLandManager.getInstance(optionalLandView).getRaise().setOnClickListener(this); // 涨跌
        OptionalLandManager.getInstance(optionalLandView).getNowVol().setOnClickListener(this); // 现手
        OptionalLandManager.getInstance(optionalLandView).getBuyPrice().setOnClickListener(this); // 买入
        OptionalLandManager.getInstance(optionalLandView).getSellPrice().setOnClickListener(this); // 卖出
        OptionalLandManager.getInstance(optionalLandView).getBuyVol().setOnClickListener(this); // 买量
        OptionalLandManager.getInstance(optionalLandView).getSellVol().setOnClickListener(this); // 卖量
        OptionalLandManager.getInstance(optionalLandView).getTotalVol().setOnClickListener(this); // 总量
        OptionalLandManager.getInstance(optionalLandView).getHoldingVol().setOnClickListener(this); // 持仓
        OptionalLandManager.getInstance(optionalLandView).getOpenPrice().setOnClickListener(this); // 今开
        OptionalLandManager.getInstance(optionalLandView).getHighestPrice().setOnClickListener(this); // 最高
        OptionalLandManager.getInstance(optionalLandView).getLowestPrice().setOnClickListener(this); // 最低
        OptionalLandManager.getInstance(optionalLandView).getYesterdayPrice().setOnClickListener(this); // 昨收
        // Landscape rows open the detail screen through landItemClickListener.
        OptionalLandManager.getInstance(optionalLandView).getHvListView().setOnItemClickListener(landItemClickListener);
    }

    @Override
    public Object dataInit() {
        // No initial data is provided; the list starts from the defaults in refreshAdapter.
        return null;
    }

    @Override
    public void findUI() {
        if (!isInit) {
            containerlayout = (RelativeLayout) findViewById(R.id.rl_optional_container);
            listTitle = (LinearLayout) findViewById(R.id.layout_quote_list_title);
            quotePersent = (RelativeLayout) findViewById(R.id.rl_optional_sort);
            priceTitleTextView = (TextView) findViewById(R.id.tv_optional_price_title);
            mEditBtn = (Button) findViewById(R.id.btn_edit);
            refreshImg = (ImageView) findViewById(R.id.btn_optional_refresh);
            searchImg = (ImageView) findViewById(R.id.btn_optional_search);
            listView = (PullToRefreshListView) findViewById(R.id.list_optional);
            sortView = (ImageView) findViewById(R.id.iv_optional_sort_icon);
            // The only call that passes the inflated landscape view to OptionalLandManager.
            OptionalLandManager.getInstance(optionalLandView);
        }
    }

    @Override
    public void listener() {
        if (!isInit) {
            mEditBtn.setOnClickListener(this);
            refreshImg.setOnClickListener(this);
            searchImg.setOnClickListener(this);
            quotePersent.setOnClickListener(this); // 涨幅排序点击
            listView.setOnItemClickListener(verItemClickListener); // ListView Item Click
            listView.setOnRefreshListener(mRefreshListener2); // 下拉刷新事件处理
            // Landscape header clicks are routed to onClick along with the portrait buttons.
            setOptionalLandListener(null);
            // Both lists share the range fields, so whichever list scrolled last sets mStartIndex
            // and mEndIndex.
            listView.setOnScrollListener(new ScrollListener());
            OptionalLandManager.getInstance(null).getHvListView().setOnScrollListener(new ScrollListener());
        }
    }

    @Override
    public void adapter() {
        // Column width passed to the vertical adapter: a third of the screen width, minus the
        // measured width of the price title, divided by 2.7 and truncated. For example, 1080 px
        // gives 360, and a 90 px title gives (360 - 90) / 2.7 = 100.
        if (mVerticalQuoteAdapter == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int item_width = width / 3;
            Paint paint = new Paint();
            paint.setTextSize(priceTitleTextView.getTextSize());
            float f = paint.measureText(priceTitleTextView.getText().toString());
            int col = (int) ((item_width - f) / 2.7);
            mVerticalQuoteAdapter = new VerticalQuoteAdapter(this, col);
        }
        // Built with the landscape list view it belongs to.
        if (mHorizontalQuoteAdapter == null) {
            mHorizontalQuoteAdapter = new HorizontalQuoteAdapter(this, OptionalLandManager.getInstance(null).getHvListView());
        }
        // Only the current orientation's list gets its adapter; for a guest its rows are cleared
        // first.
        if (isPortrait) {
            if (UserManager.getInstance().isGuest(this)) { // 游客模式
                mVerticalQuoteAdapter.getData().clear();
                listView.setAdapter(mVerticalQuoteAdapter);
            } else {
                listView.setAdapter(mVerticalQuoteAdapter);
            }
        } else {
            if (UserManager.getInstance().isGuest(this)) { // 游客模式
                mHorizontalQuoteAdapter.getData().clear();
                OptionalLandManager.getInstance(null).getHvListView().setAdapter(mHorizontalQuoteAdapter);
            } else {
                OptionalLandManager.getInstance(null).getHvListView().setAdapter(mHorizontalQuoteAdapter);
            }
        }
    }

    @Override
    public void init() {
        // The portrait sort header and the relative layouts directly inside the landscape list
        // head are disabled.
        quotePersent.setEnabled(false);
        setViewState(OptionalLandManager.getInstance(null).getListHead());
        OptionalLandManager.getInstance(null).getQuoteName()
                .setText(getResources().getString(R.string.optional_title));
        // From now on findUI and listener do nothing and onScroll records the visible range.
        isInit = true;
        // Applies the stored background mode and text size right after setup.
        onThemeChange(DisplayUtil.getBackgroundMode(this),
                DisplayUtil.getMode(this));
    }

    @Override
    public void closePush() {
        // A guest has no subscription to close, so the lists are only emptied.
        if (UserManager.getInstance().isGuest(this)) { // 游客模式
            clearAdapterData();
            return;
        } else {
            // Sets the detail flag before closing so the request matches the current orientation.
            setUserRequestColumns();
            OptionalControl.getInstance().closePush(
                    DefaultBoardManager.getInstance().getOptionalId(),
                    JjhConstant.UiType.OPTIONAL,
                    0,
                    (short) 100,
                    orderType,
                    order == -1 ? JjhConstant.Order.DESC : order == 0 ? JjhConstant.Order.DESC
                            : JjhConstant.Order.ASC);
        }
    }

    @Override
    public void openPush() {
        // Nothing is requested unless the board manager confirms the watch list through
        // checkOptional.
        if (DefaultBoardManager.getInstance().checkOptional(this)) {
            setUserRequestColumns();
            OptionalControl
                    .getInstance()
                    .openT222331Push(
                            JjhConstant.UiType.OPTIONAL,
                            0,
                            (short) 100,
                            orderType,
                            order == -1 ? JjhConstant.Order.DESC : order == 0 ? JjhConstant.Order.DESC
                                    : JjhConstant.Order.ASC);
        }
    }

    @Override
    public void loopPush() {
        if (DefaultBoardManager.getInstance().checkOptional(this)) {
            setUserRequestColumns();
            // Same arguments as openPush, sent through the periodic request call instead.
            OptionalControl.getInstance().openT222411Push(
                    JjhConstant.UiType.OPTIONAL,
                    0,
                    (short) 100,
                    orderType,
                    order == -1 ? JjhConstant.Order.DESC : order == 0 ? JjhConstant.Order.DESC
                            : JjhConstant.Order.ASC);
        }
    }

    private void requestOptionalId() {
        // Asks only for the watch list ids; it is used after a reconnect.
        OptionalControl.getInstance().queryT222211Ids(
                0, JjhConstant.UiType.OPTIONAL);
    }

    /**
     * 根据横竖屏设置是否请求详细列
     */
    private void setUserRequestColumns() {
        // Landscape shows all columns, so it asks for detail columns; portrait asks for the short
        // set.
        if (isPortrait) {
            OptionalControl.getInstance().setmIsDetail(false);
        } else {
            OptionalControl.getInstance().setmIsDetail(true);
        }
    }

    @Override
    public BaseControl getControl() {
        return OptionalControl.getInstance();
    }

    /**
     * 游客模式时列表清空处理
     */
    private void clearAdapterData() {
        // Both adapters are emptied regardless of orientation, so the hidden layout is empty as
        // well after a switch.
        mVerticalQuoteAdapter.clearData();
        mHorizontalQuoteAdapter.clearData();
        mVerticalQuoteAdapter.notifyDataSetChanged();
        mHorizontalQuoteAdapter.notifyDataSetChanged();
    }

    /**
     * 根据点击项处理排序标示
     */
    public void requestOrderAction(int viewId) {
        // Looks up the clicked view id among the landscape header ids; an id that matches no
        // header does nothing here.
        for (int j = 0; j < OptionalLandManager.getInstance(null).getIds().length; j++) {
            if (OptionalLandManager.getInstance(null).getIds()[j] == viewId) {
                // Sorting needs both a network connection and a successful earlier request;
                // without a network only a toast is shown.
                if (AppUtil.checkNetWork(this)) {
                    if (OptionalControl.getInstance().ismIsSuccess()) {
                        closePush(); // 关闭所有推送
                        // Clicking a different column first resets the previously sorted one.
                        if (index != j) { // 清空其他标题排序
                            initOtherOrders(j);
                        }
                        // For example, clicks on column 2 move orders[2] from -1 to 0
                        // (descending), then to 1 (ascending), then back to -1 with orderType 0.
                        orders[j] = (byte) (orders[j] == -1 ? 0 : (orders[j] == 0 ? 1
                                : -1)); // 升降序标示
                        order = (byte) orders[j];
                        // The spinner stays until result 241 or 242 restores the arrow for the new
                        // order.
                        OptionalLandManager.getInstance(null).getImageViews()[j]
                                .setImageResource(R.drawable.loading_anim);
                        Animation loadingAnimation = AnimationUtils
                                .loadAnimation(this, R.anim.loading_anim);
                        loadingAnimation
                                .setInterpolator(new LinearInterpolator());
                        OptionalLandManager.getInstance(null).getImageViews()[j]
                                .startAnimation(loadingAnimation);

                        if (order == -1) { // 初始状态
                            orderType = 0;
                        } else {
                            orderType = (short) OptionalLandManager.getInstance(null)
                                    .getSortTypes()[j];
                        }
                        // 重新请求数据
                        RequestOptionalData(0);
                    }
                } else {
                    ToastUtil.showToast(R.string.code_disconnect, OptionalActivity.this);
                }
            }
        }
    }

    /**
     * 初始化其他排序标题，恢复初始状态
     *
     * @param position
     */
    private void initOtherOrders(int position) {
        // With no previous column there is no icon to reset; either way the clicked column becomes
        // the current index.
        if (index != -1) {
            for (int i = 0; i < orders.length; i++) {
                if (index != position) {
                    orders[i] = -1;
                }
            }
            DisplayUtil
                    .setSortImg(
                            (byte) -1,
                            OptionalLandManager.getInstance(null).getImageViews()[index]);
        }
        index = position;
    }

    @Override
    public void onClick(View v) {
        // Every click goes through the landscape sort handler first, then the switch below handles
        // the portrait buttons.
        requestOrderAction(v.getId());

        switch (v.getId()) {
            case R.id.btn_edit: // 编辑
                // Guests are asked to log in instead of opening the editor.
                if (UserManager.getInstance().isGuest(this)) { // 游客模式
                    showLoginOrRegDialog();
                    return;
                }
                Intent editIntent = new Intent(this, OptionalEditActivity.class);
                startActivity(editIntent);
                break;
            case R.id.btn_optional_refresh: // 刷新
                if (UserManager.getInstance().isGuest(this)) { // 游客模式
                    showLoginOrRegDialog();
                    return;
                }
                if (AppUtil.checkNetWork(this)) {
                    // The manual refresh only works in the mode where pull-to-refresh is enabled,
                    // and only after a successful earlier request.
                    if (!getRequestDataType() && OptionalControl.getInstance().ismIsSuccess()) {
                        loopPush();
                    }
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.code_disconnect), OptionalActivity.this);
                }
                break;
            case R.id.btn_optional_search: // 搜索
                BaidustatUtil.onEvent(this, "optional_point_search", getResources()
                        .getString(R.string.baidu_stat_optional_point_search));
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // Tells the search screen it was opened from this page.
                searchIntent.putExtra("from_source", 2);
                startActivity(searchIntent);
                break;
            case R.id.rl_optional_sort: // 涨幅排序
                if (AppUtil.checkNetWork(this)) {
                    if (OptionalControl.getInstance().ismIsSuccess()) {
                        closePush(); // 关闭所有推送
                        // Same -1, 0, 1 cycle as the landscape columns, kept only in order since
                        // there is one portrait header.
                        order = (byte) (order == -1 ? 0 : (order == 0 ? 1 : -1));

                        if (order == -1) {
                            sortView.setImageBitmap(null);
                            orderType = 0;
                        } else {
                            orderType = 1014;
                        }
                        // The spinner replaces the icon for every state; result 241 or 242 later
                        // shows the final arrow.
                        sortView.setImageResource(R.drawable.loading_anim);
                        Animation loadingAnimation = AnimationUtils
                                .loadAnimation(this, R.anim.loading_anim);
                        loadingAnimation
                                .setInterpolator(new LinearInterpolator());
                        sortView.startAnimation(loadingAnimation);
                        RequestOptionalData(0);
                    }
                } else {
                    ToastUtil.showToast(R.string.code_disconnect, OptionalActivity.this);
                }
                break;
            default:
                LogUtil.e(TAG, "The method is not called!");
                break;
        }
    }

    private void RequestOptionalData(int type) {
        // The stored "Push" setting is trimmed and parsed; a value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        String pushValue = UserConfig.getInstance().getValueByKey("Push", this);
        int mPushType = Integer.valueOf(pushValue.trim());
        // 请求数据
        if (type == 0) {
            // Type 0 requests data: setting 5 opens a push subscription, and 4 or any other value
            // sends the periodic request.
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
        } else if (type == 1) { // 只发自选Id请求生成自选股Id
            requestOptionalId();
        }
    }

    @Override
    protected void onLogin(UserEntity user) {
        super.onLogin(user);
        // After login the list is requested again with the current sort.
        RequestOptionalData(0);
    }

    @Override
    protected void onReconnect(int reconnectCount) {
        super.onReconnect(reconnectCount);
        // After a reconnect only the ids are requested; onOptionalComplete then requests the rows.
        RequestOptionalData(1);
    }

    @Override
    public void onSave() {
        super.onSave();
        // Stores the watch list data through the control when the base class saves.
        OptionalControl.getInstance().saveOptionalData();
    }

    @Override
    public void onThemeChange(int mode, int textSize) {
        // Mode 0 applies the day colors and mode 1 the night colors to both layouts; any other
        // mode keeps the current colors and only refreshes the sort icon and header text color
        // below.
        switch (mode) {
            case 0:
                containerlayout.setBackgroundColor(getResources().getColor(
                        R.color.day_layout_bg));
                OptionalLandManager.getInstance(null)
                        .getContainer()
                        .setBackgroundColor(
                                getResources().getColor(R.color.day_layout_bg));
                listView.getRefreshableView().setSelector(
                        R.drawable.quote_list_selector_day);
                listView.getRefreshableView().setDivider(
                        getResources().getDrawable(R.drawable.line_day));
                OptionalLandManager.getInstance(null)
                        .getHvListView()
                        .setDivider(
                                getResources().getDrawable(R.drawable.line_day));
                listTitle
                        .setBackgroundResource(R.drawable.quote_list_title_bar_bg_day);
                iconTxtColorChange(listTitle, Color.BLACK);
                break;
            case 1:
                containerlayout.setBackgroundColor(getResources().getColor(
                        R.color.night_layout_bg));
                OptionalLandManager.getInstance(null)
                        .getContainer()
                        .setBackgroundColor(
                                getResources().getColor(R.color.night_layout_bg));
                listView.getRefreshableView().setSelector(
                        R.drawable.quote_list_selector_night);
                listView.getRefreshableView().setDivider(
                        getResources().getDrawable(R.drawable.line_night));
                OptionalLandManager.getInstance(null)
                        .getHvListView()
                        .setDivider(
                                getResources().getDrawable(R.drawable.line_night));
                listTitle
                        .setBackgroundResource(R.drawable.quote_list_title_bar_bg);
                iconTxtColorChange(listTitle, Color.WHITE);
                break;
            default:
                break;
        }
        // 切换排序图标样式
        if (isPortrait) {
            DisplayUtil.setSortImg(order, sortView);
        }
        listView.getLoadingLayoutProxy().setHeadTextColor(DisplayUtil.getQuoteItemNameColor());
    }

    /**
     * 用默认数据刷新当前方向的列表界面
     */
    private void refreshAdapter() {
        // Loads the control's default rows into the current orientation's adapter; the null checks
        // cover calls made before adapter() has run.
        if (isPortrait) {
            if (mVerticalQuoteAdapter != null) {
                mVerticalQuoteAdapter.setData(OptionalControl.getInstance().getOptionalDefaultData());
                mVerticalQuoteAdapter.notifyDataSetChanged();
            }
        } else {
            if (mHorizontalQuoteAdapter != null) {
                mHorizontalQuoteAdapter.setData(OptionalControl.getInstance().getOptionalDefaultData());
                mHorizontalQuoteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 切换文字图标颜色
     *
     * @param vg
     * @param color
     */
    private void iconTxtColorChange(ViewGroup vg, int color) {

        // Recurses into nested groups; Button extends TextView, so buttons in the title bar are
        // recolored too.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                iconTxtColorChange((ViewGroup) v, color);
            }
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }

    /**
     * to set disable to views
     *
     * @param vg
     */
    private void setViewState(ViewGroup vg) {
        // Only direct children are checked, so relative layouts nested deeper stay enabled.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof RelativeLayout) {
                v.setEnabled(false);
            }
        }
    }

    /**
     * Nothing to do when communication completes.
     */
    @Override
    protected void onCommunicationComplete() {
    }

    @Override
    public void onOptionalComplete(BoardTagInfoEntity optionalObj) {
        // 获取自选Id成功后默认刷新自选数据
        RequestOptionalData(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the callback set in onResume, so updateOptionalData does not run while
        // paused.
        DefaultBoardManager.getInstance().setDataComplete(null);
        BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_optional));
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before the superclass finishes destroying the activity.
        DefaultBoardManager.getInstance().setOptionalComplete(null);
        super.onDestroy();
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        // When the user is kicked from the session, pulling is disabled and both lists are
        // emptied; other codes get only the superclass handling.
        switch (errorCode) {
            case JjhErrCode.LOGIN_USER_KICK_CODE:
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                clearAdapterData();
                return;
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With a connection a periodic request is sent; its result, case 164 in onViewResult,
            // ends the refresh.
            if (OptionalControl.getInstance().haveConnect()) {
                loopPush();
            } else {
                // Without a connection, message 11 is posted to the handler, which ends the
                // refresh and shows the toast.
                myHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11: // 连接断开
                    // Ends the pull spinner only if one is running, then reports the lost
                    // connection.
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                    ToastUtil.showToast(R.string.code_disconnect, OptionalActivity.this);
                    break;
            }
        }
    };

    /**
     * 垂直ListItem 默认监听器
     */
    private AdapterView.OnItemClickListener verItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the pull list's header, so rows start at 1; a tap on position 3 opens
            // data entry 2, whose key 1 holds the quote id as an Integer.
            if (position > 0) { // pos = 0 header view
                Intent detail = new Intent();
                detail.setClass(OptionalActivity.this, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", (Integer) mVerticalQuoteAdapter.getData()
                        .get(position - 1).get(1));
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm); // 得到屏幕尺寸
                // Passes 2 when the screen is wider than it is tall, otherwise 1.
                bundle.putInt(
                        "into_orientation",
                        dm.widthPixels > dm.heightPixels ? 2
                                : 1);
                bundle.putInt("into_type", 2);
                detail.putExtras(bundle);
                startActivity(detail);
            }
        }
    };

    /**
     * 横向Item默认监听器
     */
    private AdapterView.OnItemClickListener landItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The landscape list has no header row, so the position indexes the data directly.
            Intent detail = new Intent();
            detail.setClass(OptionalActivity.this, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(
                    "id",
                    (Integer) mHorizontalQuoteAdapter.getData().get(position)
                            .get(1));
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm); // 得到屏幕尺寸
            bundle.putInt(
                    "into_orientation",
                    dm.widthPixels > dm.heightPixels ? 2
                            : 1);
            bundle.putInt("into_type", 2);
            detail.putExtras(bundle);
            startActivity(detail);
        }
    };

    /**
     * 监听器，处理竖屏ListView 和横屏HListView滚动监听
     */
    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops, both the adapter and the control are marked idle; in push mode
            // the old subscription is closed and a new one opened for the rows now visible.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isPortrait) {
                    mVerticalQuoteAdapter.setIdle(true);
                } else {
                    mHorizontalQuoteAdapter.setIdle(true);
                }
                OptionalControl.getInstance().setIdle(true);
                if (AppUtil.checkNetWork(OptionalActivity.this)) {
                    if (getRequestDataType()) {
                        List<Integer> mPartIds = OptionalControl.getInstance().getPartId(isPortrait, mStartIndex, mEndIndex);
                        OptionalControl.getInstance().closePushT222351();
                        // An empty or null visible range leaves the subscription closed until
                        // another result reopens it.
                        if (mPartIds != null && mPartIds.size() > 0) {
                            OptionalControl.getInstance().openPush(mPartIds,
                                    OptionalControl.getInstance().ismIsDetail() ? OptionalControl.getInstance().getDetailColumns() : OptionalControl.getInstance().getColumns());
                        }
                    }
                }
            } else {
                // While scrolling, the adapter and the control are marked busy.
                if (isPortrait) {
                    mVerticalQuoteAdapter.setIdle(false);
                } else {
                    mHorizontalQuoteAdapter.setIdle(false);
                }
                OptionalControl.getInstance().setIdle(false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, a first visible row of 5 with 8 rows on screen sets the range to 5
            // through 13.
            if (isInit) {
                mStartIndex = firstVisibleItem;
                mEndIndex = firstVisibleItem + visibleItemCount;
            }
        }
    }
}
