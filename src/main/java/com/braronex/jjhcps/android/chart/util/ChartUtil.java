package com.braronex.jjhcps.android.chart.util;

import android.graphics.Paint;
import android.graphics.Rect;

import com.braronex.jjhcps.common.util.JjhDoubleUtil;

public class ChartUtil {
	/**
	 * 获得文字的Rect大小
	 * 
	 * @param paint
	 * @param text
	 * @return
	 */
	public static Rect getTextRect(Paint paint, String text) {
		return getTextRectAt(paint, text, 0, text.length());
	}

	/**
	 * 获得自定位的文字Rect大小
	 * @param paint
	 * @param text
	 * @param start
	 * @param end
	 * @return
	 */
	public static Rect getTextRectAt(Paint paint, String text, int start, int end) {
		Rect rect = new Rect();
		paint.getTextBounds(text, start, end, rect);
		return rect;
	}


	/**
	 *
	 * @param max
	 *            最大值
	 * @param min
	 *            最小值
	 * @param num
	 *            段位
	 * @param point
	 *            小数点位数
	 * @return
	 */
	public static String[] equalToArray(float max, float min, int num,
			int point) {
		// Splits the range into num equal steps, giving num+1 labels from max down to min.
		// Example: max 10, min 0, num 4 gives 10, 7.5, 5, 2.5, 0.
		float equal = (max - min) / (num);
		String[] strs = new String[num + 1];
		strs[0] = formatWithUnit(JjhDoubleUtil.round(max, point), point);
		for (int i = 1; i < num; i++) {
			strs[i] = formatWithUnit(JjhDoubleUtil.round(max - i * equal, point),
					point);
		}
		// The last label comes straight from min, not from max - num*equal, so float error cannot
		// shift it.
		strs[num] = formatWithUnit(JjhDoubleUtil.round(min, point), point);
		return strs;
	}


	/**
	 *
	 * @param max
	 *            最大值
	 * @param min
	 *            最小值
	 * @param num
	 *            段位
	 * @param point
	 *            小数点位数
	 * @return
	 */
	public static String[] equalToArray(float max, float min, int num,
			int point, boolean needFormat) {
		// Here every label after the first, including the last, is computed as max - i*equal.
		float equal = (max - min) / (num);
		String[] strs = new String[num + 1];
		// needFormat picks unit-suffix formatting through formatWithUnit. Otherwise the number is
		// plainly formatted to point decimals.
		if (needFormat)
			strs[0] = formatWithUnit(JjhDoubleUtil.round(max, point), point);
		else
			strs[0] = JjhDoubleUtil.format(JjhDoubleUtil.round(max, point),
					point);
		for (int i = 1; i < strs.length; i++) {
			if (needFormat)
				strs[i] = formatWithUnit(
						JjhDoubleUtil.round(max - i * equal, point), point);
			else
				strs[i] = JjhDoubleUtil.format(
						JjhDoubleUtil.round(max - i * equal, point), point);
		}
		return strs;
	}

	/*
	 * 确定坐标文字显示的格式
	 */
	public static String formatWithUnit(double num, int point) {

		// The unit is chosen by magnitude, so negative values get the same suffix as positive
		// ones. Example: 25000 formats 2.5 followed by 万.
		double temp = Math.abs(num);
		// This unsuffixed text is kept for magnitudes of 1.0E12 and above and for NaN, because no
		// branch matches them.
		String finalText = JjhDoubleUtil.format(num, point);
		if (temp < 10000.0) {
			finalText = JjhDoubleUtil.format(num, point);
		} else if (temp >= 10000.0 && temp < 1000000.0) {
			// 万
			finalText = JjhDoubleUtil.format(num / 10000.0, point) + "万";
		} else if (temp >= 1000000.0 && temp < 10000000.0) {
			// 百万
			finalText = JjhDoubleUtil.format(num / 1000000.0, point)
					+ "百万";
		} else if (temp >= 10000000.0 && temp < 1.0E8) {
			// 千万
			finalText = JjhDoubleUtil.format(num / 10000000.0, point)
					+ "千万";
		} else if (temp >= 1.0E8 && temp < 1.0E10) {
			// 亿
			finalText = JjhDoubleUtil.format(num / 100000000.0, point)
					+ "亿";
		} else if (temp >= 1.0E10 && temp < 1.0E11) {
			// 百亿
			finalText = JjhDoubleUtil.format(num / 10000000000.0, point)
					+ "百亿";
		} else if (temp >= 1.0E11 && temp < 1.0E12) {
			// 千亿
			finalText = JjhDoubleUtil.format(num / 100000000000.0, point)
					+ "千亿";
		}
		return finalText;
	}
}
