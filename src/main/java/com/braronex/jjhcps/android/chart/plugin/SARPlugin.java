/*
 * Adds parabolic SAR dots on top of the candlestick chart. The parent draws the candles and
 * supplies point x positions through getXs(), and this class adds a hollow circle for each visible
 * item at its SAR level. onDataChange lets the parent update first and then recomputes SAR over
 * all history. onCalculationMaxMinTitle widens the parent's min and max with positive SAR values
 * and rewrites the titles, and drawCursor adds a solid dot and a SAR label on top of the parent's
 * cursor. getParams() must return a SARParams, because the draw methods cast it.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.SARUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 画SAR图形的具体实现
 */
public class SARPlugin extends CandleStickPlugin{

	String selectTipStr;
	float selectTipTop;
	float selectTipX;

	private Paint mPaint;

	/**
	 * Indexed by absolute data position, like HisData.
	 */
	private List<Float> SAR = null;			/*存放计算SAR数值的列表*/

	/**
	 * 构造函数，初始化各个参数
	 */
	public SARPlugin(int id) {
		super(id);
		mPaint = getDefaultPaint();	// 同一个view共用一个画笔
		SAR = new ArrayList<Float>();
	}

	/**
	 * 真正的画图实现
	 */
	@Override
	public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end,
			List<HisDataUnit> HisData, PluginBox box) {
		super.drawPlugin(canvas, boxInfo, begin, end, HisData, box);
		SARParams style = (SARParams) getParams();

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(style.SARColor);

		for (int i = begin; i < end; i++){ //画圆圈
			float y = boxInfo.contentArea.top + (getMax() - SAR.get(i)) * boxInfo.yUnit;
			// getXs() is indexed from begin, hence i - begin. A radius of half an xUnit makes each
			// circle span its slot.
			canvas.drawCircle(getXs().get(i - begin), y, boxInfo.xUnit/2f, mPaint);
		}
	}

	/**
	 * 更新数据源后执行计算
	 */
	@Override
	public void onDataChange(int dataSize, List<HisDataUnit> HisData,
			int changeMode, PluginBox box, BoxInfo boxInfo) {
		super.onDataChange(dataSize, HisData, changeMode, box, boxInfo);
		SAR.clear();

		// The SAR arguments are fixed here and are not read from the params.
		SAR = SARUtil.sarHisData(HisData, 4, 2, 20);

	}

	/**
	 * 完成十相线参数显示及点显示的功能
	 */
	@Override
	public void drawCursor(Canvas canvas, int visibleIndex,
			int dataIndex, float x, float y, float xUnit, float yUnit,
			BoxInfo boxInfo, List<HisDataUnit> HisData, boolean showCursor, Paint paint) {
		super.drawCursor(canvas, visibleIndex, dataIndex, x, y, xUnit,yUnit,
				boxInfo, HisData, showCursor, paint);
		SARParams style = (SARParams) getParams();
		// X positions use the visible index, while SAR values use the absolute dataIndex.
		float startX = getXs().get(visibleIndex);
		paint.setStyle(Paint.Style.FILL);

		if (showCursor) {
			canvas.drawLine(startX, boxInfo.contentArea.top, startX,boxInfo.contentArea.bottom, paint);
			// The same value-to-y mapping as drawPlugin, using the absolute dataIndex.
			float startY = boxInfo.contentArea.top + (getMax() - SAR.get(dataIndex)) * boxInfo.yUnit;
			paint.setColor(style.SARColor);
			// The highlight dot's radius is half of yUnit, and FILL makes it solid.
			canvas.drawCircle(startX, startY, yUnit/2, paint);
		}

		float half = getParams().borderStrokeWidth / 2.0f;
		// The label position matches the one the RSI cursor uses: above the border and 5dp right
		// of indexWidth[1].
		selectTipTop = boxInfo.pluginBorder.top - getParams().contentMargins[0] - half - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);	// 按话选择的标高选择位移
		selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1] + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
		selectTipStr = "SAR:" + JjhDoubleUtil.format(Double.valueOf(SAR.get(dataIndex)), getParams().dec);
		paint.setTextSize(getParams().titleTextSizes[0]);
		canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
	}

	// 将SAR的数值并入最大最小值，并设定标题内容
	private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> HisData) {
		for (int i = begin; i < end; i++) {
			// Values of zero or below are skipped, so only positive SAR values can widen the
			// parent's range.
			if (SAR.get(i) <= 0) {
				continue;
			}

			mMax = Math.max(SAR.get(i), mMax);
			mMin = Math.min(SAR.get(i), mMin);
		}
		// Adds 5% padding on each side. The lower pad uses the already padded max, so with 50 and
		// 40 the bounds become 50.5 and 39.475.
		mMax = mMax + (mMax - mMin) * 0.05f;
		mMin = mMin - (mMax - mMin) * 0.05f;
		//按正确的格市设定数据内容
		getParams().titles = new String[][] {
			// 最大值，最小值 和 中间的价值
			ChartUtil.equalToArray(mMax, mMin, getParams().xAxisNumber + 1, getParams().dec),
			null,
			null,
			new String[] {
				getParams().dateFormat.format(new Date(HisData.get(begin)
						.getTime())),		// 开始时间
				getParams().dateFormat.format(new Date(HisData.get(end - 1)
						.getTime()))		// 结束时间
	} };

	}

	@Override
	public void onCalculationMaxMinTitle(List<HisDataUnit> HisData,
			PluginBox box, BoxInfo boxInfo) {
		super.onCalculationMaxMinTitle(HisData, box, boxInfo);		// 父类先计算最大最小值，这里再并入SAR的数值
		calculationMaxMinTitle(box.getBegin(), box.getEnd(), HisData);
	}

	/**
	 * 指标的颜色属性和本图的公共属性
	 */
	public static class SARParams extends PluginParams{
		/**
		 * Color of the SAR circles and of the cursor dot.
		 */
		public int SARColor;
	}
}
