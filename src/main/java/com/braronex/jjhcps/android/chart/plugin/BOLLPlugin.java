/*
 * Draws Bollinger bands on top of the candlestick chart it extends. onDataChange builds three
 * lists over the whole data set: a 26-period average of the close (MID), and MID plus and minus
 * twice the 26-period standard deviation (UPPER, LOWER). onCalculationMaxMinTitle widens the
 * inherited value range to cover the bands and builds the axis titles. drawPlugin and drawCursor
 * then map those values to screen y through getMax and yUnit, so onDataChange must have run for
 * the indices being drawn.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ADDUtil;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.MAUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.chart.util.VarianceUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * BOLL指标 继承主图 主要处理日K线(蜡烛线)
 * 
 */
public class BOLLPlugin extends CandleStickPlugin{
	
	/**
	 * Tip text and its position are rewritten for each of the three labels in drawCursor, each
	 * label starting where the previous one ended.
	 */
	String selectTipStr;
	float selectTipTop;
	float selectTipX;
	
	private Paint mPaint = getDefaultPaint();
	
	/**
	 * Indexed by position in the full data list, not the visible window; an index whose MID is <=
	 * 0 is skipped by drawing, cursor and range code alike.
	 */
	private List<Float> MIDValues = new ArrayList<Float>();
	private List<Float> UpperValues = new ArrayList<Float>();
	private List<Float> LowerValues = new ArrayList<Float>();

	/**
	 * Reused every frame and reset after drawing, so no Path is allocated per draw.
	 */
	private Path mPathMID = new Path();
	private Path mPathUPPER = new Path();
	private Path mPathLOWER = new Path();

	public BOLLPlugin(int pluginId) {
		super(pluginId);
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo parent,
			int begin, int end, List<HisDataUnit> datas, PluginBox holder) {
		super.drawPlugin(canvas, parent, begin, end, datas, holder);
		
		BOLLParams style = (BOLLParams)getParams();
		
		// The first index with a usable MID starts all three paths with moveTo; every later one
		// adds a segment, so a run of skipped values in the middle is bridged by a straight line.
		boolean isMove = false;
		for (int i = begin; i < end; i++) {
			if(MIDValues.get(i)<=0) {
				continue;
			}
			
			float y;
			if (!isMove) {
				// Higher values sit nearer the top: with getMax 110, value 100, yUnit 2 and top
				// 10, y = (110 - 100) * 2 + 10 = 30.
				y = (getMax() - MIDValues.get(i)) * parent.yUnit + parent.contentArea.top;
				// getXs is read at i - begin because it holds positions for the visible window
				// only.
				mPathMID.moveTo(getXs().get(i-begin), y);
				y = (getMax() - UpperValues.get(i)) * parent.yUnit + parent.contentArea.top;
				mPathUPPER.moveTo(getXs().get(i-begin), y);
				y = (getMax() - LowerValues.get(i)) * parent.yUnit + parent.contentArea.top;
				mPathLOWER.moveTo(getXs().get(i-begin), y);
				
				isMove = true;
			} else {
				y = (getMax() - MIDValues.get(i)) * parent.yUnit + parent.contentArea.top;
				mPathMID.lineTo(getXs().get(i-begin), y);
				y = (getMax() - UpperValues.get(i)) * parent.yUnit + parent.contentArea.top;
				mPathUPPER.lineTo(getXs().get(i-begin), y);
				y = (getMax() - LowerValues.get(i)) * parent.yUnit + parent.contentArea.top;
				mPathLOWER.lineTo(getXs().get(i-begin), y);
			}

		}
		
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(style.itemWidth);
		mPaint.setColor(style.MIDColor);
		canvas.drawPath(mPathMID, mPaint);
		
		mPaint.setColor(style.UPPERColor);
		canvas.drawPath(mPathUPPER, mPaint);
		mPaint.setColor(style.LOWERColor);
		canvas.drawPath(mPathLOWER, mPaint);
		
		// Without the reset the next frame would append to the old lines.
		mPathMID.reset();
		mPathUPPER.reset();
		mPathLOWER.reset();	
	}
	
	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> datas, int changeMode, PluginBox parent, BoxInfo box) {
		super.onDataChange(dataSize, datas, changeMode, parent, box);
		
		List<Float> low =new ArrayList<Float>();
		List<Float> high =new ArrayList<Float>();
		
		//26日收盘价平均值
		MIDValues = MAUtil.averageListHisDataColose(datas, 26);
		
		List<Float> sd = VarianceUtil.sdListForHisDataClose(datas, 26);
		
		// Bands are MID plus or minus 2 standard deviations: MID 100 with sd 3 gives UPPER 106 and
		// LOWER 94.
		List<Float> temp = MULUtil.mul(sd, 2f);
		LowerValues = SUBUtil.sub(MIDValues, temp);
		
		UpperValues = ADDUtil.add(MIDValues, temp);
		
		// sd and temp are only intermediates and are emptied once both bands exist.
		sd.clear();
		temp.clear();
		
	}

	@Override
	public void drawCursor(Canvas canvas, int index, int indexOnDatas, float downX, float downY, float xUnit, float yUnit, 
			BoxInfo parent, List<HisDataUnit> datas, boolean showCursor, Paint paint) {
		super.drawCursor(canvas, index, indexOnDatas, downX, downY, xUnit, yUnit, parent, datas, showCursor, paint);

		BOLLParams style = (BOLLParams)getParams();
		
		// index is the position in the visible window (for getXs); indexOnDatas is the position in
		// the full lists.
		float centerX = getXs().get(index);
		float centerY = 0;
		
		// Before the band values exist there is nothing to mark, so only what super drew remains.
		if (MIDValues.get(indexOnDatas)<=0) {
			return;
		}
		
		float yAxisWidth = getParams().borderStrokeWidth/2f;
		// Labels sit above the plugin border, lifted by the top content margin, half the border
		// stroke and 5 dp.
		selectTipTop = parent.pluginBorder.top - getParams().contentMargins[0] - yAxisWidth - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);//title到当前box中心的距离
		
		paint.setStyle(Paint.Style.FILL);
		centerY = parent.contentArea.top + (getMax() - MIDValues.get(indexOnDatas)) * parent.yUnit;
		paint.setColor(style.MIDColor);
		if (showCursor) {
			canvas.drawCircle(centerX, centerY, style.itemWidth * 2, paint);
		}
		selectTipX = parent.pluginBorder.left+getParams().indexWidth[1]+DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipStr ="MID:"+JjhDoubleUtil.format(Double.valueOf(MIDValues.get(indexOnDatas)), getParams().dec);
		paint.setTextSize(getParams().titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
		
		centerY = parent.contentArea.top + (getMax() - UpperValues.get(indexOnDatas)) * parent.yUnit;
		paint.setColor(style.UPPERColor);
		if (showCursor) {
			canvas.drawCircle(centerX, centerY, style.itemWidth * 2, paint);
		}
		// Each label starts after the previous label's measured width plus itemMargin.
		selectTipX = selectTipX+paint.measureText(selectTipStr)+style.itemMargin;
		selectTipStr ="UPPER:"+JjhDoubleUtil.format(Double.valueOf(UpperValues.get(indexOnDatas)), getParams().dec);
		paint.setTextSize(getParams().titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
		
		centerY = parent.contentArea.top + (getMax() - LowerValues.get(indexOnDatas)) * parent.yUnit;
		paint.setColor(style.LOWERColor);
		if (showCursor) {
			canvas.drawCircle(centerX, centerY, style.itemWidth * 2, paint);
		}
		selectTipX = selectTipX+paint.measureText(selectTipStr)+style.itemMargin;
		selectTipStr ="LOWER:"+JjhDoubleUtil.format(Double.valueOf(LowerValues.get(indexOnDatas)), getParams().dec);
		paint.setTextSize(getParams().titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);

	}
	
	/**
	 * Extends mMax and mMin from their current values without resetting them, so the range only
	 * grows to include the bands.
	 */
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> datas) {
		for (int i = begin; i < end; i++) { //获取最大最小值
			if(MIDValues.get(i)<=0) {
				continue;
			}
			mMax = Math.max(MIDValues.get(i), mMax);
			mMin = Math.min(MIDValues.get(i), mMin);
			
			mMax = Math.max(UpperValues.get(i), mMax);
			mMin = Math.min(UpperValues.get(i), mMin);
			
			mMax = Math.max(LowerValues.get(i), mMax);
			mMin = Math.min(LowerValues.get(i), mMin);
		}
		
		// Pads by 5%; mMax is raised first, so the lower pad uses the new span: 110 and 90 become
		// 111 and 88.95.
		mMax += (mMax-mMin)*0.05f;
		mMin -= (mMax-mMin)*0.05f;
		
		// Row one holds xAxisNumber + 1 evenly spaced value labels; row four holds the dates of
		// the first and last visible bars.
		getParams().titles = new String[][] { 
				ChartUtil.equalToArray(mMax, mMin, getParams().xAxisNumber+1, getParams().dec, false),
				null,
				null,
				new String[]{
						getParams().dateFormat.format(new Date(datas.get(begin).getTime())),
						getParams().dateFormat.format(new Date(datas.get(end-1).getTime())),
				},
		};
	}
	
	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> datas, PluginBox parent, BoxInfo box) {
		// super runs first so the band range is added to the range it leaves behind.
		super.onCalculationMaxMinTitle(datas, parent, box);
		calculationMaxMinTitle(parent.getBegin(), parent.getEnd(), datas);
	}
	
	/**
	 * Line colours for the middle, upper and lower bands.
	 */
	public static class BOLLParams extends PluginParams {
		public int MIDColor;
		public int UPPERColor;
		public int LOWERColor;
	}
}
