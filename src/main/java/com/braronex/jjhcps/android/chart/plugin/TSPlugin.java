/*
 * Draws an intraday chart in which each positive close and its running average price are placed by
 * their distance from the previous close, which sits at the middle of the content area, with a
 * gradient fill under the price line. setParams has to come first, since every method reads
 * getParams(). onDataChange rounds the previous close and rebuilds the average list, which
 * drawPlugin and calculationMaxMinTitle index by data position, so it must run before either.
 * drawPlugin stores each plotted point's screen position in mXs, mYs and mAVGYs, and drawCursor
 * reads them back to place the crosshair, labels and tip row.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyle;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TSPlugin extends AbsPlugin {
	
	/**画笔*/
	private Paint mPaint;
	
	/**分时线*/
	private Path mPath;
	/**均价线*/
	private Path mPathAVG;
	
	/**
	 * Closed outline under the price line: up from the bottom edge, along each plotted price and
	 * back down to the bottom, filled with the shadow gradient.
	 */
	private Path mPathFill;
	
	/**合约单位*/
	private double mContractSize = 1.0;
	/**
	 * Formats a bar's time as hours and minutes for the label under the crosshair; one instance
	 * serves every call on this plugin.
	 */
	@SuppressLint("SimpleDateFormat")
	private DateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Running average price with one entry per data unit, rebuilt by onDataChange and null until
	 * it first runs.
	 */
	private List<Float> mAVG;
	private TSParams mParams;
	/**
	 * Session style for the board; its point count at index 0 sets the horizontal spacing in
	 * onCustomBoxInfo.
	 */
	private TSStyle mDayStyle;
	
	/**
	 * tsColor strokes the price line and avgColor the average line and its cursor dot; the fill
	 * gradient runs from shadowColor1 at y 0 to shadowColor2 at the content height.
	 */
	public static class TSParams extends PluginParams {
		public int avgColor;
		public int tsColor;
		public int shadowColor1 = Color.BLACK;
		public int shadowColor2 = Color.WHITE;
	}
	
	/**
	 * Divides every running average in getTSAvg, so it takes effect on the next onDataChange; the
	 * default 1.0 leaves averages unchanged.
	 */
	public void setContractSize(double contractSize){
		mContractSize = contractSize;
	}
	public void setParams(TSParams params){
		mParams = params;
	}
	/**
	 * contractId picks the session style through the board manager; the three point lists start
	 * empty and are refilled on each draw.
	 */
	public TSPlugin(int viewId, int contractId) {
		super(viewId);
		
		mPath = new Path();
		
		mPathAVG = new Path();
		
		mPathFill = new Path();
		
		mXs = new ArrayList<Float>();
		
		mYs = new ArrayList<Float>();
		
		mAVGYs = new ArrayList<Float>();
		
		mPaint = getDefaultPaint();
		mPaint.setStyle(Paint.Style.STROKE);
		mDayStyle = DefaultBoardManager.getInstance().getStyleByBoardId(contractId);
	}
	/**
	 * Only mDayStyle changes here; xUnit picks up the new point count the next time
	 * onCustomBoxInfo runs.
	 */
	public void setBoardId(int contractId){
		mDayStyle = DefaultBoardManager.getInstance().getStyleByBoardId(contractId);
	}
	
	/**
	 * Screen x of each plotted point in drawing order; a skipped non-positive close leaves no
	 * entry, so positions here can differ from data indices.
	 */
	private List<Float> mXs;
	
	/**
	 * Screen y of the price and, below, of the average, entry for entry with mXs.
	 */
	private List<Float> mYs;
	
	private List<Float> mAVGYs;
	
	/**昨收价*/
	private double mYesterdayClose;
	
	@Override
	public TSParams getParams() {
		return mParams;
	}
	
	/**
	 * 只绘制分时图
	 */
	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox pluginBox) {
		super.drawPlugin(canvas, boxInfo, begin, end, datas, pluginBox);
		
		boolean isMove = false;
		float x = boxInfo.contentArea.left;
		
		float newX;
		float y = 0f;
		float avgY = 0f;
		
		float newPrice;
		float newAvg;
		
		// The lists are cleared before the input is checked, so an invalid range leaves them empty
		// and drawCursor then returns at once.
		mXs.clear();
		mYs.clear();
		mAVGYs.clear();	
		// Middle of the content area, where a price equal to the previous close lands; e.g. top 0
		// and bottom 200 give 100.
		float tempY = boxInfo.contentArea.bottom + boxInfo.contentArea.top;
		tempY /= 2.0f;
		
		if(datas == null || datas.size() <= 0 || end < begin || end > datas.size())
			return;
		
		// Each step adds itemMargin, plots at that x, then advances by xUnit, so neighbouring
		// points sit itemMargin plus xUnit apart.
		for(int i=begin;i<end;++i){
			x += getParams().itemMargin;
			
			newX = x + boxInfo.xUnit;
			
			newPrice = datas.get(i).getClose();
			
			// mAVG is indexed by data position, which getTSAvg keeps one-to-one with data.
			newAvg = mAVG.get(i);
			
			// A negative or zero close adds nothing to the lists, and x moves only by itemMargin because
			// the x = newX step is skipped.
			if(newPrice <= 0)
				continue;
			// A price above the previous close is drawn higher by yUnit per unit of difference;
			// e.g. centre 100, yUnit 40, previous close 10 and price 10.5 give y = 100 - 40 * 0.5
			// = 80, while 9.5 gives 120.
			switch (Double.compare(newPrice, mYesterdayClose)) {
			case -1:
				y = (float)(tempY + boxInfo.yUnit * (mYesterdayClose - newPrice));
				break;
			case 0:
				y = tempY;
				break;
			case 1:
				y = (float)(tempY - boxInfo.yUnit * (newPrice - mYesterdayClose));
				break;
			default:
				break;
			}
			
			// The average gets the same placement as the price, so both lines share one vertical
			// scale.
			switch (Double.compare(newAvg, mYesterdayClose)) {
			case -1:
				avgY = (float)(tempY + boxInfo.yUnit * (mYesterdayClose - newAvg));
				break;
			case 0:
				avgY =  tempY;
				break;
			case 1:
				avgY = (float)(tempY - boxInfo.yUnit * (newAvg - mYesterdayClose));
				break;
			default:
				break;
			}
			
			mYs.add(y);
			mAVGYs.add(avgY);
			
			// The first plotted point starts all three paths; the fill begins on the bottom edge
			// directly below it so the shape closes against the baseline.
			if(!isMove){
				isMove = true;
				mPath.moveTo(x, y);
				mPathAVG.moveTo(x, avgY);
				mPathFill.moveTo(x, boxInfo.contentArea.bottom);
				mPathFill.lineTo(x, y);
			}else{
				mPath.lineTo(x, y);
				mPathFill.lineTo(x, y);
				mPathAVG.lineTo(x, avgY);
			}
			
			mXs.add(x);
			
			x = newX;
		}
		// The fill drops to the bottom at the x left after the loop, one xUnit past the last
		// plotted point plus itemMargin for each trailing skipped close.
		mPathFill.lineTo(x, boxInfo.contentArea.bottom);
		mPathFill.close();
		//绘制阴影
		mPaint.setAlpha(0x50);
		mPaint.setStyle(Paint.Style.FILL);
		
		mPaint.setShader(new LinearGradient(0, 0, 0, boxInfo.contentArea.height(), 
				getParams().shadowColor1, getParams().shadowColor2, Shader.TileMode.CLAMP));
		
		canvas.drawPath(mPathFill, mPaint);
		
		mPaint.setShader(null);
		mPaint.setAlpha(0xFF);
		mPaint.setStyle(Paint.Style.STROKE);
		
		//绘制分时
		mPaint.setStrokeWidth(getParams().itemWidth);
		mPaint.setColor(getParams().tsColor);
		canvas.drawPath(mPath, mPaint);
		//绘制均价
		mPaint.setColor(getParams().avgColor);
		mPaint.setStrokeWidth(getParams().itemWidth);
		canvas.drawPath(mPathAVG, mPaint);
		
		// Paths are reset so the next call builds them from scratch, while the point lists stay
		// for drawCursor.
		mPath.reset();
		mPathAVG.reset();
		mPathFill.reset();
	}
	
	@Override
	public void onDataChange(int newDataCount, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo boxInfo)
	{
		// Rounding to dec digits happens on each data change, so setYesterdayClose must come
		// before this call for a new close to be rounded; the averages are rebuilt over the whole
		// data list.
		mYesterdayClose = JjhDoubleUtil.round(mYesterdayClose, getParams().dec);
		mAVG = getTSAvg(data);
	}
	
	/**
	 * Last indices that fit the plotted lists, reused when a touch lands past the last plotted
	 * point.
	 */
	private int lastTouchIndex;
	private int lastSelectIndex;
	
	/**
	 * Scratch values for the tip row, advanced piece by piece as each label is drawn.
	 */
	String selectTipStr;
	float selectTipX;
	float selectTipTop;
	/**
	 * 绘制十字游标及选中点信息
	 */
	@Override
	public void drawCursor(Canvas canvas,int touchIndex,int selectIndex,
			float cursorLineX, float cursorLineY,float xUnit,float yUnit,BoxInfo boxInfo,List<HisDataUnit> data,boolean isDrawCursor,Paint cursorPaint)
	{
		// No point was drawn when every close is zero, so there is nothing to mark.
		if(mXs.isEmpty())
			return;
		// A touch beyond the plotted points falls back to the previous valid indices, so the
		// cursor stays on the last point drawn.
		if(touchIndex >= mXs.size()){
			touchIndex = lastTouchIndex;
			selectIndex = lastSelectIndex;
		}
		lastTouchIndex = touchIndex;
		lastSelectIndex = selectIndex;
		cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		cursorPaint.setColor(DisplayUtil.getCursorColor());
		cursorPaint.setStrokeWidth(getParams().borderStrokeWidth);
		float x = mXs.get(touchIndex);
		float y = mYs.get(selectIndex);
		
		cursorPaint.setStyle(Paint.Style.FILL);
		// Text for the price box beside the horizontal cursor line.
		String selectTitle = com.braronex.jjhcps.common.util.JjhDoubleUtil.format(Double.valueOf(data.get(selectIndex).getClose()), getParams().dec);
		float selectStringMargin = getParams().borderStrokeWidth / 2.0f;
		if(isDrawCursor){
			cursorPaint.setTextSize(getParams().titleTextSizes[0]);
			canvas.drawLine(x, boxInfo.contentArea.top,x, boxInfo.contentArea.bottom, cursorPaint);
			// Past a quarter of the plugin's right edge the price box goes on the left, so the
			// line starts after the label's width; otherwise the box is on the right and the line
			// stops before it.
			if(x > boxInfo.pluginBorder.right * 1.0f / 4.0f)
				canvas.drawLine(boxInfo.contentArea.left + selectStringMargin + cursorPaint.measureText(selectTitle), mYs.get(selectIndex), boxInfo.contentArea.right, y, cursorPaint);
			else
				canvas.drawLine(boxInfo.contentArea.left, mYs.get(selectIndex), boxInfo.contentArea.right - selectStringMargin - cursorPaint.measureText(selectTitle), y, cursorPaint);
		
			// Dots mark the price and, in avgColor, the average at the selected point.
			canvas.drawCircle(x, y, getParams().borderStrokeWidth * 2.0f, cursorPaint);
			cursorPaint.setColor(getParams().avgColor);
			canvas.drawCircle(x, mAVGYs.get(selectIndex), getParams().borderStrokeWidth * 2.0f, cursorPaint);
		}
		// The tip row's baseline sits above the plugin border by the top content margin plus half
		// a stroke.
		selectTipTop = boxInfo.pluginBorder.top - getParams().contentMargins[0] - selectStringMargin;
		
		selectTipX = boxInfo.pluginBorder.left;
		
		//均价
		double avgDouble = JjhDoubleUtil.round(mAVG.get(selectIndex), getParams().dec);
		String value = JjhDoubleUtil.format(avgDouble, getParams().dec);
		//buyPrice
		double priceDouble = JjhDoubleUtil.round(data.get(selectIndex).getClose(), getParams().dec);
		String buyPrice = JjhDoubleUtil.format(priceDouble, getParams().dec);
		//zd
		double zdDouble = JjhDoubleUtil.round(data.get(selectIndex).getClose() - mYesterdayClose, getParams().dec);
		String zd = JjhDoubleUtil.format(zdDouble, getParams().dec);
		//zf
		String zf;
		double zfDouble = 0;
		// Percent change divides by the previous close, so a zero close shows -- instead; e.g.
		// close 10.5, previous 10 and dec 2 give change 0.50 and 5.00%.
		if (JjhDoubleUtil.equals(mYesterdayClose, 0))
			zf  = "--";
		else {
			zfDouble = JjhDoubleUtil.round(zdDouble / mYesterdayClose * 100, 2);
			zf = JjhDoubleUtil.format(zfDouble, 2) + "%";
		}
		
		// Each piece is drawn, then measured, and the next starts itemWidth further right.
		selectTipStr = "均价:";
		cursorPaint.setColor(DisplayUtil.getKChartNormalColor());
		cursorPaint.setTextSize(getParams().titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		selectTipX += cursorPaint.measureText(selectTipStr) + getParams().itemWidth;
		
		selectTipStr = value;
		// setPaintColor turns the type returned by DisplayUtil into red, green or a neutral
		// colour.
		setPaintColor(DisplayUtil.getNormalColor(avgDouble, mYesterdayClose), cursorPaint);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		selectTipX += cursorPaint.measureText(selectTipStr) + getParams().itemWidth;
		
		selectTipStr = "   价位:";
		cursorPaint.setColor(DisplayUtil.getKChartNormalColor());
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		selectTipX += cursorPaint.measureText(selectTipStr) + getParams().itemWidth;
		
		selectTipStr = buyPrice;
		setPaintColor(DisplayUtil.getNormalColor(priceDouble, mYesterdayClose), cursorPaint);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		selectTipX += cursorPaint.measureText(selectTipStr) + getParams().itemWidth;
		
		selectTipStr = "   " + zd;
		setPaintColor(DisplayUtil.getSpecialColor(zdDouble), cursorPaint);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		selectTipX += cursorPaint.measureText(selectTipStr) + getParams().itemWidth;
		
		selectTipStr = "   " + zf;
		setPaintColor(DisplayUtil.getSpecialColor(zfDouble), cursorPaint);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, cursorPaint);
		// Without the cursor only the tip row is drawn.
		if(!isDrawCursor)
			return;
		
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setStrokeWidth(getParams().borderStrokeWidth);
		cursorPaint.setTextSize(getParams().titleTextSizes[0]);
		
		RectF priceBox;
		// Half the text height plus one stroke width above and below y sets the box height,
		// centring the label on the horizontal line.
		float textHeight = ChartUtil.getTextRect(cursorPaint, selectTitle).height() / 2;
		if(x > boxInfo.pluginBorder.right * 1.0f / 4.0f)
			priceBox = new RectF(boxInfo.pluginBorder.left + selectStringMargin,
					y - textHeight - getParams().borderStrokeWidth, 
					boxInfo.pluginBorder.left + selectStringMargin + cursorPaint.measureText(selectTitle),
					y + textHeight + getParams().borderStrokeWidth);
		else
			priceBox = new RectF(boxInfo.pluginBorder.right - selectStringMargin - cursorPaint.measureText(selectTitle), 
					y - textHeight - getParams().borderStrokeWidth, 
					boxInfo.pluginBorder.right - selectStringMargin,
					y + textHeight + getParams().borderStrokeWidth);
		
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(DisplayUtil.getKChartBakcgroundColor());
		canvas.drawRect(priceBox, cursorPaint);
		
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setColor(DisplayUtil.getCursorColor());
		canvas.drawRect(priceBox, cursorPaint);
		
		cursorPaint.setStyle(Paint.Style.FILL);
		
		canvas.drawText(selectTitle, priceBox.left, y + textHeight, cursorPaint);
		
		// 绘制时间
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setStrokeWidth(getParams().borderStrokeWidth);
		cursorPaint.setTextSize(getParams().titleTextSizes[0]);
		
		// Date reads getTime as epoch milliseconds, shown as HH:mm.
		selectTitle = mSimpleDateFormat.format(new Date(data.get(selectIndex).getTime()));
		final float titleHeight = ChartUtil.getTextRect(cursorPaint, selectTitle).height();
		final float titleHalfWidth = cursorPaint.measureText(selectTitle) / 2;
		// Time box centred on the cursor x along the top of the plugin border.
		RectF titleBox = new RectF(x - titleHalfWidth - getParams().borderStrokeWidth,
									boxInfo.pluginBorder.top,
									x + titleHalfWidth + getParams().borderStrokeWidth,
									boxInfo.pluginBorder.top + titleHeight + 2 * getParams().borderStrokeWidth);
		// Overflow on the right shifts the box left; the left check runs after, so a box wider
		// than the content area ends up aligned to its left edge.
		if(titleBox.right > boxInfo.contentArea.right)
		{
			titleBox.left = boxInfo.contentArea.right - titleBox.width();
			titleBox.right = boxInfo.contentArea.right;
		}
		if(titleBox.left < boxInfo.contentArea.left)
		{
			titleBox.right = boxInfo.contentArea.left + titleBox.width();
			titleBox.left = boxInfo.contentArea.left;
		}
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(DisplayUtil.getKChartBakcgroundColor());
		canvas.drawRect(titleBox, cursorPaint);
		
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setColor(DisplayUtil.getCursorColor());
		canvas.drawRect(titleBox, cursorPaint);
		
		cursorPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(selectTitle, titleBox.left + getParams().borderStrokeWidth, titleBox.bottom - getParams().borderStrokeWidth / 2.0f, cursorPaint);
	}
	
	/**
	 * Type 1 picks red, -1 green, anything else black or white; BACKGROUND_MODE 0 takes the plain
	 * constant and 1 the _NIGHT one, and any other mode leaves the paint's colour unchanged.
	 */
	private void setPaintColor(int type, Paint cursorPaint){
		switch (type) {
			case 1:
				switch (DisplayUtil.BACKGROUND_MODE) {
					case 0:
						cursorPaint.setColor(DisplayUtil.RED);
						break;
					case 1:
						cursorPaint.setColor(DisplayUtil.RED_NIGHT);
						break;
				}
				break;
			case -1:
				switch (DisplayUtil.BACKGROUND_MODE) {
					case 0:
						cursorPaint.setColor(DisplayUtil.GREEN);
						break;
					case 1:
						cursorPaint.setColor(DisplayUtil.GREEN_NIGHT);
						break;
				}
				break;
			default:
				switch (DisplayUtil.BACKGROUND_MODE) {
					case 0:
						cursorPaint.setColor(Color.BLACK);
						break;
					case 1:
						cursorPaint.setColor(Color.WHITE);
						break;
				}
				break;
		}
	}
	
	/**
	 * 根据最新价与均价计算最大值、最小值及左右两侧的刻度标题
	 */
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
		float newPrice, newAvg;
		double range, halfTitle;
		// Both bounds start at the previous close and widen over all data, not just begin to end;
		// non-positive closes are skipped, and an average counts only when its price sets a new
		// extreme.
		mMax = mMin = (float) mYesterdayClose;
		for (int i = 0; i < data.size(); i++)
        {
			newPrice = data.get(i).getClose();
            newAvg = mAVG.get(i);
			if(newPrice <= 0)
				continue;
			if (newPrice > mMax) {
				mMax = newPrice;
				mMax = Math.max(mMax, newAvg);
			}
			if (newPrice < mMin) {
				mMin = newPrice;
				mMin = Math.min(mMin, newAvg);
			}
		}
		// The larger deviation is mirrored to the other side so the previous close stays centred.
		if ((mMax - mYesterdayClose) > (mYesterdayClose - mMin))
			mMin = (float) (mYesterdayClose - (mMax - mYesterdayClose));
		else if ((mMax - mYesterdayClose) < (mYesterdayClose - mMin))
			mMax = (float) (mYesterdayClose + (mYesterdayClose - mMin));
		// A flat day, every close at the previous close, spreads the bounds to 90% and 110% of it.
		if (JjhDoubleUtil.equals(mMin, mMax)) {
			mMax = (float) (mYesterdayClose * 1.1f);
			mMin = (float) (mYesterdayClose * 0.9f);
		}
		// 最大值与最小值相等时，手动调整最大值与最小值
		if (JjhDoubleUtil.round(mMax - mMin, getParams().dec) == 0 ) {
			mMax += 1;
			mMin -= 1;
		}
		// The larger deviation widened by 8% becomes range, and labels sit at the previous close
		// plus and minus range and half of it; e.g. previous 10, high 10.5, low 9.8 mirrored to
		// 9.5 give range 0.54, labels 10.54, 10.27, 10, 9.73, 9.46 and right labels 5.40%, 2.70%,
		// 0.00%, -2.70%, -5.40%.
		if (Math.abs(mMax - mYesterdayClose) > Math.abs(mYesterdayClose - mMin)) {
			range = Math.abs(mMax - mYesterdayClose);
			range += range * 0.08; // 扩大8%的范围
			mMin = (float) (mYesterdayClose - range);
			halfTitle = range / 2;
		} else {
			range = Math.abs(mYesterdayClose - mMin);
			range += range * 0.08; // 扩大8%的范围
			mMax = (float) (mYesterdayClose + range);
			halfTitle = range / 2;
		}
		double[] titleValues = {mYesterdayClose + halfTitle * 2, mYesterdayClose + halfTitle, mYesterdayClose, 
				mYesterdayClose - halfTitle, mYesterdayClose - halfTitle * 2};
		String[] rightTitles = new String[5];
		// A zero previous close makes every percent label 0.00% and avoids dividing by zero;
		// otherwise only the middle one is fixed at 0.00%.
		if (JjhDoubleUtil.equals(mYesterdayClose, 0)) {
			for (int i = 0; i < rightTitles.length; i++) {
				rightTitles[i] = "0.00%";
			}
		} else {
			for (int i = 0; i < rightTitles.length; i++) {
				if (i == 2) {
					rightTitles[2] = "0.00%";
				} else {
					rightTitles[i] = com.braronex.jjhcps.common.util.JjhDoubleUtil.format((titleValues[i] - mYesterdayClose) / mYesterdayClose * 100, 2) + "%";
				}
			}
		}
		
		// Slot 0 holds the five price labels at dec digits and slot 2 the percent labels; slots 1
		// and 3 stay null.
		final String[][] titles = {{com.braronex.jjhcps.common.util.JjhDoubleUtil.format(titleValues[0], getParams().dec), com.braronex.jjhcps.common.util.JjhDoubleUtil.format(titleValues[1], getParams().dec),
			com.braronex.jjhcps.common.util.JjhDoubleUtil.format(titleValues[2], getParams().dec), com.braronex.jjhcps.common.util.JjhDoubleUtil.format(titleValues[3], getParams().dec), com.braronex.jjhcps.common.util.JjhDoubleUtil.format(titleValues[4], getParams().dec)},
			null, rightTitles, null};
		
		getParams().titles = titles;
	}
	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo boxInfo){
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
	}
	/**
	 * 获取均价
	 * @param data
	 * @return List<Float>
	 */
	private List<Float> getTSAvg(List<HisDataUnit> data) {
		// Example: holdings 1000 then 2000, volumes 10 and 10 and contract size 10 give 1000/10/10
		// = 10, then 3000/20/10 = 15.
		List<Float> avg = new ArrayList<Float>();
		float totalvalue = 0;
		float totalVolume = 0;
		for (int i = 0; i < data.size(); i++) {
			HisDataUnit unit = data.get(i);
			/**
			 * 均价=累计持仓值÷累计成交量÷合约单位，累计成交量为0时取收盘价
			 */
			totalvalue += unit.getHolding();
			totalVolume += unit.getVolume();
			// Until some volume has traded the total is zero and the close stands in, so the list
			// gets exactly one entry per data unit.
			if(totalVolume == 0)
				avg.add(unit.getClose());
			else
				avg.add(totalvalue / totalVolume / (float)mContractSize);
		}
		return avg;
	}
	
	/**
	 * 设置昨收价
	 * @param preClose
	 */
	public void setYesterdayClose(double preClose){
		mYesterdayClose = preClose;
	}
	@Override
	public void onCustomBoxInfo(BoxInfo info) {
		super.onCustomBoxInfo(info);
		// Width minus the margins between n points, split into n - 1 gaps, with n the style's
		// point count; e.g. width 480, margin 0 and 241 points give xUnit 2.
		info.xUnit = ((info.contentArea.right - info.contentArea.left) - getParams().itemMargin * (mDayStyle.getPointNum(0) - 1)) / (mDayStyle.getPointNum(0) - 1);
	}
	@Override
	public void drawTitle(Canvas canvas, BoxInfo box, int begin, int end,
			List<HisDataUnit> arrDatas, PluginBox pluginBox) {
		super.drawTitle(canvas, box, begin, end, arrDatas, pluginBox);
	}

}
