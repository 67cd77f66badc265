/*
 * Checks JjhDoubleUtil. format rounds the written decimal half up (1.005 gives 1.01, 12345678.5
 * gives 12345679), keeps the requested fraction digits and prints NaN as is. remainIsZero treats
 * 0.3 as a multiple of 0.1 and throws ArithmeticException for a zero step. divide rounds to a
 * scale or a MathContext.
 */
package com.braronex.jjhcps.common.util;

import static org.junit.Assert.*;

import java.math.MathContext;

import org.junit.Test;

public class JjhDoubleUtilTest {

	@Test
	public void decimalRulesForPricesAndSteps() {
		assertEquals("1.01", JjhDoubleUtil.format(1.005, 2));
		assertEquals("-2.50", JjhDoubleUtil.format(-2.5, 2));
		assertEquals("12345679", JjhDoubleUtil.format(12345678.5, 0));
		assertEquals("NaN", JjhDoubleUtil.format(Double.NaN, 2));
		assertTrue(JjhDoubleUtil.remainIsZero(0.3, 0.1));
		assertFalse(JjhDoubleUtil.remainIsZero(45, 44));
		assertEquals(0.25, JjhDoubleUtil.divide(1, 2, 2), 0);
		assertEquals(0.333, JjhDoubleUtil.divide(new MathContext(3), 1, 3), 0);
		assertEquals(0.1, JjhDoubleUtil.float2Double(0.1f), 0);
	}

	@Test(expected = ArithmeticException.class)
	public void remainderByZeroFails() {
		JjhDoubleUtil.remainIsZero(1, 0);
	}
}
