/*
 * Computes the mean absolute deviation, either over a whole list or as a rolling series where each
 * output covers at most the n latest values.
 */
package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * N周期的平均绝对偏差
 * @ClassName：AVEDEVUtil
 * @Title：AVEDEVUtil.java
 *
 */
public class AVEDEVUtil {
	/**
	 * 计算AVEDEV
	 *
	 * @param x     数据
	 * @return float AVEDEV
	 */
	public static float avedev(List<Float> x){
		float sum = 0.0f;
		float ave = MAUtil.averageF(x);
		for (int i = 0; i < x.size(); i++) {
			sum += Math.abs(ave - x.get(i));
		}
		return sum / x.size();
	}

	public static List<Float> avedev(List<Float> values, int n){
		List<Float> avedevT = new ArrayList<Float>();
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < values.size(); i++) {
			if(i<n){
				// The window keeps the newest value at index 0, and once it holds n items
				// remove(n) drops the oldest; for n=3 the output at index 3 covers values 3, 2 and
				// 1.
				temp.add(0, values.get(i));
			}else{
				temp.add(0, values.get(i));
				temp.remove(n);
			}
			avedevT.add(i, avedev(temp));
		}
		return avedevT;
	}
}
