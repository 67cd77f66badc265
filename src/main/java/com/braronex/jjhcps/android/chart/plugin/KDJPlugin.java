/*
 * Computes a KDJ-style oscillator from historical bars and draws its three lines (K, D, J) inside
 * a chart plugin box. onDataChange rebuilds the K, D and J lists for the whole data set.
 * onCalculationMaxMinTitle then sets the vertical range and axis titles for the visible window.
 * drawPlugin traces the three lines over that window, and drawCursor uses the x positions it
 * records to mark a selected bar and print its values. setParams must be called before any
 * drawing, and onDataChange must run before drawing so the lists cover the begin..end indices.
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
import com.braronex.jjhcps.android.chart.util.SMAUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KDJPlugin extends AbsPlugin {
	
	/**
	 * The tip fields hold the text, baseline and x of the last label drawn by drawCursor, which
	 * lays out several labels in sequence.
	 */
	String selectTipStr;
	float selectTipTop;
	float selectTipX;
	
	List<Float> KValues = null;
	List<Float> DValues = null;
	List<Float> JValues = null;
	
	private Path mPathK = new Path();
	private Path mPathD = new Path();
	private Path mPathJ = new Path();
	
	/**
	 * Centre x of each bar drawn in the last drawPlugin call, indexed from 0 for the first visible
	 * bar.
	 */
	private List<Float> mXs;
	private Paint mPaint;
	private KDJParams mParams;
	
	public KDJPlugin(int pluginId) {
		super(pluginId);
		KValues = new ArrayList<Float>();
		DValues = new ArrayList<Float>();
		JValues = new ArrayList<Float>();
		
		mXs = new ArrayList<Float>();
		mPaint = getDefaultPaint();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setParams(KDJParams params) {
		mParams = params;
	}

	@Override
	public KDJParams getParams() {
		return mParams;
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data,PluginBox box) {
		super.drawPlugin(canvas, boxInfo, begin, end, data, box);
		// Each bar advances x by itemMargin, then spans xUnit, and the line point sits at its
		// centre. For example, with left 0, margin 2 and xUnit 10, the centres are 7, 19, 31.
		float startX = boxInfo.contentArea.left;
		float endX;
		boolean isMove = false;
		float offsetX = boxInfo.xUnit / 2;
		mXs.clear();
		for (int i = begin; i < end; i++) {
			startX = startX + mParams.itemMargin;
			endX = startX + boxInfo.xUnit;
			if (!isMove) {
				isMove = true;
				// Values map to y as top + (max - value) * yUnit, so larger values are drawn
				// higher. For example, top 10, max 100, value 80 and yUnit 2 give y 50.
				mPathK.moveTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - KValues.get(i)) * boxInfo.yUnit);
				mPathD.moveTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - DValues.get(i)) * boxInfo.yUnit);
				mPathJ.moveTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - JValues.get(i)) * boxInfo.yUnit);
			} else {
				mPathK.lineTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - KValues.get(i)) * boxInfo.yUnit);
				mPathD.lineTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - DValues.get(i)) * boxInfo.yUnit);
				mPathJ.lineTo(startX + offsetX,
						boxInfo.contentArea.top
								+ (getMax() - JValues.get(i)) * boxInfo.yUnit);
			}
			mXs.add(startX + offsetX);
			startX = endX;
		}
		mPaint.setStrokeWidth(mParams.itemWidth);

		mPaint.setColor(mParams.kColor);
		canvas.drawPath(mPathK, mPaint);

		mPaint.setColor(mParams.dColor);
		canvas.drawPath(mPathD, mPaint);

		mPaint.setColor(mParams.jColor);
		canvas.drawPath(mPathJ, mPaint);

		// The paths are reused across frames, so they are reset here or the next frame would
		// append to the old lines.
		mPathK.reset();
		mPathD.reset();
		mPathJ.reset();

	}
	
	@Override
	public void onDataChange(int dataSize,List<HisDataUnit> data,int updateType,PluginBox box,BoxInfo boxInfo) {
		calculationData(data);
	}
	
	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x,float y, float xUnit, float yUnit, BoxInfo boxInfo, List<HisDataUnit> data,
			boolean isCross,Paint paint) {
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStrokeWidth(mParams.itemWidth);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// visibleIndex picks the x recorded by the last drawPlugin, while dataIndex picks the
		// value from the full lists.
		float left = mXs.get(visibleIndex);
		if(isCross){
			canvas.drawLine(left, boxInfo.contentArea.top, left,boxInfo.contentArea.bottom, paint);
		}
		float contentMarginTop = mParams.contentMargins[0];
		float borderWidthHalf = mParams.borderStrokeWidth/2;
		// The tip text baseline sits above the plugin border, past the top content margin and half
		// the border stroke, plus 5 dp.
		selectTipTop = (boxInfo.pluginBorder.top - contentMarginTop- borderWidthHalf) - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mParams.kColor);
		if(isCross){
			canvas.drawCircle(left, boxInfo.contentArea.top + (getMax() - KValues.get(dataIndex)) * boxInfo.yUnit, mParams.itemWidth * 2, paint);
		}
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		// The "KDJ(9,3,3)" label is fixed text and does not follow mParams.
		selectTipStr = "KDJ(9,3,3) K:"+ JjhDoubleUtil.format(Double.valueOf(KValues.get(dataIndex)), getParams().dec) + "";
		paint.setTextSize(mParams.titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
		paint.setColor(mParams.dColor);
		if(isCross){
			canvas.drawCircle(left, boxInfo.contentArea.top + (getMax() - DValues.get(dataIndex)) * boxInfo.yUnit, mParams.itemWidth * 2, paint);
		}
		// Each following label starts after the measured width of the previous one plus
		// itemMargin, so K, D and J read left to right.
		selectTipX += (paint.measureText(selectTipStr) + mParams.itemMargin);
		selectTipStr = "D:"+ JjhDoubleUtil.format(Double.valueOf(DValues.get(dataIndex)), getParams().dec) + "";
	    canvas.drawText(selectTipStr,selectTipX, selectTipTop, paint);
	    paint.setColor(mParams.jColor);
	    if(isCross){
	      canvas.drawCircle(left, boxInfo.contentArea.top + (getMax() - JValues.get(dataIndex)) * boxInfo.yUnit, mParams.itemWidth * 2, paint);
	    }
	    selectTipX += (paint.measureText(selectTipStr) + mParams.itemMargin);
	    selectTipStr = "J:"+ JjhDoubleUtil.format(Double.valueOf(JValues.get(dataIndex)), getParams().dec) + "";
	    canvas.drawText(selectTipStr,selectTipX, selectTipTop, paint);
	}
	
	private void calculationData(List<HisDataUnit> data) {
		// Clearing here empties the old lists, which are then replaced by the new lists returned
		// from the utilities below.
		KValues.clear();
		DValues.clear();
		JValues.clear();
		List<Float> llv_temp = new ArrayList<Float>();
		List<Float> hhv_temp = new ArrayList<Float>();
		List<Float> rsv_t1 = new ArrayList<Float>();
		List<Float> rsv_t2 = new ArrayList<Float>();
		List<Float> rsv = new ArrayList<Float>();
		// Both utilities take a window of 9. rsv is (data minus the lowest values), divided by
		// (the highest minus the lowest values), times 100.
		llv_temp = LLVUtil.llvHisData(data, 9);
		hhv_temp = HHVUtil.hhvHisData(data, 9);
		rsv_t1 = SUBUtil.subHisdata(data, llv_temp);
		rsv_t2 = SUBUtil.sub(hhv_temp, llv_temp);
		rsv = MULUtil.mul(DIVUtil.div(rsv_t1, rsv_t2), 100);

		// K smooths rsv with SMAUtil.smaList(…, 3, 1), D smooths K the same way, and J combines K
		// times 3 with D times 2 through SUBUtil.
		KValues = SMAUtil.smaList(rsv, 3, 1);
		DValues = SMAUtil.smaList(KValues, 3, 1);
		JValues = SUBUtil.sub(MULUtil.mul(KValues, 3), MULUtil.mul(DValues, 2));

		llv_temp.clear();
		hhv_temp.clear();
		rsv_t1.clear();
		rsv_t2.clear();
		rsv.clear();
	}
	/**
	 * 计算最小值，最大值
	 * @param begin
	 * @param end
	 * @param data
	 */
	private void calculationMaxMinTitle(int begin,int end,List<HisDataUnit> data) {
		// Scans K, D and J over begin..end-1. begin must be below end, because data.get(begin) and
		// data.get(end - 1) are read for the date titles.
		mMax = Float.MIN_VALUE;
		mMin = Float.MAX_VALUE;
		for (int i = begin; i < end; i++) {
			mMax = Math.max(KValues.get(i), mMax);
			mMin = Math.min(KValues.get(i), mMin);
			mMax = Math.max(DValues.get(i), mMax);
			mMin = Math.min(DValues.get(i), mMin);
			mMax = Math.max(JValues.get(i), mMax);
			mMin = Math.min(JValues.get(i), mMin);
		}
		// mMax is widened first, so the padding below uses the already widened range. For example,
		// max 100 and min 0 give mMax 105 and mMin -5.25.
		mMax = mMax + (mMax - mMin) * 0.05F;
		mMin = mMin - (mMax - mMin) * 0.05F;
		// Title row 0 holds xAxisNumber + 1 evenly spaced value labels, and row 3 holds the first
		// and last visible dates.
		mParams.titles = new String[][] {ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1,getParams().dec),
				null,null,new String[]{mParams.dateFormat.format(new Date(data.get(begin).getTime())),
						mParams.dateFormat.format(new Date(data.get(end - 1).getTime()))}};
	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data,PluginBox box, BoxInfo boxInfo) {
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
	}
	
	@Override
	public void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end,List<HisDataUnit> data,PluginBox box) {
		super.drawTitle(canvas, boxInfo, begin, end, data,box);
	}
	
	/**
	 * Adds the stroke colours for the K, D and J lines to the shared plugin parameters.
	 */
	public static class KDJParams extends AbsPlugin.PluginParams{
		public int kColor;
		public int dColor;
		public int jColor;
	}
}
