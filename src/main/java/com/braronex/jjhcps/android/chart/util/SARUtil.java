/*
 * Computes a stop-and-reverse series over HisDataUnit data by moving each stop toward an extreme
 * point by an acceleration factor. The extreme points are the rolling highs and lows from HHVUtil
 * and LLVUtil over n periods, and the trend flips whenever a close crosses the previous stop.
 */
package com.braronex.jjhcps.android.chart.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 抛死点转向
 * 
 * @ClassName：SARUtil
 * @Title：SARUtil.java
 * 
 */
public class SARUtil {

	/**
	 * sar
	 * 
	 * @param yesterdayEP
	 *            yesterday ep
	 * @param af
	 *            af
	 * @param yesterdaySAR
	 *            yesterday sar
	 * @return float
	 */
	public static float sar(float yesterdayEP, float af, float yesterdaySAR) {
		return yesterdaySAR + (yesterdayEP - yesterdaySAR) * af;
	}

	/**
	 * sarList
	 * 
	 * @param data
	 *            HisData
	 * @param n
	 * 
	 * @param step
	 * @param maxp
	 * @return List<Float>
	 */
	public static List<Float> sarHisData(List<HisDataUnit> data, int n,
			float step, float maxp) {
		List<Float> sars = new ArrayList<Float>();

		// Negative n or null data gives an empty list; an n of 0 then becomes 4, so the later n-1
		// index is never negative.
		if (n < 0 || null == data) {
			sars.clear();
			return sars;
		}
		if(data==null||data==null||data==null){
			sars.clear();
			return sars;
		}

		if(n==0){
			n=4;
		}

		List<Float> maxEP = new ArrayList<Float>();
		List<Float> minEP = new ArrayList<Float>();
		boolean up = true;
		// step and maxp are percentages: step 2 and maxp 20 start af at 0.02, add 0.02 per new
		// extreme and cap it at 0.2.
		float af = step / 100, constStep = step / 100;
		float constMaxp = maxp / 100;
		int length = data.size();
		int vtN = n;

		maxEP.addAll(0, HHVUtil.hhvHisData(data, vtN));

		minEP.addAll(0, LLVUtil.llvHisData(data, vtN));

		for (int i = 0; i < length; i++)
			sars.add(i, 0.f);

		// When n is at least the data length, every output stays 0; otherwise the seed at n-1 is
		// that period's rolling low, with the loop starting in an uptrend.
		if (n < length) {
			sars.set(n - 1, minEP.get(n - 1));
			for (int i = n; i < length; i++) {
				if (up) {
					sars.set(i,
							sar(maxEP.get(i - 1), af, sars.get(i - 1)));
					// A close below the previous stop flips to a downtrend, fills the next slot
					// with the rolling high and skips it with i++.
					if (data.get(i).getClose() < sars.get(i - 1)) {
						up = false;
						if(i + 1 < length){
							sars.set(i + 1, maxEP.get(i + 1));
							i++;
							af = constStep;
						}
					} else {
						if (data.get(i).getHigh() > data.get(i - 1).getHigh()) {
							af += constStep;
							if (af > constMaxp)
								af = constMaxp;
						}
					}
				} else {
					sars.set(i,
							sar(minEP.get(i - 1), af, sars.get(i - 1)));
					if (data.get(i).getClose() > sars.get(i - 1)) {
						up = true;
						af = constStep;
						if(i + 1 < length){
							sars.set(i + 1, minEP.get(i + 1));
							i++;
						}
					} else {
						if (data.get(i).getLow() < data.get(i - 1).getLow()) {
							af += constStep;
							if (af > constMaxp)
								af = constMaxp;
						}
					}
				}
			}
		} else {
			return sars;
		}

		return sars;

	}

}
