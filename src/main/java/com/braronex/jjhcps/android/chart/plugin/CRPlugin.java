/*
 * Draws the CR indicator line and its moving averages in a chart panel, and shows their values
 * under the cursor. onDataChange builds the CR series over the whole data list from 26-bar sums of
 * upward and downward moves measured against the previous bar's TYP. It then derives one moving
 * average per configured day count and sets the first 25 points of every series to 0.
 * onCalculationMaxMinTitle scans the visible range for the vertical scale and axis labels.
 * drawPlugin turns visible points into paths and records each bar's x center in mXs, and
 * drawCursor reads mXs by visible position, so it depends on an earlier drawPlugin for the same
 * range.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ADDUtil;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.chart.util.DIVUtil;
import com.braronex.jjhcps.android.chart.util.MAUtil;
import com.braronex.jjhcps.android.chart.util.MULUtil;
import com.braronex.jjhcps.android.chart.util.MaxWithUtil;
import com.braronex.jjhcps.android.chart.util.REFUtil;
import com.braronex.jjhcps.android.chart.util.SUBUtil;
import com.braronex.jjhcps.android.chart.util.SUMUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CRPlugin extends AbsPlugin {

    /**
     * Adds the CR line color to the inherited moving-average settings; maDays, maLineColors and
     * maStickWidths are read at matching positions, one entry per MA line.
     */
    public static class CRParams extends MAPlugin.MAParams {
        public int crColor;
    }

    private CRParams mParams;
    /**
     * Path objects are reused across frames and reset right after each drawPath, so every draw
     * starts from an empty path.
     */
    private Path mPathCR;
    private Path mPathMA;
    /**
     * CR value per data index, rebuilt by onDataChange; indices below 25 hold 0 once it finishes.
     */
    private List<Float> CR;
    /**
     * One average list per entry of mParams.maDays, in the same order, each indexed like CR.
     */
    private List<List<Float>> MA;
    /**
     * X center of each visible bar, indexed from 0 at the first visible bar and rewritten on every
     * drawPlugin call.
     */
    private List<Float> mXs;
    private Paint mPaint;

    public CRPlugin(int id) {
        super(id);
        this.mPathCR = new Path();
        this.mPathMA = new Path();
        this.CR = new ArrayList<Float>();
        this.MA = new ArrayList<List<Float>>();
        this.mXs = new ArrayList<Float>();
        this.mPaint = getDefaultPaint();
        // Stroke style makes paths draw as lines instead of filled shapes.
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setParams(CRParams params) {
        this.mParams = params;
    }

    @Override
    public CRParams getParams() {
        return mParams;
    }

    @Override
    public void drawPlugin(Canvas canvas, BoxInfo info, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawPlugin(canvas, info, begin, end, data, box);
        float startX = info.contentArea.left;
        float startY, endY;
        // Offset from a bar's left edge to its center.
        float temX = info.xUnit / 2;
        boolean isMove = false;

        mXs.clear();
        // Each bar takes itemMargin plus xUnit of width; e.g. left 0, margin 2 and xUnit 10 give
        // centers 7, 19 and 31.
        for (int i = begin; i < end; i++) {
            startX += mParams.itemMargin;
            float endX = startX + info.xUnit;
            // Bars below index 25 still get an x position so mXs stays aligned with visible
            // positions, but no point is drawn, since onDataChange set their CR to 0.
            if (i < 25) {
                mXs.add(startX + temX);
                startX = endX;
                continue;
            }

            // The first drawn point starts the path and later ones extend it; larger values give
            // smaller y because y grows downward from contentArea.top.
            if (isMove == false) {
                isMove = true;
                startY = info.contentArea.top + info.yUnit * (getMax() - CR.get(i));
                mPathCR.moveTo(startX + temX, startY);
            } else {
                endY = info.contentArea.top + info.yUnit * (getMax() - CR.get(i));
                mPathCR.lineTo(startX + temX, endY);
            }

            mXs.add(startX + temX);
            startX = endX;
        }
        mPaint.setStrokeWidth(mParams.itemWidth);
        mPaint.setColor(mParams.crColor);
        canvas.drawPath(mPathCR, mPaint);
        mPathCR.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        // 绘制MA

        for (int i = 0; i < MA.size(); i++) {
            List<Float> itemData = MA.get(i);
            mPaint.setColor(mParams.maLineColors[i]);
            mPaint.setStrokeWidth(mParams.maStickWidths[i]);
            isMove = false;
            // j is the visible position used for mXs and k the data index; they advance together,
            // so mXs.get(j) is the center of bar k.
            int j = 0, k = begin;
            for (; k < end; k++, j++) {
                // Skips negative averages, points before a full window of maDays[i] bars, and the
                // zeroed first 25 indices; a skipped point between drawn ones is bridged by the
                // next lineTo.
                if (itemData.get(k) < 0) {
                    continue;
                }
                if (k < mParams.maDays[i] - 1) {
                    continue;
                }
                if (k < 25)
                    continue;

                startY = info.contentArea.top + info.yUnit * (getMax() - itemData.get(k));
                if (isMove == false) {
                    mPathMA.moveTo(mXs.get(j), startY);
                    isMove = true;
                } else {
                    mPathMA.lineTo(mXs.get(j), startY);
                }
            }
            canvas.drawPath(mPathMA, mPaint);
            mPathMA.reset();
        }
    }

    @Override
    public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo info) {
        List<Float> AA = new ArrayList<Float>();
        List<Float> BB = new ArrayList<Float>();
        List<Float> CC = new ArrayList<Float>();
        // TYP is a per-bar ADDUtil sum divided by 3, and REFTYP shifts it by one bar so each index
        // sees the previous bar's TYP.
        List<Float> TYP = DIVUtil.div(ADDUtil.addHisdataMidClose(ADDUtil.addHisdata(data, data), data), 3);
        List<Float> REFTYP = REFUtil.ref(TYP, 1);

        // CR=SUM(MAX(0,HIGH-REF(TYP,1)),26)/SUM(MAX(0,REF(TYP,1)-LOW),26)*100;
        AA = SUBUtil.subHisdataHigh(data, REFTYP);
        // Index 0 has no previous bar, so its difference is forced to 0 before negatives are
        // clamped to 0 and values summed over 26 bars.
        AA.set(0, 0F);
        AA = MaxWithUtil.maxWith(AA, 0F);
        AA = SUMUtil.sum(AA, 26);

        // Same steps for the downward side: previous TYP minus LOW, first entry zeroed, clamped at
        // 0, summed over 26 bars into BB.
        CC=SUBUtil.subHisdataLow(REFTYP,data);
        CC.set(0,0F);
        BB=SUMUtil.sum(MaxWithUtil.maxWith(CC,0F),26);

        // e.g. AA of 30 and BB of 20 give 30 / 20 * 100 = 150.
        CR=DIVUtil.div(AA, BB);
        CR=MULUtil.mul(CR,100F);

        MA.clear();
        // MA is computed before the zeroing, so averages whose window reaches below index 25 use
        // the computed CR values.
        for (int i = 0; i < mParams.maDays.length; i++) {
            MA.add(MAUtil.averageList(CR, mParams.maDays[i]));
        }
        // Number of leading points to zero: all of them when there are 25 or fewer values, else
        // the first 25; e.g. 10 values gives 10, 100 values gives 25.
        int miComputeIndex = 0;
        if (CR.size() <= 25) {
            miComputeIndex = CR.size();
        } else if (CR.size() > 25) {
            miComputeIndex = 25;
        }
        for (int i = 0; i < miComputeIndex; i++) {
            CR.set(i, 0F);
            for (List<Float> ma : MA) {
                ma.set(i, 0F);
            }
        }

        REFTYP.clear();
        AA.clear();
        BB.clear();
        CC.clear();
    }

    @Override
    public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo info,
                           List<HisDataUnit> data, boolean showCursor, Paint paint) {
        float startY;
        paint.setColor(DisplayUtil.getCursorColor());
        paint.setStrokeWidth(mParams.itemWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // visibleIndex is the position in the visible range (for mXs), and dataIndex is the index into CR
        // and MA.
        float startX = mXs.get(visibleIndex);
        if (!showCursor) {
            // With the cursor hidden, x moves to 10000 so the line and markers land far to the
            // right of the bars.
            startX = 10000f;
        }
        canvas.drawLine(startX, info.contentArea.top, startX, info.contentArea.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mParams.crColor);
        // The CR marker is drawn for any index, including those below 25 where CR is 0; the text
        // tips appear only from index 25 on.
        startY = info.contentArea.top + info.yUnit * (getMax() - CR.get(dataIndex));
        canvas.drawCircle(startX, startY, mParams.itemWidth * 2f, paint);
        if (dataIndex >= 25) {
            float harfBorder = mParams.borderStrokeWidth / 2;
            // Tip text sits above the plugin border by the top content margin, half the border
            // width and 5 dp, and starts indexWidth[1] plus 5 dp right of the border's left edge.
            selectTipTop = info.pluginBorder.top - mParams.contentMargins[0] - harfBorder
                    - DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
            selectTipX = info.pluginBorder.left + getParams().indexWidth[1]
                    + DisplayUtil.dip2Px(BaseActivityManager.getInstance().getCurrentActivity(), 5);
            selectTipStr = "CR:" + JjhDoubleUtil.format(Double.valueOf(CR.get(dataIndex)), getParams().dec);
            paint.setTextSize(mParams.titleTextSizes[0]);
            canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
            // Each MA tip follows the previous text: x advances by that string's width at
            // titleTextSizes[0] plus itemMargin.
            for (int i = 0; i < MA.size(); i++) {
            	if (MA.get(i).get(dataIndex) < 0)
            		continue;
            	if (dataIndex < mParams.maDays[i] - 1) {
                    continue;
                }
                paint.setStrokeWidth(mParams.maStickWidths[i]);
                paint.setColor(mParams.maLineColors[i]);
                startY = info.contentArea.top + info.yUnit * (getMax() - MA.get(i).get(dataIndex));
                canvas.drawCircle(startX, startY, mParams.maStickWidths[i] * 2f, paint);
                selectTipX = selectTipX + paint.measureText(selectTipStr) + mParams.itemMargin;
                selectTipStr = "MA" + mParams.maDays[i] + ":"
                        + JjhDoubleUtil.format(Double.valueOf(MA.get(i).get(dataIndex)), getParams().dec);
                paint.setTextSize(mParams.titleTextSizes[0]);
                canvas.drawText(selectTipStr, selectTipX, selectTipTop, paint);
            }
        }
    }

    private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
        // Starting at the smallest positive float and the largest float lets any positive value
        // raise mMax and any value lower mMin.
        mMax = Float.MIN_VALUE;
        mMin = Float.MAX_VALUE;
        for (int i = begin; i < end; i++) {
            mMax = Math.max(CR.get(i), mMax);
            mMin = Math.min(CR.get(i), mMin);
            for (int j = 0; j < MA.size(); j++) {
                // MA values at or below 0, including the zeroed leading indices, stay out of the
                // range, while every CR value in the range counts.
                if (MA.get(j).get(i) <= 0.0f) {
                    continue;
                }
                mMax = Math.max(MA.get(j).get(i), mMax);
                mMin = Math.min(MA.get(j).get(i), mMin);
            }
        }
        // The top gets 5% of the range as headroom and the bottom is pinned to 0; e.g. CR between
        // 80 and 150 gives a scale from 0 to 153.5.
        mMax += (mMax - mMin) * 0.05f;
        mMin = 0;
        // Holds the axis labels from equalToArray for xAxisNumber+1 positions between mMax and
        // mMin, and the dates of the first and last visible bars; the middle two entries stay
        // null.
        mParams.titles = new String[][] {
                ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec),
                null,
                null,
                new String[] {mParams.dateFormat.format(new Date(data.get(begin).getTime())),
                        mParams.dateFormat.format(new Date(data.get(end - 1).getTime())) } };
    }

    @Override
    public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo info) {
        calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
    }

    /**
     * Cursor tip text and position, reused as each MA tip is placed after the previous one.
     */
    String selectTipStr;
    float selectTipX, selectTipTop;

    @Override
    public void drawTitle(Canvas canvas, BoxInfo info, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawTitle(canvas, info, begin, end, data, box);
    }

}
