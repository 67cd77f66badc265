/*
 * Shows an intraday price chart for one product, with a header of price, change, open, high, low,
 * average and total. onViewCreated builds a PluginBox that holds a price plugin at index 0 and a
 * volume plugin at index 1. It then asks TsControl for the series, which arrives through putData
 * or putDataForLocal. Each quote update computes the header strings and colors on a worker thread
 * under tsLock, then hands them to headerHandler to put on the views. Pushed quotes also run
 * dataMending, which extends or merges the last minute bar or asks for the whole series again.
 * onChangeBoard and requestData reset the box and re-query for the current product.
 */
package com.braronex.jjhcps.android.act.detail.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.cache.TsCacheManager;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.PluginBoxHelp;
import com.braronex.jjhcps.android.chart.callback.GestureListener;
import com.braronex.jjhcps.android.chart.callback.InterruptRequestDataListener;
import com.braronex.jjhcps.android.chart.callback.OnIndexChangeListener;
import com.braronex.jjhcps.android.chart.callback.OnSelectListener;
import com.braronex.jjhcps.android.chart.plugin.Plugin;
import com.braronex.jjhcps.android.chart.plugin.TSPlugin;
import com.braronex.jjhcps.android.chart.plugin.TSVOLPlugin;
import com.braronex.jjhcps.android.control.kchart.KchartControl;
import com.braronex.jjhcps.android.control.kchart.TsControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyle;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 分时图
 */
public class TsFragment extends AbsPage implements View.OnClickListener, GestureListener, InterruptRequestDataListener,
    OnIndexChangeListener, OnSelectListener {

  private ViewGroup mContentLayout;
  private RelativeLayout mHeadLayout;

  /**
   * Header views filled only by headerHandler, from the strings and colors that update computes.
   */
  private TextView mOpen;
  private TextView mClose;
  private TextView mSum;
  private TextView mHigh;
  private TextView mLow;
  private TextView mAvg;
  private TextView mPrice;
  private TextView mRaisePercent;

  /**
   * Chart container created in onViewCreated; methods that touch it before then return early or
   * assume it exists.
   */
  private PluginBox mPluginBox;

  /**
   * Product whose quotes and series are shown; changed in place by onChangeBoard rather than by
   * building a new page.
   */
  private int mProductId;

  /**
   * Digit count passed to every price rounding and formatting call, read from quote memory key 2
   * and defaulting to 0.
   */
  private int mDec;

  /**
   * Reference price for coloring; update replaces a zero value with the current price.
   */
  private double mYesterdayClose;

  /**
   * Set at the end of onViewCreated; requestData does nothing until it is true.
   */
  private boolean isInit = false;

  /**
   * Makes requestData skip its first call, because onViewCreated has already queried the series at
   * that point.
   */
  private boolean isRequest = false;

  /**
   * Held only while onQuoteUpdate picks the first quote and starts the update thread.
   */
  Object lock = new Object();

  private Lock tsLock = new ReentrantLock();

  /**
   * Values shared between the update thread that writes them and headerHandler that reads them;
   * written under tsLock, read without it.
   */
  private int priceC;
  private String priceSTR;
  private int zdC;
  private String zdSTR;
  private String fdSTR;
  private int openC;
  private String openSTR;
  private int highC;
  private String highSTR;
  private int lowC;
  private String lowSTR;
  private int avgC;
  private String avgSTR;
  private String sumSTR;
  /**
   * Copies the last computed header strings and colors into the views, on the thread whose Looper
   * the handler was bound to when the fragment was built; the message content is ignored.
   */
  @SuppressLint("HandlerLeak")
  Handler headerHandler = new Handler() {

    @Override
    public void handleMessage(android.os.Message msg) {
      mClose.setText(priceSTR);
      mClose.setTextColor(priceC);

      mPrice.setText(priceSTR);
      mPrice.setTextColor(priceC);

      // Change and percent are shown together, for example "1.20(0.85%)", both in the change
      // color.
      mRaisePercent.setText(zdSTR + "(" + fdSTR + "%)");
      mRaisePercent.setTextColor(zdC);

      mOpen.setText(openSTR);
      mOpen.setTextColor(openC);

      mHigh.setText(highSTR);
      mHigh.setTextColor(highC);

      mLow.setText(lowSTR);
      mLow.setTextColor(lowC);

      mAvg.setText(avgSTR);
      mAvg.setTextColor(avgC);

      mSum.setText(sumSTR);
    };
  };

  // 合约乘数
  private double mContractSize = 1;

  /**
   * Scrolling parent handed to the PluginBox as its intercept view.
   */
  private ViewGroup mViewPager;
  /**
   * Price plugin kept so the yesterday close can be pushed to it; null until getFirst runs.
   */
  TSPlugin plugin;

  /**
   * Leaves the product id at 0 and the intercept view null. DetailActivity lets the system restore
   * no page, so it builds every page through newInstance.
   */
  public TsFragment() {}

  /**
   * Stores the product, board and scrolling parent before any view exists; onViewCreated relies on
   * them to read quote memory and build the plugins.
   */
  public TsFragment(int productId, int boardId, ViewGroup scrollView) {
    this.mProductId = productId;
    mBoardId = boardId;
    mViewPager = scrollView;
  }

  public static TsFragment newInstance(int productId, int boardId, ViewGroup scrollView) {
    return new TsFragment(productId, boardId, scrollView);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.page_tschart_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The content layout must be a RelativeLayout, because the chart view gets RelativeLayout
    // params to fill it.
    super.onViewCreated(view, savedInstanceState);
    view.setBackgroundColor(DisplayUtil.getKChartBakcgroundColor());
    mContentLayout = (RelativeLayout) view.findViewById(R.id.rl_ts_content_layout);
    mPluginBox = PluginBoxHelp.createInstance(getActivity());
    mPluginBox.setInterceptView(mViewPager);
    ((View) mPluginBox).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    mContentLayout.addView((View) mPluginBox);

    mHeadLayout = (RelativeLayout) view.findViewById(R.id.rl_detail_info);

    mOpen = (TextView) view.findViewById(R.id.tv_open);
    mClose = (TextView) view.findViewById(R.id.tv_close);
    mSum = (TextView) view.findViewById(R.id.tv_sum);
    mHigh = (TextView) view.findViewById(R.id.tv_high);
    mLow = (TextView) view.findViewById(R.id.tv_low);

    mAvg = (TextView) view.findViewById(R.id.tv_avg);

    mPrice = (TextView) view.findViewById(R.id.tv_price);
    mRaisePercent = (TextView) view.findViewById(R.id.tv_raise_percent);
    // mDec and the yesterday close are read before initTSchart, because getFirst copies mDec into
    // the price plugin params.
    SparseArray<Object> memory = DefaultQuoteMemory.getInstance().find(mProductId);
    if (memory != null) {
      mDec = (Integer) memory.get(2, 0);
      mYesterdayClose = (Double) memory.get(1012, 0d);
    }
    // Mode 0 uses the day drawables; any other mode leaves the header background and uses the
    // darker separators.
    if (DisplayUtil.BACKGROUND_MODE == 0) {
      mHeadLayout.setBackgroundResource(R.drawable.quote_list_title_bar_bg_day);
      view.findViewById(R.id.v_detail_line).setBackgroundResource(R.drawable.line_day_v);
      view.findViewById(R.id.v_line1).setBackgroundResource(R.drawable.line_day);

    } else {

      view.findViewById(R.id.v_detail_line).setBackgroundResource(R.drawable.detail_line);
      view.findViewById(R.id.v_line1).setBackgroundResource(R.drawable.detail_line_h);

    }
    // Sets every header text to the neutral color first; update later recolors the value views
    // through headerHandler.
    iconTxtColorChange(mHeadLayout, DisplayUtil.getKChartNormalColor());
    initTSchart(getActivity());
    isInit = true;
  }

  @Override
  public void onLandscape() {
    // Landscape turns on strict control and moving, while portrait turns both off; both hide the
    // cursor and re-request data.
    if (mPluginBox != null) {
      mPluginBox.setShowCursorState(false);
      mPluginBox.setmIntercept(false);
      mPluginBox.setStrictControl(true);
      mPluginBox.setEnabledMove(true);
      requestData();
    }
  }

  @Override
  public void onPortrait() {
    if (mPluginBox != null) {
      mPluginBox.setShowCursorState(false);
      mPluginBox.setmIntercept(false);
      mPluginBox.setStrictControl(false);
      mPluginBox.setEnabledMove(false);
      requestData();
    }
  }

  @Override
  public void onQuoteUpdate(final List<SparseArray<Object>> quote, final boolean isPush) {
    synchronized (lock) {
      if (quote != null && quote.size() > 0) {
        update(isPush, quote.get(0));
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void update(final boolean isPush, final SparseArray<Object> quote) {
    // Each update starts its own thread, and tsLock makes these threads write the shared display
    // fields one at a time. The header values come from DefaultQuoteMemory. The quote argument is
    // used only to mend the series when isPush is set, which is done on the main thread that
    // draws the chart.
    new Thread() {

      @Override
      public void run() {
        super.run();
        try {
          tsLock.lock();
          // With no memory entry for the product, the thread returns and leaves the header
          // unchanged.
          SparseArray<Object> memory = DefaultQuoteMemory.getInstance().find(mProductId);
          if (memory == null) {
            return;
          }
          mYesterdayClose = JjhDoubleUtil.round((Double) memory.get(1012, 0d), mDec);
          double price = JjhDoubleUtil.round((Double) memory.get(1005, 0d), mDec);
          // Example: with key 1012 missing, the close is 0 and becomes the price, so every value
          // is colored against the current price instead of 0.
          if (mYesterdayClose == 0) {
            mYesterdayClose = price;
          }
          priceSTR = JjhDoubleUtil.format(price, mDec);
          priceC = DisplayUtil.getNormalColor(price, mYesterdayClose, null);

          Object fdobj = memory.get(1014);
          Object zdobj = memory.get(1013);

          // Change and percent are shown only when both keys are present; otherwise both show the
          // default text in the neutral color.
          if (zdobj != null && fdobj != null) {
            // The percent always uses two decimals, whatever mDec is.
            double fd = JjhDoubleUtil.round((Double) fdobj, 2);
            fdSTR = JjhDoubleUtil.format(fd, 2);

            double zd = JjhDoubleUtil.round((Double) zdobj, mDec);
            zdSTR = JjhDoubleUtil.format(zd, mDec);
            zdC = DisplayUtil.getSpecialTxtColor(fd, null);
          } else {
            fdSTR = getActivity().getResources().getString(R.string.detail_default_value);
            zdSTR = getActivity().getResources().getString(R.string.detail_default_value);
            zdC = DisplayUtil.getKChartNormalColor();
          }

          Object open = memory.get(1009);
          if (open != null) {
            double opend = JjhDoubleUtil.round((Double) open, mDec);
            openSTR = JjhDoubleUtil.format(opend, mDec);
            openC = DisplayUtil.getNormalColor(opend, mYesterdayClose, null);
          } else {
            openSTR = getActivity().getResources().getString(R.string.detail_default_value);
            openC = DisplayUtil.getKChartNormalColor();
          }

          Object high = memory.get(1010);
          if (high != null) {
            double highd = JjhDoubleUtil.round((Double) high, mDec);
            highSTR = JjhDoubleUtil.format(highd, mDec);
            highC = DisplayUtil.getNormalColor(highd, mYesterdayClose, null);
          } else {
            highSTR = getActivity().getResources().getString(R.string.detail_default_value);
            highC = DisplayUtil.getKChartNormalColor();
          }

          Object low = memory.get(1011);
          if (low != null) {
            double lowd = JjhDoubleUtil.round((Double) low, mDec);
            lowSTR = JjhDoubleUtil.format(lowd, mDec);
            lowC = DisplayUtil.getNormalColor(lowd, mYesterdayClose, null);
          } else {
            lowSTR = getActivity().getResources().getString(R.string.detail_default_value);
            lowC = DisplayUtil.getKChartNormalColor();
          }

          Object avg = memory.get(1057);
          if (avg != null) {
            double avgd = JjhDoubleUtil.round((Double) avg, mDec);
            avgSTR = JjhDoubleUtil.format(avgd, mDec);
            avgC = DisplayUtil.getNormalColor(avgd, mYesterdayClose, null);
          } else {
            avgSTR = getActivity().getResources().getString(R.string.detail_default_value);
            avgC = DisplayUtil.getKChartNormalColor();
          }

          Object sum = memory.get(1016);
          if (sum != null) {
            // The total is formatted with no decimals and keeps whatever color the views already
            // have.
            sumSTR = JjhDoubleUtil.format((Double) sum, 0);
          } else {
            sumSTR = getActivity().getResources().getString(R.string.detail_default_value);
          }
          // The mending runnable is posted before the header message, so the chart is mended
          // before the header is redrawn.
          if (isPush) {
            headerHandler.post(new Runnable() {
              @Override
              public void run() {
                dataMending(quote);
              }
            });
          }
          headerHandler.sendEmptyMessage(0);
        } catch (Exception e) {
          ExceptionUtil.printStackTrace(e);
        } finally {
          tsLock.unlock();
        }
      };
    }.start();

  }

  /**
   * Changes the last part of the series from a pushed quote and only touches data newer than the
   * last bar. A push in the same hour of the same day is applied in place; a push in an earlier
   * minute, another hour or another day makes TsControl reload the whole series.
   */
  private void dataMending(final SparseArray<Object> memory) {
    int status = DefaultBoardManager.getInstance().getProductStatus(mProductId);
    // 状态为 120 或 110 时不补数据
    if (status == 120 || status == 110)
      return;
    // An empty series has no last bar to compare against, so pushes are dropped until putData
    // fills it.
    if (mPluginBox.getData() == null || mPluginBox.getData().isEmpty())
      return;
    HisDataUnit lastData = mPluginBox.getData().get(mPluginBox.getData().size() - 1);
    // When key 1004 is missing, the current system time from TsControl is used as the push time.
    long time = (Long) memory.get(1004, TsControl.getSystemTime());
    if (time > lastData.getTime()) {
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(lastData.getTime());
      int y = c.get(Calendar.YEAR);
      int m = c.get(Calendar.MONTH) + 1;
      int d = c.get(Calendar.DAY_OF_MONTH);
      int h = c.get(Calendar.HOUR_OF_DAY);
      int min = c.get(Calendar.MINUTE);
      c.setTimeInMillis(time);
      int cy = c.get(Calendar.YEAR);
      int cm = c.get(Calendar.MONTH) + 1;
      int cd = c.get(Calendar.DAY_OF_MONTH);

      int ch = c.get(Calendar.HOUR_OF_DAY);
      int cmin = c.get(Calendar.MINUTE);
      // 年，月，日，时相等则补，只补本小时
      if (y == cy && m == cm && d == cd) {
        if (h == ch) {
          // 新的分钟追加数据，同一分钟累加到最后一条，否则重新查询
          double price = JjhDoubleUtil.round((Double) memory.get(1005, 0d), mDec);
          // A zero price after rounding is treated as no trade, and nothing is added.
          if (price == 0)
            return;
          double vol = (Double) memory.get(1006, 0d);
          Double amoutObj = (Double) memory.get(1024);
          double amout = 0;
          // Without key 1024 the amount is derived, for example a volume of 3 at a price of 100.5
          // with a contract size of 10 gives 3015.
          if (amoutObj == null) {
            amout = vol * price * mContractSize;
          } else {
            amout = (Double) memory.get(1024);
          }

          // Example: last bar at 10:03 and push at 10:05 gives size 2, so two bars are appended,
          // each with the pushed price, volume, amount and time.
          if (cmin > min) {
            int size = cmin - min;
            for (int i = 0; i < size; i++) {
              HisDataUnit newHisData = new HisDataUnit();
              newHisData.setClose((float) price);
              newHisData.setVolume((float) vol);
              newHisData.setHolding((float) amout);
              newHisData.setTime(time);
              mPluginBox.getData().add(newHisData);
            }
          } else if (cmin == min) {
            lastData.setClose((float) price);
            lastData.setVolume(lastData.getVolume() + (float) vol);
            lastData.setHolding(lastData.getHolding() + (float) amout);
            lastData.setTime(time);
          } else {
            TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
          }
          // The visible range is reset to cover the whole series, so appended bars are shown.
          mPluginBox.setBegin(0);
          mPluginBox.setEnd(mPluginBox.getData().size());
          mPluginBox.dataChange();
        } else {
          // The push is in a later hour than the last bar, so minutes cannot be matched and the
          // series is queried again.
          SdCardLogUtil.writeUnBindMsg("ts start demending!,   time" + time);

          TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
        }
      } else {
        TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
      }
      // The cursor is redrawn at its index, or hidden, so that it matches the changed data.
      if (mPluginBox.isShowCursor()) {
        mPluginBox.drawCursorAt(mPluginBox.getSelectIndex(), mPluginBox.getData());
      } else {
        mPluginBox.hideCursor(mPluginBox.getData());
      }

    }

  }

  @Override
  public void onClick(View v) {}

  // 递归设置所有文字颜色
  private void iconTxtColorChange(ViewGroup group, int color) {
    // Descends into nested groups first; a view that is not a TextView keeps its color.
    for (int i = 0; i < group.getChildCount(); i++) {
      View item = group.getChildAt(i);
      if (item instanceof ViewGroup) {
        iconTxtColorChange((ViewGroup) item, color);
      }
      if (item instanceof TextView)
        ((TextView) item).setTextColor(color);
    }
  }

  /**
   * Volume plugin params kept so onChangeBoard can replace the bottom axis labels.
   */
  private TSVOLPlugin.TSVOLParams params;
  private int mBoardId;

  private void initTSchart(Context context) {
    // The order matters: onChangeBoard reads index 0 as TSPlugin and index 1 as TSVOLPlugin.
    mPluginBox.addPlugin(getFirst(context));
    mPluginBox.addPlugin(getSecond(context));

    // 蜡烛的宽度
    mPluginBox.setMinXUnit(DisplayUtil.dip2Px(context, 2));
    mPluginBox.setOnSelect(this);
    mPluginBox.setGesture(this);
    mPluginBox.setOnIndexChangeListener(this);
    mPluginBox.setInterruptDataListener(this);
    // Moving and zooming start off, as in portrait; onLandscape turns moving on.
    mPluginBox.setEnabledMove(false);
    mPluginBox.setEnabledZoom(false);
    // The series is queried and the header is computed together, so both show the same product.
    TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
    update(false, DefaultQuoteMemory.getInstance().find(mProductId));
  }

  /**
   * Builds the price plugin and records the product's contract size in mContractSize, which
   * dataMending uses to derive amounts.
   */
  private Plugin getFirst(Context context) {
    float dp1 = DisplayUtil.dip2Px(context, 1);
    float dp2 = DisplayUtil.dip2Px(context, 2);
    float dp5 = DisplayUtil.dip2Px(context, 5);
    float dp10 = DisplayUtil.dip2Px(context, 10);
    float dp15 = DisplayUtil.dip2Px(context, 15);
    DisplayUtil.dip2Px(context, 50);
    TSPlugin.TSParams params = new TSPlugin.TSParams();
    params.borderColor = DisplayUtil.getKChartBorder();
    params.borderStrokeWidth = dp1;

    // Three dashed horizontal grid lines; the stroke width and color arrays need one entry per
    // line.
    params.xAxisNumber = 3;
    params.effects = new DashPathEffect(new float[] {dp2, dp2, dp2, dp2}, dp1);
    params.yAxisNumber = 0;
    params.xAxisStrokeWidth = new float[] {dp1, dp1, dp1};
    params.xAxisColor = new int[] {params.borderColor, params.borderColor, params.borderColor};

    params.titleTextSizes = new float[] {dp10, 0, dp10, dp10};
    params.titleColors =
        new int[] {DisplayUtil.getKChartNormalColor(), DisplayUtil.getKChartNormalColor(),
            DisplayUtil.getKChartNormalColor(), DisplayUtil.getKChartNormalColor()};

    // One palette serves the first and third titles: two red, neutral, two green, with night
    // variants in mode 1.
    if (DisplayUtil.BACKGROUND_MODE == 0) {
      int[] c =
          {DisplayUtil.RED, DisplayUtil.RED, DisplayUtil.getKChartNormalColor(), DisplayUtil.GREEN,
              DisplayUtil.GREEN};
      params.subTitleColors = new int[][] {c, null, c, null};
    } else {
      int[] c =
          {DisplayUtil.RED_NIGHT, DisplayUtil.RED_NIGHT, DisplayUtil.getKChartNormalColor(),
              DisplayUtil.GREEN_NIGHT, DisplayUtil.GREEN_NIGHT};
      params.subTitleColors = new int[][] {c, null, c, null};
    }
    params.tsColor = DisplayUtil.getKChartNormalColor();
    // In mode 1 the line and its shading get fixed blue tones instead of the neutral color.
    if (DisplayUtil.BACKGROUND_MODE == 1) {
      params.shadowColor1 = Color.rgb(77, 128, 194);
      params.shadowColor2 = Color.rgb(27, 43, 66);
      params.tsColor = Color.rgb(77, 128, 194);
    }
    params.avgColor = Color.rgb(229, 194, 32);
    params.tipSize = dp10;
    params.tipMargin = new float[] {0, 0, 0, 0};
    params.dec = mDec;

    params.contentMargins = new float[] {dp2, dp15, dp5, dp2};
    // 各标题的宽度
    params.titlesWidths = new float[] {dp2, 0, 0, 0};

    // 蜡烛的宽度
    params.itemWidth = dp1 / 2;

    params.upColor = DisplayUtil.getKChartRedColor();
    params.dwonColor = DisplayUtil.getKChartGreenColor();
    params.equalColor = DisplayUtil.getKChartNormalColor();
    // Takes 0.7 of the height; the volume plugin takes the other 0.3.
    params.heightScale = 0.7f;
    plugin = new TSPlugin(0, mBoardId);
    plugin.setContractSize(mContractSize = DefaultBoardManager.getInstance().getContractSize(mProductId));
    plugin.setParams(params);
    return plugin;
  }


  /**
   * Builds the volume plugin with one grid line and a fixed two decimals.
   */
  private Plugin getSecond(Context context) {
    float dp1 = DisplayUtil.dip2Px(context, 1);
    float dp2 = DisplayUtil.dip2Px(context, 2);
    float dp5 = DisplayUtil.dip2Px(context, 5);
    float dp10 = DisplayUtil.dip2Px(context, 10);
    float dp15 = DisplayUtil.dip2Px(context, 15);
    DisplayUtil.dip2Px(context, 50);
    params = new TSVOLPlugin.TSVOLParams();
    params.borderColor = DisplayUtil.getKChartBorder();
    params.borderStrokeWidth = dp1;
    params.xAxisNumber = 1;
    params.yAxisNumber = 0;
    params.effects = new DashPathEffect(new float[] {dp2, dp2, dp2, dp2}, dp1);
    params.xAxisStrokeWidth = new float[] {dp1};
    params.xAxisColor = new int[] {params.borderColor};

    params.titleTextSizes = new float[] {dp10, 0, 0, dp10};
    params.titleColors =
        new int[] {DisplayUtil.getKChartNormalColor(), DisplayUtil.getKChartNormalColor(),
            DisplayUtil.getKChartNormalColor(), DisplayUtil.getKChartNormalColor()};

    params.volColor = Color.rgb(229, 194, 32);

    // The bottom labels are the first and last x titles of style 0 for the board; if the style is
    // missing, the styles are built once and fetched again.
    TSStyle tsStyle = DefaultBoardManager.getInstance().getStyleByBoardId(mBoardId);
    if (tsStyle != null) {
      params.bottomTitle =
          new String[] {tsStyle.getXTtitle(0).get(0),
              tsStyle.getXTtitle(0).get(tsStyle.getXTtitle(0).size() - 1)};

    } else {
      DefaultBoardManager.getInstance().initTsStyle();
      TSStyle newStyle = DefaultBoardManager.getInstance().getStyleByBoardId(mBoardId);
      params.bottomTitle =
          new String[] {newStyle.getXTtitle(0).get(0),
              newStyle.getXTtitle(0).get(newStyle.getXTtitle(0).size() - 1)};
    }

    params.tipSize = dp10;
    params.tipMargin = new float[] {0, dp10, 0, 0};
    params.dec = 2;

    params.contentMargins = new float[] {dp2, dp15, dp5, dp1};
    // 各标题的宽度
    params.titlesWidths = new float[] {dp2, 0, 0, dp10};

    // 蜡烛的宽度
    params.itemWidth = dp1 / 2;
    // 蜡烛间距
    params.itemMargin = 0;
    params.upColor = DisplayUtil.getKChartRedColor();
    params.dwonColor = DisplayUtil.getKChartGreenColor();
    params.equalColor = DisplayUtil.getKChartNormalColor();
    params.showDetailCursor = false;
    params.heightScale = 0.3f;
    TSVOLPlugin vol = new TSVOLPlugin(1, mBoardId);
    vol.setParams(params);
    return vol;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void putData(Object result) {
    try {
      if (result != null) {
        List<HisDataUnit> data = (List<HisDataUnit>) result;
        mPluginBox.setBegin(0);
        mPluginBox.setEnd(data.size());
        mPluginBox.getData().clear();
        mPluginBox.setData(data);
      }
    } catch (Exception e) {
      ExceptionUtil.printStackTrace(e);
    } finally {
      ((DetailActivity) getActivity()).hideDialog();
    }
  }

  /**
   * Loads a cached series; a null or empty holder is ignored, so existing data stays.
   */
  public void putDataForLocal(TsDataHolder holder) {
    if (holder == null || holder.getOhlc().isEmpty())
      return;
    // The yesterday close is set before the data so the first draw uses it; plugin must already
    // exist.
    plugin.setYesterdayClose(holder.getYesterdayClose());
    mPluginBox.setBegin(0);
    mPluginBox.setEnd(holder.getOhlc().size());
    mPluginBox.getData().clear();
    mPluginBox.setData(holder.getOhlc());
  }

  @Override
  public void onIndexChange(int begin, int end) {

  }

  @Override
  public void onDoubleTap() {
    // Only a portrait screen switches to landscape full screen; in landscape the tap does nothing.
    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      DisplayUtil.setRequestedOrientationLANDSCAPE(getActivity());
      DisplayUtil.fullScreen(getActivity());
    }

  }

  @Override
  public void onChangeBoard(int productId, boolean isSelect) {
    mProductId = productId;
    mBoardId = DefaultBoardManager.getInstance().getBoardIdByProductId(productId);
    if (mPluginBox == null)
      return;
    mPluginBox.setShowCursorState(false);
    mPluginBox.setmIntercept(false);

    mPluginBox.getData().clear();
    // Without cached data, a live connection only clears the queue while no connection clears the
    // whole box.
    if (TsCacheManager.getInstance().getDataFromCache(mProductId) == null) {
      if (TsControl.getInstance().haveConnect()) {
        mPluginBox.clearQueue();
      } else {
        mPluginBox.clearBox();
      }
    } else {
      mPluginBox.clearQueue();
    }
    SparseArray<Object> memory =
        DefaultQuoteMemory.getInstance().find(mProductId);
    if (memory != null) {
      mDec = (Integer) memory.get(2, 0);
      mYesterdayClose = (Double) memory.get(1012, 0d);
    }
    // The new product's decimals and contract size go into the existing plugins instead of
    // rebuilding them.
    mPluginBox.getPlugin(0).getParams().dec = mDec;
    ((TSPlugin) mPluginBox.getPlugin(0)).setBoardId(mBoardId);
    ((TSPlugin) mPluginBox.getPlugin(0)).setContractSize(mContractSize = DefaultBoardManager
        .getInstance().getContractSize(productId));
    ((TSVOLPlugin) mPluginBox.getPlugin(1)).setBoardId(mBoardId);
    TSStyle tsStyle = DefaultBoardManager.getInstance().getStyleByBoardId(mBoardId);
    params.bottomTitle =
        new String[] {tsStyle.getXTtitle(0).get(0),
            tsStyle.getXTtitle(0).get(tsStyle.getXTtitle(0).size() - 1)};
    // Only a selected page queries the new series and header; others wait for a later request.
    if (isSelect) {
      TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
      update(false, DefaultQuoteMemory.getInstance().find(mProductId));
    }
  }

  @Override
  public void onCommunicationComplete(boolean isSelect) {
    // The data counts as missing when the series is null or empty.
    refreshTsData(isSelect, mPluginBox.getData() == null
        || mPluginBox.getData().isEmpty());
  }

  @Override
  public void onRefresh() {
    refreshTsData(true, true);
  }

  /**
   * A selected page queries again; an unselected one just drops its data.
   */
  private void refreshTsData(boolean isSelect, boolean isShowLoadAnim) {
    if (isSelect) {
      TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
    } else {
      mPluginBox.getData().clear();
    }
  }

  @Override
  public void updateUI() {

  }

  @Override
  public void requestData() {
    // The first call only sets isRequest; later calls clear the box and query again only after the
    // view exists.
    if (isRequest) {
      if (isInit) {
        mPluginBox.getData().clear();
        // The same cache and connection choice as onChangeBoard, here checking KchartControl's
        // connection.
        if (TsCacheManager.getInstance().getDataFromCache(mProductId) == null) {
          if (KchartControl.getInstance().haveConnect()) {
            mPluginBox.clearQueue();
          } else {
            mPluginBox.clearBox();
          }
        } else {
          mPluginBox.clearQueue();
        }
        TsControl.getInstance().queryTsData(mProductId, mBoardId, 0);
        update(false, DefaultQuoteMemory.getInstance().find(mProductId));

      }
    } else {
      isRequest = true;
    }
  }

  @Override
  public void setYesterDayClose(double result) {
    plugin.setYesterdayClose(result);
  }

}
