package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期和长期指数平均值
 * 
 * @ClassName：EMAUtil
 * @Title：EMAUtil.java
 * 
 */
public class EMAUtil {

	/**
	 * ema
	 * 
	 * @param todayClose
	 * @param days
	 * @param yesterdayEMA
	 *            yesterday ema
	 * @return float
	 */
	public static float ema(float todayClose, int days, float yesterdayEMA) {
		// Smoothing factor is 2/(days+1). Example: days 9, close 12, previous 10 gives (24 +
		// 80)/10 = 10.4.
		return (2 * todayClose + (days - 1) * yesterdayEMA) / (days + 1);
	}

	/**
	 * 
	 * @Title: emaList
	 * @Description:集合S相关计算
	 * @param values
	 * @return List<Float> 返回类型
	 */
	public static List<Float> emaList(List<HisDataUnit> values, int n) {
		// The series is seeded with the first close, so values must not be empty or get(0) throws.
		List<Float> emaT = new ArrayList<Float>();
		emaT.add(values.get(0).getClose());
		for (int i = 1; i < values.size(); i++) {
			emaT.add(i, ema(values.get(i).getClose(), n, emaT.get(i - 1)));
		}
		return emaT;
	}
	
	/**
	 * Same recurrence over plain floats, seeded with the first element.
	 */
	public static List<Float> emaListForFloat(List<Float> values, int n) {
		List<Float> emaT = new ArrayList<Float>();
		emaT.add(values.get(0));
		for (int i = 1; i < values.size(); i++) {
			emaT.add(i, ema(values.get(i), n, emaT.get(i - 1)));
		}
		return emaT;
	}

}
