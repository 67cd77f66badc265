/*
 * Adds a float-to-double conversion and a decimal greater-than test to CcDoubleUtil's BigDecimal
 * arithmetic.
 */
package com.bradalin.cornu.webtrade.sdk.base;

import com.bradalin.cornu.common.util.CcDoubleUtil;

import java.math.BigDecimal;

/**
 * 交易SDK的double运算
 */
public class DoubleUtil extends CcDoubleUtil {

	/**
	 * float转double, 保留float的十进制值(1.1f得1.1, 而不是1.100000023841858)
	 */
	public static double float2Double(float f) {
		// Float.toString yields the shortest text that identifies the float, which parseDouble
		// then reads.
		return Double.parseDouble(Float.toString(f));
	}

	/**
	 * d1 > d2
	 */
	public static boolean greatThan(double d1, double d2) {
		return BigDecimal.valueOf(d1).compareTo(BigDecimal.valueOf(d2)) > 0;
	}
}
