/*
 * Draws an intraday volume panel in which each visible record becomes a vertical line from its
 * volume height down to the content bottom, with a cursor readout of the volume at a touched
 * index. onCustomBoxInfo fixes the horizontal step from the board style's point count.
 * onCalculationMaxMinTitle sets a zero-based vertical range and the axis titles. drawPlugin
 * records each bar's x in mXs, and drawCursor reads those positions back, so drawCursor relies on
 * an earlier drawPlugin over the same begin.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyle;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class TSVOLPlugin extends AbsPlugin {

	private TSVOLParams mParams;

	String selectTipStr;

	float selectTipTop, selectTipX;

	/**
	 * Holds the indices from the last cursor call and is reused when the cursor lands on a record
	 * whose time is 0; both indices start at 0.
	 */
	private int lastVisibleIndex;

	private int lastDataIndex;

	/**
	 * Holds the left-edge x of each item drawn in the last drawPlugin, one entry per index from
	 * begin, zero-volume items included, so entry k belongs to data index begin + k.
	 */
	private List<Float> mXs = new ArrayList<Float>();

	private Paint mPaint = getDefaultPaint();

	private TSStyle mDayStyle;

	public TSVOLPlugin(int id, int boardId) {
		super(id);
		mDayStyle = DefaultBoardManager.getInstance().getStyleByBoardId(boardId);
	}

	public void setBoardId(int boardId) {
		mDayStyle = DefaultBoardManager.getInstance().getStyleByBoardId(boardId);
	}

	public void setParams(TSVOLParams params) {
		this.mParams = params;
	}

	/**
	 * 
	 * TSVOL 参数
	 * 
	 */
	public static class TSVOLParams extends PluginParams {
		/**
		 * VOL线 颜色
		 */
		public int volColor;

		/**
		 * VOL title显示的日期
		 * 
		 */
		public String[] bottomTitle;
	}

	@Override
	public TSVOLParams getParams() {
		return mParams;
	}

	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data,
			PluginBox pluginBox) {
		super.drawPlugin(canvas, boxInfo, begin, end, data, pluginBox);
		mPaint.setStrokeWidth(mParams.itemWidth);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(mParams.volColor);
		float startX = boxInfo.contentArea.left;
		mXs.clear();
		if (data != null && data.size() > 0) {
			for (int i = begin; i < end; i++) {
				startX += mParams.itemMargin;
				float endX = startX + boxInfo.xUnit;
				Log.i("OnTouch", "i = " + i + ",  data size = " + data.size() + ",  begin = " + begin + ",  end" + end
						+ ",   i" + i);
				// Items with no volume draw nothing but still record an x and advance, which keeps
				// mXs aligned with the data indices.
				if (data.get(i).getVolume() <= 0) {
					mXs.add(startX);
					startX = endX;
					continue;
				}
				// A volume equal to getMax() maps to the content top, and smaller volumes sit
				// lower by yUnit per unit of volume.
				float startY = boxInfo.contentArea.top + (getMax() - data.get(i).getVolume()) * boxInfo.yUnit;
				float endY = boxInfo.contentArea.bottom;
				// Each bar is a line at the item's left edge, and its thickness comes from the
				// stroke width set to itemWidth.
				canvas.drawLine(startX, startY, startX, endY, mPaint);
				mXs.add(startX);
				startX = endX;
			}
		}
	}

	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo boxInfo) {
	}

	@Override
	public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit,
			BoxInfo boxInfo, List<HisDataUnit> data, boolean showCursor, Paint paint) {
		// 数据无效（时间为0）时沿用上一次有效的索引
		if (data.get(dataIndex).getTime() == 0) {
			visibleIndex = lastVisibleIndex;
			dataIndex = lastDataIndex;
		}
		// The indices are stored only after the substitution, so a run of zero-time records keeps
		// pointing at the last record with a time.
		lastVisibleIndex = visibleIndex;
		lastDataIndex = dataIndex;
		paint.setColor(DisplayUtil.getCursorColor());
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(mParams.borderStrokeWidth);
		// visibleIndex is relative to begin of the last drawPlugin and must be below mXs.size().
		float cx = mXs.get(visibleIndex);

		paint.setStyle(Paint.Style.FILL);

		// The line and dot are drawn only when showCursor is set; the volume text below is drawn
		// either way.
		if (showCursor) {

			// 画线
			canvas.drawLine(cx, boxInfo.contentArea.top, cx, boxInfo.contentArea.bottom, paint);

			// 画点
			float cy = boxInfo.contentArea.top + (getMax() - data.get(dataIndex).getVolume()) * boxInfo.yUnit;
			canvas.drawCircle(cx, cy, mParams.borderStrokeWidth * 2, paint);
		}

		float border = mParams.borderStrokeWidth / 2;
		// The tip baseline sits above the plugin border by the first content margin plus half the
		// border stroke.
		selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - border;
		selectTipX = boxInfo.pluginBorder.left;

		selectTipStr = "量:"
				+ JjhDoubleUtil.format(Double.valueOf(data.get(dataIndex).getVolume()), 2);
		paint.setTextSize(mParams.titleTextSizes[0]);
		paint.setColor(DisplayUtil.getKChartNormalColor());
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
	}

	// 计算图表坐标参数
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
		// Float.MIN_VALUE is the smallest positive float, so an empty range leaves the maximum
		// just above zero before padding; the floor is fixed at 0.
		mMax = Float.MIN_VALUE;
		mMin = 0;
		for (int i = begin; i < end; i++) {
			mMax = Math.max(data.get(i).getVolume(), mMax);
		}
		// Adds 1 and then 5% headroom, so a peak volume of 999 becomes 1000 and then 1000 + 1000 ×
		// 0.05 = 1050.
		mMax += 1;
		mMax += (mMax - mMin) * 0.05f;
		// The first row holds xAxisNumber + 1 axis labels spanning mMax to 0 with dec decimals,
		// and the fourth row holds the bottomTitle strings supplied in the params.
		mParams.titles = new String[][] {
				ChartUtil.equalToArray(mMax, 0, mParams.xAxisNumber + 1, getParams().dec),
				null,
				null,
				mParams.bottomTitle,
		};
	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox plugin, BoxInfo boxInfo) {
		calculationMaxMinTitle(plugin.getBegin(), plugin.getEnd(), data);
	}

	@Override
	public void onCustomBoxInfo(BoxInfo boxInfo) {
		super.onCustomBoxInfo(boxInfo);
		// Splits the content width into getPointNum(0) - 1 steps of xUnit plus itemMargin each, so
		// the spacing follows the style rather than the number of records. For example, a width of
		// 600, a margin of 2 and 241 points give (600 - 2 × 240) / 240 = 0.5. A point count of 1
		// divides by zero.
		boxInfo.xUnit = (boxInfo.contentArea.right - boxInfo.contentArea.left - mParams.itemMargin
				* (mDayStyle.getPointNum(0) - 1))
				/ (mDayStyle.getPointNum(0) - 1);
	}

	@Override
	public void drawTitle(Canvas canvas, BoxInfo mBoxInfo, int begin, int end, List<HisDataUnit> data,
			PluginBox pluginBox) {
		super.drawTitle(canvas, mBoxInfo, begin, end, data, pluginBox);
	}

}
