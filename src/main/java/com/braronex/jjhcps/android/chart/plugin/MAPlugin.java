/*
 * Draws moving-average lines over the candlestick chart it extends and, when the cursor is active,
 * shows the selected bar's MA values and a price quote row. onDataChange rebuilds one average
 * series per entry in MAParams.maDays, onCalculationMaxMinTitle widens the inherited value range
 * to fit those series, and drawPlugin and drawCursor then map values to pixels with that range.
 * The maDays, maLineColors and maStickWidths arrays are read in parallel by series index, so the
 * colour and width arrays need at least as many entries as maDays. Each override calls the
 * superclass first, so the candles and their range come before the MA additions.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.MAUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class MAPlugin extends CandleStickPlugin
{

	/**
	 * Entry i of each array describes the i-th average, with maDays giving the period passed to
	 * the averaging and used to skip the leading bars.
	 */
	public static class MAParams extends PluginParams
	{
		public int[] maDays;
		public int[] maLineColors;
		public float[] maStickWidths;
	}


	private Paint mPaint;
	/**
	 * One list of averages per maDays entry, in the same order, each indexed by absolute data
	 * index; it is rebuilt from scratch on every onDataChange.
	 */
	private List<List<Float>> mMaData;

	/**
	 * A single path is shared by every series; drawPlugin resets it after each drawPath so one
	 * line does not carry into the next.
	 */
	private android.graphics.Path mPath;
	/**
	 * Scratch state for drawCursor's text layout, where selectTipX advances as each MA label is
	 * drawn.
	 */
	String selectTipStr;
	float selectTipX;
	float selectTipTop;
	float selectMa;


	public MAPlugin(int id)
	{
		super(id);
		mPaint = getDefaultPaint();
		mMaData = new ArrayList<List<Float>>();
		mPath = new android.graphics.Path();
	}


	/**
	 * Draws each series as one path across the visible range [begin, end), using the superclass's
	 * getXs(), which is indexed by slot (j - begin) rather than by data index.
	 */
	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box)
	{
		super.drawPlugin(canvas, boxInfo, begin, end, data, box);
		MAParams style = (MAParams) getParams();
		float startY;
		for (int i = 0; i < mMaData.size(); i++)
		{
			List<Float> itemData = mMaData.get(i);
			mPaint.setColor(style.maLineColors[i]);
			mPaint.setStrokeWidth(style.maStickWidths[i]);
			mPaint.setStyle(Paint.Style.STROKE);
			boolean isMove = false;
			// With maDays 5, day is 4, so data indexes 0 to 3 are skipped because fewer than five
			// bars end at them.
			int day = style.maDays[i] - 1;
			for (int j = begin; j < end; j++)
			{
				// the first (day) points have no complete average yet
				if (itemData.get(j) <= 0 || j < day)
				{
					if (i == 2)
					{
						Log.i("MADATA", "continue fuck!");
						if (itemData.get(j) <= 0)
						{
							Log.i("MADATA", "continue fuck!  itemData = " + itemData.get(j));
						}

						if (j < day)
						{
							Log.i("MADATA", ", j = " + j + ",   day = " + day);
						}
					}

					// Skipping does not reset isMove, so the next drawable point is joined to the
					// last one by a straight segment instead of leaving a break.
					continue;
				}

				// Values are measured up from the bottom: with min 100, yUnit 2 and bottom 500, an
				// average of 110 lands at y 480.
				startY = boxInfo.contentArea.bottom - (itemData.get(j) - getMin()) * boxInfo.yUnit;
				// The first drawable point starts the sub-path and every later one extends it.
				if (!isMove)
				{
					isMove = true;
					mPath.moveTo(getXs().get(j - begin), startY);
				}
				else
				{
					mPath.lineTo(getXs().get(j - begin), startY);
				}
			}
			canvas.drawPath(mPath, mPaint);
			mPath.reset();
		}
	}

	/**
	 * Clearing before the loop keeps mMaData aligned one-to-one with maDays after the superclass
	 * has handled the new data.
	 */
	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> datas, int changeMode, PluginBox box, BoxInfo boxInfo)
	{
		super.onDataChange(dataSize, datas, changeMode, box, boxInfo);
		mMaData.clear();
		MAParams style = (MAParams) getParams();
		for (int i = 0; i < style.maDays.length; i++)
		{
			// Each series is computed from the whole data list, which is why drawPlugin and
			// drawCursor can index it by absolute position.
			List<Float> mas = MAUtil.averageListHisDataColose(datas, style.maDays[i]);
			if (i == 2)
			{
				if (mas != null)
				{
					Log.i("MADATA", mas.size() + ",   mas != null");
				}
				else
				{
					Log.i("MADATA", "mas == null");
				}
			}

			mMaData.add(mas);
		}
	}

	/**
	 * Here visibleIndex picks the on-screen x slot and dataIndex is the absolute data index of the selected
	 * bar.
	 */
	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo boxInfo, List<HisDataUnit> datas, boolean visible, Paint paint)
	{
		super.drawCursor(canvas, visibleIndex, dataIndex, x, y, xUnit, yUnit, boxInfo, datas, visible, paint);
		// Screen x of the selected bar, taken from the superclass's per-slot positions by
		// visibleIndex.
		float cx = getXs().get(visibleIndex);
		if (!visible)
		{
			// With the cursor hidden, the dots and text are still drawn, but the dots are placed
			// at x 10000 instead of at the bar.
			cx = 10000.0f;
		}

		MAParams style = (MAParams) getParams();
		paint.setStyle(Paint.Style.FILL);

		// MA labels start right of the first index column plus a 5 dp gap and sit 5 dp above the
		// top border and the top content margin.
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[0] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		float borderWidth = getParams().borderStrokeWidth / 2;
		selectTipTop = boxInfo.pluginBorder.top - getParams().contentMargins[0] - borderWidth - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);

		paint.setTextSize(getParams().titleTextSizes[0]);
		for (int i = 0; i < mMaData.size(); i++)
		{
			// Read by absolute index, with the same skip rules as drawPlugin, so a dot and label
			// appear only where the line has a point.
			selectMa = mMaData.get(i).get(dataIndex);
			int day = style.maDays[i] - 1;

			if (selectMa <= 0 || dataIndex < day)
			{
				continue;
			}
			paint.setStrokeWidth(style.maStickWidths[i]);
			paint.setColor(style.maLineColors[i]);
			// Here the dot's y is measured down from the top using getMax(), and its radius is
			// twice the line width.
			canvas.drawCircle(cx, boxInfo.contentArea.top + boxInfo.yUnit * (getMax() - selectMa), style.maStickWidths[i] * 2, paint);

			selectTipStr = "MA" + style.maDays[i] + ":" + JjhDoubleUtil.format(JjhDoubleUtil.round(selectMa, getParams().dec), getParams().dec);
			canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
			// Moves past this label plus itemMargin so the next MA label follows on the same row.
			selectTipX += paint.measureText(selectTipStr) + style.itemMargin;
		}

		HisDataUnit selectData = datas.get(dataIndex);
		float selectYesterdayPrice = getSelectYesterdayPrice(dataIndex, datas);
		float priceRange = selectData.getClose() - selectYesterdayPrice;
		int titleColor = DisplayUtil.getKChartNormalColor();

		selectTipStr = " 幅度:";
		// The 20% larger text size is set on the caller's paint, so it persists after this method
		// returns.
		paint.setTextSize(paint.getTextSize() * 1.2f);
		paint.setColor(titleColor);
		float titleHeight = ChartUtil.getTextRect(paint, selectTipStr).height();
		// Each quote value is coloured by getNormalColor, which compares that value with the
		// reference price.
		canvas.drawText(selectTipStr, boxInfo.pluginArea.left, boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		int pricecolor = DisplayUtil.getNormalColor(selectData.getClose(), selectYesterdayPrice, null);
		paint.setColor(pricecolor);
		// The change is shown as a percent of the reference price: a previous close of 10 and a
		// close of 10.5 give 5.00%.
		String tempStr = JjhDoubleUtil.format(JjhDoubleUtil.round(priceRange / selectYesterdayPrice * 100, 2), 2) + "%";
		// Every piece goes at left + measureText(selectTipStr), and selectTipStr then gains that
		// piece, so the width of the accumulated string is always the next x.
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;

		paint.setColor(titleColor);
		// Open, close, high and low follow the same label-then-value pattern, with values
		// formatted to dec decimals.
		tempStr = " 开:";
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;
		pricecolor = DisplayUtil.getNormalColor(selectData.getOpen(), selectYesterdayPrice, null);
		paint.setColor(pricecolor);
		tempStr = JjhDoubleUtil.format(selectData.getOpen(), getParams().dec);
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;

		paint.setColor(titleColor);
		tempStr = " 收:";
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;
		pricecolor = DisplayUtil.getNormalColor(selectData.getClose(), selectYesterdayPrice, null);
		paint.setColor(pricecolor);
		tempStr = JjhDoubleUtil.format(selectData.getClose(), getParams().dec);
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;

		paint.setColor(titleColor);
		tempStr = " 高:";
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;
		pricecolor = DisplayUtil.getNormalColor(selectData.getHigh(), selectYesterdayPrice, null);
		paint.setColor(pricecolor);
		tempStr = JjhDoubleUtil.format(selectData.getHigh(), getParams().dec);
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;

		paint.setColor(titleColor);
		tempStr = " 低:";
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;
		pricecolor = DisplayUtil.getNormalColor(selectData.getLow(), selectYesterdayPrice, null);
		paint.setColor(pricecolor);
		tempStr = JjhDoubleUtil.format(selectData.getLow(), getParams().dec);
		canvas.drawText(tempStr, boxInfo.pluginArea.left + paint.measureText(selectTipStr), boxInfo.pluginArea.top + titleHeight + getParams().borderStrokeWidth, paint);
		selectTipStr = selectTipStr + tempStr;
	}

	/**
	 * The reference price for a bar is the previous bar's close, or the bar's own open for index
	 * 0, where no earlier bar exists.
	 */
	private float getSelectYesterdayPrice(int selectIndex, List<HisDataUnit> datas)
	{
		float selectYesterdayPrice = 0;
		if (selectIndex > 0)
		{
			selectYesterdayPrice = datas.get(selectIndex - 1).getClose();
		}
		else
		{
			selectYesterdayPrice = datas.get(selectIndex).getOpen();
		}
		return selectYesterdayPrice;
	}

	/**
	 * Widens whatever mMax and mMin hold after the superclass call with every positive MA value in
	 * [begin, end); it never resets them, so the range can only grow.
	 */
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> datas)
	{
		for (int j = 0; j < mMaData.size(); j++)
		{
			List<Float> ma = mMaData.get(j);
			for (int k = begin; k < end; k++)
			{
				// Non-positive entries, which drawPlugin never draws, do not affect the range.
				if (ma.get(k) <= 0)
				{
					continue;
				}
				mMax = Math.max(ma.get(k), mMax);
				mMin = Math.min(ma.get(k), mMin);
			}
		}

		// This padding is about 5% on each side, but mMin uses the already padded mMax: max 110
		// and min 100 become 110.5 and 99.475.
		mMax = mMax + (mMax - mMin) * .05f;
		mMin = mMin - (mMax - mMin) * .05f;

		// Only the first title row is set, from the padded max and min with xAxisNumber + 1 and
		// dec; the other three rows are null.
		getParams().titles = new String[][] { ChartUtil.equalToArray(mMax, mMin, getParams().xAxisNumber + 1, getParams().dec, false), null, null, null };

	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo boxInfo)
	{
		super.onCalculationMaxMinTitle(data, box, boxInfo);
		// This must run after the superclass call, because it extends the range that call leaves.
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
	}

}
