/*
 * Computes one RSI series per configured period whenever the data source changes, draws each
 * series as a polyline, and overlays a cursor with a dot and a value label per series.
 * onDataChange fills RSIValues, indexed first by series and then by absolute data index.
 * onCalculationMaxMinTitle scans the visible range to set mMax and mMin and to build the axis
 * titles. drawPlugin maps values to y through getMax() and yUnit and records each point's x in
 * mXs. drawCursor reads mXs by visible index, so it depends on drawPlugin having run for the
 * current range, and setParams must come before all of them because each one reads mParams.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ABSUtil;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.DIVUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.MaxWithUtil;
import com.braronex.jjhcps.android.chart.util.REFUtil;
import com.braronex.jjhcps.android.chart.util.SMAUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 画RSI图形的具体实现
 */
public class RSIPlugin  extends AbsPlugin {

	/**
	 * Text and position of the cursor labels; they are set and read inside drawCursor, and the x
	 * position moves right after each label.
	 */
	String selectTipStr;
	float selectTipTop;
	float selectTipX;

	// 存放计算RSI数值的二维列表，第一维对应不同的计算周期，第二位存放每个计算周期的结果值
	List<List<Float>> RSIValues = null;

	private Paint mPaint;
	/**
	 * One path shared by all series: each series is built into it, drawn, then reset.
	 */
	private Path mPath = new Path();
	private RSIParams mParams;
	/**
	 * Center x of each plotted point, counted from begin. The same x sequence is appended once per
	 * series, so index k still gives the k-th visible point.
	 */
	private List<Float> mXs;

	/**
	 * 构造函数，初始化各个参数
	 */
	public RSIPlugin(int id) {
		super(id);
		RSIValues = new ArrayList<List<Float>>();
		mXs = new ArrayList<>();
		mPaint = getDefaultPaint();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 设置画图的具体参数
	 * @param params
	 */
	public void setParams(RSIParams params) {
		this.mParams = params;
	}

	@Override
	public PluginParams getParams() {
		return this.mParams;
	}

	/**
	 * 真正的画图实现
	 */
	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end,
			List<HisDataUnit> HisData, PluginBox box) {
		super.drawPlugin(canvas, boxInfo, begin, end, HisData, box);
		float startX = 0.0f, startY = 0.0f;

		// Points sit at the center of each slot, half an xUnit past the slot's left edge.
		float halfXUnit = boxInfo.xUnit / 2f;
		mXs.clear();
		mPaint.setStrokeWidth(mParams.itemWidth);
		//不同的周期选择不同的颜色画图
		for (int j = 0; j < mParams.rsiColors.length; j++) {
			boolean alreadyMove = false;
			mPaint.setColor(mParams.rsiColors[j]);
			// Each series restarts at the left edge so that every series lines up on the same x
			// positions.
			startX = boxInfo.contentArea.left;//横坐标起始点

			for (int i = begin; i < end; i++) {
				// Each item takes itemMargin plus xUnit. With left 10, margin 2 and xUnit 8, the
				// first center is 12 + 4 = 16, the next slot starts at 20 + 2 = 22, and its center
				// is 26.
				startX += mParams.itemMargin;
				float stopX = startX + boxInfo.xUnit;//将本次的终点作为下次的起点
				if (!alreadyMove) {//第一个点使用起点，不画线，后面的都画线
					alreadyMove = true;
					// A value equal to getMax() lands on the top edge, and each unit below it
					// moves down by yUnit. With top 0, max 80, value 60 and yUnit 2, y is 40.
					startY = boxInfo.contentArea.top + (getMax() - RSIValues.get(j).get(i)) * boxInfo.yUnit;
					mPath.moveTo(startX + halfXUnit, startY);
				} else {//画线
					startY = boxInfo.contentArea.top + (getMax() - RSIValues.get(j).get(i)) * boxInfo.yUnit;
					mPath.lineTo(startX + halfXUnit, startY);
				}
				mXs.add(startX + halfXUnit);
				startX = stopX;
			}

			// Resetting after drawing keeps this series' segments out of the next series' path.
			canvas.drawPath(mPath, mPaint);
			mPath.reset();
		}
	}

	/**
	 * 更新数据源后执行计算
	 */
	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> HisData, int changeMode, PluginBox box, BoxInfo boxInfo) {
		// Recomputes every series from the full history, whatever dataSize and changeMode are.
		calculationData(HisData);
	}

	/**
	 * 画十相线是图形上的点一起事件
	 */
	@Override
	public void drawCursor(Canvas canvas, int visibleIndex,
			int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo boxInfo,
			List<HisDataUnit> HisData, boolean showCursor, Paint paint) {
		float startX = 0.0f, startY = 0.0f;
		// The vertical line uses the cursor color, while the dots and labels below switch to each
		// series' own color.
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStrokeWidth(mParams.itemWidth);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		// Positions are indexed from begin, while RSIValues uses the absolute dataIndex.
		// drawPlugin must have filled mXs first.
		startX = mXs.get(visibleIndex);
		if (showCursor) {
			canvas.drawLine(startX, boxInfo.contentArea.top, startX, boxInfo.contentArea.bottom, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		// Labels sit above the plugin border, lifted by the top content margin, half the border
		// stroke and 5dp.
		float half = mParams.borderStrokeWidth / 2.0f;
		selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - half - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);

		//显示circle并显示顶端的标题，与根据触屏时图上的显示的点来进行
		for (int i = 0; i < mParams.rsiColors.length; i++) {
			paint.setColor(mParams.rsiColors[i]);
			if (showCursor) {
				// Y uses the same mapping as drawPlugin but reads the absolute dataIndex.
				startY = boxInfo.contentArea.top + (getMax() - RSIValues.get(i).get(dataIndex)) * boxInfo.yUnit;
				canvas.drawCircle(startX, startY, mParams.itemWidth * 2, paint);// 点的半径为折线宽的2倍，比较醒目
			}
			// With rsi[i] equal to 6, the label reads "RSI6:" followed by the value rounded to dec
			// digits.
			selectTipStr = "RSI" + mParams.rsi[i] + ":" + JjhDoubleUtil.format(Double.valueOf(RSIValues.get(i).get(dataIndex)), getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
			selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;	// 每个标签增长的左边是一个可变的数据，要根据标签上写的字串长来设定
		}

	}
	// 每次数据源更新的时候都需要重新进行计算，计算的结果保存后图形就按序显示了
	private void calculationData(List<HisDataUnit> HisData) {
		List<Float> input;
		List<Float> refCloseList = new ArrayList<>();//前一周期收盘价
		List<Float> subList = new ArrayList<>();//x-y，循环中复用存放RSI的计算结果
		List<Float> maxWithList = new ArrayList<>();//x,y 取最大值（X往右端看齐）
		List<Float> smaDifferencelist = new ArrayList<>();//diff_list的移动平均数
		List<Float> smaAbslist = new ArrayList<>();//abs_list的移动平均数

		//在不同的周期上计算
		refCloseList = REFUtil.refHisdata(HisData, 1);
		subList = SUBUtil.subHisdata(HisData, refCloseList);
		// The first item has no previous close, so its change is forced to zero.
		subList.set(0, 0f);
		// Gains: each change clipped at zero from below. The absolute changes on the next line are
		// used as the divisor series.
		maxWithList = MaxWithUtil.maxWith(subList, 0f);
		input = ABSUtil.abs(subList);

		// Cleared before refilling, so that the outer index matches the index into rsiColors.
		RSIValues.clear();

		for (int i = 0; i < mParams.rsiColors.length; i++) {
			smaDifferencelist.clear();
			smaAbslist.clear();
			subList.clear();

			// RSI equals 100 times the smoothed gains divided by the smoothed absolute changes
			// over period rsi[i]. For example, 2 / 5 * 100 gives 40.
			smaDifferencelist = SMAUtil.smaList(maxWithList, mParams.rsi[i], 1);	// diff 在当前的数据源下求 SMA
			smaAbslist = SMAUtil.smaList(input, mParams.rsi[i], 1);					// input 在当前的数据源下求 SMA
			subList = DIVUtil.div(smaDifferencelist, smaAbslist);
			RSIValues.add(MULUtil.mul(subList, 100));
		}

		refCloseList.clear();
		maxWithList.clear();
		input.clear();
		smaDifferencelist.clear();
		smaAbslist.clear();
		subList.clear();

	}

	/**
	 * Builds the titles from the padded range: xAxisNumber + 1 evenly spaced value labels, plus
	 * the dates of the first and last visible items, which requires end to be greater than begin.
	 */
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> HisData) {
		mMax = Float.MIN_VALUE;
		mMin = Float.MAX_VALUE;

		for (int j = 0; j < mParams.rsi.length; j++) {
			for (int i = begin; i < end; i++) {
				// Values of zero or below are skipped, so they never pull the range down.
				if(RSIValues.get(j).get(i) <= 0){
					continue;
				}
				mMax = Math.max(RSIValues.get(j).get(i), mMax);
				mMin = Math.min(RSIValues.get(j).get(i), mMin);
			}
		}

		// If no positive value was found, both bounds fall back to 0.
		if (mMax == Float.MIN_VALUE) {
			mMax = 0;
		} else {
			// Pads the range by 5% on each side, and the lower pad uses the already padded max.
			// With max 80 and min 20, mMax becomes 83 and mMin becomes 20 - 63 * 0.05 = 16.85.
			mMax += (mMax - mMin) * 0.05f;
		}

		if (mMin == Float.MAX_VALUE) {
			mMin = 0;
		} else {
			mMin -= (mMax - mMin) * 0.05f;
		}

		//按正确的格市设定数据内容
		mParams.titles = new String[][] {
			// 最大值，最小值 和 中间的价值
			ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec),
			null,
			null,
			new String[] {
				mParams.dateFormat.format(new Date(HisData.get(begin).getTime())),	// 开始时间
			 	mParams.dateFormat.format(new Date(HisData.get(end - 1).getTime())) 	// 结束时间
			}
		};
	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> HisData,
			PluginBox box, BoxInfo boxInfo) {
		// The range comes from the box's current visible window.
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), HisData);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end,
			List<HisDataUnit> HisData, PluginBox box) {
		super.drawTitle(canvas, boxInfo, begin, end,HisData, box);
	}



	/**
	 * 指标的颜色属性和本图的公共属性
	 */
	public static  class RSIParams extends PluginParams{
		/**
		 * Parallel arrays: rsiColors[i] draws the series computed with period rsi[i], and the
		 * length of rsiColors sets how many series are computed and drawn.
		 */
		public int[] rsiColors;						//周期的颜色
		public int[] rsi; 							//计算周期
	}
}
