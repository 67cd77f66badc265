/*
 * Shows one product's quotes in a five-slot pager: a detail page, a time-share page and a K-chart
 * page, with a copy of the K-chart page before them and a copy of the detail page after them, so
 * swiping past either end wraps around. Server responses and pushed quotes come in through
 * onViewResult, are filtered by the current product id mId, and are routed by response code to the
 * pages. Every product switch, whether from the arrow buttons, a search result or a new intent,
 * goes through productChange, which moves the push subscription and tells all three pages.
 * Lifecycle methods open and close push for mId, record page statistics and keep the optional-list
 * button in step. Orientation changes turn the landscape layout on and off.
 */
package com.braronex.jjhcps.android.act.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.SearchActivity;
import com.braronex.jjhcps.android.act.adapter.SymbolAdapter;
import com.braronex.jjhcps.android.act.base.BaseFragmentActivity;
import com.braronex.jjhcps.android.act.detail.page.AbsPage;
import com.braronex.jjhcps.android.act.detail.page.DetailFragment;
import com.braronex.jjhcps.android.act.detail.page.KChartFragment;
import com.braronex.jjhcps.android.act.detail.page.TsFragment;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.act.manager.DirectionManager;
import com.braronex.jjhcps.android.act.warning.WarnAcitivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.OptionalControl;
import com.braronex.jjhcps.android.control.SearchControl;
import com.braronex.jjhcps.android.control.kchart.SymbolControl;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.theme.DirectionTheme;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.trader.act.OpenServiceActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.control.LoginReadyControl;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.DetailViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情
 */
public class DetailActivity extends BaseFragmentActivity implements DefaultBoardManager.OptionalComplete,DirectionTheme,Theme {
    // 滑动页面的容器
    private DetailViewPager mDetailViewPager;
    // 详情页面
    private AbsPage mDetailPage;
    // 分时页面
    private AbsPage mTSPage;
    // kChart页面
    private AbsPage mKChartPage;
    // 底部按钮栏，横屏时隐藏
    private View mBottomLayat;
    // 返回钮
    private View mBackBtn;
    // 品种名
    private TextView mTitle;
    /**
     * Filled the same way as mTitle, from value key 1003 of the current product, or "---" when it
     * has none.
     */
    private TextView mSubTitle;
    // 品种切换
    private ImageView mChangeLeft;
    /**
     * Shares the changeClick listener with mChangeLeft; changeClick tells the two apart by
     * comparing the clicked view.
     */
    private ImageView mChangeRight;
    // 页面指示
    private RadioGroup mChangeIconLayout;
    /**
     * Checked while the detail page shows, at pager index 1 or its copy at index 4.
     */
    private RadioButton iv_change_icon_1;
    /**
     * Checked only at pager index 2, the time-share page.
     */
    private RadioButton iv_change_icon_2;
    /**
     * Checked while the K-chart page shows, at pager index 3 or its copy at index 0.
     */
    private RadioButton iv_change_icon_3;
    // 添加自选钮、删除自选钮
    private Button mOptionalBtn;
    // 信号钮
    private Button mWarningBtn;
    //   切换钮
    private Button mPageChange;
    // 品种ID
    private int mId;
    // 从什么页面跳进来
    private int mInto;
    /**
     * Tag read from the "tag_id" extra; when mInto is 0 the arrow buttons step through the
     * products of this tag only.
     */
    private int mTagId;
    // 加载ID
    private int mBoardId;
    // 搜索按钮
    private ImageView mSearch;
    /**
     * Reloads whichever page sits at the pager's current index.
     */
    private ImageView mRefresh; //刷新按钮
    // 判断是否为横屏
    private boolean mIsLand;
    /**
     * Its background being non-null is the condition under which a click or the back key writes
     * View.GONE for the current page's direction entry.
     */
    private ImageView mDirectionImg;
    // 交易按钮
    private Button mTrader;

    // 临时的全局品种ID
    private int tempId;
    // ViewPager的滑动状态
    private int viewPagerState = 0;

    /**
     * False until the first onResume, which always follows onCreate.
     */
    private  boolean resumedBefore = false;
    //判断是否需要重新请求数据
    private boolean isRequest = false;
    int index = 0;

    // 系统初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages keep their product and pager only from newInstance, so none is restored: the
        // pager shows the pages built below, which this activity feeds.
        super.onCreate(null);
        // Registers for optional-list completion callbacks on the board manager singleton;
        // onDestroy clears the registration so the singleton does not keep this finished activity.
        DefaultBoardManager.getInstance().setOptionalComplete(this);
        // 获取品种ID
        mId = getIntent().getIntExtra("id", 0);
        // 获取品种来源 0：板块、1：品种
        mInto = getIntent().getIntExtra("into_type", 0);
        // 获取数据加载ID
        mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(mId);
        mTagId = getIntent().getIntExtra("tag_id", 0);
        // Only the value 2 forces landscape; a missing extra gives 0 and leaves orientation to the
        // system.
        int ori = getIntent().getIntExtra("into_orientation", 0); // 从横屏界面传递过来为2，没有传递值为0
        // The layout must be set here because findUI looks up every view by id in it.
        setContentView(R.layout.activity_detail_layout);
        if (ori == 2){//横屏跳转过来
            // Locks the screen to landscape and goes full screen in one step so the chart opens in
            // the same state as the screen that sent the intent.
            DisplayUtil.setRequestedOrientationLANDSCAPE(this);
            DisplayUtil.fullScreen(this);
        }
    }

    // 通知系统初始化
    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when this activity is already running and is reused, so the views and pages
        // already exist and only the product fields are replaced.
        super.onNewIntent(intent);
        // Registers again in case another screen took over the board manager's single
        // optional-complete listener.
        DefaultBoardManager.getInstance().setOptionalComplete(this);
        mId = intent.getIntExtra("id", 0);
        // 新来源
        mInto = intent.getIntExtra("into_type", 0);
        // Derives the board id again for the new product, the same way onCreate does.
        mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(mId);
        mTagId = intent.getIntExtra("tag_id", 0);
        int ori = intent.getIntExtra("into_orientation", 0); // 从横屏界面传递过来为2，没有传递值为0
        if (ori == 2){ //横屏跳转过来
            DisplayUtil.setRequestedOrientationLANDSCAPE(this);
            DisplayUtil.fullScreen(this);
        }
        // mId already holds the new product here, so productChange hands it to all three pages and
        // refreshes the title and the optional button.
        productChange(mId);
        // A reused activity always goes back to the time-share page without animation, the same
        // page init starts on.
        mDetailViewPager.setCurrentItem(2, false);
    }


    /**
     * 网络返回处理
     */
    @Override
    public void onViewResult(Object reponseObject, int responseCode) {
        super.onViewResult(reponseObject, responseCode);
        // Responses are told apart only by these numeric codes; codes not listed fall to default
        // and do nothing.
        switch (responseCode) {
            case -4:// K线重复请求
                hideDialog();
                break;
            case 10:// K线请求成功
                Log.i("Detail", "size ");
                // K-chart data goes straight to the K-chart page without a product check, unlike
                // the time-share data below.
                mKChartPage.putData(reponseObject);
                break;
            case 37:// 分时数据请求成功
            {
                if (reponseObject != null) {
                    TsDataHolder dataHolder = (TsDataHolder) reponseObject; // 分时数据
                    // Drops time-share data for any other product, so a late response for the
                    // product shown before a switch cannot overwrite the new one.
                    if (dataHolder.getProductId() == mId) {
                        mTSPage.setYesterDayClose(dataHolder.getYesterdayClose());
                        mTSPage.putData(dataHolder.getOhlc());
                    }
                } else {
                    // A null holder is still passed on as null so the time-share page can clear or
                    // finish its load state.
                    mTSPage.putData(null);
                }
            }
            break;
            case 38:// 本地历史分时数据加载成功
                ((TsFragment) mTSPage).putDataForLocal((TsDataHolder) reponseObject); // 分时
                break;
            case 40:// 交易登录准备结果
            {
                // The result is a String: "1" opens the service activation screen, "2" opens the
                // trading main screen, and any other text is shown as a toast. For example a
                // response of "2" starts TraderMainActivity.
                String msg = (String) reponseObject;
                dismissDialog();
                if ("1".equals(msg)) {
                    Intent intent = new Intent(this, OpenServiceActivity.class);
                    startActivity(intent);
                } else if ("2".equals(msg)) {
                    Intent intent = new Intent(this, TraderMainActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(msg, this);
                }
                hideDialog();
            }
            break;
            case 42:// 本地K线数据加载成功
                ((KChartFragment) mKChartPage).putLocalKchartData(reponseObject);
                break;
            case 100://推送成功
                if (reponseObject != null) {
                    // Each quote is a SparseArray of fields; only the first quote of the list is
                    // checked for the product id.
                    List<SparseArray<Object>> quoteList = (List<SparseArray<Object>>) reponseObject;
                    if (quoteList.size() == 0) {
                        return;
                    }
                    SparseArray<Object> quoteTemp = quoteList.get(0);
                    // Key 1 of the first quote holds the product id; a missing key gives 0, which
                    // matches only when mId is 0.
                    int tempId = (Integer) quoteTemp.get(1, 0);
                    if (tempId != mId) {
                        return;
                    }
                    // A regular push updates all three pages with false, so pages that are not
                    // visible stay current as well.
                    mTSPage.onQuoteUpdate(quoteList, false);
                    mKChartPage.onQuoteUpdate(quoteList, false);
                    mDetailPage.onQuoteUpdate(quoteList, false);
                }
                break;
            case 104://广播成功
                if (reponseObject != null) {
                    List<SparseArray<Object>> quoteList = (List<SparseArray<Object>>) reponseObject;
                    if (quoteList.size() == 0) {
                        return;
                    }
                    SparseArray<Object> quoteTemp = quoteList.get(0);
                    int tempId = (Integer) quoteTemp.get(1, 0);
                    if (tempId != mId) {
                        return;
                    }
                    // A broadcast updates only the page at the current index with true; at index 0
                    // or 4 no page is updated, and afterChangePage moves off those copies at once.
                    switch (mDetailViewPager.getCurrentItem()) {
                        case 1:
                            mDetailPage.onQuoteUpdate(quoteList, true);
                            break;
                        // 分时
                        case 2:
                            mTSPage.onQuoteUpdate(quoteList, true);
                            break;
                        // KChart
                        case 3:
                            mKChartPage.onQuoteUpdate(quoteList, true);
                            break;
                    }
                }
                break;
            case 200:
                showLoading();
                break;
            case 201:
                showLoading();
                break;
            case 202:
                hideDialog();
                // Code 202 closes the loading dialog opened by codes 200, 201 or 203 and redraws
                // the detail page.
                mDetailPage.updateUI();
                break;
            case 203:
                showLoading();
                break;
            case 166:
                // An Integer response, or anything that is not a List, skips the list update and
                // only hides the dialog opened when the button was clicked.
                if( !(reponseObject instanceof Integer) && reponseObject instanceof List ){
                    ToastUtil.showToast(R.string.optional_add_success,DetailActivity.this);
                    List<Integer> addedIdsList = (List<Integer>) reponseObject;
                    for(Integer id:addedIdsList){
                        // Each added id is looked up in the board manager's full product map and
                        // that product entry is added to the optional list.
                        SparseArray<Object> mapTemp =   DefaultBoardManager.getInstance().getProducts().get(id);
                        DefaultBoardManager.getInstance().addOptionalProducts(mapTemp);
                    }

                    // Saving runs on a new thread so the UI thread does not wait for it; the
                    // button is redrawn right away from the in-memory list.
                    new Thread(){
                        public void run(){
                            OptionalControl.getInstance().saveOptionalData();
                        };
                    }.start();

                    changeOptionalBtnBg();
                }
                hideDialog();
                break;
            case 165:
                if( !(reponseObject instanceof Integer) && reponseObject instanceof List ){
                    ToastUtil.showToast(R.string.optional_delete_success,DetailActivity.this);
                    List<Integer> delIdsList = (List<Integer>) reponseObject;
                    for(Integer id:delIdsList){
                        DefaultBoardManager.getInstance().deleteOptionalProducts(id);
                    }
                    new Thread(){
                        public void run() {
                            OptionalControl.getInstance().saveOptionalData();
                        };
                    }.start();
                    changeOptionalBtnBg();
                    // After a removal the arrows step through the whole product sequence, since
                    // the removed product may no longer be in the optional list.
                    mInto = 1;
                }
                hideDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 改变自选接钮
     */
    private void changeOptionalBtnBg() {
        // Only modes 0 and 1 are handled; any other mode leaves the button's look unchanged. The
        // mode is read from the static DisplayUtil field, not passed in.
        switch (DisplayUtil.BACKGROUND_MODE) {
            case 0: // 日间模式
                // The same check picks the delete picture when the product is already optional and
                // the add picture when it is not.
                if (DefaultBoardManager.getInstance().productIsInOptional(mId)) {
                    mOptionalBtn.setBackgroundResource(R.drawable.detail_delete_optional_day);
                } else {
                    mOptionalBtn.setBackgroundResource(R.drawable.detail_add_optional_day);
                }
                mOptionalBtn.setTextColor(Color.rgb(65, 121, 153));
                break;
            case 1: // 夜间模式
                if (DefaultBoardManager.getInstance().productIsInOptional(mId)) {
                    mOptionalBtn.setBackgroundResource(R.drawable.detail_delete_optional_night);
                } else {
                    mOptionalBtn.setBackgroundResource(R.drawable.detail_add_optional_night);
                }
                mOptionalBtn.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Closes any loading dialog opened by a click so the screen does not stay blocked after a
     * failed request.
     */
    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        hideDialog();
    }

    @Override
    protected void onDisconnect(int errorCode) {
        // Also closes the loading dialog when the connection drops while a request is pending.
        super.onDisconnect(errorCode);
        hideDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In landscape the pager and its parents are told not to intercept, so the chart receives
        // horizontal gestures itself. The request is repeated for every event because a ViewGroup
        // clears it when a new gesture starts.
        if (mIsLand) {
            mDetailViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * mIsLand changes only in onConfigurationChanged, so this reports the orientation seen at the
     * last configuration change.
     */
    public boolean isLand() {
        return mIsLand;
    }

    /**
     * 监听屏幕旋转动作
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The earlier state decides whether the arrow margins are scaled, so repeated events in
        // the same orientation do not scale them again.
        boolean wasLand = mIsLand;
        // Reloads the stored direction state under this class's simple name, since the entry
        // differs between portrait and landscape for the K-chart.
        DirectionManager.getInstance(this).getData(getClass().getSimpleName());
        //Check orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Disabling the pager stops swiping between pages in landscape; the page change button
            // below is used instead.
            mDetailViewPager.setEnabled(false);
            mIsLand = true;
            // 横屏隐藏 的控件
            mBottomLayat.setVisibility(View.GONE);
            DisplayUtil.fullScreen(this);
            mTSPage.onLandscape();
            mKChartPage.onLandscape();
            // 指示图
            mChangeIconLayout.setVisibility(View.GONE);
            // 搜索钮
            mSearch.setVisibility(View.INVISIBLE);
            mRefresh.setVisibility(View.INVISIBLE);
            mPageChange.setVisibility(View.VISIBLE);
            // The button names the page it switches to: on time-share it reads the K-chart label,
            // on K-chart the time-share label.
            if (mDetailViewPager.getCurrentItem() == 2) {
                mPageChange.setText("K线");
            } else if (mDetailViewPager.getCurrentItem() == 3) {
                mPageChange.setText("分时");
            } else if (mDetailViewPager.getCurrentItem() == 1) {
                mPageChange.setText("明细");
            }
            //品种切换按钮
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeLeft.getLayoutParams();
            // Landscape triples the arrow margins and portrait divides them by 3 again. For
            // example a left margin of 10 becomes 30 on rotating to landscape and returns to 10 on
            // rotating back.
            if (!wasLand) layoutParams.leftMargin *= 3;
            mChangeLeft.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mChangeRight.getLayoutParams();
            if (!wasLand) layoutParams2.rightMargin *= 3;
            mChangeRight.setLayoutParams(layoutParams2);
        } else {
            mDetailViewPager.setEnabled(true);
            mIsLand = false;
            mBottomLayat.setVisibility(View.VISIBLE);
            DisplayUtil.quitFullScreen(this);
            mTSPage.onPortrait();
            mKChartPage.onPortrait();
            // 指示图
            mChangeIconLayout.setVisibility(View.VISIBLE);
            // 搜索钮
            mSearch.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.VISIBLE);
            mPageChange.setVisibility(View.INVISIBLE);
            //品种切换按钮
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChangeLeft.getLayoutParams();
            if (wasLand) layoutParams.leftMargin /= 3;
            mChangeLeft.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mChangeRight.getLayoutParams();
            if (wasLand) layoutParams2.rightMargin /= 3;
            mChangeRight.setLayoutParams(layoutParams2);
        }

        // Records a chart rotation event for the time-share or K-chart page; rotating on the
        // detail page records nothing.
        if(mDetailViewPager.getCurrentItem()==2){
            BaidustatUtil.onEvent(this,"ts_switching",getResources().getString(R.string.baidu_stat_ts_switching));
        }else if(mDetailViewPager.getCurrentItem()==3){
            BaidustatUtil.onEvent(this,"k_switching",getResources().getString(R.string.baidu_stat_k_switching));
        }

    }

    @Override
    public Object dataInit() {
        return null;
    }

    /**
     * Must run before adapter and init, which use the pager, the views and the pages list set
     * here.
     */
    @Override
    public void findUI() {
        // 详情页面容器
        mDetailViewPager = (DetailViewPager) findViewById(R.id.vp_detail_content);

        mBottomLayat = findViewById(R.id.ll_detail_bottom_btns);

        mBackBtn = findViewById(R.id.btn_back);
        mTitle = (TextView) findViewById(R.id.tv_detail_title);
        mSubTitle = (TextView) findViewById(R.id.tv_detail_sub_title);

        // 切换其他品种的
        mChangeLeft = (ImageView) findViewById(R.id.iv_change_left);
        mChangeRight = (ImageView) findViewById(R.id.iv_change_right);

        // 切换页面时候，小图标
        mChangeIconLayout = (RadioGroup) findViewById(R.id.ll_change_icon_layout);
        iv_change_icon_1 = (RadioButton) findViewById(R.id.iv_change_icon_1);
        iv_change_icon_2 = (RadioButton) findViewById(R.id.iv_change_icon_2);
        iv_change_icon_3 = (RadioButton) findViewById(R.id.iv_change_icon_3);

        mOptionalBtn = (Button) findViewById(R.id.btn_add_delete_optional);
        mWarningBtn = (Button) findViewById(R.id.btn_waring);

        mPageChange = (Button) findViewById(R.id.btn_page_change);
        mSearch = (ImageView) findViewById(R.id.btn_search);
        mRefresh = (ImageView) findViewById(R.id.btn_refresh);

        mDirectionImg = (ImageView) findViewById(R.id.detail_iv_direc_img);

        mTrader = (Button) findViewById(R.id.btn_trader);

        // Each page is created with the product and board ids current at this point; later
        // products reach the pages only through onChangeBoard.
        mDetailPage = DetailFragment.newInstance(mId, mBoardId, mDetailViewPager);
        mTSPage = TsFragment.newInstance(mId, mBoardId, mDetailViewPager);  // 分时图
        mKChartPage = KChartFragment.newInstance(mId, mBoardId, mDetailViewPager);  // K线图

        // 首尾循环滑动用的伪页面
        AbsPage mDetailPagePretend = null;
        AbsPage mKChartPagePretend = null;
        mDetailPagePretend = DetailFragment.newInstance(mId, mBoardId, mDetailViewPager);
        mKChartPagePretend = KChartFragment.newInstance(mId, mBoardId, mDetailViewPager);


        // 首位伪页面，滑到时跳至K线页
        pages.add(mKChartPagePretend);
        // 详情页面
        pages.add(mDetailPage); // 明细
        // 分时页面
        pages.add(mTSPage);  // 分时
        // KChart页面
        pages.add(mKChartPage);  // K线
        // 末位伪页面，滑到时跳至明细页
        pages.add(mDetailPagePretend);
    }

    /**
     * Sets up every click and pager listener; must run after findUI since each listener refers to
     * the views found there.
     */
    @Override
    public void listener() {
        mRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards against the pages list being empty before findUI fills it.
                if (pages == null || pages.size() <= 0)
                    return;
                // The pages list index equals the pager position, so this refreshes the page on
                // screen; at index 0 or 4 it refreshes the copy.
                pages.get(mDetailViewPager.getCurrentItem()).onRefresh();
            }
        });

        // 交易按钮
        mTrader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //是游客--跳至登录界面
                if (UserManager.getInstance().isGuest(DetailActivity.this)) {
                    startActivity(new Intent(DetailActivity.this, LoginActivity.class));
                }
                //是体验用户
                if (UserManager.getInstance().isPublic(DetailActivity.this)) {
                    showLoginOrRegDialog();
                }

                //重注用户/VIP用户
                if (UserManager.getInstance().isRegUser(DetailActivity.this) || UserManager.getInstance().isVIPUser(DetailActivity.this)) {

                    // The loading dialog is closed by onViewResult under code 40, by hideDialog in
                    // onError or onDisconnect.
                    showLoading();
                    // With a connection the readiness check gets this activity; without one the
                    // offline variant is called instead.
                    if(getControl().haveConnect()){
                        //是否申请开通模拟交易
                        LoginReadyControl.getInstance().doLoginTraderReady(DetailActivity.this);
                    }else{
                        LoginReadyControl.getInstance().doLoginTraderReady4NoNet();
                    }

                }
            }
        });

        // 自选
        mOptionalBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //是游客--跳至登录界面
                if (UserManager.getInstance().isGuest(DetailActivity.this)) {
                    startActivity(new Intent(DetailActivity.this, LoginActivity.class));
                    //是体验用户
                } else if (UserManager.getInstance().isPublic(DetailActivity.this)) {
                    showLoginOrRegDialog();
                }else if(!ServiceAPIManager.getInstance().haveConnect()&&!UserManager.getInstance().isSuccessLogin()){//未联网且未登录时不能删加自选
                    ToastUtil.showToast(R.string.code_disconnect, DetailActivity.this);
                } else if (!DefaultBoardManager.getInstance().productIsInOptional(mId)) {
                    // Adding is refused once the optional products hold 20 or more entries. With 19
                    // entries one more is accepted; with 20 the "full" toast is shown.
                    if (DefaultBoardManager.getInstance().getOptional().products.size() >= 20) {
                        ToastUtil.showToast(R.string.optional_fully, DetailActivity.this);
                    } else {
                        showLoading();
                        String statSign = "ts_p_add_self_optional";//大众版要传递的Sign
                        String statMessage = getResources().getString(R.string.baidu_stat_ts_p_add_self_optional);//大众版要传递的Message
                        // In landscape only the sign changes by page while the message stays the
                        // portrait time-share one; for example landscape on page 3 sends
                        // "k_l_add_self_optional" with that message. The detail page sends the
                        // same sign in both orientations.
                        if (mIsLand) {//判断是从横屏还是从竖屏点击的添加自选
                            switch (mDetailViewPager.getCurrentItem()) {//判断各个页面的情况
                                case 1:
                                    statSign = "detail_p_add_self_optional";
                                    break;
                                case 2:
                                    statSign = "ts_l_add_self_optional";
                                    break;
                                case 3:
                                    statSign = "k_l_add_self_optional";
                                    break;
                            }
                        } else {
                            switch (mDetailViewPager.getCurrentItem()) {
                                case 1:
                                    statSign = "detail_p_add_self_optional";
                                    statMessage = getResources().getString(R.string.baidu_stat_detail_p_add_self_optional);
                                    break;
                                case 2:
                                    statSign = "ts_p_add_self_optional";
                                    statMessage = getResources().getString(R.string.baidu_stat_ts_p_add_self_optional);
                                    break;
                                case 3:
                                    statSign = "k_p_add_self_optional";
                                    statMessage = getResources().getString(R.string.baidu_stat_k_p_add_self_optional);
                                    break;
                            }
                        }
                        BaidustatUtil.onEvent(DetailActivity.this, statSign, statMessage);//此行为记录添加自选
                        // Adding and removing only send a request here; the list itself changes
                        // when onViewResult receives code 166 or 165.
                        SearchControl.getInstance().addOptionalSymbol(mId);
                    }
                } else {
                    showLoading();
                    SearchControl.getInstance().removeOptionalSymbol(mId);
                }
            }
        });

        // 搜索按钮
        mSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The statistics event depends on the page; at index 0 or 4 none is recorded and
                // the search still opens.
                switch (mDetailViewPager.getCurrentItem()) {
                    case 1:
                        BaidustatUtil.onEvent(DetailActivity.this, "detail_point_search", getResources().getString(R.string.baidu_stat_detail_point_search));
                        break;
                    case 2:
                        BaidustatUtil.onEvent(DetailActivity.this, "ts_point_search", getResources().getString(R.string.baidu_stat_ts_point_search));
                        break;
                    case 3:
                        BaidustatUtil.onEvent(DetailActivity.this, "k_point_search", getResources().getString(R.string.baidu_stat_k_point_search));
                        break;
                }
                Intent intent = new Intent(DetailActivity.this, SearchActivity.class);
                intent.putExtra("from_source", 3);
                // Request code 3; onActivityResult treats any positive result code as the product
                // id picked in search.
                startActivityForResult(intent, 3);
            }
        });
        // 分时与K线转换
        mPageChange.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Jumps between time-share and K-chart without animation; on the detail page the
                // click does nothing.
                if (mDetailViewPager.getCurrentItem() == 2) {
                    mDetailViewPager.setCurrentItem(3, false);
                } else if (mDetailViewPager.getCurrentItem() == 3) {
                    mDetailViewPager.setCurrentItem(2, false);
                }
            }
        });
        // 信号钮
        mWarningBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // All three page events are sent with the same K-chart warning message string.
                switch (mDetailViewPager.getCurrentItem()) {
                    case 1:
                        BaidustatUtil.onEvent(DetailActivity.this, "detail_add_warning", getResources().getString(R.string.baidu_stat_k_add_warning));
                        break;
                    case 2:
                        BaidustatUtil.onEvent(DetailActivity.this, "ts_add_warning", getResources().getString(R.string.baidu_stat_k_add_warning));
                        break;
                    case 3:
                        BaidustatUtil.onEvent(DetailActivity.this, "k_add_warning", getResources().getString(R.string.baidu_stat_k_add_warning));
                        break;
                }
                //是游客--跳至登录界面
                if (UserManager.getInstance().isGuest(DetailActivity.this)) {
                    startActivity(new Intent(DetailActivity.this, LoginActivity.class));
                    //是体验用户
                } else if (UserManager.getInstance().isPublic(DetailActivity.this)) {
                    showLoginOrRegDialog();
                } else if (UserManager.getInstance().isRegUser(DetailActivity.this) || UserManager.getInstance().isVIPUser(DetailActivity.this)) {
                    //跳至新增信号界面
                    Intent intent = new Intent(DetailActivity.this, WarnAcitivity.class);
                    intent.putExtra("symbol_id", mId);
                    intent.putExtra("source", 1);
                    startActivity(intent);
                }
            }

        });
        // 返回转钮
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In landscape back only returns to portrait; the resulting configuration change
                // restores the portrait layout.
                if (mIsLand) {
                    DisplayUtil.setRequestedOrientationPORTRAIT(DetailActivity.this);
                    DisplayUtil.quitFullScreen(DetailActivity.this);
                } else {
                    ActivityManager.getInstance().finishActivity();
                }
            }
        });
        // Page selection sets the indicator, then afterChangePage loads data or jumps away from a
        // copy page.
        mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Reloads the direction state for the newly shown page under this class's simple
                // name.
                DirectionManager.getInstance(DetailActivity.this).getData(DetailActivity.this.getClass().getSimpleName());
                // A copy page checks the indicator of the real page it stands for: index 0 checks
                // the K-chart icon and index 4 the detail icon.
                switch (index) {
                    case 0:
                        iv_change_icon_3.setChecked(true);
                        break;
                    case 1:
                        iv_change_icon_1.setChecked(true);
                        break;
                    case 2:
                        iv_change_icon_2.setChecked(true);
                        break;
                    case 3:
                        iv_change_icon_3.setChecked(true);
                        break;
                    case 4:
                        iv_change_icon_1.setChecked(true);
                        break;
                }
                afterChangePage();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stops the pager's parent from taking over a horizontal swipe while the pager is
                // scrolling.
                mDetailViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 1) {
                    viewPagerState = 1;
                } else if (state == 0) {
                    viewPagerState = 0;
                } else if (state == 2) {
                    viewPagerState = 2;// 正在滚动!!!!
                }
            }
        });
        // 品种切换监听
        mChangeLeft.setOnClickListener(changeClick);
        mChangeRight.setOnClickListener(changeClick);

        mDirectionImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Map<String, Integer> hashMap = null;
                // Only the time-share and K-chart pages have a direction entry; clicks on the
                // detail page do nothing.
                switch (mDetailViewPager.getCurrentItem()) {
                    case 3:
                        if (mDirectionImg.getBackground() == null)
                            return;
                        hashMap = new HashMap<String, Integer>();
                        // The K-chart has separate portrait and landscape entries, so the key is
                        // chosen by the orientation in the current resources.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            hashMap.put(EnumConstants.DetailActivityChildUI.KCHARTPAGE.getClassName(), View.GONE);
                        } else {
                            hashMap.put(EnumConstants.DetailActivityChildUI.KCHARTLANDPAGE.getClassName(), View.GONE);
                        }
                        DirectionManager.getInstance(DetailActivity.this).putData(DetailActivity.class.getSimpleName(), hashMap);
                        break;
                    case 2:
                        if (mDirectionImg.getBackground() == null)
                            return;
                        hashMap = new HashMap<String, Integer>();
                        hashMap.put(EnumConstants.DetailActivityChildUI.TSPAGE.getClassName(), View.GONE);
                        DirectionManager.getInstance(DetailActivity.this).putData(DetailActivity.class.getSimpleName(), hashMap);
                        break;
                }
            }
        });
    }
    /**
     * 页面切换后的处理
     */
    public void afterChangePage() {
        // Called after every page selection; the jumps at index 0 and 4 select a page again, which
        // runs this method once more for the real page.
        switch (mDetailViewPager.getCurrentItem()) {
            // 首位伪页面，跳至K线
            case 0:
                // The first copy stands for the K-chart, so swiping left from detail lands on the
                // real K-chart at index 3.
                mDetailViewPager.setCurrentItem(3, false);
                break;
            case 1:
                mDetailPage.requestData();
                BaidustatUtil.onEvent(this, "slide_to_detail_fragment", getResources().getString(R.string.baidu_stat_slide_to_detail_fragment));
                break;
            case 2:
                mTSPage.requestData();
                BaidustatUtil.onEvent(this, "slide_to_ts_fragment", getResources().getString(R.string.baidu_stat_slide_to_ts_fragment));
                mPageChange.setText(getResources().getString(R.string.detail_kchart));
                break;
            // K线
            case 3:
                mKChartPage.requestData();
                BaidustatUtil.onEvent(this, "slide_to_k_fragment", getResources().getString(R.string.baidu_stat_slide_to_k_fragment));
                mPageChange.setText(getResources().getString(R.string.detail_tschart));
                break;
            // 末位伪页面，跳至明细
            case 4:
                // The last copy stands for detail, so swiping right from K-chart wraps to the real
                // detail page at index 1.
                mDetailViewPager.setCurrentItem(1, false);
                break;
        }
    }


    /**
     * 品种切换监听
     */
    private View.OnClickListener changeClick = new View.OnClickListener() {
        // Picks the next product from the sequence the screen was opened from; if no other product
        // is found the id stays equal to mId and nothing changes.
        public void onClick(View view) {
            tempId = mId;
            if (view == mChangeLeft) {
                // id切换
                if (mInto == 1) {
                    tempId = DefaultBoardManager.getInstance().getLeftProductId(mId);
                } else if(mInto==0){
                    tempId = DefaultBoardManager.getInstance().getLeftProductIdInTag(mId,mTagId);
                }else {
                    tempId = DefaultBoardManager.getInstance().getLeftProductIdInOptional(mId);
                    // When the optional list gives no other product, the id from the whole product
                    // sequence is used instead.
                    if(tempId == mId){
                        tempId = DefaultBoardManager.getInstance().getLeftProductId(mId);
                    }
                }
            } else {
                if (mInto == 1) {
                    tempId = DefaultBoardManager.getInstance().getRightProductId(mId);
                } else if(mInto==0){
                    tempId = DefaultBoardManager.getInstance().getRightProductIdInTag(mId,mTagId);
                }else{
                    tempId = DefaultBoardManager.getInstance().getRightProductIdInOptional(mId);
                    if(tempId == mId){
                        tempId = DefaultBoardManager.getInstance().getRightProductId(mId);
                    }
                }
            }
            // Stops here when the step returned the same product, so push is not closed and opened
            // again for nothing.
            if (tempId == mId) {
                return;
            }
            productChange(tempId);
        }
    };


    /**
     * 品种切换
     */
    private void productChange(int productId) {
        // Stops push for the old product before mId is replaced; openPush below starts it for the
        // new one.
        getControl().closePush(mId);
        mId = productId;
        mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(mId);
        // The page at the current index gets true and the other two false; at index 0 or 4 no page
        // is told of the switch.
        switch (mDetailViewPager.getCurrentItem()) {
            case 1:
                mDetailPage.onChangeBoard(mId, true);
                mTSPage.onChangeBoard(mId, false);
                mKChartPage.onChangeBoard(mId, false);
                break;
            case 2:
                mTSPage.onChangeBoard(mId, true);
                mDetailPage.onChangeBoard(mId, false);
                mKChartPage.onChangeBoard(mId, false);
                break;
            case 3:
                mKChartPage.onChangeBoard(mId, true);
                mTSPage.onChangeBoard(mId, false);
                mDetailPage.onChangeBoard(mId, false);
                break;
        }
        getControl().openPush(mId);
        // 设置标题
        mTitle.setText(DefaultBoardManager.getInstance().getValue(mId, 1002, "---") + "");
        mSubTitle.setText(DefaultBoardManager.getInstance().getValue(mId, 1003, "---") + "");

        changeOptionalBtnBg();
    }


    private List<AbsPage> pages = new ArrayList<AbsPage>();


    @Override
    public void adapter() {
        // 适配层的数据
        mDetailViewPager.setAdapter(new SymbolAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    public void init() {
        //初始化主题
        onThemeChange(DisplayUtil.getBackgroundMode(this),DisplayUtil.getMode(this));
        // 设置标题
        mTitle.setText(DefaultBoardManager.getInstance().getValue(mId, 1002, "---") + "");
        mSubTitle.setText(DefaultBoardManager.getInstance().getValue(mId, 1003, "---") + "");
        SymbolControl.getInstance().initDirState(this);
        // A limit of 5 with five pages keeps every page alive, so switching never rebuilds a page
        // and loses its data.
        mDetailViewPager.setOffscreenPageLimit(5);
        // Starts on the time-share page without animation; this selection also triggers
        // afterChangePage, which loads the time-share data.
        mDetailViewPager.setCurrentItem(2, false);
    }

    @Override
    public SymbolControl getControl() {
        // Every push and connection call in this activity goes through this single SymbolControl
        // instance.
        return SymbolControl.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push for mId is opened only for a logged-in user with a connection; onPause closes it
        // under the same condition.
        if (UserManager.getInstance().isSuccessLogin() && getControl().haveConnect()) {
            getControl().openPush(mId);
        }
        // The callback is registered before getData so setDirectionState can apply the stored
        // state; onDestroy unregisters it.
        DirectionManager.getInstance(this).registerCallBack(this);
        DirectionManager.getInstance(this).getData(getClass().getSimpleName());

        // The page statistics name depends on orientation for the charts; detail uses the same
        // name in both.
        if (mIsLand) {
            switch (mDetailViewPager.getCurrentItem()) {
                case 1:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_detail));
                    break;
                case 2:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_ts_land));
                    break;
                case 3:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_k_land));
                    break;
            }
        } else {
            switch (mDetailViewPager.getCurrentItem()) {
                case 1:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_detail));
                    break;
                case 2:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_ts));
                    break;
                case 3:
                    BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_k));
                    break;
            }
        }

        // 自选钮
        changeOptionalBtnBg();
        // The first resume follows onCreate and only sets resumedBefore. From the second resume on,
        // backFrontRequestData() decides whether to reload.
        if(!resumedBefore){
            resumedBefore = true;
        }else{
            backFrontRequestData(mDetailViewPager.getCurrentItem());
        }
    }

    /**
    * 从后台回到前台时，重新请求当前页的数据
    */
    private void backFrontRequestData(int item){
        // Traces: resume 1 only sets resumedBefore, resume 2 only sets isRequest to true, and from
        // resume 3 on the current page reloads. After a return from search, onActivityResult
        // resets isRequest, so that resume reloads nothing.
        if(isRequest){
            Log.i("Passport", "position = " + item);
            switch (item) {
                case 1:
                mDetailPage.requestData();
                break;
            case 2:
                mTSPage.requestData();
                break;
            case 3:
                mKChartPage.requestData();
                break;
            case 4:
                mDetailPage.requestData();
                break;
            // The copy indices reload the page they stand for: 0 the K-chart, 4 the detail page.
            case 0:
                mKChartPage.requestData();
                break;
            }
        }else{
            isRequest = true;
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops push while the screen is hidden; onResume opens it again for the same mId.
        if (UserManager.getInstance().isSuccessLogin() && getControl().haveConnect()) {
            // 取消推送
            getControl().closePush(mId);
        }

        //以下是页面统计
        if (mIsLand) {
            switch (mDetailViewPager.getCurrentItem()) {
                case 1:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_detail));
                    break;
                case 2:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_ts_land));
                    break;
                case 3:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_k_land));
                    break;
            }
        } else {
            switch (mDetailViewPager.getCurrentItem()) {
                case 1:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_detail));
                    break;
                case 2:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_ts));
                    break;
                case 3:
                    BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_k));
                    break;
            }
        }
    }

    @Override
    protected void onCommunicationComplete() {
        // Reopens push for mId without the login check that onResume applies.
        super.onCommunicationComplete();
        getControl().openPush(mId);
        // Each page is told the connection is back; the visible page gets true, the others false.
        // At index 0 or 4 no page is told and no page start is recorded.
        switch (mDetailViewPager.getCurrentItem()) {
            case 1:
                BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_detail));
                mDetailPage.onCommunicationComplete(true);
                mTSPage.onCommunicationComplete(false);
                mKChartPage.onCommunicationComplete(false);
                break;
            case 2:
                BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_ts));
                mDetailPage.onCommunicationComplete(false);
                mTSPage.onCommunicationComplete(true);
                mKChartPage.onCommunicationComplete(false);
                break;
            case 3:
                BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_k));
                mDetailPage.onCommunicationComplete(false);
                mTSPage.onCommunicationComplete(false);
                mKChartPage.onCommunicationComplete(true);
                break;
        }
    }

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Returns true, consuming the key, except when the base class handles it.
    	boolean ret=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Map<String, Integer> hashMap = null;
            // While the direction image has a background, back writes View.GONE for the current
            // chart page's entry and does not leave the screen.
            if (mDirectionImg.getBackground() != null) {
                switch (mDetailViewPager.getCurrentItem()) {
                    case 3:
                        hashMap = new HashMap<String, Integer>();
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            hashMap.put(KChartFragment.class.getSimpleName(), View.GONE);
                        } else {
                            hashMap.put(EnumConstants.DetailActivityChildUI.KCHARTLANDPAGE.getClassName(), View.GONE);
                        }
                        DirectionManager.getInstance(this).putData(DetailActivity.class.getSimpleName(), hashMap);
                        break;
                    case 2:
                        hashMap = new HashMap<String, Integer>();
                        hashMap.put(TsFragment.class.getSimpleName(), View.GONE);
                        DirectionManager.getInstance(this).putData(DetailActivity.class.getSimpleName(), hashMap);
                        break;
                }
			} else if (mIsLand) {
				DisplayUtil.setRequestedOrientationPORTRAIT(this);
				DisplayUtil.quitFullScreen(this);
			} else {
				// Closes the screen through ActivityManager before passing the key on to the base
				// class.
				ActivityManager.getInstance().finishActivity();
				ret = super.onKeyUp(keyCode, event);
			}
		}else{
			ret = super.onKeyUp(keyCode, event);
		} 
		return ret;
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key down; back is handled on key up instead.
		return false;
	}

    /**
     * 回调Activity
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Passport", "Detail onActivity is called!");
        // Resetting here makes the next resume skip its reload and only set the flag again, since
        // a result is delivered before onResume.
        isRequest = false;
        // Result code -100 belongs to the K-chart page and is handed to it only when data is
        // present.
        if (resultCode == -100) {
        	if(data!=null){
        		((KChartFragment)mKChartPage).onActivityResult(data, requestCode);
        	}
        } else if (resultCode > 0) {
            // A positive result code is a product id; the product is shown unless it is the
            // current one, and the arrows then step through all products.
            if (mId != resultCode && resultCode > 0) {
                tempId = resultCode;
                mInto = 1;
                productChange(tempId);
            }
        }
    }

    /**
     * Any mode other than 0 or 1 changes only the root background and the optional button.
     */
    @Override
    public void onThemeChange(int backgroundMode, int colorMode) {
        //设置root_View的背景色
        findViewById(R.id.root_layout).setBackgroundColor(DisplayUtil.getKChartBakcgroundColor());
        //根据日间/夜间 模式改变几个控件的样式
        switch (backgroundMode){
            case 0:
                //底部Layout
                mBottomLayat.setBackgroundResource(R.drawable.detail_bottom_layout_bg_day);
                mWarningBtn.setBackgroundResource(R.drawable.detail_add_warning_day);
                mWarningBtn.setTextColor(Color.rgb(65, 121, 153));
                //中部页码切换三个按钮样式
                changeRadioButtonStyle(0);
                //模拟交易按钮
                mTrader.setBackgroundResource(R.drawable.detail_mnjy_day);
                mTrader.setTextColor(Color.rgb(65, 121, 153));
                break;
            case 1:
                //底部Layout
                mBottomLayat.setBackgroundResource(R.drawable.detail_bottom_layout_bg_night);
                mWarningBtn.setBackgroundResource(R.drawable.detail_add_warning_night);
                mWarningBtn.setTextColor(Color.WHITE);
                //中部页码切换三个按钮样式
                changeRadioButtonStyle(1);
                //模拟交易按钮
                mTrader.setBackgroundResource(R.drawable.detail_mnjy_night);
                mTrader.setTextColor(Color.WHITE);
                break;
            default: break;

        }

        changeOptionalBtnBg();

    }

    /**
     * Sets the same day or night checker picture on all three indicator buttons; other modes
     * change nothing.
     */
    public void changeRadioButtonStyle(int mode){
        switch (mode){
            case 0:
                iv_change_icon_1.setBackgroundResource(R.drawable.detail_radio_checker_day);
                iv_change_icon_2.setBackgroundResource(R.drawable.detail_radio_checker_day);
                iv_change_icon_3.setBackgroundResource(R.drawable.detail_radio_checker_day);
                break;
            case 1:
                iv_change_icon_1.setBackgroundResource(R.drawable.detail_radio_checker_night);
                iv_change_icon_2.setBackgroundResource(R.drawable.detail_radio_checker_night);
                iv_change_icon_3.setBackgroundResource(R.drawable.detail_radio_checker_night);
                break;
            default: break;
        }
    }

    /**
     * Redraws the optional button whenever the board manager reports its optional list complete.
     */
    @Override
    public void onOptionalComplete(BoardTagInfoEntity entity) {
        changeOptionalBtnBg();
    }


	@Override
	public void setDirectionState(Map<String, Integer> hashMap) {
		// Applies the direction state with the pager and direction image, so the page shown and
		// the image's background are taken into account.
		SymbolControl.getInstance().setDirectionState(hashMap,mDetailViewPager,this,mDirectionImg);
	}

	/**
	 * Left empty; push in this activity is opened and closed by product id through getControl()
	 * instead.
	 */
	@Override
	public void loopPush() {
		
	}

	@Override
	public void openPush() {
		
	}

	@Override
	public void closePush() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from both singletons so neither keeps calling this destroyed activity.
		DirectionManager.getInstance(this).unRigsterCallBack(this);
		DefaultBoardManager.getInstance().setOptionalComplete(null);
	}
}
