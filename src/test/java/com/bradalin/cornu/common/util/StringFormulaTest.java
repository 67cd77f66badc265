/*
 * Checks StringFormula.calculate: * and / bind tighter than + and -, equal operators go left to
 * right, parentheses group, and any division by zero throws IllegalArgumentException.
 */
package com.bradalin.cornu.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringFormulaTest {

	@Test
	public void calculatesWithPrecedenceParenthesesAndDecimals() throws Exception {
		assertEquals(811.0, StringFormula.calculate("800+6*2-1"), 0);
		// Left to right gives 3; grouping from the right would give 7.
		assertEquals(3.0, StringFormula.calculate("8-3-2"), 0);
		assertEquals(3.0, StringFormula.calculate("12/2/2"), 0);
		assertEquals(-3.0, StringFormula.calculate("(1+2)*(3-4)"), 0);
		// decimal arithmetic, not binary floating point
		assertEquals(0.3, StringFormula.calculate("0.1+0.2"), 0);
		assertEquals(0.5, StringFormula.calculate("1/(4-2)"), 0);
	}

	@Test
	public void divisionByZeroIsRejected() throws Exception {
		for (String s : new String[] { "1/0", "2*(3/0)", "1/(2-2)+1" }) {
			try {
				StringFormula.calculate(s);
				fail(s);
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
