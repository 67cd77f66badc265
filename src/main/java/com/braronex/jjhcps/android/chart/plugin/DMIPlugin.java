/*
 * Computes and draws the DMI directional-movement indicator as four line series (PDI, MDI, ADX,
 * ADXR) inside a chart plugin box. onDataChange derives the four series from the high, low and
 * close of each bar in the history list and keeps them indexed by data position.
 * onCalculationMaxMinTitle scans the visible begin..end range to set the vertical bounds and the
 * axis and date titles. drawPlugin turns each visible value into a polyline while recording bar
 * centre x positions in mXs, and drawCursor reuses those positions to mark and label the values
 * under the cursor. setParams must be called before any drawing or title calculation.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ABSUtil;
import com.braronex.jjhcps.android.chart.util.ADDUtil;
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
 * DMI 趋向指标
 */
public class DMIPlugin extends AbsPlugin {
	/** 参数信息 */
	private DMIParams mParams;
	/** 光标提示文字 */
	String selectTipStr;
	/** 光标提示文字的 y 坐标 */
	float selectTipTop;
	/** 光标提示文字的 x 坐标 */
	float selectTipX;
	/** 上升趋向 */
	private Path mPathPDI = new Path();
	/** 下降趋向 */
	private Path mPathMDI = new Path();
	/** 平均趋向 */
	private Path mPathADX = new Path();
	/**评估测量值*/
	private Path mPathADXR = new Path();

	/** 存放当前 x 坐标点集合 */
	private List<Float> mXs = new ArrayList<Float>();
	/** 存放当前 上升趋向 */
	private List<Float> PDI=new ArrayList<Float>();
	/** 存放当前 下降趋向 */
	private List<Float> MDI=new ArrayList<Float>();
	/** 存放当前  平均趋向 */
	private List<Float> ADX=new ArrayList<Float>();
	/** 存放当前  估测量值 */
	private List<Float> ADXR=new ArrayList<Float>();

	/** 画笔工具 */
	private Paint mPaint = getDefaultPaint();

    /**
     * DMI 指标图形
     * @param id 图形标识
     */
	public DMIPlugin(int id) {
		super(id);
		// STROKE style makes drawPath trace each series as a line instead of filling the area
		// under the path.
		mPaint.setStyle(Paint.Style.STROKE);
	}

    /**
     * 设置参数信息
     * @param params 参数
     */
	public void setParams(DMIParams params) {
		// drawPlugin, drawCursor and calculationMaxMinTitle all dereference mParams, so it must be
		// set before any of them run.
		mParams = params;
	}

	@Override
	public DMIParams getParams() {
		return mParams;
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo info, int begin, int end,
			List<HisDataUnit>data, PluginBox box) {
		super.drawPlugin(canvas, info, begin, end, data, box);

		float baseX = info.contentArea.left;// 缓存基础x坐标
		boolean isMove = false;
		// Each bar step first adds itemMargin, and the point then sits half an xUnit into the bar.
		// With left 0, itemMargin 2 and xUnit 10, the first centre is 7 and the next is 19, a step
		// of xUnit plus itemMargin.
		float padding = info.xUnit / 2;

		mXs.clear();
		for (int i = begin; i < end; i++) {
			baseX += mParams.itemMargin;// 加上 margin
			float right = baseX + info.xUnit;
			// The first visible bar starts every path with moveTo, and later bars join it with
			// lineTo, so each series becomes one connected polyline.
			if (!isMove) {
				isMove = true;
				// A value maps to y by its distance below getMax(). With top 10, getMax() 50,
				// value 20 and yUnit 3, the point lands at 10 + 30 * 3 = 100, so larger values sit
				// higher. Each series must already hold at least end entries from onDataChange.
				float pdiY =info.contentArea.top + (getMax() - PDI.get(i)) * info.yUnit;
				mPathPDI.moveTo(baseX + padding, pdiY);// 移动到线段的起点

				float mdiY = info.contentArea.top+ (getMax() - MDI.get(i)) * info.yUnit;
				mPathMDI.moveTo(baseX + padding, mdiY);

				float adxY = info.contentArea.top+ (getMax() - ADX.get(i)) * info.yUnit;
				mPathADX.moveTo(baseX + padding, adxY);

				float adxrY = info.contentArea.top+ (getMax() - ADXR.get(i)) * info.yUnit;
				mPathADXR.moveTo(baseX + padding, adxrY);
			} else {
				float pdiY =info.contentArea.top + (getMax() - PDI.get(i)) * info.yUnit;
				mPathPDI.lineTo(baseX + padding, pdiY);// 连线到下一个点

				float mdiY = info.contentArea.top+ (getMax() - MDI.get(i)) * info.yUnit;
				mPathMDI.lineTo(baseX + padding, mdiY);

				float adxY = info.contentArea.top+ (getMax() - ADX.get(i)) * info.yUnit;
				mPathADX.lineTo(baseX + padding, adxY);

				float adxrY = info.contentArea.top+ (getMax() - ADXR.get(i)) * info.yUnit;
				mPathADXR.lineTo(baseX + padding, adxrY);

			}
			// mXs is rebuilt on every draw with one centre per visible bar, and its position 0 is
			// bar begin; drawCursor reads it by visibleIndex.
			mXs.add(baseX + padding);
			baseX = right;
		}

		mPaint.setStrokeWidth(mParams.itemWidth);

		mPaint.setColor(mParams.pdiColor);
		canvas.drawPath(mPathPDI, mPaint);
		// Resetting after drawing keeps the next call from appending to this frame's polyline.
		mPathPDI.reset();

		mPaint.setColor(mParams.mdiColor);
		canvas.drawPath(mPathMDI, mPaint);
		mPathMDI.reset();

		mPaint.setColor(mParams.adxColor);
		canvas.drawPath(mPathADX, mPaint);
		mPathADX.reset();


		mPaint.setColor(mParams.adxrColor);
		canvas.drawPath(mPathADXR, mPaint);
		mPathADXR.reset();
	}

	// 抽取数据出来
	@Override
	public void onDataChange( int dataSize,List<HisDataUnit>data, int changeMode,
							 PluginBox box, BoxInfo info) {
			List<Float> tt = new ArrayList<Float>();
			List<Float> temp = new ArrayList<Float>();
			 List<Float> REFhigh =  new ArrayList<Float>();
			List<Float> REFlow = new ArrayList<Float>();
			List<Float> hd = new ArrayList<Float>();
			List<Float> ld = new ArrayList<Float>();
			List<Float> dmm = new ArrayList<Float>();
			List<Float> ldTmp = new ArrayList<Float>();
			List<Float> dmp = new ArrayList<Float>();
			List<Float> hdTmp = new ArrayList<Float>();
			List<Float> trr =  new ArrayList<Float>();
			List<Float> subTmp = new ArrayList<Float>();
			List<Float> plusTmp = new ArrayList<Float>();
			List<Float> diffHL = new ArrayList<Float>();
			List<Float> diff2 = new ArrayList<Float>();
			List<Float> diffLow = new ArrayList<Float>();
		   List<Float> close = new ArrayList<Float>();
		List<Float> high = new ArrayList<Float>();
		List<Float> low = new ArrayList<Float>();

		for(int i=0;i<data.size();i++)
		{
			// High, low and close are split into parallel lists so the list utilities can combine
			// them element by element.
			close.add(data.get(i).getClose());
			high.add(data.get(i).getHigh());
			low.add(data.get(i).getLow());
		}

		//TR:=MAX(MAX((HIGH-LOW),ABS(HIGH-REF(CLOSE,1))),ABS(LOW-REF(CLOSE,1)));
		//trr=SMA(TR,14,1);
		//HD:=HIGH-REF(HIGH,1);
		//LD:=REF(LOW,1)-LOW;
		//DMP:=SMA(IF(HD>0 AND HD>LD,HD,0),M1,1);
		//DMM:=SMA(IF(LD>0 AND LD>HD,LD,0),M1,1);


		List<Float> REFclose = REFUtil.ref(close,1);

		// TR is the largest of high - low, |high - previous close| and |low - previous close|,
		// built here from two pairwise maxWith steps.
		diffHL = SUBUtil.sub(high,low);

		temp=SUBUtil.sub(high,REFclose);//HIGH-REF(CLOSE,1)

		// The first bar has no previous close, so its gap is forced to 0 whatever REF produced
		// there, leaving high - low to decide its TR.
		temp.set(0,0.f);
		diff2 = ABSUtil.abs(temp);
		tt = MaxWithUtil.maxWith(diffHL,diff2);

		temp.clear();

		temp = SUBUtil.sub(low,REFclose);//(LOW-REF(CLOSE,1))
		temp.set(0,0.f);
		diffLow = ABSUtil.abs(temp);

		temp.clear();

		temp =MaxWithUtil.maxWith(tt,diffLow);

		// TR is smoothed with the formula-style SMA of period 14 and weight 1; the period here is
		// the literal 14, not a params value.
		trr=SMAUtil.smaList(temp,14,1);


		REFhigh.clear();
		REFhigh = REFUtil.ref(high,1);
		hd = SUBUtil.sub(high,REFhigh);
		// As with TR, the first bar has no previous bar, so its moves are set to 0, which keeps it
		// out of both DMP and DMM.
		hd.set(0,0.f);
		REFlow = REFUtil.ref(low,1);
		ld = SUBUtil.sub(REFlow,low);
		ld.set(0,0.f);

		hdTmp.clear();
		for(int i=0;i<hd.size();i++)
		{

			// Only the larger positive move counts: an up move of 3 against a down move of 1 gives
			// hdTmp 3 and ldTmp 0, while equal moves give 0 to both.
			if(hd.get(i)>0 && hd.get(i)>ld.get(i))
				hdTmp.add(i,hd.get(i));
			else
				hdTmp.add(i,0.f);
		}
		dmp=SMAUtil.smaList(hdTmp,14,1);

		ldTmp.clear();
		for(int i=0;i<ld.size();i++)
		{

			if(ld.get(i)>0 && ld.get(i)>hd.get(i))
				ldTmp.add(i,ld.get(i));
			else
				ldTmp.add(i,0.f);
		}
		dmm=SMAUtil.smaList(ldTmp,14,1);


		temp.clear();
		temp = MULUtil.mul(dmp,100.0f);
		// PDI and MDI give the smoothed directional moves as a percentage of the smoothed true
		// range, so dmp 2 over trr 8 gives 25.
		PDI=DIVUtil.div(temp,trr);


		temp.clear();
		temp = MULUtil.mul(dmm,100.0f);
		MDI=DIVUtil.div(temp,trr);

		temp.clear();
		subTmp.clear();
		// DX is |MDI - PDI| * 100 / (MDI + PDI); with MDI 10 and PDI 30 it is 20 * 100 / 40 = 50.
		// ADX then smooths DX with the same period-14 SMA.
		temp = SUBUtil.sub(MDI,PDI);
		subTmp = ABSUtil.abs(temp);
		plusTmp = ADDUtil.add(MDI,PDI);


		temp.clear();
	    temp =MULUtil.mul(subTmp,100.0f);

		tt.clear();
		tt = DIVUtil.div(temp,plusTmp);

		ADX = SMAUtil.smaList(tt,14,1);

		temp.clear();
		tt.clear();
		// ADXR averages ADX with its value six bars earlier, so ADX 30 now and 20 six bars back
		// gives 25.
		temp = REFUtil.ref(ADX,6);

		tt=ADDUtil.add(temp,ADX);

		ADXR  = DIVUtil.div(tt,2.0f);

		temp.clear();
		diffHL.clear();
		diff2.clear();
		diffLow.clear();
		trr.clear();
		REFclose.clear();
		REFhigh.clear();
		REFlow.clear();
		ld.clear();
		hd.clear();
		ldTmp.clear();
		hdTmp.clear();
		dmp.clear();
		dmm.clear();
		subTmp.clear();
		plusTmp.clear();
		tt.clear();
		close.clear();
		high.clear();
		low.clear();
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float touchX,
			float touchY, float xUnit, float yUnit, BoxInfo info,
						   List<HisDataUnit> data, boolean showCursor, Paint paint) {
		// The vertical line and the value dots appear only when showCursor is set, but the four
		// value labels are drawn in every case.
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// mXs is filled from begin, so visibleIndex counts from the first visible bar. The series
		// below are read by dataIndex, which is a data index.
		float x = mXs.get(visibleIndex);
		if(showCursor) {
			canvas.drawLine(x, info.contentArea.top, x, info.contentArea.bottom,
					paint);
		}
		paint.setStyle(Paint.Style.FILL);
		// Each dot uses the same y mapping as drawPlugin, so it lands on its own polyline; its
		// radius is twice itemWidth.
		float top = info.contentArea.top + (getMax() - MDI.get(dataIndex)) * info.yUnit;

		paint.setColor(mParams.mdiColor);
		if(showCursor) {
			canvas.drawCircle(x, top, mParams.itemWidth * 2, paint);
		}

        float fPadding = mParams.borderStrokeWidth / 2;
		// Labels sit above the plugin border, raised by the top content margin, half the border
		// stroke and 5 dp, and they start 5 dp right of indexWidth[1].
		selectTipTop = info.pluginBorder.top - mParams.contentMargins[0] - fPadding - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(),5.0f);

		selectTipX= info.pluginBorder.left+getParams().indexWidth[1] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(),5.0f);
		selectTipStr = "MDI:" + JjhDoubleUtil.format(Double.valueOf(MDI.get(dataIndex)),getParams().dec);
		// Text size is set once here, and the same paint draws all four labels, so they all keep
		// this size.
		paint.setTextSize(mParams.titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);

		top = info.contentArea.top + (getMax() - PDI.get(dataIndex)) * info.yUnit;

		paint.setColor(mParams.pdiColor);
		if(showCursor) {
			canvas.drawCircle(x, top, mParams.itemWidth * 2, paint);		}
		// Each label starts where the previous one ended, measured with the current paint, plus
		// itemMargin, which lays them out left to right as MDI, PDI, ADX, ADXR.
		selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
		selectTipStr = "PDI:" + JjhDoubleUtil.format(Double.valueOf(PDI.get(dataIndex)),getParams().dec);

		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);

		top = info.contentArea.top + (getMax() - ADX.get(dataIndex)) * info.yUnit;

		paint.setColor(mParams.adxColor);
		if(showCursor) {
			canvas.drawCircle(x, top, mParams.itemWidth * 2, paint);		}
		selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
		selectTipStr = "ADX:" + JjhDoubleUtil.format(Double.valueOf(ADX.get(dataIndex)),getParams().dec);

		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);

		top = info.contentArea.top + (getMax() - ADXR.get(dataIndex)) * info.yUnit;

		paint.setColor(mParams.adxrColor);
		if(showCursor) {
			canvas.drawCircle(x, top, mParams.itemWidth * 2, paint);		}
		selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
		selectTipStr = "ADXR:" + JjhDoubleUtil.format(Double.valueOf(ADXR.get(dataIndex)),getParams().dec);

		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
	}
	// 计算当前区域最大最小值与标题
	private void calculationMaxMinTitle(int begin, int end,
			List<HisDataUnit> data) {
		// Only the visible bars of the four series are scanned, so the vertical scale fits what is
		// on screen.
		mMax = Float.MIN_VALUE;
		mMin = Float.MAX_VALUE;

		for (int i = begin; i < end; i++) {

			mMax = Math.max(PDI.get(i), mMax);
			mMax = Math.max(MDI.get(i), mMax);
			mMax = Math.max(ADX.get(i), mMax);
			mMax = Math.max(ADXR.get(i), mMax);
			mMin = Math.min(PDI.get(i), mMin);
			mMin = Math.min(MDI.get(i), mMin);
			mMin = Math.min(ADX.get(i), mMin);
			mMin = Math.min(ADXR.get(i), mMin);
		}
		// The range is padded by 5% at each end, and mMin is padded using the already raised mMax.
		// With max 60 and min 10, mMax becomes 62.5 and mMin becomes 10 - 52.5 * 0.05 = 7.375.
		mMax = mMax + (mMax - mMin) * 0.05f;
		mMin = mMin - (mMax - mMin) * 0.05f;
		// Row 0 comes from ChartUtil.equalToArray over mMax and mMin with xAxisNumber + 1 as its
		// count, rows 1 and 2 stay null, and row 3 holds the dates of the first and last visible
		// bars. Because of that last row, begin must be below end.
		mParams.titles = new String[][] {
				ChartUtil.equalToArray(mMax, mMin,
						mParams.xAxisNumber + 1, getParams().dec),
				null, null,
				{ mParams.dateFormat.format(new Date(data.get(begin).getTime())),
				mParams.dateFormat.format(new Date(data.get(end - 1).getTime())) } };
	}

	@Override
	public void onCalculationMaxMinTitle( List<HisDataUnit> data,
			PluginBox box, BoxInfo info) {
		// Bounds and titles follow the box's visible range as given by getBegin and getEnd.
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo info, int begin, int end,

			List<HisDataUnit> data, PluginBox box) {
		super.drawTitle(canvas, info, begin, end, data, box);
	}

	/** DMI 指标参数 */
	public static class DMIParams extends PluginParams {
		/** 上升趋向颜色 */
		public int pdiColor;
		/** 下降趋向颜色 */
		public int mdiColor;
		/** 平均趋向颜色 */
		public int adxColor;
		/**评估测量值颜色 */
		public int adxrColor;

	}
}
