/*
 * Draws candlestick bars with high and low wicks for the visible range, marks the highest high and
 * lowest low with a bitmap and value, and draws a crosshair with price and date labels at the
 * cursor. onCalculationMaxMinTitle scans the visible bars for the price scale and, through max and
 * min, records which bars hold the extremes. drawPlugin uses those indices for the markers and
 * records each bar's wick x in mXs, which drawCursor reads by visible position. The markers appear
 * only after loadMaxAndMinBitmap has run, and onDataChange keeps no derived data.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.util.ChartUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CandleStickPlugin extends AbsPlugin {

    /**
     * Scratch values for the bar being drawn, overwritten on each loop pass; after the switch,
     * topBitmap holds the high's y and lineEndY the low's y, which the marker code reads.
     */
    float startX, endX, startY, endY, lineStartX, lineStartY, lineEndY, topBitmap, textHight, open, close,
            high, low, bitmapX, bitmapEndX;

    /**
     * Marker text size in pixels, set together with the bitmaps in loadMaxAndMinBitmap.
     */
    private float textSize;
    private Bitmap bitmapMAX, bitmapMIN;
    private PluginParams mParams;
    private Paint mPaint;
    private List<Float> mXs;
    /**
     * Reused for every cursor date label instead of creating a new Date each time.
     */
    private Date mDate;

    /**
     * Data indices of the highest high and lowest low, set only inside max and min and kept
     * between calculations.
     */
    private int mMaxIndex, mMinIndex;

    public CandleStickPlugin(int id) {
        super(id);
        this.startX = 0;
        this.endX = 0;
        this.startY = 0;
        this.endY = 0;
        this.lineStartX = 0;
        this.lineStartY = 0;
        this.lineEndY = 0;
        this.topBitmap = 0;
        this.textHight = 0;

        this.mDate = new Date();
        this.mPaint = getDefaultPaint();
        this.mXs = new ArrayList<Float>();
    }

    /**
     * Picks the day or night marker bitmaps by DisplayUtil.BACKGROUND_MODE, where 0 selects the
     * first pair, and sets the marker text to 11 dp; until this runs the bitmaps are null and
     * drawPlugin skips the markers.
     */
    public void loadMaxAndMinBitmap(Context context) {
        if (DisplayUtil.BACKGROUND_MODE == 0) {
            this.bitmapMAX = BitmapFactory.decodeResource(context.getResources(), R.drawable.kchart_max_value);
            this.bitmapMIN = BitmapFactory.decodeResource(context.getResources(), R.drawable.kchart_min_value);
        } else {
            this.bitmapMAX = BitmapFactory.decodeResource(context.getResources(), R.drawable.kchart_max_value_night);
            this.bitmapMIN = BitmapFactory.decodeResource(context.getResources(), R.drawable.kchart_min_value_night);
        }
        this.textSize = DisplayUtil.dip2Px(context, 11);
    }

    public void setParams(PluginParams params) {
        this.mParams = params;
    }

    @Override
    public PluginParams getParams() {
        return mParams;
    }

    @Override
    public void drawPlugin(Canvas canvas, BoxInfo info, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawPlugin(canvas, info, begin, end, data, box);
        startX = info.contentArea.left;
        mXs.clear();
        for (int i = begin; i < end; i++) {
            // the last bar uses the raw values, the others are rounded to dec places
            if (i == end - 1) {
                this.high = data.get(i).getHigh();
                this.open = data.get(i).getOpen();
                this.low = data.get(i).getLow();
                this.close = data.get(i).getClose();
            } else {
                // Rounding goes through a formatted string parsed back to a float, so these bars
                // sit at the same values as the prices shown with dec places.
                this.high = Float.valueOf(JjhDoubleUtil.format(Double.valueOf(data.get(i).getHigh()), getParams().dec));
                this.open = Float.valueOf(JjhDoubleUtil.format(Double.valueOf(data.get(i).getOpen()), getParams().dec));
                this.low = Float.valueOf(JjhDoubleUtil.format(Double.valueOf(data.get(i).getLow()), getParams().dec));
                this.close = Float.valueOf(JjhDoubleUtil.format(Double.valueOf(data.get(i).getClose()), getParams().dec));
            }

            mPaint.setStrokeWidth(mParams.itemWidth);

            startX += mParams.itemMargin;
            endX = startX + info.xUnit;
            // startY is the open's y and endY the close's y; higher prices give smaller y because
            // y grows downward from contentArea.top.
            startY = info.contentArea.top + info.yUnit * (getMax() - open);
            endY = info.contentArea.top + info.yUnit * (getMax() - close);
            lineStartX = startX + (info.xUnit / 2);
            lineStartY = info.contentArea.top + info.yUnit * (getMax() - high);

            // Float.compare sorts bars into rising when open is below close, falling when above,
            // and flat otherwise; a rising body is an outline from the close's y at the top to the
            // open's y at the bottom.
            switch (Float.compare(open, close)) {
                case -1: // 上升
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mParams.upColor);
                    canvas.drawRect(new RectF(startX, endY, endX, startY), mPaint);
                    // lineEndY works out to endY, so the upper wick runs from the high to the top
                    // of the body at the close, and the lower wick from the open down to the low.
                    lineEndY = lineStartY + (endY - lineStartY);
                    topBitmap = lineStartY;
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);

                    lineStartY = startY;
                    lineEndY = info.contentArea.top + info.yUnit * (getMax() - low);
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);
                    break;
                case 1: // 下跌
                    // Falling bars are filled and the open is the top of the body, so the upper
                    // wick ends at startY and the lower wick starts at endY.
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mPaint.setColor(mParams.dwonColor);
                    canvas.drawRect(new RectF(startX, startY, endX, endY), mPaint);
                    lineEndY = lineStartY + (startY - lineStartY);
                    topBitmap = lineStartY;
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);
                    lineStartY = endY;
                    lineEndY = info.contentArea.top + info.yUnit * (getMax() - low);
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);
                    break;
                default: // 平
                    // Flat bars use the rising layout with a filled body, whose height is zero
                    // when open equals close.
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mPaint.setColor(mParams.equalColor);
                    canvas.drawRect(new RectF(startX, endY, endX, startY), mPaint);
                    lineEndY = lineStartY + (endY - lineStartY);
                    topBitmap = lineStartY;
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);
                    lineStartY = startY;
                    lineEndY = info.contentArea.top + info.yUnit * (getMax() - low);
                    canvas.drawLine(lineStartX, lineStartY, lineStartX, lineEndY, mPaint);
                    break;
            }

            // The max marker's bottom edge sits at the high's y, centered on the wick with the
            // value to its right; if the pair runs past contentArea.right it shifts left to end
            // there, e.g. wick at 500, bitmap 20 wide and text 40 wide give 490 to 550, and with a
            // right edge at 530 it starts at 470.
            if (i == mMaxIndex && bitmapMAX != null) {
                String text = JjhDoubleUtil.format(Double.valueOf(high), mParams.dec);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(DisplayUtil.getKChartNormalColor());
                mPaint.setTextSize(textSize);
                bitmapX = lineStartX - (bitmapMAX.getWidth() / 2);
                bitmapEndX = bitmapX + bitmapMAX.getWidth() + mPaint.measureText(text);
                if (bitmapEndX > info.contentArea.right) {
                    bitmapX = info.contentArea.right - (bitmapEndX - bitmapX);
                }
                canvas.drawBitmap(bitmapMAX, bitmapX, topBitmap - bitmapMAX.getHeight(), mPaint);
                // The baseline is one text height below the bitmap top, so the text lines up with
                // the bitmap's upper part.
                textHight = ChartUtil.getTextRect(mPaint, text).height();
                canvas.drawText(text, bitmapX + bitmapMAX.getWidth(),
                        topBitmap - bitmapMAX.getHeight() + textHight, mPaint);
            }

            // The min marker hangs below the low: its top edge is at lineEndY, the low's y left by
            // the switch.
            if (i == mMinIndex && bitmapMIN != null) {
                String text = JjhDoubleUtil.format(Double.valueOf(low), mParams.dec);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(DisplayUtil.getKChartNormalColor());
                mPaint.setTextSize(textSize);

                bitmapX = lineStartX - (bitmapMIN.getWidth() / 2);
                bitmapEndX = bitmapX + bitmapMIN.getWidth() + mPaint.measureText(text);
                if (bitmapEndX > info.contentArea.right) {
                    bitmapX = info.contentArea.right - (bitmapEndX - bitmapX);
                }
                canvas.drawBitmap(bitmapMIN, bitmapX, lineEndY, mPaint);
                textHight = ChartUtil.getTextRect(mPaint, text).height();
                canvas.drawText(text, bitmapX + bitmapMIN.getWidth(), lineEndY + textHight, mPaint);
            }

            // Wick center of each visible bar, indexed from 0 at begin. drawCursor reads it by
            // visibleIndex.
            mXs.add(lineStartX);
            startX = endX;
        }
    }

    /**
     * Returns the field itself, so callers see its contents change on the next drawPlugin.
     */
    public List<Float> getXs() {
        return mXs;
    }

    @Override
    public void onDataChange(int dataSize, List<HisDataUnit> data, int changeMode, PluginBox box, BoxInfo info) {
    }

    /**
     * Text of the cursor label being drawn, first the price and then the date.
     */
    String selectTitle;

    @Override
    public void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo info,
                           List<HisDataUnit> data, boolean showCursor, Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setColor(DisplayUtil.getCursorColor());
        paint.setStrokeWidth(mParams.itemWidth);

        // visibleIndex indexes the visible x positions, and dataIndex indexes the data list.
        float cx0 = getXs().get(visibleIndex);

        // Without showCursor nothing is drawn; the price and date labels also need
        // showDetailCursor.
        if (showCursor) {
            canvas.drawLine(cx0, info.contentArea.top, cx0, info.contentArea.bottom, paint);

            if (getParams().showDetailCursor) {
                float harfBorder = mParams.borderStrokeWidth / 2;
                // cy is the close's y, and the label shows the close rounded to dec places.
                float cy = info.contentArea.top + info.yUnit * (getMax() - data.get(dataIndex).getClose());
                selectTitle = JjhDoubleUtil.format(Double.valueOf(
                        JjhDoubleUtil.round(data.get(dataIndex).getClose(), getParams().dec)), getParams().dec);
                paint.setTextSize(mParams.titleTextSizes[0]);
                // Past a quarter of pluginBorder.right, the price label goes at the left edge and
                // the horizontal line starts after its width; otherwise the label goes at the
                // right and the line stops before it.
                if (cx0 > info.pluginBorder.right * 1.0f / 4) {
                    canvas.drawLine(info.contentArea.left + harfBorder + paint.measureText(selectTitle), cy,
                            info.contentArea.right, cy, paint);
                } else {
                    canvas.drawLine(info.contentArea.left, cy,
                            info.contentArea.right - harfBorder - paint.measureText(selectTitle), cy, paint);
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mParams.borderStrokeWidth);
                paint.setTextSize(mParams.titleTextSizes[0]);

                RectF r;
                // texth is half the text height, so the box is centered on cy and padded by
                // borderStrokeWidth above and below.
                float texth = ChartUtil.getTextRect(paint, selectTitle).height() / 2;
                float textX, textY;
                if (cx0 > info.pluginBorder.right * 1.0f / 4) {
                    textX = info.pluginBorder.left + harfBorder;
                    r = new RectF(textX, cy - texth - mParams.borderStrokeWidth,
                            info.pluginBorder.left + harfBorder + paint.measureText(selectTitle),
                            cy + texth + mParams.borderStrokeWidth);
                    textY = cy + texth;
                } else {
                    textX = info.pluginBorder.right - harfBorder - paint.measureText(selectTitle);
                    r = new RectF(textX, cy - texth - mParams.borderStrokeWidth,
                            info.pluginBorder.right - harfBorder,
                            cy + texth + mParams.borderStrokeWidth);
                    textY = cy + texth;
                }

                // Filled with the background color first, then outlined in the cursor color, so
                // the horizontal line does not show through the label.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(DisplayUtil.getKChartBakcgroundColor());
                canvas.drawRect(r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(DisplayUtil.getCursorColor());
                canvas.drawRect(r, paint);

                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(selectTitle, textX, textY, paint);

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mParams.borderStrokeWidth);
                paint.setTextSize(mParams.titleTextSizes[0]);
                mDate.setTime(data.get(dataIndex).getTime());
                selectTitle = mParams.dateFormat.format(mDate);
                texth = ChartUtil.getTextRect(paint, selectTitle).height();

                float harfTextW = paint.measureText(selectTitle) / 2;
                // The date box is centered on the cursor x at the top of the plugin border, then
                // clamped inside contentArea; e.g. cx0 of 20, half text width 30, border 1 and
                // content left 0 give a left edge of -11, so the box moves to span 0 to 62.
                r = new RectF(cx0 - harfTextW - mParams.borderStrokeWidth, info.pluginBorder.top,
                        cx0 + harfTextW + mParams.borderStrokeWidth,
                        info.pluginBorder.top + texth + mParams.borderStrokeWidth * 2);

                if (r.right > info.contentArea.right) {
                    r.left = info.contentArea.right - r.width();
                    r.right = info.contentArea.right;
                }

                if (r.left < info.contentArea.left) {
                    r.right = info.contentArea.left + r.width();
                    r.left = info.contentArea.left;
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(DisplayUtil.getKChartBakcgroundColor());
                canvas.drawRect(r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(DisplayUtil.getCursorColor());
                canvas.drawRect(r, paint);
                paint.setStyle(Paint.Style.FILL);
                // Text starts one border width inside the box, and its baseline sits half a border
                // width above the bottom.
                canvas.drawText(selectTitle, r.left + mParams.borderStrokeWidth, r.bottom - mParams.borderStrokeWidth / 2, paint);
            }
        }
    }

    /**
     * Works like Math.max but records dataIndex only when f1 is strictly larger, so the first of
     * equal highs keeps the index; e.g. highs 10, 12, 12 mark the second bar. On a tie positive
     * zero wins, and NaN input returns NaN without touching the index.
     */
    private float max(float f1, float f2, int dataIndex) {
        if (f1 > f2) {
            mMaxIndex = dataIndex;
            return f1;
        }
        if (f1 < f2) {
            return f2;
        }
        if (f1 == f2) {
            return Float.floatToRawIntBits(f1) == 0 ? f1 : f2;
        }
        return Float.NaN;
    }

    /**
     * Mirror of max: records dataIndex only when f1 is strictly smaller, so the first of equal
     * lows keeps the index, and negative zero wins a tie.
     */
    private float min(float f1, float f2, int dataIndex) {
        if (f1 > f2) {
            return f2;
        }
        if (f1 < f2) {
            mMinIndex = dataIndex;
            return f1;
        }
        if (f1 == f2) {
            return Float.floatToRawIntBits(f1) == 0x80000000 ? f1 : f2;
        }
        return Float.NaN;
    }

    private void calculationMaxMinTitle(int begin, int end, List<HisDataUnit> data) {
        // The indices are not reset here, so if no high in range exceeds Float.MIN_VALUE,
        // mMaxIndex keeps the value from an earlier pass.
        mMax = Float.MIN_VALUE;
        mMin = Float.MAX_VALUE;
        for (int i = begin; i < end; i++) {
            mMax = max(data.get(i).getHigh(), mMax, i);
            mMin = min(data.get(i).getLow(), mMin, i);
        }

        // Only the axis labels are set, from the raw mMax and mMin with no padding, over
        // xAxisNumber+1 positions; the date entries stay null.
        mParams.titles = new String[][] {
                ChartUtil.equalToArray(mMax, mMin, mParams.xAxisNumber + 1, getParams().dec, false), null,
                null,
                null };
    }

    @Override
    public void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo info) {
        calculationMaxMinTitle(box.getBegin(), box.getEnd(), data);
    }

    @Override
    public void drawTitle(Canvas canvas, BoxInfo info, int begin, int end, List<HisDataUnit> data, PluginBox box) {
        super.drawTitle(canvas, info, begin, end, data, box);
    }

}
