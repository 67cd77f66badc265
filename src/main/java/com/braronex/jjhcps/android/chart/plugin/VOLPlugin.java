/*
 * Draws volume bars coloured by each record's open versus close, with optional moving-average
 * lines of volume and a cursor readout. onDataChange computes one average series per maDays entry
 * over the whole data list. onCalculationMaxMinTitle then sets a zero-based vertical range that
 * covers both the bars and the averages, and it needs those series to exist first. drawPlugin
 * fills mXs with bar centres, and both the average lines and drawCursor index that list relative
 * to begin.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.MAUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VOLPlugin extends AbsPlugin {

	/**
	 * Holds one averaged volume series per maDays entry, indexed like the full data list and
	 * rebuilt on every data change.
	 */
	private List<List<Float>> mMaData = new ArrayList<List<Float>>();
	private Path mPath = new Path();
	/**
	 * Holds the centre x of each bar from the last drawPlugin; entry k belongs to data index begin
	 * + k, zero-volume items included.
	 */
	private List<Float> mXs = new ArrayList<Float>();
	private Paint mPaint = getDefaultPaint();
	String selectTipStr;
	float selectTipTop, selectTipX;
	private VOLParams mParams;

	public VOLPlugin(int id) {
		super(id);
	}

	public void setParams(VOLParams params) {
		this.mParams = params;
	}

	/**
	 * 
	 * VOL 参数
	 * 
	 */
	public static class VOLParams extends MAPlugin.MAParams {
		
		/**
		 * 是否显示MA趋势线
		 */
		public boolean showVOLLine;

	}

	@Override
	public VOLParams getParams() {
		return mParams;
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo mBoxInfo, int begin, int end, List<HisDataUnit> data,
			PluginBox pluginBox) {
		super.drawPlugin(canvas, mBoxInfo, begin, end, data, pluginBox);
		mPaint.setStrokeWidth(mParams.itemWidth);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		float startX = mBoxInfo.contentArea.left;
		float border = mParams.itemWidth / 2;
		// Bars stop half a stroke width above the content bottom so that the stroke stays inside
		// the area.
		float bottom = mBoxInfo.contentArea.bottom - border;
		float startY;
		mXs.clear();
		for (int i = begin; i < end; i++) {
			startX += mParams.itemMargin;
			float endX = startX + mBoxInfo.xUnit;
			// Zero-volume items draw no bar but still record a centre, which keeps mXs aligned for
			// the average lines.
			if (data.get(i).getVolume() <= 0) {
				mXs.add(startX + mBoxInfo.xUnit / 2);
				startX = endX;
				continue;
				}
			startY = mBoxInfo.contentArea.top + (getMax() - data.get(i).getVolume()) * mBoxInfo.yUnit;
			float endY = bottom;
			float open;
			float close;
			// The last visible item compares raw open and close. Earlier items compare prices
			// rounded to dec digits, so 10.004 and 10.001 with dec 2 both become 10.00 and get
			// equalColor.
			if(i == end-1){
				open = data.get(i).getOpen();
				close = data.get(i).getClose();
			}else{
				open = Float.valueOf(JjhDoubleUtil.format(
						Double.valueOf(data.get(i).getOpen()), getParams().dec));
				close = Float.valueOf(JjhDoubleUtil.format(
						Double.valueOf(data.get(i).getClose()), getParams().dec));
			}
			
			// Open above close uses dwonColor filled, open below close uses upColor as a hollow
			// outline, and equal prices use equalColor filled.
			switch (Float.compare(open, close)) {
			case 1:
				mPaint.setColor(mParams.dwonColor);
				mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				break;
			case -1:
				mPaint.setColor(mParams.upColor);
				mPaint.setStyle(Paint.Style.STROKE);
				break;
			default:
				mPaint.setColor(mParams.equalColor);
				mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				break;
			}
			canvas.drawRect(new RectF(startX, startY, endX, endY), mPaint);
			mXs.add(startX + mBoxInfo.xUnit / 2);
			startX = endX;
		}
		if(mParams.showVOLLine){
			mPaint.setStyle(Paint.Style.STROKE);
			List<Float> itemData;
			int day;
			int j;
			boolean isMove;
			for (int i = 0; i < mMaData.size(); i++) {
				itemData = mMaData.get(i);
				mPaint.setColor(mParams.maLineColors[i]);
				mPaint.setStrokeWidth(mParams.maStickWidths[i]);
				isMove = false;
				// An average over n days has no value before index n - 1, and negative values are
				// skipped as well; the path starts at the first point that passes both tests.
				day = mParams.maDays[i] - 1;
				for (j = begin; j < end; j++) {
					if (j < day)
						continue;
					if (itemData.get(j) < 0)
						continue;
					startY = mBoxInfo.contentArea.top + (getMax() - itemData.get(j)) * mBoxInfo.yUnit;
					if (!isMove) {
						// mXs is indexed from begin, which is why the lookup uses j - begin.
						mPath.moveTo(mXs.get(j - begin), startY);
						isMove = true;
					} else
						mPath.lineTo(mXs.get(j - begin), startY);
				}
				canvas.drawPath(mPath, mPaint);
				// The path is reset so that the next series starts fresh.
				mPath.reset();
			}
		}
	}

	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo boxInfo) {
		mMaData.clear();
		for (int i = 0; i < mParams.maDays.length; i++) {
			// changeMode is not consulted; every change recomputes all series from the full list.
			List<Float> mas = MAUtil.averageListHisDataVol(data, mParams.maDays[i]);
			mMaData.add(mas);
		}
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit,
			BoxInfo boxInfo, List<HisDataUnit> data, boolean showCursor, Paint paint) {
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(mParams.itemWidth);
		float cx = mXs.get(visibleIndex);
		// With showCursor false, the line and dots move to x = 10000 instead of being skipped, and
		// the text is still drawn.
		if (!showCursor) {
			cx = 10000;
		}
		canvas.drawLine(cx, boxInfo.contentArea.top, cx, boxInfo.contentArea.bottom, paint);
		
		paint.setStyle(Paint.Style.FILL);
		float cy = boxInfo.contentArea.top + (getMax() - data.get(dataIndex).getVolume()) * boxInfo.yUnit;
		canvas.drawCircle(cx, cy, mParams.itemWidth * 2, paint);
		
		float border = mParams.borderStrokeWidth / 2;
		// The tip sits above the plugin border by the first content margin, half the border stroke
		// and 5 dp, and it starts 5 dp to the right of indexWidth[1].
		selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - border
				- DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1]
				+ DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);

		selectTipStr = "VOL:"
				+ JjhDoubleUtil.format(Double.valueOf(data.get(dataIndex).getVolume()), 2);
		paint.setTextSize(mParams.titleTextSizes[0]);
		paint.setColor(DisplayUtil.getKChartNormalColor());
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);

		// Each later tip starts after the previous tip's measured width plus itemMargin.
		selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
		
		if(mParams.showVOLLine){
			int day;
			for (int i = 0; i < mMaData.size(); i++) {
				day = mParams.maDays[i] - 1;
				// Skips averages that have no value yet at this index, matching the gap in the
				// drawn line.
				if (dataIndex < day)
					continue;
				paint.setStrokeWidth(mParams.maStickWidths[i]);
				paint.setColor(mParams.maLineColors[i]);
				cy = boxInfo.contentArea.top + (getMax() - mMaData.get(i).get(dataIndex)) * boxInfo.yUnit;
				canvas.drawCircle(cx, cy, mParams.maStickWidths[i] * 2, paint);
				
				selectTipStr = "MA" + mParams.maDays[i] + ":"
						+ JjhDoubleUtil.format(Double.valueOf(mMaData.get(i).get(dataIndex)), 2);
				
				canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
				selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
			}
		}
	}

	public String getPluginName() {
		return "VOL";
	}

	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
		// The maximum covers bar volumes and every average series at the visible indices, so
		// onDataChange must fill mMaData before this runs; the floor is 0.
		mMax = Float.MIN_VALUE;
		mMin = 0;
		for (int i = begin; i < end; i++) {
			mMax = Math.max(data.get(i).getVolume(), mMax);
			for (int j = 0; j < mMaData.size(); j++) {
				mMax = Math.max(mMaData.get(j).get(i), mMax);
			}
		}
		// Uses the same padding as the bars alone: a peak of 999 becomes 1000 and then 1050.
		mMax += 1;
		mMax += (mMax - mMin) * 0.05f;
		// The fourth row holds the dates of the first and last visible records, so end must be
		// greater than begin.
		mParams.titles = new String[][] {
				ChartUtil.equalToArray(mMax, 0, mParams.xAxisNumber + 1, getParams().dec),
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
