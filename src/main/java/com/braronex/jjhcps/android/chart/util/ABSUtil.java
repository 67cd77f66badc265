package com.braronex.jjhcps.android.chart.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 取绝对值
 * @ClassName：ABSUtil
 * @Title：ABSUtil.java
 *
 */
public class ABSUtil {

	/**
	 * @Title: abs
	 * @Description: 集合取绝对值
	 * @return List<Float>    返回类型
	 */
	public static List<Float> abs(List<Float> values){
		// Returns a new list of the same length and leaves the input unchanged. An empty input
		// gives an empty list.
		List<Float> temp = new ArrayList<Float>();
		for (int i = 0; i < values.size(); i++) {
			temp.add(i, abs(values.get(i)));
		}
		return temp;
	}

	/**
	 * 计算绝对值
	 *
	 * @param x
	 *            x的值
	 * @return float x绝对值
	 */
	public static float abs(float x) {
		return x >= 0 ? x : -x;
	}



}
