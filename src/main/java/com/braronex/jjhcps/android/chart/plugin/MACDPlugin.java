/*
 * Computes the MACD indicator for a price history and draws it in a chart box as MACD bars around
 * a centred zero line, with DIFF and DEA polylines and a cursor readout for one selected item.
 * setParams must be called before any drawing, and onDataChange must run before any drawing too,
 * since it fills the three value lists (one entry per data unit) that the drawing and range code
 * index by data position. calculationMaxMinTitle builds a value range symmetric about zero, which
 * matches drawPlugin and drawCursor, as both put zero at the vertical centre of the content area.
 * drawPlugin stores each visible item's centre x in mXs, and drawCursor reads it afterwards, so
 * the cursor depends on the last drawn range.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.EMAUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * MACD(指数差异指标)
 *
 * DIFF=EMA(12)-EMA(26)
 * DEA=EMA(DIFF,9)
 * MACD=2×(DIFF-DEA)
**/
public  class MACDPlugin extends AbsPlugin {

	/**
	 * Adds the DIFF and DEA line colours to the shared plugin parameters; bar colours, widths,
	 * margins, decimals and text sizes come from the base PluginParams.
	 */
	public static class MACDParams extends AbsPlugin.PluginParams{
		public int DIFFColor;
		public int DEAColor;
		public int[] MACDDays;
	}
	
	/**
	 * Set only through setParams and dereferenced by every draw and range method, so it must be
	 * non-null before the first draw.
	 */
	private  MACDParams mParams;
	
	/**
	 * Scratch state for drawCursor: the current readout text, its baseline y and the x where the
	 * next readout starts.
	 */
	String selectTipStr;
	float selectTipTop;
	float selectTipX;
	
	public void setParams(MACDParams params){
		mParams=params;
	}
	
	@Override
	public MACDParams getParams(){
		return mParams;
	}
	
	
	/**
	 * Reused for every frame; drawPlugin resets both paths after drawing so points never carry
	 * over into the next frame.
	 */
	private Path mPathDIFF=new Path();
	private Path mPathDEA=new  Path();
	
	/**
	 * Centre x of each item drawn in the last drawPlugin call; index 0 is the item at begin, not
	 * data index 0.
	 */
	private List<Float>mXs=new ArrayList<Float>();
	/**
	 * One value per data unit, aligned with the datas list; onDataChange replaces the list as a
	 * whole.
	 */
	private List<Float> DIFFValues=new ArrayList<Float>();
	private List<Float> DEAValues=new ArrayList<Float>();
	private List<Float> MACDValues=new ArrayList<Float>();
	
	/**
	 * Paint for the MACD bars; drawPlugin sets its colour again for each item and its width to
	 * itemWidth.
	 */
	private Paint mPaint= getDefaultPaint();
	private Paint mPaintDIFF= getDefaultPaint();
	private Paint mPaintDEA;
	
	/**
	 * The line paints are set to STROKE so the DIFF and DEA paths draw as polylines instead of
	 * filled shapes.
	 */
	public MACDPlugin(int id) {
		super(id);
		mPaintDIFF.setStyle(Paint.Style.STROKE);
		mPaintDEA= getDefaultPaint();
		mPaintDEA.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, final int begin,
			final int end, List<HisDataUnit> datas,PluginBox box) {
		super.drawPlugin(canvas, boxInfo, begin, end, datas,box);
		mPaint.setStrokeWidth(mParams.itemWidth);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		float start=boxInfo.contentArea.left;
		// Half the bar width; bars stop this far from the zero line, leaving a gap of one
		// itemWidth between up and down bars.
		float xzeroHalf=mParams.itemWidth/2f;
		float yzero=(boxInfo.contentArea.bottom+boxInfo.contentArea.top)/2;
		float e=start;

		mXs.clear();
		boolean isMove=false;
		// Offset of the item centre from its left edge; path points and mXs both use it so lines,
		// bars and cursor line up.
		float end_relax=boxInfo.xUnit/2;
 
		for (int i = begin; i < end; i++) {
			// Each item takes itemMargin plus xUnit; e.g. left=10, margin=2, xUnit=8 gives centres
			// 16, 26, 36.
			start=start+mParams.itemMargin;
			e=start+boxInfo.xUnit;
 
		 
			// Float.compare(0, v) is -1 when v is positive and 1 when v is negative, so case -1
			// draws an up bar and case 1 a down bar.
			switch (Float.compare(0, MACDValues.get(i))) {
			case -1:
				mPaint.setColor(mParams.upColor);
				// Values map to y = yzero - v*yUnit; e.g. yzero=100, yUnit=20, v=1.5 gives y=70,
				// above the centre line.
				float MACDY=yzero-(MACDValues.get(i)-0)*boxInfo.yUnit;
				canvas.drawLine((start+e)/2, MACDY, (start+e)/2, yzero-xzeroHalf, mPaint);
				// The first visible item starts both paths with moveTo; later items extend them
				// with lineTo, so one polyline covers the range.
				if(!isMove){
					isMove=true;
					mPathDEA.moveTo(start+end_relax, yzero-(DEAValues.get(i)-0)*boxInfo.yUnit);
					mPathDIFF.moveTo(start+end_relax, yzero-(DIFFValues.get(i)-0)*boxInfo.yUnit);
				}
				else{
					mPathDEA.lineTo(start+end_relax, yzero-(DEAValues.get(i)-0)*boxInfo.yUnit);
					mPathDIFF.lineTo(start+end_relax, yzero-(DIFFValues.get(i)-0)*boxInfo.yUnit);
				}
				break;
			case 0:
				mPaint.setColor(mParams.equalColor);			
				if(!isMove){
					isMove=true;
					mPathDEA.moveTo(start+end_relax, yzero-(DEAValues.get(i)-0)*boxInfo.yUnit);
					mPathDIFF.moveTo(start+end_relax, yzero-(DIFFValues.get(i)-0)*boxInfo.yUnit);
				}
				else{
					mPathDEA.lineTo(start+end_relax, yzero-(DEAValues.get(i)-0)*boxInfo.yUnit);
					mPathDIFF.lineTo(start+end_relax, yzero-(DIFFValues.get(i)-0)*boxInfo.yUnit);
				}
				break;
			case 1:
				mPaint.setColor(mParams.dwonColor);
			    // Written as yzero plus the negated value, which gives the same mapping as the
			    // positive case and puts the point below the centre line.
			    MACDY=yzero+(0-MACDValues.get(i))*boxInfo.yUnit;
				canvas.drawLine((start+e)/2, yzero+xzeroHalf, (start+e)/2, MACDY, mPaint);
				if(!isMove){
					isMove=true;
					mPathDEA.moveTo(start+end_relax, yzero+(0-DEAValues.get(i))*boxInfo.yUnit);
					mPathDIFF.moveTo(start+end_relax, yzero+(0-DIFFValues.get(i))*boxInfo.yUnit);
				}
				else{
					mPathDEA.lineTo(start+end_relax, yzero+(0-DEAValues.get(i))*boxInfo.yUnit);
			 		mPathDIFF.lineTo(start+end_relax, yzero+(0-DIFFValues.get(i))*boxInfo.yUnit);
				}
				break;
			default:	
				mPaint.setColor(mParams.equalColor);			
				if(!isMove){
					isMove=true;
					mPathDEA.moveTo(start+end_relax, yzero);
					mPathDIFF.moveTo(start+end_relax, yzero);
				}
				else{
					mPathDEA.lineTo(start+end_relax, yzero);
					mPathDIFF.lineTo(start+end_relax, yzero);
				}
				break;
			}
			mXs.add( (boxInfo.xUnit/2)+start);
			start=e;			
		}
		
		// The line paints take their width and colours here, after the loop, because the paths are
		// only stroked once per frame.
		mPaintDEA.setStrokeWidth(mParams.itemWidth);
		mPaintDIFF.setStrokeWidth(mParams.itemWidth);
		mPaintDEA.setColor(mParams.DEAColor);
		mPaintDIFF.setColor(mParams.DIFFColor);
		
		canvas.drawPath(mPathDIFF, mPaintDIFF);
		canvas.drawPath(mPathDEA, mPaintDEA);
				
		mPathDIFF.reset();
		mPathDEA.reset();
	
	}

	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> datas,
			int changeMode,PluginBox p,BoxInfo info) {
		// Builds DIFF as EMA12 minus EMA26 of the data, DEA as a 9-period EMA of DIFF, and MACD as
		// twice DIFF minus DEA.
		List<Float> ema12= EMAUtil.emaList(datas, 12);
		List<Float> ema26= EMAUtil.emaList(datas, 26);
		DIFFValues=SUBUtil.sub(ema12, ema26);
		DEAValues=EMAUtil.emaListForFloat(DIFFValues, 9);
		
		List<Float> sub_temp = SUBUtil.sub(DIFFValues, DEAValues);
		MACDValues = MULUtil.mul(sub_temp, 2f);
		sub_temp.clear();
	 
		ema12.clear();
		ema26.clear();
		
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, final int dataIndex, float x,
			float y, float xUnit, float yUnit, BoxInfo info, List<HisDataUnit> datas, boolean showCursor,Paint paint) {
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStrokeWidth(mParams.itemWidth);
		// visibleIndex indexes mXs, which is relative to the begin of the last drawPlugin, while dataIndex
		// indexes the full value lists.
		float xx=mXs.get(visibleIndex);
		// Hiding the cursor moves the vertical line and the dots to x=10000 instead of skipping
		// them; the readout text is still drawn.
		if(!showCursor){
			xx=10000;
		}
		canvas.drawLine(xx, info.contentArea.top, xx, info.contentArea.bottom,paint);
		float yzero=(info.contentArea.bottom+info.contentArea.top)/2;
		
		/**
		 * cursor是十字交叉线时，去绘制选中的dif ma dea
		 */
		paint.setStyle(Paint.Style.FILL);
		float half_stroke= mParams.borderStrokeWidth/2;
		// Readout baseline sits above the plugin border by the top content margin, half the border
		// stroke and 5 dp.
		selectTipTop=info.pluginBorder.top-mParams.contentMargins[0]-half_stroke-DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);	
	 		
		// Uses the same sign test as drawPlugin, so the MACD dot gets the up or down colour of its
		// bar.
		switch (Float.compare(0, MACDValues.get(dataIndex))) {
		case -1:
			paint.setColor(mParams.DIFFColor);
			float MACDY=yzero-(DIFFValues.get(dataIndex)-0)*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
			
			selectTipX=info.pluginBorder.left+getParams().indexWidth[1]+DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);	
			selectTipStr="DIFF:"+JjhDoubleUtil.format(DIFFValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
			
			paint.setColor(mParams.DEAColor);
			 MACDY=yzero-(DEAValues.get(dataIndex)-0)*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
			
			// Each readout starts after the width of the previous text plus itemMargin, laying
			// DIFF, DEA and MACD out in one row.
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="DEA:"+JjhDoubleUtil.format(DEAValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
			
			paint.setColor(mParams.upColor);
			MACDY=yzero-(MACDValues.get(dataIndex)-0)*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
				
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="MACD:"+JjhDoubleUtil.format(MACDValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);	
			
			break;
		case 0:
			paint.setColor(mParams.DIFFColor);
			canvas.drawCircle(xx, yzero, mParams.itemWidth*2, paint);
		
			selectTipX=info.pluginBorder.left+getParams().indexWidth[1]+DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);	
			selectTipStr="DIFF:"+JjhDoubleUtil.format(DIFFValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);				
			
			paint.setColor(mParams.DEAColor);
			canvas.drawCircle(xx, yzero, mParams.itemWidth*2, paint);
			
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="DEA:"+JjhDoubleUtil.format(DEAValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);	
						
			paint.setColor(mParams.equalColor);
			canvas.drawCircle(xx, yzero, mParams.itemWidth*2, paint);
			
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="MACD:"+JjhDoubleUtil.format(MACDValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);				
			
			break;
		case 1:
			paint.setColor(mParams.DIFFColor);
			MACDY=yzero+(0-DIFFValues.get(dataIndex))*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
			
			selectTipX=info.pluginBorder.left+getParams().indexWidth[1]+DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);	
			selectTipStr="DIFF:"+JjhDoubleUtil.format(DIFFValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);			
					
			paint.setColor(mParams.DEAColor);
			MACDY=yzero+(0-DEAValues.get(dataIndex))*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
			
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="DEA:"+JjhDoubleUtil.format(DEAValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);			
						
			paint.setColor(mParams.dwonColor);
			MACDY=yzero+(0-MACDValues.get(dataIndex))*info.yUnit;
			canvas.drawCircle(xx, MACDY, mParams.itemWidth*2, paint);
							
			selectTipX=selectTipX+paint.measureText(selectTipStr)+mParams.itemMargin;	
			selectTipStr="MACD:"+JjhDoubleUtil.format(MACDValues.get(dataIndex),getParams().dec);
			paint.setTextSize(mParams.titleTextSizes[0]);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);				
			
			break;
		}
		
		 
		
	}

	/**
	 * Needs end greater than begin, since the date titles read datas at begin and end-1.
	 */
	private void calculationMaxMinTitle(final int begin,final int end,List<HisDataUnit> datas){
		mMax=Float.MIN_VALUE;
		mMin=Float.MAX_VALUE;
		for (int i = begin; i < end; i++) {
			mMax=Math.max(DIFFValues.get(i), mMax);
			mMax=Math.max(DEAValues.get(i), mMax);
			mMax=Math.max(MACDValues.get(i), mMax);
			mMin=Math.min(DIFFValues.get(i), mMin);
			mMin=Math.min(DEAValues.get(i), mMin);
			mMin=Math.min(MACDValues.get(i), mMin);
		}
		
		// maxrelax and minrelax are the distances of the top and bottom values from zero.
		float maxrelax=mMax-0;
		float minrelax;
		if(mMin<0)
			minrelax=0-mMin;
		else
			minrelax=mMin-0;
		
		// The larger distance plus 10% of the difference gives a range symmetric about zero; e.g.
		// max 3, min -1 gives 3.2 and -3.2.
		if(maxrelax>minrelax){
			mMax=maxrelax;
			mMax=0+mMax+(maxrelax-minrelax)*0.1f;
			mMin=0-mMax;
		}else{
			mMax=minrelax;
			mMax=0+mMax+(minrelax-maxrelax)*0.1f;
			mMin=0-mMax;
		}
		
		// Row 0 holds the y labels (top, zero, bottom), rows 1 and 2 are empty, and row 3 holds
		// the dates of the first and last visible items.
		mParams.titles=new String[][]{{ChartUtil.formatWithUnit(mMax, getParams().dec),ChartUtil.formatWithUnit(0.0, getParams().dec),ChartUtil.formatWithUnit(mMin, getParams().dec)},null,null,{mParams.dateFormat.format(new Date(datas.get(begin).getTime()))
		    ,mParams.dateFormat.format(new Date(datas.get(end-1).getTime()))}};
	}
	
	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> datas,
			PluginBox p,BoxInfo info) {
		// Uses the box's current visible range, so the labels follow scrolling and zooming.
		calculationMaxMinTitle(p.getBegin(),p.getEnd(),datas);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo info, int begin, int end,
			List<HisDataUnit> datas, PluginBox p) {
		super.drawTitle(canvas, info, begin, end, datas, p);
	}
	
 
}
