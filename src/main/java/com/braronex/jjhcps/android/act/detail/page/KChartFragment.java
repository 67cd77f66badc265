/*
 * Shows a candlestick chart with two panels: a price panel with moving averages on top, and a
 * lower indicator panel that can be swapped. Both are drawn by a PluginBox that onViewCreated
 * creates and initKchart sets up. History arrives through putData or putLocalKchartData while
 * kLock is held; these replace the bar list and position the visible begin/end window. Live ticks
 * arrive through onQuoteUpdate and are either merged into the last bar or appended as a new bar,
 * using bucket rules for the selected period. The period and indicator buttons open
 * SelectActivity, and onActivityResult applies the choice by reloading data or replacing plugin
 * slot 1. Until initKchart sets isInit, no ticks are merged and no requests are sent.
 */
package com.braronex.jjhcps.android.act.detail.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.detail.SelectActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.cache.KchartCacheManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.DefaultPluginBox;
import com.braronex.jjhcps.android.chart.DefaultPluginBoxSDK14Up;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.PluginBoxHelp;
import com.braronex.jjhcps.android.chart.callback.GestureListener;
import com.braronex.jjhcps.android.chart.callback.OnIndexChangeListener;
import com.braronex.jjhcps.android.chart.callback.OnSelectListener;
import com.braronex.jjhcps.android.chart.plugin.AbsPlugin;
import com.braronex.jjhcps.android.chart.plugin.BIASPlugin;
import com.braronex.jjhcps.android.chart.plugin.BOLLPlugin;
import com.braronex.jjhcps.android.chart.plugin.CCIPlugin;
import com.braronex.jjhcps.android.chart.plugin.CRPlugin;
import com.braronex.jjhcps.android.chart.plugin.DMIPlugin;
import com.braronex.jjhcps.android.chart.plugin.KDJPlugin;
import com.braronex.jjhcps.android.chart.plugin.MACDPlugin;
import com.braronex.jjhcps.android.chart.plugin.MAPlugin;
import com.braronex.jjhcps.android.chart.plugin.OBVPlugin;
import com.braronex.jjhcps.android.chart.plugin.Plugin;
import com.braronex.jjhcps.android.chart.plugin.RSIPlugin;
import com.braronex.jjhcps.android.chart.plugin.SARPlugin;
import com.braronex.jjhcps.android.chart.plugin.VOLPlugin;
import com.braronex.jjhcps.android.chart.plugin.WRPlugin;
import com.braronex.jjhcps.android.control.kchart.KchartControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.HisDataEntity;
import com.braronex.jjhcps.android.entity.WrapHisDataEntity;
import com.braronex.jjhcps.android.enums.Period;
import com.braronex.jjhcps.android.utils.CommonTool;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * k线图
 */
public class KChartFragment extends AbsPage implements
        View.OnClickListener, GestureListener, OnIndexChangeListener,
        OnSelectListener {

    /**
     * 请求偏移量
     */
    private int offset = -200;

    /**
     * k线图
     */
    private PluginBox mPluginBox;

    /**
     * 切换时间类别
     */
    private TextView mTypeBtn;

    /**
     * 切换指标
     */
    private TextView mIndexBtn;

    /**
     * 各个指标维护
     */
    private Map<String, Plugin> mIndexMap = new HashMap<String, Plugin>();

    /**
     * 框架设置好后标识
     */
    private boolean isInit;

    /**
     * k线数据同步锁
     */
    private Lock kLock = new ReentrantLock();
    /**
     * Monitor that onQuoteUpdate holds while it merges a tick. It is a different object from
     * kLock, which putData and putLocalKchartData hold while they place history.
     */
    private Object lock = new Object();

    /**
     * k线图内容布局区域
     */
    private RelativeLayout mContentLayout;

    /**
     * 所选周期
     */
    private Period period = Period.DAY;
    /**
     * k线所在的父布局
     */
    private View mLayout;

    /**
     *	activity
     */
    private DetailActivity mActivity;

    /**
     * 所选产品
     */
    private int mProductId;
    /**
     * 所选板块
     */

    private int mBoardId;
    /**
     * 周期名称
     */
    private String[] periodNames;
    /**
     * Indicator labels from R.array.indicator. getPluginByName compares the chosen key with
     * entries 1 to 5 and 7 to 11, and matches W&R by its literal text.
     */
    private String[] pluginNames;

    /**
     * Kept as a field after getSecond builds it, so onLandscape and onPortrait can switch
     * showVOLLine on the VOL panel without looking the plugin up again.
     */
    private VOLPlugin.VOLParams mVOLParams;
    /**
     * 横竖屏切换坐标
     */
    private int tempBegin, tempEnd;
    /**
     * 外层scrollview
     */
    private ViewGroup mViewGroup;

    /**
     * 小数位
     */
    private int mDec;

    public KChartFragment() {

    }

    /**
     * Binds the fragment to one product and board and keeps the scroll view for initKchart, which
     * passes it to the box through setInterceptView.
     */
    public KChartFragment(int productId, int boardId, ViewGroup scrollView) {

        mProductId = productId;
        mBoardId = boardId;
        this.mViewGroup = scrollView;

        // Reads the product's decimal places from the in-memory quote. If the product is not
        // there, mDec stays 0 until onChangeBoard finds a quote for a product.
        SparseArray<Object> data = DefaultQuoteMemory
                .getInstance().find(mProductId);
        if (data != null) {
            // 2: 小数位字段
            mDec = (Integer) data.get(2, 0);
        }

    }

    public static KChartFragment newInstance(int productId, int boardId, ViewGroup scrollView) {

        return new KChartFragment(productId, boardId, scrollView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast ties this page to DetailActivity. mActivity is used later only to hide the
        // loading dialog once a history batch has been handled.
        mActivity = (DetailActivity) getActivity();

        return inflater.inflate(
                R.layout.page_kchart_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mLayout = view.findViewById(R.id.rl_kchart);
        mLayout.setBackgroundColor(
                DisplayUtil.getKChartBakcgroundColor());
        view.findViewById(R.id.v_kchart_line).setBackgroundResource(
                DisplayUtil.getKChartLineRes());

        // The box is added to the content layout before the two buttons. RelativeLayout draws
        // later children on top, so the buttons appear over the chart.
        mPluginBox = PluginBoxHelp.createInstance(getActivity());
        ((View) mPluginBox).setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mContentLayout = (RelativeLayout) view.findViewById(R.id.rl_kchart_content_layout);
        mContentLayout.addView((View) mPluginBox);
        // Both label arrays must be loaded before initKchart runs, because initKchart calls
        // request, which indexes periodNames immediately.
        pluginNames = getActivity().getResources().getStringArray(
                R.array.indicator);

        periodNames = getActivity().getResources().getStringArray(
                R.array.period);
        // 周期与指标切换按钮
        mTypeBtn = new TextView(getActivity());
        // Both buttons are 52 by 24 dp. Their pixel widths are later copied into the indexWidth of
        // every plugin built by this class.
        int width = (int) DisplayUtil.dip2Px(getActivity(), 52);
        int height = (int) DisplayUtil.dip2Px(getActivity(), 24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mTypeBtn.setLayoutParams(params);
        mTypeBtn.setGravity(Gravity.CENTER);
        mTypeBtn.setBackgroundResource(DisplayUtil
                .getKChartBtnRes());
        // The starting labels matter. initKchart passes this text to request, which picks a period
        // only if the text equals an entry of periodNames. onActivityResult compares a chosen
        // indicator with the index button's text.
        mTypeBtn.setText("日K");
        mTypeBtn.setTextColor(Color.WHITE);
        mContentLayout.addView(mTypeBtn);

        mIndexBtn = new TextView(getActivity());
        RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(width, height);
        mIndexBtn.setLayoutParams(indexParams);
        mIndexBtn.setGravity(Gravity.CENTER);
        mIndexBtn.setBackgroundResource(DisplayUtil
                .getKChartBtnRes());
        mIndexBtn.setText("VOL");
        mIndexBtn.setTextColor(Color.WHITE);
        mContentLayout.addView(mIndexBtn);

        // onClick treats every view that is not mTypeBtn as the index button, so it relies on
        // these two being the only registrations.
        mTypeBtn.setOnClickListener(this);
        mIndexBtn.setOnClickListener(this);

        CommonTool.getInstance().setTextViewTextSize(getActivity(), mTypeBtn, 8);
        CommonTool.getInstance().setTextViewTextSize(getActivity(), mIndexBtn, 8);

        // Runs last because the plugins read the buttons' layout widths and the box receives both
        // buttons in initKchart.
        initKchart(getActivity());

    }

    /**
     * 横屏状态重置坐标
     */
    @Override
    public void onLandscape() {
        // Saves the current window so onPortrait can restore it, then enables scrolling and strict
        // control and shows the VOL line for landscape. mVOLParams is set by getSecond inside
        // initKchart, so it exists whenever the box does.
        if (mPluginBox != null) {
            this.tempBegin = mPluginBox.getBegin();
            this.tempEnd = mPluginBox.getEnd();
            mPluginBox.setStrictControl(true);
            mPluginBox.setEnabledMove(true);
            mVOLParams.showVOLLine = true;
        }
    }

    /**
     * 竖屏状态重置坐标
     */
    @Override
    public void onPortrait() {
        if (mPluginBox != null) {
            // Equal tempBegin and tempEnd mean no window was saved, for example the 0 and 0 that
            // request and onChangeBoard write. In that case the window is rebuilt from its current
            // end.
            if (tempBegin != tempEnd) {
                mPluginBox.setBegin(tempBegin);
                mPluginBox.setEnd(tempEnd);
            } else {
                if (mPluginBox.getData() != null) {
                    BoxInfo boxInfo = mPluginBox.getBoxInfo(mPluginBox.getPlugin(0));
                    if (boxInfo != null) {
                        // Fits as many 6 dp bars as the main panel's content width holds. A 300 dp
                        // area holds 50 bars, so an end of 200 gives begin 150, and an end below
                        // 50 gives begin 0.
                        int mDisplayCount = (int) (boxInfo.contentArea.width() / DisplayUtil
                                .dip2Px(getActivity(), 6));
                        mPluginBox.setBegin(mPluginBox.getEnd() < mDisplayCount ? 0
                                : (mPluginBox.getEnd() - mDisplayCount));
                    }
                }
            }
            // Undoes onLandscape: scrolling and strict control are turned off and the VOL line is
            // hidden again.
            mPluginBox.setStrictControl(false);
            mPluginBox.setEnabledMove(false);
            mVOLParams.showVOLLine = false;
        }
    }

    /**
     * 数据处理
     *
     * @param dataList
     */
    @Override
    public void onQuoteUpdate(List<SparseArray<Object>> dataList, boolean isFirstBag) {

        // Only the first element of the list is used, and only when isFirstBag is true. Ticks that
        // arrive before initKchart sets isInit, or with an empty list, are dropped.
        synchronized (lock) {
            if (null != dataList && dataList.size() > 0 && isInit) {
                if (isFirstBag) {
                    //动态修补实时k线
                    dataMending(dataList.get(0));
                }

            }
        }

    }

    /**
     * 动态修补实时最后哪点实时K线
     *
     * @param data
     */
    private void dataMending(SparseArray<Object> data) {

        //当前有K线数据并且是修补状态
        if (mPluginBox.getData() != null && mPluginBox.getData().size() != 0
                && isInit) {
            // 1005: 当前价字段
            double nowPrice = (double) data.get(1005, 0d);
            //判断如果当前价是0则不修补
            if (!JjhDoubleUtil.lessEquals(nowPrice, 0d)) {
                // 1004: 当前时间字段
                long NowTime = (long) data.get(1004);

                // The period is read from the button text, which request sets from
                // period.getName(). The branches below compare that text with periodNames, so a
                // tick is merged only when the two labels agree. A tick at or below zero price is
                // skipped, and so is a tick whose time equals the last bar's time exactly.
                String key = mTypeBtn.getText().toString();


                // The system time is only a starting value. The guard above requires a non-empty
                // list, so the last bar's own time replaces it before any comparison.
                long lastTime = KchartControl.getSystemTime();
                HisDataUnit lastData = mPluginBox.getData().get(
                        mPluginBox.getData().size() - 1);

                if (mPluginBox.getData().size() > 0) {
                    lastTime = lastData.getTime();
                }

                // Both timestamps are split into calendar fields with Calendar.getInstance(), so
                // the default time zone and locale decide the day, week and hour of each one.
                if (NowTime != lastTime) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(lastTime);
                    int yearLas = calendar.get(Calendar.YEAR);
                    int weekOfYearLas = calendar.get(Calendar.WEEK_OF_YEAR);
                    int monthLas = calendar.get(Calendar.MONTH);
                    int dayLas = calendar.get(Calendar.DAY_OF_MONTH);
                    int hourLas = calendar.get(Calendar.HOUR_OF_DAY);
                    int minLas = calendar.get(Calendar.MINUTE);

                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(NowTime);
                    int yearNew = calendar.get(Calendar.YEAR);
                    int weekOfYearNew = calendar.get(Calendar.WEEK_OF_YEAR);
                    int monthNew = calendar.get(Calendar.MONTH);
                    int dayNew = calendar.get(Calendar.DAY_OF_MONTH);
                    int hourNew = calendar.get(Calendar.HOUR_OF_DAY);
                    int minNew = calendar.get(Calendar.MINUTE);

                    // 日K修补
                    if (periodNames[0].equals(key)) {


                        // Daily rule. A tick on a later day of the same month and year opens a new
                        // bar stamped at midnight of that day. The same day, an earlier day, or a
                        // different month or year is merged into the last bar. Example: with the
                        // last bar on the 14th, a tick on the 15th at 09:30 adds a bar at the 15th
                        // 00:00.
                        if (yearNew == yearLas && monthNew == monthLas) {
                            if (dayNew == dayLas) {
                                dataMending(data, false, lastData);
                                mPluginBox.dataChange();
                            } else if (dayNew > dayLas) {

                                dataMending(data, true, lastData);
                                lastData = mPluginBox.getData().get(
                                        mPluginBox.getData().size() - 1);

                                lastData.setTime(KchartControl.getTime(yearNew,
                                        monthNew, dayNew, 0, 0, 0, 0));
                                mPluginBox.dataChange();
                                // 图表停留在最新点
                                if (mPluginBox.getEnd() == mPluginBox
                                        .getDataSize() - 1) {
                                    // The window follows the new bar only if it ended at the old
                                    // last bar; a user who has scrolled back keeps their view.
                                    // Example: after the add there are 201 bars and the end was
                                    // 200, so the end becomes 201 and begin moves from 150 to 151.
                                    mPluginBox.setEnd(mPluginBox.getDataSize());
                                    mPluginBox.setBegin(mPluginBox.getBegin()
                                            + 1);
                                }

                            } else {
                                dataMending(data, false, lastData);
                                mPluginBox.dataChange();
                            }
                        } else {
                            dataMending(data, false, lastData);
                            mPluginBox.dataChange();
                        }
                    }
                    // 周K修补当前Vol
                    else if (periodNames[1].equals(key)) {


                        // Weekly rule, using Calendar.WEEK_OF_YEAR in the default locale. A later
                        // week in the same year opens a new bar. The same week merges, but also
                        // restamps the last bar with midnight of the tick's day. A different year,
                        // or an earlier week, is merged without restamping.
                        if (yearNew == yearLas) {
                            if (weekOfYearNew == weekOfYearLas) {
                                dataMending(data, false, lastData);
                                lastData = mPluginBox.getData().get(
                                        mPluginBox.getData().size() - 1);
                                // Restamping on a merge keeps the weekly bar's time on the latest
                                // tick's date, not on the date the bar first got.
                                lastData.setTime(KchartControl.getTime(yearNew,
                                        monthNew, dayNew, 0, 0, 0, 0));
                                mPluginBox.dataChange();
                            } else if (weekOfYearNew > weekOfYearLas) {
                                dataMending(data, true, lastData);

                                lastData = mPluginBox.getData().get(
                                        mPluginBox.getData().size() - 1);
                                lastData.setTime(KchartControl.getTime(yearNew,
                                        monthNew, dayNew, 0, 0, 0, 0));

                                mPluginBox.dataChange();
                                // 图表停留在最新点
                                if (mPluginBox.getEnd() == mPluginBox
                                        .getDataSize() - 1) {
                                    mPluginBox.setEnd(mPluginBox.getDataSize());
                                    mPluginBox.setBegin(mPluginBox.getBegin()
                                            + 1);
                                }
                            } else {
                                dataMending(data, false, lastData);
                                mPluginBox.dataChange();
                            }
                        } else {
                            dataMending(data, false, lastData);
                            mPluginBox.dataChange();
                        }
                    }
                    // 月K修补当前Vol
                    else if (periodNames[2].equals(key)) {


                        // Monthly rule: the same as the weekly one, but it compares Calendar.MONTH
                        // within the same year. A later month opens a bar stamped at midnight of
                        // the tick's day.
                        if (yearNew == yearLas) {
                            if (monthNew == monthLas) {
                                dataMending(data, false, lastData);
                                lastData = mPluginBox.getData().get(
                                        mPluginBox.getData().size() - 1);
                                lastData.setTime(KchartControl.getTime(yearNew,
                                        monthNew, dayNew, 0, 0, 0, 0));
                                mPluginBox.dataChange();
                            } else if (monthNew > monthLas) {
                                dataMending(data, true, lastData);

                                lastData = mPluginBox.getData().get(
                                        mPluginBox.getData().size() - 1);
                                lastData.setTime(KchartControl.getTime(yearNew,
                                        monthNew, dayNew, 0, 0, 0, 0));
                                mPluginBox.dataChange();
                                // 图表停留在最新点
                                if (mPluginBox.getEnd() == mPluginBox
                                        .getDataSize() - 1) {
                                    mPluginBox.setEnd(mPluginBox.getDataSize());
                                    mPluginBox.setBegin(mPluginBox.getBegin()
                                            + 1);
                                }
                            } else {
                                dataMending(data, false, lastData);
                                mPluginBox.dataChange();
                            }
                        } else {
                            dataMending(data, false, lastData);
                            mPluginBox.dataChange();
                        }
                    }
                    // 1分钟修补
                    else if (periodNames[3].equals(key)) {

                        // Minute periods share one bucket routine. The last argument is the bucket
                        // length: 1, 5, 15 or 30 minutes, for periodNames entries 3 to 6.
                        dataMendingAtMin(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, minNew, minLas,
                                data, lastData, 1);

                    }
                    // 5分钟修补
                    else if (periodNames[4].equals(key)) {


                        dataMendingAtMin(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, minNew, minLas,
                                data, lastData, 5);
                    }
                    // 15分钟修补
                    else if (periodNames[5].equals(key)) {


                        dataMendingAtMin(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, minNew, minLas,
                                data, lastData, 15);


                    }
                    // 30分钟修补
                    else if (periodNames[6].equals(key)) {

                        dataMendingAtMin(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, minNew, minLas,
                                data, lastData, 30);
                    }
                    // 60分钟修补
                    else if (periodNames[7].equals(key)) {
                        // Hour periods use the hour routine with bucket lengths of 1 and 4 hours,
                        // for periodNames entries 7 and 8.
                        dataMendingAtHour(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, data, lastData, 1);
                    }
                    // 4小时修补
                    else if (periodNames[8].equals(key)) {
                        dataMendingAtHour(yearNew, yearLas, monthNew, monthLas,
                                dayNew, dayLas, hourNew, hourLas, data, lastData, 4);
                    }

                    // After any mending, the crosshair is redrawn at the selected index against
                    // the edited list, or hidden if the box is not showing it, so its readout
                    // matches the changed last bar.
                    if (mPluginBox.isShowCursor()) {
                        mPluginBox.drawCursorAt(mPluginBox.getSelectIndex(), mPluginBox.getData());
                    } else {
                        mPluginBox.hideCursor(mPluginBox.getData());
                    }
                }
            }
        }
    }

    /**
     * 修补分钟
     *
     * @param yearNew
     * @param yearLas
     * @param monthNew
     * @param monthLas
     * @param dayNew
     * @param dayLas
     * @param hourNew
     * @param hourLas
     * @param minNew
     * @param minLas
     * @param data
     * @param lastData
     * @param periodMinutes 分钟判断标识
     */
    private void dataMendingAtMin(int yearNew, int yearLas, int monthNew,
                                  int monthLas, int dayNew, int dayLas, int hourNew, int hourLas,
                                  int minNew, int minLas, SparseArray<Object> data,
                                  HisDataUnit lastData, int periodMinutes) {

        // Bars are split only within one calendar day. A tick on any other day is merged into the
        // last bar by the final else. Within the day, an hour earlier than the last bar's hour
        // matches neither branch, so nothing is changed.
        if (yearNew == yearLas && monthNew == monthLas && dayNew == dayLas) {
            if (hourNew == hourLas) {
                // A tick stays in the last bar if it is in the same minute, or if it is later, not
                // on a bucket boundary, and less than one period away. With periodMinutes 5 and the last
                // bar at 10:05, a tick at 10:07 merges (7 % 5 = 2, 7 - 5 = 2 < 5). A tick at 10:10
                // opens a new bar because 10 % 5 == 0. For periodMinutes 1 every minute is a boundary, so
                // any later minute opens a new bar.
                if (minNew == minLas
                        || (minNew > minLas && minNew % periodMinutes != 0 && minNew
                        - minLas < periodMinutes)) {
                    dataMending(data, false, lastData);
                    mPluginBox.dataChange();
                } else {
                    // Reached when the minute is on a boundary or a full period or more past the
                    // last bar. With periodMinutes 5, a last bar at 10:05 and a tick at 10:12 give 12 - 5 =
                    // 7 >= 5, so a new bar is stamped 10:10.
                    dataMending(data, true, lastData);

                    // Rounds the minute down to the start of its bucket by stepping back one at a
                    // time. With periodMinutes 15, minute 37 becomes 30. With periodMinutes 1 nothing changes.
                    // minNew is a parameter, so the caller's value is untouched.
                    if (minNew % periodMinutes != 0) {
                        for (; minNew % periodMinutes != 0; minNew--) {
                        }
                    }

                    // The list is read again because dataMending(data, true, ...) has just
                    // appended a new bar. That new element, not the old lastData, must get the
                    // floored time.
                    lastData = mPluginBox.getData().get(
                            mPluginBox.getData().size() - 1);
                    lastData.setTime(KchartControl.getTime(yearNew, monthNew,
                            dayNew, hourNew, minNew, 0, 0));
                    mPluginBox.dataChange();
                    // 图表停留在最新点
                    if (mPluginBox.getEnd() == mPluginBox.getDataSize() - 1) {
                        mPluginBox.setEnd(mPluginBox.getDataSize());
                        mPluginBox.setBegin(mPluginBox.getBegin() + 1);
                    }

                }

            } else if (hourNew > hourLas) {
                // On the same day, a later hour always opens a new bar stamped at the floored
                // minute of the new hour. Example: with periodMinutes 30, a last bar at 10:30 and
                // a tick at 11:44, the new bar is 11:30.
                dataMending(data, true, lastData);

                if (minNew % periodMinutes != 0) {
                    for (; minNew % periodMinutes != 0; minNew--) {
                    }
                }

                lastData = mPluginBox.getData()
                        .get(mPluginBox.getData().size() - 1);
                lastData.setTime(KchartControl.getTime(yearNew, monthNew,
                        dayNew, hourNew, minNew, 0, 0));
                mPluginBox.dataChange();
                // 图表停留在最新点
                if (mPluginBox.getEnd() == mPluginBox.getDataSize() - 1) {
                    mPluginBox.setEnd(mPluginBox.getDataSize());
                    mPluginBox.setBegin(mPluginBox.getBegin() + 1);
                }
            }

        } else {
            dataMending(data, false, lastData);
            mPluginBox.dataChange();
        }
    }

    /**
     * 修补小时
     *
     * @param yearNew
     * @param yearLas
     * @param monthNew
     * @param monthLas
     * @param dayNew
     * @param dayLas
     * @param hourNew
     * @param hourLas
     * @param data
     * @param lastData
     * @param periodHours
     */
    private void dataMendingAtHour(int yearNew, int yearLas, int monthNew,
                                   int monthLas, int dayNew, int dayLas, int hourNew, int hourLas,
                                   SparseArray<Object> data, HisDataUnit lastData, int periodHours) {

        // As in the minute routine, only a tick on the same calendar day as the last bar can open
        // a new bar. Any other day is merged into the last bar by the final else.
        if (yearNew == yearLas && monthNew == monthLas && dayNew == dayLas) {
            // Same bucket rule as the minute version, applied to hours; minutes are not compared.
            // With periodHours 4 and the last bar at 08:00, a tick at 09 merges (9 % 4 = 1, 9 - 8 = 1 <
            // 4). A tick at 12 opens a new bar at 12:00. A tick at 13 opens one at 12:00 too,
            // because 13 - 8 = 5 >= 4. An earlier hour falls into the new-bar path as well.
            if (hourNew == hourLas
                    || (hourNew > hourLas && hourNew % periodHours != 0 && hourNew
                    - hourLas < periodHours)) {
                dataMending(data, false, lastData);
                mPluginBox.dataChange();
            } else {
                dataMending(data, true, lastData);

                // Floors the hour to the start of its bucket. With periodHours 4, hour 14 becomes 12.
                // With periodHours 1 it is unchanged.
                if (hourNew % periodHours != 0) {
                    for (; hourNew % periodHours != 0; hourNew--) {
                    }
                }
                lastData = mPluginBox.getData().get(
                        mPluginBox.getData().size() - 1);
                // Minutes and seconds are set to zero. With periodHours 4, a new bar opened by a
                // tick at 14:25 is stamped 12:00.
                lastData.setTime(KchartControl.getTime(yearNew, monthNew,
                        dayNew, hourNew, 0, 0, 0));
                mPluginBox.dataChange();
                // 图表停留在最新点
                if (mPluginBox.getEnd() == mPluginBox.getDataSize() - 1) {
                    mPluginBox.setEnd(mPluginBox.getDataSize());
                    mPluginBox.setBegin(mPluginBox.getBegin() + 1);
                }

            }
        } else {
            dataMending(data, false, lastData);

            mPluginBox.dataChange();
        }
    }

    /**
     * 修补当前成交量和价格
     *
     * @param isAdd        新增
     * @param data
     * @param lastHisdata
     */
    private void dataMending(SparseArray<Object> data, boolean isAdd,
                             HisDataUnit lastHisdata) {

        // 1006: 成交量字段
        double vol = (double) data.get(1006, 0d);

        // A merge leaves open as it is, raises high and lowers low to the tick price, adds the
        // tick volume and sets close. Example: a bar with high 10.5, low 10.1 and volume 300, plus
        // a tick at 10.7 with volume 20, gives high 10.7, low 10.1, volume 320 and close 10.7.
        if (!isAdd) {

            // If the price field is missing, the bar's own close is used, so high and low stay the
            // same and only volume and close are written.
            double nowPrice = (double) data.get(1005,
                    (double) lastHisdata.getClose());

            lastHisdata.setHigh(lastHisdata.getHigh() > nowPrice ? lastHisdata
                    .getHigh() : (float) nowPrice);
            lastHisdata.setLow(lastHisdata.getLow() < nowPrice ? lastHisdata
                    .getLow() : (float) nowPrice);
            lastHisdata.setVolume(lastHisdata.getVolume() + (float) vol);
            lastHisdata.setClose((float) nowPrice);

        } else {

            // A new bar starts with open, high, low and close all at the tick price and volume set
            // to the tick volume; a missing price gives 0. Its time is not set here. Every caller
            // that passes true stamps the list's last element right after this call.
            double nowPrice = (double) data.get(1005, 0d);

            HisDataUnit hisData = new HisDataUnit();
            hisData.setHigh((float) nowPrice);
            hisData.setLow((float) nowPrice);
            hisData.setClose((float) nowPrice);
            hisData.setOpen((float) nowPrice);
            hisData.setVolume((float) vol);
            // The bar goes straight into the box's own list. Each caller then calls dataChange so
            // the box takes up the change.
            mPluginBox.getData().add(hisData);
        }
    }

    /**
     * 初始化K线图控件
     *
     * @param context
     */
    private void initKchart(Context context) {

        // The order fixes the slots: MA is slot 0 and VOL is slot 1. getPlugin, replacePlugin and
        // the dateFormat and dec updates all use these indices.
        mPluginBox.addPlugin(getFirst(context));
        mPluginBox.addPlugin(getSecond(context));

        // 初始化x方向单位缩放参数
        mPluginBox.setMinXUnit(DisplayUtil.dip2Px(context, 2));
        // When zooming, one bar's width stays between 2 and 15 dp.
        mPluginBox.setMaxXUnit(DisplayUtil.dip2Px(context, 15));
        mPluginBox.setOnSelect(this);
        mPluginBox.setGesture(this);

        // setButton is reached only through a concrete box class, chosen by an SDK 14 check. The
        // cast throws ClassCastException if PluginBoxHelp.createInstance returned the other class.
        if (Build.VERSION.SDK_INT >= 14) {
            ((DefaultPluginBoxSDK14Up) mPluginBox).setButton(mTypeBtn, mIndexBtn);
        } else {
            ((DefaultPluginBox) mPluginBox).setButton(mTypeBtn, mIndexBtn);

        }

        mPluginBox.setOnIndexChangeListener(this);
        mPluginBox.setInterceptView(mViewGroup);

        // isInit must be true before this call, because request(int, boolean, boolean) does
        // nothing while it is false. The first load uses the button's starting text, so the chart
        // opens on the period it names.
        isInit = true;
        request(mTypeBtn.getText().toString(), true);
        mPluginBox.hideCursor(mPluginBox.getData());

    }

    /**
     * 主图(MA)
     *
     * @param context
     * @return
     */
    private Plugin getFirst(Context context) {

        // Builds the main price panel: candles plus moving averages over 5, 10 and 30 bars, taking
        // a 0.7 height share against the 0.3 used by every lower panel. Its dateFormat is left for
        // request to set.
        float borderWidth = DisplayUtil.dip2Px(context, 1);
        float size2 = DisplayUtil.dip2Px(context, 2);
        float size5 = DisplayUtil.dip2Px(context, 5);
        float size10 = DisplayUtil.dip2Px(context, 10);
        // size53 holds 53 dp here, wider than the 33 dp used by the lower plugins.
        float size53 = DisplayUtil.dip2Px(context, 53);
        DisplayUtil.dip2Px(context, 60);
        // Xx轴的参数
        final MAPlugin.MAParams maParams = new MAPlugin.MAParams();
        maParams.borderColor = DisplayUtil.getKChartBorder();
        maParams.borderStrokeWidth = borderWidth;

        // Three horizontal grid lines. The stroke width and color arrays below each hold one entry
        // per line, which matches this count.
        maParams.xAxisNumber = 3;
        maParams.effects = new DashPathEffect(new float[] { size2, size2,
                size2, size2 }, borderWidth);
        // 设置Y轴
        maParams.yAxisNumber = 0;
        // 网格线
        maParams.xAxisStrokeWidth = new float[] { borderWidth, borderWidth,
                borderWidth };
        maParams.xAxisColor = new int[] { maParams.borderColor,
                maParams.borderColor, maParams.borderColor };
        // 标题
        maParams.titleTextSizes = new float[] { size10, 0, 0, 0 };
        maParams.titleColors = new int[] {
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor() };
        // ma相关 初始化3个ma指标
        maParams.maDays = new int[] { 5, 10, 30 };
        maParams.maStickWidths = new float[] { borderWidth, borderWidth,
                borderWidth };
        // The colors pair with maDays by position: the 5-bar average uses the first, 10 the second
        // and 30 the third. The lower panels reuse the second and third colors.
        maParams.maLineColors = new int[] { Color.rgb(44, 160, 231),
                Color.rgb(229, 194, 32), Color.rgb(151, 13, 172) };

        maParams.tipSize = size10;

        maParams.tipMargin = new float[] { 0, size10, 0, 0 };

        maParams.dec = mDec;// 小数位数
        maParams.contentMargins = new float[] { size2, size53, size5,
                0 };
        maParams.titlesWidths = new float[] { size2, 0, 0, 0 };
        maParams.itemWidth = borderWidth;
        maParams.itemMargin = borderWidth * 2;
        // 设置K线的涨跌颜色
        maParams.upColor = DisplayUtil.getKChartRedColor();
        maParams.dwonColor = DisplayUtil.getKChartGreenColor();
        maParams.equalColor = DisplayUtil.getKChartNormalColor();
        maParams.heightScale = 0.7f;
        // Reads the button widths from the layout params set in onViewCreated, so this plugin can
        // only be built after the buttons exist.
        maParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
        MAPlugin plugin = new MAPlugin(0);
        // Of the plugins built here, only the MA panel loads its max and min bitmaps, and it does
        // so before its params are assigned.
        plugin.loadMaxAndMinBitmap(getActivity());
        plugin.setParams(maParams);
        return plugin;
    }

    /**
     * 副图(VOL)
     *
     * @param context
     * @return
     */
    private Plugin getSecond(Context context) {

        // Builds the default lower panel: volume bars with 5, 10 and 30 bar averages, placed in
        // slot 1 with a 0.3 height share.
        float borderWidth = DisplayUtil.dip2Px(context, 1);
        float size2 = DisplayUtil.dip2Px(context, 2);
        float size5 = DisplayUtil.dip2Px(context, 5);
        float size10 = DisplayUtil.dip2Px(context, 10);
        float size33 = DisplayUtil.dip2Px(context, 33);
        DisplayUtil.dip2Px(context, 60);

        // VOL图形参数
        mVOLParams = new VOLPlugin.VOLParams();
        mVOLParams.borderColor = DisplayUtil.getKChartBorder();
        mVOLParams.borderStrokeWidth = borderWidth;
        // 设置X轴，在VOL中作为图形曲线参数，而不是和MA中的背景不同。
        mVOLParams.xAxisNumber = 1;
        mVOLParams.yAxisNumber = 0;
        // 设置方格线的虚线
        mVOLParams.effects = new DashPathEffect(new float[] { size2, size2,
                size2, size2 }, borderWidth);
        mVOLParams.xAxisStrokeWidth = new float[] { borderWidth };
        mVOLParams.xAxisColor = new int[] { mVOLParams.borderColor };
        // 标题
        mVOLParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
        mVOLParams.titleColors = new int[] {
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor(),
                DisplayUtil.getKChartNormalColor() };
        // ma相关 初始化3个ma指标
        mVOLParams.maDays = new int[] { 5, 10, 30 };

        // Starts hidden. onLandscape shows it and onPortrait hides it again, through the
        // mVOLParams field.
        mVOLParams.showVOLLine = false;
        mVOLParams.maStickWidths = new float[] { borderWidth, borderWidth,
                borderWidth };
        mVOLParams.maLineColors = new int[] { Color.rgb(44, 160, 231),
                Color.rgb(229, 194, 32), Color.rgb(151, 13, 172) };

        mVOLParams.tipSize = size10;
        mVOLParams.tipMargin = new float[] { 0, size10, 0, 0 };

        mVOLParams.dec = mDec;// 小数位数

        mVOLParams.contentMargins = new float[] { size2, size33, size5,
                borderWidth };
        mVOLParams.titlesWidths = new float[] { size2, 0, 0, size10 };
        mVOLParams.itemWidth = borderWidth;
        mVOLParams.itemMargin = borderWidth * 2;
        // 设置K线的涨跌颜色
        mVOLParams.upColor = DisplayUtil.getKChartRedColor();
        mVOLParams.dwonColor = DisplayUtil.getKChartGreenColor();
        mVOLParams.equalColor = DisplayUtil.getKChartNormalColor();

        mVOLParams.showDetailCursor = false;
        mVOLParams.heightScale = 0.3F;
        mVOLParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
        VOLPlugin plugin = new VOLPlugin(1);
        plugin.setParams(mVOLParams);
        // Registered under its own plugin name. A later indicator choice with the same key reuses
        // this instance in onActivityResult instead of building a new one.
        mIndexMap.put(plugin.getPluginName(), plugin);

        return plugin;
    }

    /**
     *	本地k线数据响应
     *
     */
    public void putLocalKchartData(Object obj) {
        // Receives a cached history batch. Every exit, including the early returns and any caught
        // exception, passes through the finally that hides the dialog and releases kLock.
        try {
            kLock.lock();

            // The wrapper's flag decides whether the bars already in the box are dropped before
            // this batch is placed.
            boolean isClearData = ((WrapHisDataEntity) obj).isClearBoxCache();
            HisDataEntity hisDataEntity = ((WrapHisDataEntity) obj).getmHisDataEntity();
            if (hisDataEntity == null
                    || !(hisDataEntity instanceof HisDataEntity)) {
                // A missing entity counts as no data: a toast is shown and both the bar list and
                // the box are cleared.
                ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                mPluginBox.getData().clear();
                mPluginBox.clearBox();
                Log.i("TsChart", "K putData is called!");
                return;
            }

            // A batch for another product is ignored and leaves the chart untouched. This happens,
            // for example, when the batch arrives after onChangeBoard has switched products.
            if (hisDataEntity.getProductId() != mProductId) {
                return;
            }

            if (hisDataEntity == null || hisDataEntity.isEmpty()) {
                ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                if (mPluginBox.getData() != null) {
                    mPluginBox.getData().clear();
                }
                mPluginBox.clearBox();
                return;
            }

            // Width in dp per bar for the fresh window.
            int barWidthDp = 6;

            // Clearing here turns the batch into a first load, so the else branch below rebuilds
            // the window from the newest bar.
            if (isClearData) {
                mPluginBox.getData().clear();
            }

            // 判断是否是第一次打开K线
            if (mPluginBox.getData() != null && !mPluginBox.getData().isEmpty()) {

                // For a follow-up batch, the window moves right: begin by pointCount - 1 and end
                // by pointCount. Example: begin 10, end 60, pointCount 100 and 300 bars give begin
                // 109 and end 160. A begin past the list size falls to 0, and an end past it is
                // capped at the size.
                int pointCount = hisDataEntity.getPointCount();
                if (pointCount != 0) {
                    int begin = (pointCount - 1 + mPluginBox.getBegin() > hisDataEntity
                            .getData().size()) ? 0 : (pointCount - 1 + mPluginBox
                            .getBegin());
                    int end = (mPluginBox.getEnd() + pointCount > hisDataEntity
                            .getData().size()) ? hisDataEntity.getData().size()
                            : pointCount + mPluginBox.getEnd();
                    mPluginBox.setBegin(begin);
                    mPluginBox.setEnd(end);
                    mPluginBox.setData(hisDataEntity.getData(), 6);
                } else {
                    // With pointCount 0, the window and the bars stay as they are and only the
                    // toast is shown.
                    ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                }
            } else {
                BoxInfo boxInfo = mPluginBox.getBoxInfo(mPluginBox
                        .getPlugin(0));
                if (boxInfo != null) {
                    // A first load shows the newest bars, as many 6 dp bars as the main content
                    // width fits. With 50 fitting and 200 bars the window is 150 to 200; with 30
                    // bars it is 0 to 30. If the box has no info for slot 0 yet, nothing is
                    // placed.
                    int mDisplayCount = (int) (boxInfo.contentArea.width() / DisplayUtil
                            .dip2Px(getActivity(), barWidthDp));
                    mPluginBox.setEnd(hisDataEntity.getData().size());
                    mPluginBox
                            .setBegin(hisDataEntity.getData().size() < mDisplayCount ? 0
                                    : (hisDataEntity.getData().size() - mDisplayCount));

                    mPluginBox.setData(hisDataEntity.getData(), 6);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (null != mActivity) {
                mActivity.hideDialog();
            }
            kLock.unlock();
        }

    }

    /**
     * 服务器k线数据响应
     */
    @Override
    public void putData(Object obj) {
        // Server history takes the same path as putLocalKchartData. The differences are the second
        // argument passed to setData and the missing log line.
        try {
            kLock.lock();

            boolean isClearData = ((WrapHisDataEntity) obj).isClearBoxCache();

            HisDataEntity hisDataEntity = ((WrapHisDataEntity) obj).getmHisDataEntity();

            if (hisDataEntity == null
                    || !(hisDataEntity instanceof HisDataEntity)) {
                ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                mPluginBox.getData().clear();
                mPluginBox.clearBox();
                return;
            }

            // is sending to me 判断上送到当前界面
            if (hisDataEntity.getProductId() != mProductId) {
                return;
            }

            if (hisDataEntity == null || hisDataEntity.isEmpty()) {
                ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                if (mPluginBox.getData() != null) {
                    mPluginBox.getData().clear();
                }
                mPluginBox.clearBox();
                return;
            }

            // Same 6 dp bar width as the local path, used only when the first-load branch sizes
            // the window.
            int barWidthDp = 6;

            if (isClearData) {
                mPluginBox.getData().clear();
            }

            // 判断是否是第一次打开K线
            if (mPluginBox.getData() != null && !mPluginBox.getData().isEmpty()) {

                int pointCount = hisDataEntity.getPointCount();
                if (pointCount != 0) {
                    int begin = (pointCount - 1 + mPluginBox.getBegin() > hisDataEntity
                            .getData().size()) ? 0 : (pointCount - 1 + mPluginBox
                            .getBegin());
                    int end = (mPluginBox.getEnd() + pointCount > hisDataEntity
                            .getData().size()) ? hisDataEntity.getData().size()
                            : pointCount + mPluginBox.getEnd();
                    mPluginBox.setBegin(begin);
                    mPluginBox.setEnd(end);
                    mPluginBox.setData(hisDataEntity.getData(), 5);
                } else {
                    ToastUtil.showToast(R.string.detail_not_more_data, getActivity());
                }
            } else {
                BoxInfo boxInfo = mPluginBox.getBoxInfo(mPluginBox
                        .getPlugin(0));
                if (boxInfo != null) {
                    int mDisplayCount = (int) (boxInfo.contentArea.width() / DisplayUtil
                            .dip2Px(getActivity(), barWidthDp));
                    mPluginBox.setEnd(hisDataEntity.getData().size());
                    mPluginBox
                            .setBegin(hisDataEntity.getData().size() < mDisplayCount ? 0
                                    : (hisDataEntity.getData().size() - mDisplayCount));

                    mPluginBox.setData(hisDataEntity.getData(), 5);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (null != mActivity) {
                mActivity.hideDialog();
            }
            kLock.unlock();
        }

    }

    @Override
    public void onDoubleTap() {

        // Only portrait switches to landscape full screen; a double tap in landscape does nothing
        // here.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 竖屏时双击转为横屏全屏
            DisplayUtil.setRequestedOrientationLANDSCAPE(getActivity());
            DisplayUtil.fullScreen(getActivity());
        }

    }

    @Override
    public void onClick(View v) {

        // Both buttons open SelectActivity through the host activity, passing the current label as
        // value. Request code 0 carries a period choice and 1 an indicator choice, matching the
        // two branches of onActivityResult. A statistics event is logged under a landscape or
        // portrait name, depending on DetailActivity.isLand.
        if (v == mTypeBtn) {
            Intent intent = new Intent(getActivity(), SelectActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("value", mTypeBtn.getText().toString());
            getActivity().startActivityForResult(intent, 0);
            if (((DetailActivity) getActivity()).isLand()) {
                // Baidu
                BaidustatUtil.onEvent(getActivity(),
                        "k_l_switching_period", getActivity().getString(R.string.baidu_stat_k_l_switching_period));
            } else {
                // Baidu
                BaidustatUtil.onEvent(getActivity(),
                        "k_p_switching_period", getActivity().getString(R.string.baidu_stat_k_p_switching_period));
            }
        } else {
            Intent intent = new Intent(getActivity(), SelectActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("value", mIndexBtn.getText().toString());
            getActivity().startActivityForResult(intent, 1);
            if (((DetailActivity) getActivity()).isLand()) {
                // Baidu
                BaidustatUtil.onEvent(getActivity(),
                        "k_l_switching_index", getActivity().getString(R.string.baidu_stat_k_l_switching_index));
            } else {
                // Baidu
                BaidustatUtil.onEvent(getActivity(),
                        "k_p_switching_index", getActivity().getString(R.string.baidu_stat_k_p_switching_index));
            }
        }
    }

    /**
     * Switches the chart to the period named by key, resets the saved window and axis date
     * formats, and reloads with the bars cleared. isInitData is passed through unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public void request(String key, boolean isInitData) {

        // DAY, WEEK and MONTH show dates only; the intraday periods show month, day and time. DAY,
        // MINUTE, MIN5 and HOUR use offset -200, the rest -500. A key that matches no label keeps
        // the previous period and offset and falls back to the date-only pattern.
        String pattern = "yyyy-MM-dd";
        if (periodNames[0].equals(key)) {
            period = Period.DAY;
            offset = -200;
            pattern = "yyyy-MM-dd";
        } else if (periodNames[1].equals(key)) {
            period = Period.WEEK;
            offset = -500;
            pattern = "yyyy-MM-dd";
        } else if (periodNames[2].equals(key)) {
            period = Period.MONTH;
            offset = -500;
            pattern = "yyyy-MM-dd";
        } else if (periodNames[3].equals(key)) {
            period = Period.MINUTE;
            offset = -200;
            pattern = "MM-dd HH:mm";
        } else if (periodNames[4].equals(key)) {
            period = Period.MIN5;
            offset = -200;
            pattern = "MM-dd HH:mm";
        } else if (periodNames[5].equals(key)) {
            period = Period.MIN15;
            offset = -500;
            pattern = "MM-dd HH:mm";
        } else if (periodNames[6].equals(key)) {
            period = Period.MIN30;
            offset = -500;
            pattern = "MM-dd HH:mm";
        } else if (periodNames[7].equals(key)) {
            period = Period.HOUR;
            offset = -200;
            pattern = "MM-dd HH:mm";
        } else if (periodNames[8].equals(key)) {
            period = Period.HOUR4;
            offset = -500;
            pattern = "MM-dd HH:mm";
        }

        // Clearing the saved window stops onPortrait from restoring a range that belonged to the
        // previous period's bars.
        tempBegin = 0;
        tempEnd = 0;
        // The label is rewritten from Period.getName(), and dataMending later matches this text
        // against periodNames to choose its bucket rule.
        this.mTypeBtn.setText(period.getName());
        // Both panels get a new SimpleDateFormat. onActivityResult carries slot 1's format over to
        // any indicator that replaces it.
        mPluginBox.getPlugin(0).getParams().dateFormat = new SimpleDateFormat(pattern);
        mPluginBox.getPlugin(1).getParams().dateFormat = new SimpleDateFormat(pattern);
        request(0, true, isInitData);// 更新数据
    }

    /**
     * 综合的k线请求接口
     *
     * @param type
     * @param isClearData
     * @param isInitData
     */
    private void request(int type, boolean isClearData,
                         boolean isInitData) {

        // Does nothing before initKchart has set isInit. Type 0 is used for full loads; type 1
        // comes from onIndexChange for older bars and never clears.
        if (isInit) {

            // 清理数据
            if (isClearData) {
                mPluginBox.getData().clear();
                // After clearing the bars, the whole box is wiped only when there is no cached
                // data for the product and no connection. In every other case only its queue is
                // cleared.
                if (null == KchartCacheManager.getInstance().getDataFromCache(mProductId)) {
                    if (!KchartControl.getInstance().haveConnect()) {
                        mPluginBox.clearBox();
                    } else {
                        mPluginBox.clearQueue();
                    }
                } else {
                    mPluginBox.clearQueue();

                }

            }

            // 上送请求列表
            KchartControl.getInstance().requestKData(mProductId, mBoardId,
                    type, period, offset, isInitData, isClearData);
        }

    }

    public void onActivityResult(Intent data, int requestCode) {

        // Handles the SelectActivity result by its request code. The cursor is turned off first so
        // it does not stay on a bar of the old period or indicator. A null intent changes nothing,
        // and choosing the label already shown does not reload.
        if (requestCode == 0) {
            if (data != null) {
                if (mPluginBox != null) {
                    // 切换周期时清除十字光标
                    mPluginBox.setShowCursorState(false);
                    mPluginBox.setmIntercept(false);
                }

                String key = data.getStringExtra("key");
                if (!key.equals(mTypeBtn.getText().toString())) {
                    request(key, true);
                }
            }
        } else {
            if (data != null) {
                if (mPluginBox != null) {
                    // 切换指标时清除十字光标
                    mPluginBox.setShowCursorState(false);
                    mPluginBox.setmIntercept(false);
                }
                String key = data.getStringExtra("key");
                if (!key.equals(mIndexBtn.getText().toString())) {

                    // The slot 1 date format is kept so the replacing indicator shows dates the
                    // same way as the panel it replaces.
                    DateFormat timeFormat = mPluginBox.getPlugin(1)
                            .getParams().dateFormat;

                    // Indicators are built once and cached by key in mIndexMap. Selecting one
                    // again reuses its instance and settings.
                    if (mIndexMap.containsKey(key)) {
                        mPluginBox.replacePlugin(1, mIndexMap.get(key));
                        mPluginBox.getPlugin(1).getParams().dateFormat = timeFormat;

                    } else {
                        // getPluginByName returns null for a key that none of its branches
                        // handles.
                        Plugin plugin = getPluginByName(key);
                        plugin.getParams().dateFormat = timeFormat;

                        mIndexMap.put(key, plugin);
                        mPluginBox.replacePlugin(1, plugin);
                    }

                    mIndexBtn.setText(key);

                }
            }
        }

    }

    private Plugin getPluginByName(String key) {
        // Builds a slot 1 indicator panel for the chosen key. Every branch shares the VOL panel's
        // layout: one dashed grid line, a 0.3 height share, the same margins, title widths and up,
        // down and equal colors. Only the indicator lines, their colors and their periods differ.
        float borderWidth = DisplayUtil.dip2Px(getActivity(), 1);
        float size2 = DisplayUtil.dip2Px(getActivity(), 2);
        float size5 = DisplayUtil.dip2Px(getActivity(), 5);
        float size10 = DisplayUtil.dip2Px(getActivity(), 10);
        float size33 = DisplayUtil.dip2Px(getActivity(), 33);
        DisplayUtil.dip2Px(getActivity(), 60);

        AbsPlugin plugin = null;
        // Entries 0 and 6 of pluginNames are not compared here; W&R is matched by its literal text
        // instead.
        if (key.equals(pluginNames[1])) {
            BOLLPlugin.BOLLParams bollParams = new BOLLPlugin.BOLLParams();
            bollParams.dec = mDec;

            bollParams.showDetailCursor = false;
            bollParams.heightScale = 0.3F;

            // Xx轴的参数
            bollParams.borderColor = DisplayUtil.getKChartBorder();
            bollParams.borderStrokeWidth = borderWidth;

            // 设置X轴含有1副坐标系时的参数
            bollParams.xAxisNumber = 1;
            bollParams.yAxisNumber = 0;
            // 设置方格线的虚线
            bollParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            bollParams.xAxisStrokeWidth = new float[] { borderWidth };
            bollParams.xAxisColor = new int[] { bollParams.borderColor };
            // 标题
            bollParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            bollParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor()};
            // boll 相关

            bollParams.MIDColor = DisplayUtil.getKChartNormalColor();
            // Three lines: the middle in the normal color, and the upper and lower in the second
            // and third MA line colors.
            bollParams.UPPERColor = Color.rgb(229, 194, 32);
            bollParams.LOWERColor = Color.rgb(151, 13, 172);

            bollParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            bollParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            bollParams.itemWidth = borderWidth;
            bollParams.itemMargin = borderWidth * 2;

            // 设置K线的涨跌颜色
            bollParams.upColor = DisplayUtil.getKChartRedColor();
            bollParams.dwonColor = DisplayUtil.getKChartGreenColor();
            bollParams.equalColor = DisplayUtil.getKChartNormalColor();
            bollParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            BOLLPlugin bollPlugin = new BOLLPlugin(1);
            plugin = bollPlugin;
            bollPlugin.setParams(bollParams);

        } else if (key.equals(pluginNames[2])) {

            // MACD图形参数
            MACDPlugin.MACDParams macdParams = new MACDPlugin.MACDParams();

            macdParams.borderColor = DisplayUtil.getKChartBorder();
            macdParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            macdParams.xAxisNumber = 1;
            macdParams.heightScale = 0.3F;
            macdParams.yAxisNumber = 0;
            macdParams.dec = mDec;
            // 设置方格线的虚线
            macdParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            // 设置方格线
            macdParams.xAxisStrokeWidth = new float[] { borderWidth };
            macdParams.xAxisColor = new int[] { macdParams.borderColor };
            // 标题
            macdParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            macdParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };

            // The same 5, 10, 30 triple as the averages, with DIFF in the normal color and DEA in
            // the second MA line color.
            macdParams.MACDDays = new int[] { 5, 10, 30 };
            macdParams.DEAColor = Color.rgb(229, 194, 32);
            macdParams.DIFFColor = DisplayUtil.getKChartNormalColor();

            macdParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            macdParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            macdParams.itemWidth = borderWidth;
            macdParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            macdParams.upColor = DisplayUtil.getKChartRedColor();
            macdParams.dwonColor = DisplayUtil.getKChartGreenColor();
            macdParams.equalColor = DisplayUtil.getKChartNormalColor();
            macdParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            MACDPlugin macdPlugin = new MACDPlugin(1);
            plugin = macdPlugin;
            macdPlugin.setParams(macdParams);
        } else if (key.equals(pluginNames[3])) {
            // 设置X轴，在KDJPlugin中作为图形曲线参数，而不是和MA中的背景不同。
            KDJPlugin.KDJParams kdjParams = new KDJPlugin.KDJParams();
            // Xx轴的参数
            kdjParams.borderColor = DisplayUtil.getKChartBorder();
            kdjParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            kdjParams.heightScale = 0.3F;
            kdjParams.xAxisNumber = 1;
            kdjParams.yAxisNumber = 0;
            kdjParams.dec = mDec;
            // 设置方格线的虚线
            kdjParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            kdjParams.xAxisStrokeWidth = new float[] { borderWidth };
            kdjParams.xAxisColor = new int[] { kdjParams.borderColor };
            // 标题
            kdjParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            kdjParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // kdj 相关
            kdjParams.kColor = DisplayUtil.getKChartNormalColor();
            kdjParams.dColor = Color.rgb(229, 194, 32);
            kdjParams.jColor = Color.rgb(151, 13, 172);
            kdjParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            kdjParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            kdjParams.itemWidth = borderWidth;
            kdjParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            kdjParams.upColor = DisplayUtil.getKChartRedColor();
            kdjParams.dwonColor = DisplayUtil.getKChartGreenColor();
            kdjParams.equalColor = DisplayUtil.getKChartNormalColor();
            kdjParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            KDJPlugin kdjPlugin = new KDJPlugin(1);
            plugin = kdjPlugin;
            kdjPlugin.setParams(kdjParams);
        } else if (key.equals(pluginNames[4])) {
            // 设置X轴，在RSIPlugin中作为图形曲线参数，而不是和MA中的背景不同。
            RSIPlugin.RSIParams rsiParams = new RSIPlugin.RSIParams();
            // Xx轴的参数
            rsiParams.borderColor = DisplayUtil.getKChartBorder();
            rsiParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            rsiParams.heightScale = 0.3F;
            rsiParams.xAxisNumber = 1;
            rsiParams.yAxisNumber = 0;
            rsiParams.dec = mDec;
            // 设置方格线的虚线
            rsiParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            rsiParams.xAxisStrokeWidth = new float[] { borderWidth };
            rsiParams.xAxisColor = new int[] { rsiParams.borderColor };
            // 标题
            rsiParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            rsiParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // rsi 相关
            rsiParams.rsiColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    Color.rgb(229, 194, 32), Color.rgb(151, 13, 172) };
            // Periods 6, 12 and 24 pair by position with the three rsiColors above.
            rsiParams.rsi = new int[] { 6, 12, 24 };

            rsiParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            rsiParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            rsiParams.itemWidth = borderWidth;
            rsiParams.heightScale = 0.3F;
            rsiParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            rsiParams.upColor = DisplayUtil.getKChartRedColor();
            rsiParams.dwonColor = DisplayUtil.getKChartGreenColor();
            rsiParams.equalColor = DisplayUtil.getKChartNormalColor();
            rsiParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            RSIPlugin rsiPlugin = new RSIPlugin(1);
            plugin = rsiPlugin;
            rsiPlugin.setParams(rsiParams);
        } else if (key.equals(pluginNames[5])) {
            BIASPlugin.BIASParams biasParams = new BIASPlugin.BIASParams();
            // Xx轴的参数
            biasParams.borderColor = DisplayUtil.getKChartBorder();
            biasParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            biasParams.heightScale = 0.3F;
            biasParams.xAxisNumber = 1;
            biasParams.yAxisNumber = 0;
            biasParams.dec = mDec;
            // 设置方格线的虚线
            biasParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            biasParams.xAxisStrokeWidth = new float[] { borderWidth };
            biasParams.xAxisColor = new int[] { biasParams.borderColor };
            // 标题
            biasParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            biasParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // bias 相关
            biasParams.biasColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    Color.rgb(229, 194, 32), Color.rgb(151, 13, 172) };
            // Periods 6, 12 and 24 pair by position with the three biasColors above.
            biasParams.bias = new int[] { 6, 12, 24 };

            biasParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            biasParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            biasParams.itemWidth = borderWidth;
            biasParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            biasParams.upColor = DisplayUtil.getKChartRedColor();
            biasParams.dwonColor = DisplayUtil.getKChartGreenColor();
            biasParams.equalColor = DisplayUtil.getKChartNormalColor();
            biasParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            BIASPlugin biasPlugin = new BIASPlugin(1);
            plugin = biasPlugin;
            biasPlugin.setParams(biasParams);
        } else if (key.equals("W&R")) {
            WRPlugin.WRParams wrParams = new WRPlugin.WRParams();
            // Xx轴的参数
            wrParams.borderColor = DisplayUtil.getKChartBorder();
            wrParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            wrParams.heightScale = 0.3F;
            wrParams.xAxisNumber = 1;
            wrParams.yAxisNumber = 0;
            wrParams.dec = mDec;
            // 设置方格线的虚线
            wrParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            wrParams.xAxisStrokeWidth = new float[] { borderWidth };
            wrParams.xAxisColor = new int[] { wrParams.borderColor };
            // 标题
            wrParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            wrParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // wr 相关
            wrParams.wrColors = new int[] { DisplayUtil.getKChartNormalColor(),
                    Color.rgb(229, 194, 32) };

            // Two periods, 14 and 6, each drawn with one of the two wrColors.
            wrParams.wr = new int[] { 14, 6 };

            wrParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            wrParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            wrParams.itemWidth = borderWidth;
            wrParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            wrParams.upColor = DisplayUtil.getKChartRedColor();
            wrParams.dwonColor = DisplayUtil.getKChartGreenColor();
            wrParams.equalColor = DisplayUtil.getKChartNormalColor();
            wrParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            WRPlugin wrPlugin = new WRPlugin(1);
            plugin = wrPlugin;
            wrPlugin.setParams(wrParams);
        }
        // OBV指标
        else if (key.equals(pluginNames[7])) {
            OBVPlugin.OBVParams OBVParams = new OBVPlugin.OBVParams();
            // Xx轴的参数
            OBVParams.borderColor = DisplayUtil.getKChartBorder();
            OBVParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            OBVParams.heightScale = 0.3F;
            OBVParams.xAxisNumber = 1;
            OBVParams.yAxisNumber = 0;
            OBVParams.dec = mDec;
            // 设置方格线的虚线
            OBVParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            OBVParams.xAxisStrokeWidth = new float[] { borderWidth };
            OBVParams.xAxisColor = new int[] { OBVParams.borderColor };
            // 标题
            OBVParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            OBVParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // obv 相关
            OBVParams.obvColor = DisplayUtil.getKChartNormalColor();

            OBVParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            OBVParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            OBVParams.itemWidth = borderWidth;
            OBVParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            OBVParams.upColor = DisplayUtil.getKChartRedColor();
            OBVParams.dwonColor = DisplayUtil.getKChartGreenColor();
            OBVParams.equalColor = DisplayUtil.getKChartNormalColor();
            OBVParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            OBVPlugin obvPlugin = new OBVPlugin(1);
            plugin = obvPlugin;
            obvPlugin.setParams(OBVParams);
        }
        // SAR指标
        else if (key.equals(pluginNames[8])) {
            SARPlugin.SARParams sarParams = new SARPlugin.SARParams();

            // Like VOL and BOLL, this panel turns the detail cursor off. The other indicators
            // leave showDetailCursor unset.
            sarParams.showDetailCursor = false;
            // Xx轴的参数
            sarParams.borderColor = DisplayUtil.getKChartBorder();
            sarParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            sarParams.heightScale = 0.3F;
            sarParams.xAxisNumber = 1;
            sarParams.yAxisNumber = 0;
            sarParams.dec = mDec;
            // 设置方格线的虚线
            sarParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            sarParams.xAxisStrokeWidth = new float[] { borderWidth };
            sarParams.xAxisColor = new int[] { sarParams.borderColor };
            // 标题
            sarParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            sarParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // sar 相关
            sarParams.SARColor = Color.rgb(44, 160, 231);

            sarParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            sarParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            sarParams.itemWidth = borderWidth;
            sarParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            sarParams.upColor = DisplayUtil.getKChartRedColor();
            sarParams.dwonColor = DisplayUtil.getKChartGreenColor();
            sarParams.equalColor = DisplayUtil.getKChartNormalColor();
            sarParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            SARPlugin sarPlugin = new SARPlugin(1);
            plugin = sarPlugin;
            sarPlugin.setParams(sarParams);
        }
        // DMI指标
        else if (key.equals(pluginNames[9])) {
            DMIPlugin.DMIParams dmiParams = new DMIPlugin.DMIParams();
            // Xx轴的参数
            dmiParams.borderColor = DisplayUtil.getKChartBorder();
            dmiParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            dmiParams.heightScale = 0.3F;
            dmiParams.xAxisNumber = 1;
            dmiParams.yAxisNumber = 0;
            dmiParams.dec = mDec;
            // 设置方格线的虚线
            dmiParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            dmiParams.xAxisStrokeWidth = new float[] { borderWidth };
            dmiParams.xAxisColor = new int[] { dmiParams.borderColor };
            // 标题
            dmiParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            dmiParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };

            // One color each for PDI, MDI, ADX and ADXR; ADXR reuses the first MA line color.
            dmiParams.pdiColor = DisplayUtil.getKChartNormalColor();
            dmiParams.mdiColor = Color.rgb(229, 194, 32);
            dmiParams.adxColor = Color.rgb(151, 13, 172);
            dmiParams.adxrColor = Color.rgb(44, 160, 231);

            dmiParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            dmiParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            dmiParams.itemWidth = borderWidth;
            dmiParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            dmiParams.upColor = DisplayUtil.getKChartRedColor();
            dmiParams.dwonColor = DisplayUtil.getKChartGreenColor();
            dmiParams.equalColor = DisplayUtil.getKChartNormalColor();
            dmiParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            DMIPlugin dmiPlugin = new DMIPlugin(1);
            plugin = dmiPlugin;
            dmiPlugin.setParams(dmiParams);
        }
        // CCI指标
        else if (key.equals(pluginNames[10])) {
            CCIPlugin.CCIParams cciParams = new CCIPlugin.CCIParams();
            // Xx轴的参数
            cciParams.borderColor = DisplayUtil.getKChartBorder();
            cciParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            cciParams.heightScale = 0.3F;
            cciParams.xAxisNumber = 1;
            cciParams.yAxisNumber = 0;
            cciParams.dec = mDec;
            // 设置方格线的虚线
            cciParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            cciParams.xAxisStrokeWidth = new float[] { borderWidth };
            cciParams.xAxisColor = new int[] { cciParams.borderColor };
            // 标题
            cciParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            cciParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };
            // cci 相关
            cciParams.cciColor = DisplayUtil.getKChartNormalColor();

            cciParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            cciParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            cciParams.itemWidth = borderWidth;
            cciParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            cciParams.upColor = DisplayUtil.getKChartRedColor();
            cciParams.dwonColor = DisplayUtil.getKChartGreenColor();
            cciParams.equalColor = DisplayUtil.getKChartNormalColor();
            cciParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            CCIPlugin cciPlugin = new CCIPlugin(1);
            plugin = cciPlugin;
            cciPlugin.setParams(cciParams);
        }
        // CR指标
        else if (key.equals(pluginNames[11])) {
            CRPlugin.CRParams crParams = new CRPlugin.CRParams();
            // Xx轴的参数
            crParams.borderColor = DisplayUtil.getKChartBorder();
            crParams.borderStrokeWidth = borderWidth;
            // 设置X轴含有1副坐标系时的参数
            crParams.heightScale = 0.3F;
            crParams.xAxisNumber = 1;
            crParams.yAxisNumber = 0;
            crParams.dec = mDec;
            // 设置方格线的虚线
            crParams.effects = new DashPathEffect(new float[] { size2, size2,
                    size2, size2 }, borderWidth);
            crParams.xAxisStrokeWidth = new float[] { borderWidth };
            crParams.xAxisColor = new int[] { crParams.borderColor };
            // 标题
            crParams.titleTextSizes = new float[] { size10, 0, 0, size10 };
            crParams.titleColors = new int[] {
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor(),
                    DisplayUtil.getKChartNormalColor() };

            // ma相关
            crParams.maDays = new int[] { 5, 10, 30 };
            // Besides its own line, CR carries three moving averages over 5, 10 and 30 bars, using
            // the MA panel's widths and colors.
            crParams.maStickWidths = new float[] { borderWidth, borderWidth,
                    borderWidth

            };
            crParams.maLineColors = new int[] { Color.rgb(44, 160, 231),
                    Color.rgb(229, 194, 32), Color.rgb(151, 13, 172) };

            // cr 相关
            crParams.crColor = DisplayUtil.getKChartNormalColor();

            crParams.contentMargins = new float[] { size2, size33, size5,
                    borderWidth };
            crParams.titlesWidths = new float[] { size2, 0, 0, size10 };
            crParams.itemWidth = borderWidth;
            crParams.itemMargin = borderWidth * 2;
            // 设置K线的涨跌颜色
            crParams.upColor = DisplayUtil.getKChartRedColor();
            crParams.dwonColor = DisplayUtil.getKChartGreenColor();
            crParams.equalColor = DisplayUtil.getKChartNormalColor();
            crParams.indexWidth = new Float[]{(float) mTypeBtn.getLayoutParams().width, (float) mIndexBtn.getLayoutParams().width};
            CRPlugin crPlugin = new CRPlugin(1);
            plugin = crPlugin;
            crPlugin.setParams(crParams);
        }

        // Null when the key matched no branch.
        return plugin;

    }

    @Override
    public void onIndexChange(int startIndex, int endIndex) {

        // 显示区域接近开头时加载更多历史K线数据
        if (startIndex < 30) {
            // Older bars are requested once the window's start index falls below 30, the list is
            // not empty and KchartControl still reports more data. Type 1 without clearing is
            // used, and putData then shifts the window by pointCount.
            if (mPluginBox.getData() != null
                    && !mPluginBox.getData().isEmpty()
                    && !KchartControl.getInstance().isNoMoreData()) {

                request(1, false, false);

            }
        }
    }

    @Override
    public void onChangeBoard(int productId, boolean isSelect) {

        // 切换股票时清除十字光标
        mPluginBox.setShowCursorState(false);
        mPluginBox.setmIntercept(false);

        // The board id is looked up for the new product instead of being passed in.
        this.mProductId = productId;
        this.mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(mProductId);

        // Reset so onPortrait does not restore the previous product's window.
        tempBegin = 0;
        tempEnd = 0;

        SparseArray<Object> data = DefaultQuoteMemory
                .getInstance().find(mProductId);
        if (data != null) {
            // Both current panels take the new product's decimal places. If the product is not in
            // quote memory, mDec and the panels keep their old value.
            mDec = (Integer) data.get(2, 0);
            mPluginBox.getPlugin(0).getParams().dec = mDec;
            mPluginBox.getPlugin(1).getParams().dec = mDec;
        }

        // Only the selected page reloads at once. Otherwise the bars are just dropped, and refresh
        // or requestData fills them later.
        if (isSelect) {
            request(0, true, false);
        } else {
            mPluginBox.getData().clear();
        }
    }


    @Override
    public void onCommunicationComplete(boolean isSelect) {

        boolean isShowLoadAnim = mPluginBox.getData() == null
                || mPluginBox.getData().isEmpty();
        // The empty check becomes refresh's animation flag. The reload itself happens only when
        // this page is the selected one.
        refresh(isSelect, isShowLoadAnim);

    }


    @Override
    public void onRefresh() {

        // A manual refresh always counts as the current page.
        refresh(true, true);
    }

    void refresh(boolean isCurrentFragment, boolean isShowLoadAnim) {


        if (isCurrentFragment) {

            // Reloads through request(String, boolean) with isInitData true. The period, offset
            // and date formats are applied again and the bars are cleared.
            String currentTypeName = mTypeBtn.getText().toString();
            request(currentTypeName, true);

        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void setYesterDayClose(double yesterDayClosePrice) {

    }

    /**
     * k线数据服务器加载
     */
    @Override
    public void requestData() {
        // Same reload as refresh, but with isInitData false. The cursor is then hidden against
        // whatever bars the box holds at that moment.
        if (isInit) {
            request(mTypeBtn.getText().toString(), false);
            mPluginBox.hideCursor(mPluginBox.getData());
        }
    }
}
