/*
 * Plots the BIAS indicator: for each configured period, the percentage gap between the close and
 * its moving average, drawn as one line per period. onDataChange fills BIASValues over the whole
 * data list, and onCalculationMaxMinTitle sets the vertical range and axis labels for the visible
 * window. drawPlugin then draws the lines and records item x positions in mXs, and drawCursor uses
 * those positions and values for the crosshair and tip text. Each step reads what the previous one
 * stored, so the calls must come in that order. The inherited border and labels read the same
 * BIASParams.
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
 * 
 * 描述:BIAS乖离率
 */
public class BIASPlugin extends AbsPlugin {

    /**
     * Separate paint for the lines, since the base class keeps its own paint private.
     */
    private Paint mPaint;

    private BIASParams mParams;

    /**
     * bias holds the averaging periods and biasColors one color per period, both indexed alike.
     */
    public static class BIASParams extends PluginParams {
        public int[] bias;
        public int[] biasColors;
    }

    /**
     * Must be called before any drawing or calculation, since every method reads mParams.
     */
    public void setParams(BIASParams params) {
        mParams = params;
    }

    public BIASPlugin(int id) {
        super(id);
        BIASValues = new ArrayList<List<Float>>();
        mXs = new ArrayList<Float>();

        mPaint = getDefaultPaint();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public PluginParams getParams() {
        return mParams;
    }

    /**
     * One list per period, in the order of bias, each indexed by position in the full data list.
     */
    List<List<Float>> BIASValues = null; // 代表bias list
    private Path mPath = new Path();
    /**
     * Center x of every drawn item, filled by drawPlugin. It is appended once per series, so the
     * first end - begin entries give the position of each visible item.
     */
    private List<Float> mXs;

    @Override
    public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawPlugin(canvas, boxInfo, begin, end, data, box);
        float leftX = boxInfo.contentArea.left;

        float xUnit = boxInfo.xUnit;
        float lastY;
        float firstX = -1;
        boolean isMove = false;
        float halfXUnit = xUnit / 2; // 半个单元宽度，使点位于单元中间
        mXs.clear();
        mPaint.setStrokeWidth(mParams.itemWidth);
        // 绘制各个bias线
        for (int j = 0; j < mParams.bias.length; j++) {
            isMove = false;
            mPaint.setColor(mParams.biasColors[j]);
            leftX = boxInfo.contentArea.left;
            // Each item advances by itemMargin and then by xUnit, and its point sits at the item's
            // center: with left 0, margin 1 and xUnit 10, points fall at 6, 17 and 28.
            for (int i = begin; i < end; i++) {
                leftX += mParams.itemMargin;
                firstX = leftX;
                leftX += xUnit;
                if (!isMove) {
                    isMove = true;
                    // y grows downward as the value falls below mMax, so a value equal to mMax
                    // lands on contentArea.top.
                    lastY = boxInfo.contentArea.top
                            + boxInfo.yUnit * (getMax() - BIASValues.get(j).get(i).floatValue());
                    mPath.moveTo(firstX + halfXUnit, lastY);
                } else {
                    lastY = boxInfo.contentArea.top
                            + boxInfo.yUnit * (getMax() - BIASValues.get(j).get(i).floatValue());
                    mPath.lineTo(firstX + halfXUnit, lastY);
                }
                mXs.add(Float.valueOf(firstX + halfXUnit));
            }

            // Reset after each series so the next line starts a new path instead of joining this
            // one.
            canvas.drawPath(mPath, mPaint);
            mPath.reset();
        }

    }

    /**
     * Recomputes every series over the whole data list; dataSize and changeMode are not used.
     */
    @Override
    public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo boxInfo) {
        calculationData(data);
    }

    /**
     * @see com.braronex.jjhcps.android.chart.plugin.Plugin#drawCursor(android.graphics.Canvas,
     *      int, int, float, float, float, float,
     *      com.braronex.jjhcps.android.chart.BoxInfo, java.util.List,
     *      boolean, android.graphics.Paint)
     */
    @Override
    public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit,
            BoxInfo boxInfo, List<HisDataUnit> data, boolean showCursor, Paint paint) {

        // When showCursor is set, draws a vertical line and one dot per series at the touched
        // item. In every case it writes one BIASn:value tip per series above the border. The x
        // position comes from mXs, so drawPlugin must have run for the current window.
        paint.setColor(DisplayUtil.getCursorColor());
        paint.setStrokeWidth(mParams.itemWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // visibleIndex counts drawn items from begin; dataIndex points into the full data list.
        float drawX = mXs.get(visibleIndex);
        if (showCursor) {
            canvas.drawLine(drawX, boxInfo.contentArea.top, drawX, boxInfo.contentArea.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float halfBorderWidth = mParams.borderStrokeWidth / 2;
        // The tip baseline sits above the border by the top margin, half the stroke and 5dp,
        // converted through DisplayUtil for the current activity.
        selectTipTop = boxInfo.pluginBorder.top - mParams.contentMargins[0] - halfBorderWidth
                - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);
        selectTipX = boxInfo.pluginBorder.left + getParams().indexWidth[1]
                + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5f);

        for (int i = 0; i < mParams.bias.length; i++) {
            paint.setColor(mParams.biasColors[i]);
            float offset = 0;
            if (showCursor) {
                offset = boxInfo.contentArea.top + boxInfo.yUnit
                        * (getMax() - BIASValues.get(i).get(dataIndex).floatValue());

                canvas.drawCircle(drawX, offset, mParams.itemWidth * 2, paint);
            }
            // 文字提示信息
            selectTipStr = "BIAS" + mParams.bias[i] + ":"
                    + JjhDoubleUtil.format(Double.valueOf(BIASValues.get(i).get(dataIndex).floatValue()), getParams().dec);
            paint.setTextSize(mParams.titleTextSizes[0]);
            canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
            // Tips are laid out left to right, each placed after the previous text width plus
            // itemMargin.
            selectTipX += paint.measureText(selectTipStr) + mParams.itemMargin;
        }
    }

    /**
     * Rebuilds BIASValues from scratch with one series per period; for example, a close of 10.5
     * over a moving average of 10 gives 100 * 0.5 / 10 = 5.
     */
    private void calculationData(List<HisDataUnit> myList) {// 计算BIAS

        List<Float> close_l1 = new ArrayList<Float>();
        List<Float> sub_temp = new ArrayList<Float>();
        List<Float> mul_temp = new ArrayList<Float>();
        BIASValues.clear();
        for (int i = 0; i < mParams.bias.length; i++) {
            close_l1.clear();
            sub_temp.clear();
            mul_temp.clear();
            close_l1 = MAUtil.averageListHisDataColose(myList, mParams.bias[i]); // MA
            sub_temp = SUBUtil.subHisdata(myList, close_l1); // CLOSE-MA
            mul_temp = MULUtil.mul(sub_temp, 100f); // 100*(CLOSE-MA)
            BIASValues.add(DIVUtil.div(mul_temp, close_l1)); // 100*(CLOSE-MA)/MA
                                                             // 得到BIAS

        }
        close_l1.clear();
        sub_temp.clear();
        mul_temp.clear();
    }

    /**
     * Finds the range of all series from start inclusive to end exclusive, pads it by 5%, and
     * builds the left labels and the two bottom date labels.
     */
    private void calculationMaxMinTitle(final int start, final int end, final List<HisDataUnit> data) {

        mMax = -Float.MAX_VALUE;
        mMin = Float.MAX_VALUE;
        for (int j = 0; j < mParams.bias.length; j++) {
            for (int i = start; i < end; i++) {
                mMax = Math.max(BIASValues.get(j).get(i).floatValue(), mMax);
                mMin = Math.min(BIASValues.get(j).get(i).floatValue(), mMin);
            }
        }
        // The lower pad uses the already padded max, so max 8 and min -2 become 8.5 and -2.525.
        mMax += (mMax - mMin) * 0.05f;
        mMin -= (mMax - mMin) * 0.05f;
        // The left row gets xAxisNumber + 1 labels from equalToArray over the padded range, rows 1
        // and 2 stay null, and row 3 holds the dates of the first and last visible items.
        mParams.titles = new String[][] {
                ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec),
                null,
                null,
                {
                        mParams.dateFormat.format(new Date(data.get(start).getTime())), mParams.dateFormat
                                .format(new Date(data.get(end - 1).getTime())) } };
    }

    /**
     * Uses the box's current window, so it has to run again whenever begin or end changes before
     * the next draw.
     */
    @Override
    public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo boxInfo) {
        calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
    }

    @Override
    public void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawTitle(canvas, boxInfo, begin, end, data, box);
    }

    /**
     * Scratch state of drawCursor, rewritten on each call.
     */
    float selectTipX, selectTipTop;

    String selectTipStr;

}
