/*
 * Builds element-wise sums of two series for indicator math, reading values either from plain
 * Float lists or from HisDataUnit fields. Each list method walks the indices of the shorter input
 * and hands each pair to the scalar add, so the longer list's tail is dropped and an empty input
 * gives an empty result.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 加法结算类型
 * @ClassName：ADDUtil
 * @Title：ADDUtil.java
 *
 */
public class ADDUtil {


	public static List<Float> add(List<Float> values1,List<Float> values2){
		List<Float> temp = new ArrayList<Float>();
		// Both branches differ only in their loop bound, so together they iterate min(size1,
		// size2); sizes 5 and 3 give 3 sums.
		if (values1.size() > values2.size()) {
			for (int i = 0; i < values2.size(); i++) {
				temp.add(i, add(values1.get(i),values2.get(i)));
			}
		} else {
			for (int i = 0; i < values1.size(); i++) {
				temp.add(i, add(values1.get(i),values2.get(i)));
			}
		}
		return temp;
	}

	public static List<Float> addHisdataMidClose(List<Float> values1,List<HisDataUnit> values2){
		List<Float> temp = new ArrayList<Float>();
		if (values1.size() > values2.size()) {
			for (int i = 0; i < values2.size(); i++) {
				temp.add(i, add(values1.get(i),values2.get(i).getClose()));
			}
		} else {
			for (int i = 0; i < values1.size(); i++) {
				temp.add(i, add(values1.get(i),values2.get(i).getClose()));
			}
		}
		return temp;
	}

	/**
	 * Pairs the high of each unit in the first list with the low at the same index in the second
	 * list.
	 */
	public static List<Float> addHisdata(List<HisDataUnit> values1,List<HisDataUnit> values2){
		List<Float> temp = new ArrayList<Float>();
		if (values1.size() > values2.size()) {
			for (int i = 0; i < values2.size(); i++) {
				temp.add(i, add(values1.get(i).getHigh(),values2.get(i).getLow()));
			}
		} else {
			for (int i = 0; i < values1.size(); i++) {
				temp.add(i, add(values1.get(i).getHigh(),values2.get(i).getLow()));
			}
		}
		return temp;
	}

	/**
	 * 加法
	 *
	 * @param x
	 *            x的值
	 * @param y
	 *            y的值
	 */
	public static float add(float x, float y){
		return x+y;
	}

}
