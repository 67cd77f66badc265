/*
 * Plots an on-balance-volume line in its own chart box and shows the selected value under the
 * cursor. onDataChange turns each bar's close and volume into a signed volume change and stores
 * the SUMUtil.sum result in OBV. onCalculationMaxMinTitle scans OBV over the visible range for the
 * y range and axis titles. drawPlugin lays out bar centres into mXs and draws the line, and
 * drawCursor reads mXs, so it relies on drawPlugin having run for the same visible range.
 * Parameters come only from setParams, which must be called before any of these.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.SUMUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OBVPlugin extends AbsPlugin
{
	public static class OBVParams extends PluginParams
	{
		public int obvColor;
	}


	/**
	 * Centre x of each visible slot, rebuilt on every drawPlugin call and indexed by slot, not by
	 * data index.
	 */
	private List<Float> mXs;
	private Paint mPaint;
	private OBVParams mParams;
	/**
	 * One value per bar, indexed by absolute data index and replaced on each onDataChange.
	 */
	private List<Float> OBV;
	private Path mPathOBV;
	String selectTipStr;
	float selectTipX;
	float selectTipTop;


	public void setParams(OBVParams params)
	{
		mParams = params;
	}

	/**
	 * Narrows the return type so callers can read obvColor without a cast.
	 */
	@Override
	public OBVParams getParams()
	{
		return mParams;
	}


	public OBVPlugin(int id)
	{
		super(id);
		mPathOBV = new Path();
		OBV = new ArrayList<Float>();
		mXs = new ArrayList<Float>();
		mPaint = getDefaultPaint();
		mPaint.setStyle(Paint.Style.STROKE);
	}


	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox box)
	{
		super.drawPlugin(canvas, boxInfo, begin, end, datas, box);
		// Each bar takes itemMargin and then xUnit, with its centre at half of xUnit: with left 0,
		// margin 2 and xUnit 10, the centres are at 7, 19 and 31.
		float startX = boxInfo.contentArea.left, endX;
		float startY;
		boolean obvFirst = false;
		float offset = boxInfo.xUnit / 2;
		mXs.clear();

		for (int i = begin; i < end; i++)
		{
			startX += mParams.itemMargin;
			endX = startX + boxInfo.xUnit;

			// Values are measured down from the top using getMax(), so larger OBV values sit
			// higher.
			startY = boxInfo.contentArea.top + (getMax() - OBV.get(i)) * boxInfo.yUnit;
			if (!obvFirst)
			{
				obvFirst = true;
				mPathOBV.moveTo((startX + offset), startY);
			}
			else
			{
				mPathOBV.lineTo(startX + offset, startY);
			}

			mXs.add(startX + offset);
			startX = endX;
		}

		mPaint.setStrokeWidth(mParams.itemWidth);

		mPaint.setColor(mParams.obvColor);
		canvas.drawPath(mPathOBV, mPaint);
		// Resetting leaves the shared path empty for the next draw.
		mPathOBV.reset();
	}

	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> datas, int changeMode, PluginBox box, BoxInfo boxInfo)
	{
		List<Float> closePrice = new ArrayList<Float>();
		List<Float> vol = new ArrayList<Float>();
		List<Float> change = new ArrayList<Float>();
		for (int i = 0; i < datas.size(); i++)
		{
			closePrice.add(datas.get(i).getClose());
			vol.add(datas.get(i).getVolume());
		}

		// signed volume per bar: positive on a higher close, negative on a lower one
		change.add(0, (float) 0);
		for (int i = 1; i < closePrice.size(); i++)
		{
			if (closePrice.get(i) > closePrice.get(i - 1))
			{
				change.add(i, vol.get(i));
			}
			else if (closePrice.get(i) < closePrice.get(i - 1))
			{
				change.add(i, -vol.get(i));
			}
			else
			{
				change.add(i, (float) 0);
			}
		}
		// With closes 10, 11, 11, 9 and volumes 100, 200, 300, 400, change holds 0, 200, 0, -400;
		// the first bar gets 0 because it has no prior close.
		OBV = SUMUtil.sum(change, 0);
		closePrice.clear();
		vol.clear();
		change.clear();
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo boxInfo, List<HisDataUnit> datas, boolean visible, Paint paint)
	{
		// Unlike MAPlugin, there is no superclass call, so the guide line, dot and text are all
		// drawn here.
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStrokeWidth(mParams.itemWidth);
		// mXs is read by the slot index visibleIndex, while OBV is read by the absolute index dataIndex.
		float cx = mXs.get(visibleIndex);
		// The guide line and the dot are drawn only when the cursor is visible; the OBV text is
		// drawn either way.
		if (visible)
		{
			canvas.drawLine(cx, boxInfo.contentArea.top, cx, boxInfo.contentArea.bottom, paint);
			paint.setColor(mParams.obvColor);
			canvas.drawCircle(cx, boxInfo.contentArea.top + (getMax() - OBV.get(dataIndex)) * boxInfo.yUnit, mParams.itemWidth * 2, paint);
		}

		float borderWidth = mParams.borderStrokeWidth / 2;
		selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - borderWidth - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		// The text x uses indexWidth[1], where MAPlugin uses indexWidth[0].
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipStr = "OBV:" + JjhDoubleUtil.format(OBV.get(dataIndex), getParams().dec);
		paint.setTextSize(mParams.titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
	}


	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> datas)
	{
		// Starting from the extremes lets only OBV values decide the range.
		mMax = -Float.MAX_VALUE;
		mMin = Float.MAX_VALUE;
		for (int k = begin; k < end; k++)
		{

			mMax = Math.max(OBV.get(k), mMax);
			mMin = Math.min(OBV.get(k), mMin);

		}

		mMax = mMax + (mMax - mMin) * .05f;
		mMin = mMin - (mMax - mMin) * .05f;

		// Row 0 gets the axis values, with the last flag true where MAPlugin passes false, and row
		// 3 gets the dates of the first and last visible bars, so end must exceed begin.
		mParams.titles = new String[][] { ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec, true), null, null, new String[] { mParams.dateFormat.format(new Date(datas.get(begin).getTime())), mParams.dateFormat.format(new Date(datas.get(end - 1).getTime())) } };

	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo boxInfo)
	{
		// There is no superclass call, so the range comes from OBV alone.
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox box)
	{
		super.drawTitle(canvas, boxInfo, begin, end, datas, box);

	}

}
