/*
 * Base chart plugin that draws the shared border, grid lines and axis labels, and leaves the
 * series itself to subclasses. Each subclass returns its PluginParams through getParams.
 * drawBorder and drawTitle read widths, colors, margins and label rows from those params, together
 * with the rectangles in BoxInfo. drawTitle sets the text size and color on the shared paint
 * first, then asks the three point helpers for label baselines; the helpers measure text with that
 * same paint. Two plugins are equal when their ids match.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;

import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.text.DateFormat;
import java.util.List;

/**
 * 
 * 描述：实现plugin部分子方法，后续有需求在此修改代码即可
 */
public abstract class AbsPlugin implements Plugin {

    /**
     * Identity of the plugin; equals compares nothing else.
     */
    int id;

    /**
     * Shared by drawBorder, drawTitle and the point helpers. Its text size must be set before the
     * helpers measure text, and a path effect set by drawBorder stays on it until drawTitle clears
     * it.
     */
    private Paint mPaint;

    /**
     * Current value range used for vertical scaling; subclasses overwrite both values when they
     * compute the range of a window, as BIASPlugin does.
     */
    protected float mMax = Float.MIN_VALUE;
    protected float mMin = Float.MAX_VALUE;

    /**
     * Drawing settings read by the base drawing code; subclasses extend it with their own fields.
     */
    public static class PluginParams {

        /**
         * BIASPlugin reads entry 1 as the horizontal offset of its cursor tip text.
         */
        public Float[] indexWidth;

        public float[] titlesWidths;

        /**
         * Entry 0 shifts the left and right labels horizontally and lifts the BIAS tip text; entry
         * 3 is the gap between the border and the bottom labels.
         */
        public float[] contentMargins;

        /**
         * Four label rows read by drawTitle: 0 for the left axis, 1 ignored, 2 for the right axis,
         * 3 for the bottom; a null row is skipped.
         */
        public String[][] titles;

        /**
         * Indexed by the same row number as titles, and so is titleTextSizes.
         */
        public int[] titleColors;

        public float[] titleTextSizes;

        public float itemWidth;

        public float itemMargin;

        public float tipSize;

        public float[] tipMargin;

        public float borderStrokeWidth;

        public int borderColor;

        public PathEffect effects;

        public DateFormat dateFormat;

        /**
         * Number of grid lines drawBorder draws, so xAxisStrokeWidth, xAxisColor and
         * BoxInfo.xAxisLocation need at least this many entries; BIASPlugin builds xAxisNumber + 1
         * left labels.
         */
        public int xAxisNumber;

        public int yAxisNumber;

        public float[] xAxisStrokeWidth;

        public int[] xAxisColor;

        public int upColor;

        public int dwonColor;

        public int equalColor;

        public float heightScale;

        public float widthScale = 1f;

        /**
         * Decimal places BIASPlugin uses when formatting axis labels and tip values.
         */
        public int dec = 2;

        /**
         * Optional per-label colors: row 0 for the left labels and row 2 for the right labels,
         * replacing the row color label by label.
         */
        public int[][] subTitleColors;

        // 是否显示cursor左下角详细的信息
        public boolean showDetailCursor = true;
    }

    public AbsPlugin(int id) {
        this.id = id;
        mPaint = getDefaultPaint();
    }

    /**
     * Antialiased stroke paint with subpixel text; subclasses also call it to build their own
     * paints.
     */
    protected Paint getDefaultPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setSubpixelText(true);
        return p;
    }

    /**
     * Equality depends on id alone, so two plugins of different subclasses with the same id
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return id == ((AbsPlugin) o).id;
    }

    @Override
    public float getMax() {
        return mMax;
    }

    @Override
    public float getMin() {
        return mMin;
    }

    /**
     * Draws nothing by default; subclasses draw their series here.
     */
    @Override
    public void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box) {

    }

    /**
     * Draws the border rectangle, then each grid line with its own stroke width and color; each
     * xAxisLocation row holds startX, startY, endX and endY.
     */
    @Override
    public void drawBorder(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getParams().borderStrokeWidth);
        mPaint.setColor(getParams().borderColor);
        canvas.drawRect(boxInfo.pluginBorder, mPaint); // 边框
        // The path effect is set only after the rectangle is drawn, so it styles the grid lines;
        // it stays on the paint until drawTitle resets it.
        if (getParams().effects != null) {
            mPaint.setPathEffect(getParams().effects);
        }
        for (int i = 0; i < getParams().xAxisNumber; ++i) {
            mPaint.setStrokeWidth(getParams().xAxisStrokeWidth[i]);
            mPaint.setColor(getParams().xAxisColor[i]);
            canvas.drawLine(boxInfo.xAxisLocation[i][0], boxInfo.xAxisLocation[i][1], boxInfo.xAxisLocation[i][2],
                    boxInfo.xAxisLocation[i][3], mPaint);
        }
    }

    @Override
    public void onCustomBoxInfo(BoxInfo boxInfo) {
        // dummy
    }

    /**
     * Draws the axis labels around the border. The paint is switched to plain fill text first, and
     * nothing is drawn when titles is null or when the data list is null or empty.
     */
    @Override
    public void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        if (getParams().titles == null) {
            return;
        }
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        // Label positions use the border widened by half an item width on each side.
        float halfItemWidth = getParams().itemWidth / 2;
        float contentHeight = boxInfo.contentArea.height();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the four fixed rows are visited, so titles needs at least four entries.
        for (int i = 0; i < 4; ++i) {
            String[] ti = getParams().titles[i];
            if (ti == null) {
                continue;
            }
            float spaceHeight = -1;
            switch (i) {
            case 0:
                // Labels are spread evenly from top to bottom: with a content height of 300 and
                // four labels, consecutive labels are 100 apart.
                spaceHeight = contentHeight / (ti.length - 1);
                mPaint.setTextSize(getParams().titleTextSizes[i]);
                mPaint.setColor(getParams().titleColors[i]);
                // The left edge passed in is border.left minus half an item minus the margin, and
                // the helper adds the margin back. For example, left 50, itemWidth 2, margin 4 and
                // stroke 2 give 45 + 1 + 4 = 50.
                PointF[] pointleft = getLeftTitlePointF(ti, spaceHeight, getParams().borderStrokeWidth,
                        boxInfo.pluginBorder.top - halfItemWidth, boxInfo.pluginBorder.bottom + halfItemWidth,
                        boxInfo.pluginBorder.left - halfItemWidth - getParams().contentMargins[0],
                        boxInfo.pluginBorder.right + halfItemWidth + getParams().contentMargins[0]);
                for (int k = 0; k < ti.length; ++k) {
                    if (pointleft[k] == null) {
                        continue;
                    }
                    // When per-label colors exist, each label takes subTitleColors[0][k] instead
                    // of the row color.
                    if (getParams().subTitleColors != null)
                        mPaint.setColor(getParams().subTitleColors[0][k]);
                    canvas.drawText(ti[k], pointleft[k].x, pointleft[k].y, mPaint);
                }
                break;
            // Row 1 is never drawn.
            case 1:
                break;
            case 2:
                spaceHeight = contentHeight / (ti.length - 1);
                mPaint.setTextSize(getParams().titleTextSizes[i]);
                mPaint.setColor(getParams().titleColors[i]);
                // The right edge passed in is border.right + halfItemWidth - contentMargins[0],
                // and the labels are right-aligned to it.
                PointF[] pointright = getRightTitlePointF(ti, spaceHeight, getParams().borderStrokeWidth,
                        boxInfo.pluginBorder.top - halfItemWidth, boxInfo.pluginBorder.bottom + halfItemWidth,
                        boxInfo.pluginBorder.left - halfItemWidth - getParams().contentMargins[0],
                        boxInfo.pluginBorder.right + halfItemWidth - getParams().contentMargins[0]);
                for (int k = 0; k < ti.length; ++k) {
                    if (pointright[k] == null) {
                        continue;
                    }
                    if (getParams().subTitleColors != null) {
                        mPaint.setColor(getParams().subTitleColors[2][k]);
                    }
                    canvas.drawText(ti[k], pointright[k].x, pointright[k].y, mPaint);
                }
                break;
            case 3:
                mPaint.setTextSize(getParams().titleTextSizes[i]);
                mPaint.setColor(getParams().titleColors[i]);
                PointF[] pointbottom = getBottomTitlePointF(ti, boxInfo, getParams().borderStrokeWidth,
                        getParams().contentMargins[3]);
                // Only the first and last bottom labels are drawn; BIASPlugin fills them with the
                // first and last visible dates.
                for (int k : new int[] { 0, ti.length - 1 }) {
                    canvas.drawText(ti[k], pointbottom[k].x, pointbottom[k].y, mPaint);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns one baseline per label, with null where the label is null. The top baseline sits the
     * text height plus the border stroke below the top, so that label stays inside the box. The
     * bottom baseline sits one stroke width above the bottom.
     */
    private PointF[] getLeftTitlePointF(String[] ti, float spaceHeight, float borderWidth, float pluginBorderTop,
            float pluginBorderBottom, float pluginBorderLeft, float pluginBorderRight) {
        PointF[] leftPointList = new PointF[ti.length];
        float leftTextHeight = -1;
        float leftTextWidth = -1;
        float textSpaceHeight = spaceHeight;
        float firstY = pluginBorderTop;
        if (ti[0] != null) {
            Rect left = ChartUtil.getTextRect(mPaint, ti[0]);
            leftTextHeight = left.height();
            leftTextWidth = mPaint.measureText(ti[0]);
            leftPointList[0] = new PointF(pluginBorderLeft + borderWidth / 2 + getParams().contentMargins[0], firstY
                    + leftTextHeight + getParams().borderStrokeWidth);
        } else {
            leftPointList[0] = null;
        }
        if (ti[ti.length - 1] != null) {
            leftTextHeight = ChartUtil.getTextRect(mPaint, ti[ti.length - 1]).height();
            leftTextWidth = mPaint.measureText(ti[ti.length - 1]);
            textSpaceHeight = spaceHeight;
            leftPointList[ti.length - 1] = new PointF(pluginBorderLeft + borderWidth / 2
                    + getParams().contentMargins[0], pluginBorderBottom - getParams().borderStrokeWidth);
        } else {
            leftPointList[ti.length - 1] = null;
        }

        // Middle labels get y = top + borderWidth + k * spacing + half the text height; with top
        // 10, stroke 2, spacing 100 and text height 12, label 1 sits at 118.
        firstY = pluginBorderTop + borderWidth;
        for (int k = 1; k < ti.length - 1; ++k) {
            if (ti[k] == null) {
                leftPointList[k] = null;
                continue;
            }
            float tempHeight = ChartUtil.getTextRect(mPaint, ti[k]).height() / 2;
            leftTextWidth = mPaint.measureText(ti[k]);
            leftPointList[k] = new PointF(pluginBorderLeft + borderWidth / 2 + getParams().contentMargins[0],
                    firstY + k * textSpaceHeight + tempHeight);

        }
        return leftPointList;
    }

    /**
     * Same vertical layout as the left helper, but each x is the right edge minus the measured
     * text width, and the top and bottom labels are not offset by the stroke width.
     */
    private PointF[] getRightTitlePointF(String[] ti, float spaceHeight, float borderWidth, float pluginBorderTop,
            float pluginBorderBottom, float pluginBorderLeft, float pluginBorderRight) {
        PointF[] rightPointList = new PointF[ti.length];
        float rightTextHeight = -1;
        float rightTextWidth = -1;
        float textSpaceHeight = spaceHeight;
        float firstY = pluginBorderTop;
        if (ti[0] != null) {
            rightTextHeight = ChartUtil.getTextRect(mPaint, ti[0]).height();
            rightTextWidth = mPaint.measureText(ti[0]);
            rightPointList[0] = new PointF(pluginBorderRight - rightTextWidth, firstY + rightTextHeight);
        } else {
            rightPointList[0] = null;
        }
        if (ti[ti.length - 1] != null) {
            rightTextHeight = ChartUtil.getTextRect(mPaint, ti[ti.length - 1]).height();
            rightTextWidth = mPaint.measureText(ti[ti.length - 1]);
            textSpaceHeight = spaceHeight;
            rightPointList[ti.length - 1] = new PointF(pluginBorderRight - rightTextWidth, pluginBorderBottom);
        } else {
            rightPointList[ti.length - 1] = null;
        }

        firstY = pluginBorderTop + borderWidth;
        for (int k = 1; k < ti.length - 1; ++k) {
            if (ti[k] == null) {
                rightPointList[k] = null;
                continue;
            }
            float tempHeight = ChartUtil.getTextRect(mPaint, ti[k]).height() / 2;
            rightTextWidth = mPaint.measureText(ti[k]);
            rightPointList[k] = new PointF(pluginBorderRight - rightTextWidth, firstY + k * textSpaceHeight + tempHeight);
        }
        return rightPointList;
    }

    /**
     * Only the first and last entries get points. The first is left-aligned and the last
     * right-aligned, both below the border by text height plus margin. drawTitle passes
     * borderStrokeWidth as borderWidth.
     */
    private PointF[] getBottomTitlePointF(String[] ti, BoxInfo boxInfo, float borderWidth, float margin) {
        PointF[] bottomPointList = new PointF[ti.length];
        float bottomTextHeight = -1;
        float bottomTextWidth = -1;
        if (ti[0] != null) {
            Rect bottom = ChartUtil.getTextRect(mPaint, ti[0]);
            bottomTextHeight = bottom.height();
            bottomTextWidth = mPaint.measureText(ti[0]);
            bottomPointList[0] = new PointF(boxInfo.pluginBorder.left - borderWidth, boxInfo.pluginBorder.bottom
                    + borderWidth + bottomTextHeight + margin);
        } else {
            bottomPointList[0] = null;
        }
        if (ti[ti.length - 1] != null) {
            bottomTextHeight = ChartUtil.getTextRect(mPaint, ti[ti.length - 1]).height();
            bottomTextWidth = mPaint.measureText(ti[ti.length - 1]);
            bottomPointList[ti.length - 1] = new PointF(boxInfo.pluginBorder.right + borderWidth - bottomTextWidth,
                    boxInfo.pluginBorder.bottom + borderWidth + bottomTextHeight + margin);
        } else {
            bottomPointList[ti.length - 1] = null;
        }

        return bottomPointList;
    }
}
