/*
 * Plots one line per period in the wr array and shows every series' value at a cursor position.
 * Each series is computed from the data by chaining HHVUtil, LLVUtil, SUBUtil, MULUtil and
 * DIVUtil. onDataChange rebuilds the series, and onCalculationMaxMinTitle fits a padded vertical
 * range and date titles to the visible part of all series. drawPlugin draws the lines and records
 * x positions in mXs, which drawCursor then reads.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.DIVUtil;
import com.braronex.jjhcps.android.chart.util.HHVUtil;
import com.braronex.jjhcps.android.chart.util.LLVUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WRPlugin extends AbsPlugin {

	/**
	 * Holds one computed series per wr entry, in the same order, each indexed like the full data
	 * list.
	 */
	List<List<Float>> WRValues = null;
	private Path mPath = new Path();
	/**
	 * drawPlugin appends centre x positions here once per series, so the list holds one run of
	 * visible-count entries per series, and cursor lookups land in the first run.
	 */
	private List<Float> mXs;
	private Paint mPaint;
	String selectTipStr;
	float selectTipTop, selectTipX;
	private WRParams mParams;

	public WRPlugin(int id) {
		super(id);
		WRValues = new ArrayList<List<Float>>();
		mXs = new ArrayList<Float>();
		mPaint = getDefaultPaint();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setParams(WRParams params) {
		this.mParams = params;
	}

	/**
	 * 
	 * WR 参数
	 * 
	 */
	public static class WRParams extends PluginParams {
		/**
		 * WR指标周期
		 */

		public int[] wr;

		/**
		 * Line colours matched by index to wr; the array must be at least as long as wr.
		 */
		public int wrColors[];

	}

	@Override
	public WRParams getParams() {
		return mParams;
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data,
			PluginBox pluginBox) {
		super.drawPlugin(canvas, boxInfo, begin, end, data, pluginBox);
		float halfXUnit = boxInfo.xUnit / 2;
		mXs.clear();
		mPaint.setStrokeWidth(mParams.itemWidth);
		float startX;
		float startY;
		float endY;
		float endX;
		for (int j = 0; j < mParams.wr.length; j++) {
			boolean isMove = false;
			mPaint.setColor(mParams.wrColors[j]);
			startX = boxInfo.contentArea.left;
			// Each series restarts at the content left and steps by itemMargin plus xUnit, which
			// places its points at item centres.
			for (int i = begin; i < end; i++) {
				startX += mParams.itemMargin;
				endX = startX + boxInfo.xUnit;
				// The first visible point starts the path and later points extend it, so each
				// series is one unbroken polyline.
				if (!isMove) {
					isMove = true;
					startY = boxInfo.contentArea.top + (getMax() - WRValues.get(j).get(i)) * boxInfo.yUnit;
					mPath.moveTo(startX + halfXUnit, startY);
				} else {
					startY = boxInfo.contentArea.top + (getMax() - WRValues.get(j).get(i)) * boxInfo.yUnit;
					mPath.lineTo(startX + halfXUnit, startY);
				}
				mXs.add(startX + halfXUnit);
				startX = endX;
			}
			canvas.drawPath(mPath, mPaint);
			// The path is reset after drawing so that the next series starts fresh.
			mPath.reset();
		}
	}

	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo boxInfo) {
		calculationData(data);
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit,
			BoxInfo boxInfo, List<HisDataUnit> data, boolean showCursor, Paint paint) {
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStrokeWidth(mParams.itemWidth);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// visibleIndex is relative to begin and must be below the visible point count.
		float cx = mXs.get(visibleIndex);
		// With showCursor false, the line and dots move to x = 10000 rather than being skipped,
		// and the text is still drawn.
		if (!showCursor) {
			cx = 10000;
		}
		canvas.drawLine(cx, boxInfo.contentArea.top, cx, boxInfo.contentArea.bottom, paint);
		// 画点
		paint.setStyle(Paint.Style.FILL);
		float cy;
		float border = mParams.borderStrokeWidth / 2;
		selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - border
				- DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1]
				+ DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		// For each series this draws a dot at the cursor x and a tip in that series' colour with
		// dec decimals; each tip is placed after the previous tip's width plus itemMargin.
		for (int i = 0; i < mParams.wr.length; i++) {
			paint.setColor(mParams.wrColors[i]);
			cy = boxInfo.contentArea.top + (getMax() - WRValues.get(i).get(dataIndex)) * boxInfo.yUnit;
			canvas.drawCircle(cx, cy, mParams.itemWidth * 2.0f, paint);
			selectTipStr = "WR" + mParams.wr[i] + ":"
					+ JjhDoubleUtil.format(Double.valueOf(WRValues.get(i).get(dataIndex)), getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
			selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
		}
	}

	private void calculationData(List<HisDataUnit> data) {
		List<Float> H_l1 = new ArrayList<Float>();
		List<Float> L_l1 = new ArrayList<Float>();
		List<Float> sub_temp = new ArrayList<Float>();
		List<Float> mul_temp = new ArrayList<Float>();
		// The series list is cleared first so that series stay aligned with wr indices; the four
		// lists are scratch buffers cleared for each period.
		WRValues.clear();
		for (int i = 0; i < mParams.wr.length; i++) {
			H_l1.clear();
			sub_temp.clear();
			mul_temp.clear();
			L_l1.clear();
			// Results are inserted at index 0 of the buffers and passed to the next util step, and
			// the final DIVUtil result is added as this period's series.
			H_l1.addAll(0, HHVUtil.hhvHisData(data, mParams.wr[i]));
			sub_temp.addAll(0, SUBUtil.subHisdataCloseAt2(H_l1, data));
			mul_temp.addAll(0, MULUtil.mul(sub_temp, 100));
			L_l1.addAll(0, LLVUtil.llvHisData(data, mParams.wr[i]));
			sub_temp.addAll(0, SUBUtil.sub(H_l1, L_l1));
			WRValues.add(DIVUtil.div(mul_temp, sub_temp));
		}
		H_l1.clear();
		L_l1.clear();
		sub_temp.clear();
		mul_temp.clear();
	}

	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
		mMax = Float.MIN_VALUE;
		// Starts from the float extremes and narrows them over every series at the visible
		// indices.
		mMin = Float.MAX_VALUE;
		for (int j = 0; j < mParams.wr.length; j++) {
			for (int i = begin; i < end; i++) {
				mMax = Math.max(WRValues.get(j).get(i), mMax);
				mMin = Math.min(WRValues.get(j).get(i), mMin);
			}
		}
		// The maximum is padded first, and the minimum is then padded using the already padded
		// maximum: a max of 80 and a min of 20 become 83 and 20 - 63 × 0.05 = 16.85.
		mMax += (mMax - mMin) * 0.05f;
		mMin -= (mMax - mMin) * 0.05f;
		// The first row holds xAxisNumber + 1 labels spanning mMax to mMin with dec decimals, and
		// the fourth row holds the dates of the first and last visible records, so end must exceed
		// begin.
		mParams.titles = new String[][] {
				ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec),
				null,
				null,
				new String[] { mParams.dateFormat.format(new Date(data.get(begin).getTime())),
						mParams.dateFormat.format(new Date(data.get(end - 1).getTime())) }, };
	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox plugin, BoxInfo boxInfo) {
		calculationMaxMinTitle(plugin.getBegin(), plugin.getEnd(), data);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo mBoxInfo, int begin, int end, List<HisDataUnit> data,
			PluginBox pluginBox) {
		super.drawTitle(canvas, mBoxInfo, begin, end, data, pluginBox);
	}

}
