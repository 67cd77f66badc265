/*
 * Evaluates arithmetic strings with precedence, parentheses and unary minus. 0.1+0.2 must come out
 * as exactly 0.3, and a scale argument rounds the result: 10/3 gives 3.33 at scale 2 and 3 at
 * scale 0, while 4001/2 stays 2000.5. Any division by zero, even nested or computed, must throw
 * IllegalArgumentException.
 */
package com.braronex.jjhcps.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class JjhStringFormulaTest {

	@Test
	public void calculatesAndRoundsToScale() throws Exception {
		assertEquals(811.0, JjhStringFormula.calculate("800+6*2-1"), 0);
		assertEquals(-3.0, JjhStringFormula.calculate("(1+2)*(3-4)"), 0);
		assertEquals(0.3, JjhStringFormula.calculate("0.1+0.2"), 0);
		assertEquals(3.33, JjhStringFormula.calculate("10/3", 2), 0);
		assertEquals(2000.5, JjhStringFormula.calculate("4001/2", 1), 0);
		assertEquals(3.0, JjhStringFormula.calculate("10/3", 0), 0);
		assertEquals(-5.0, JjhStringFormula.calculate("-2+3*(-1)"), 0);
	}

	@Test
	public void divisionByZeroIsRejected() throws Exception {
		for (String s : new String[] { "1/0", "2*(3/0)", "1/(2-2)+1" }) {
			try {
				JjhStringFormula.calculate(s);
				fail(s);
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
