/*
 * Draws the CCI indicator as a single line in its own chart area. onDataChange computes, for every
 * bar, the typical price (high + low + close) / 3 minus its 14-period average, divided by 0.015
 * times its 14-period average deviation. onCalculationMaxMinTitle sets the value range from the
 * visible CCI values only. drawPlugin lays out its own x positions in mXs, which drawCursor then
 * reads, so a cursor can be drawn only after a plot.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ADDUtil;
import com.braronex.jjhcps.android.chart.util.AVEDEVUtil;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.DIVUtil;
import com.braronex.jjhcps.android.chart.util.MAUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * CCI 顺势指标
 * 
 */
public class CCIPlugin extends AbsPlugin {

	/**
	 * Set only through setParams; drawing dereferences it, so setParams must come before any draw.
	 */
	private CCIParams mParams;
	
	private Path mPathCCI = new Path();
	private List<Float> CCI = new ArrayList<Float>();
	/**
	 * Rebuilt on each draw and indexed by visible position, matching the index argument of
	 * drawCursor.
	 */
	private List<Float> mXs = new ArrayList<Float>();
	
	private Paint mPaint = getDefaultPaint();
	
	public CCIPlugin(int pluginId) {
		super(pluginId);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setParams(CCIParams params) {
		mParams = params;
	}
	
	@Override
	public CCIParams getParams(){
		return mParams;
	}
	
	@Override
	public void drawPlugin(Canvas canvas, BoxInfo parent,
			int begin, int end, List<HisDataUnit> datas, PluginBox holder) {
		super.drawPlugin(canvas, parent, begin, end, datas, holder);
				
		// Each bar takes itemMargin plus xUnit, with the point at its centre: left 0, margin 2,
		// xUnit 10 puts points at 7, 19, 31.
		float offsetX = parent.contentArea.left;
		boolean isMove = false;
		float markMove = parent.xUnit / 2;

		mXs.clear();
		for (int i = begin; i < end; i++) {
			offsetX += mParams.itemMargin;
			float nextmoveX = (offsetX + parent.xUnit);
			// Same mapping as the price chart: (max - value) * yUnit below the top of the content
			// area.
			float move = (getMax() - CCI.get(i)) * parent.yUnit + parent.contentArea.top ;
			if (!isMove) {
				isMove = true;
				mPathCCI.moveTo(offsetX + markMove, move);
			} else {
				mPathCCI.lineTo(offsetX + markMove, move);
			}
			mXs.add(offsetX + markMove);
			offsetX = nextmoveX;
		}
		
		mPaint.setStrokeWidth(mParams.itemWidth);
		mPaint.setColor(mParams.cciColor);
		canvas.drawPath(mPathCCI, mPaint);

		mPathCCI.reset();
		
	}
	
	@Override
	public void onDataChange(int dataSize, final List<HisDataUnit> datas, int changeMode, PluginBox parent, BoxInfo info) {
		
		List<Float> close =new ArrayList<Float>();
		List<Float> high =new ArrayList<Float>();
		List<Float> low =new ArrayList<Float>();
		
		List<Float> mat =new ArrayList<Float>();
		List<Float> aves =new ArrayList<Float>();
		List<Float> td =new ArrayList<Float>();	
				
				
		// Parallel lists so the element-wise helpers can work on whole series.
		for(int i=0;i<datas.size();i++) {
			close.add(datas.get(i).getClose());
			high.add(datas.get(i).getHigh());
			low.add(datas.get(i).getLow());
		}
		
		List<Float> TYP = new ArrayList<Float>();
		
		List<Float> sum =  ADDUtil.add(high, low);
		
		mat =ADDUtil.add(sum, close);
		// Typical price: high 12, low 8, close 10 gives 10.
		TYP =DIVUtil.div(mat, 3f);
		
		sum.clear();
		mat.clear();
		
		mat =MAUtil.averageList(TYP, 14);
		
		// Deviation of each typical price from its 14-period average.
		aves =SUBUtil.sub(TYP, mat);
		
		mat.clear();
		mat =AVEDEVUtil.avedev(TYP, 14);
		
		// CCI = deviation / (0.015 * average deviation): a deviation of 3 with average deviation 2
		// gives 3 / 0.03 = 100.
		td =MULUtil.mul(mat, 0.015f);
		
		CCI =DIVUtil.div(aves, td);
		
		
		// The first entry is overwritten with 0 whatever the division gave there.
		CCI.set(0, 0f);
		
		close.clear();
		high.clear();
		low.clear();
		mat.clear();
		aves.clear();
		TYP.clear();
	}

	@Override
	public void drawCursor(Canvas canvas, int index, int indexOnDatas, float downX, float downY, float xUnit, float yUnit, 
			BoxInfo parent, List<HisDataUnit> datas, boolean showCursor, Paint paint) {
		// The label is drawn in the cursor colour when showCursor is false and in cciColor when it
		// is true, since the colour changes only inside that branch.
		paint.setColor(DisplayUtil.getCursorColor());
		float x = mXs.get(index);
		if (showCursor) {
			canvas.drawLine(x, parent.contentArea.top, x, parent.contentArea.bottom, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getParams().cciColor);
			canvas.drawCircle(x, (getMax() - CCI.get(indexOnDatas)) * parent.yUnit + parent.contentArea.top, mParams.itemWidth * 2, paint);
		}
		
		float yAxisWidth = mParams.borderStrokeWidth/2f;
		selectTipTop = parent.pluginBorder.top - mParams.contentMargins[0] - yAxisWidth - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);//title到当前box中心的距离
		selectTipX = parent.pluginBorder.left+getParams().indexWidth[1]+DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipStr ="CCI:"+JjhDoubleUtil.format(Double.valueOf(CCI.get(indexOnDatas)), getParams().dec);
		paint.setTextSize(mParams.titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
	}
	
	float selectTipTop;
	String selectTipStr;
	float selectTipX;
	
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> datas) {
		// Starting from the extremes makes the range depend only on the visible CCI values: -50 to
		// 150 pads to 160 and -60.5.
		mMax =-Float.MAX_VALUE;;
		mMin =Float.MAX_VALUE;
    	
		for (int i = begin; i < end; i++) { //获取最大最小值
			mMax = Math.max(CCI.get(i), mMax);
			mMin = Math.min(CCI.get(i), mMin);
		}
		
		mMax += (mMax-mMin)*0.05f;
		mMin -= (mMax-mMin)*0.05f;
		
		// Same title layout as the price chart: value labels in row one, first and last visible
		// dates in row four.
		mParams.titles = new String[][] { 
				ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber+1, getParams().dec),
				null,
				null,
				new String[]{
						mParams.dateFormat.format(new Date(datas.get(begin).getTime())),
						mParams.dateFormat.format(new Date(datas.get(end-1).getTime())),
				},
		};
	}
	
	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> datas, PluginBox parent, BoxInfo info) {
		// Unlike the band overlay, no super call runs, so nothing else contributes to the range.
		calculationMaxMinTitle(parent.getBegin(), parent.getEnd(), datas);;
	}
	
	@Override
	public void drawTitle(Canvas canvas, BoxInfo parent, int begin, int end, List<HisDataUnit> datas, PluginBox holder) {
		super.drawTitle(canvas, parent, begin, end, datas, holder);
		

	}
	
	/**
	 * Adds the CCI line colour to the shared plugin parameters.
	 */
	public static class CCIParams extends PluginParams {
		
		public int cciColor;
	}
}
