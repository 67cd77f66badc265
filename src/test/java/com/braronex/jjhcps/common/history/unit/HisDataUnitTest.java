/*
 * Round-trips the history, quote and indicator units through assemble and disassemble, checking
 * how prices, volume and holding fold into one K-line unit and how many bytes each unit takes.
 */
package com.braronex.jjhcps.common.history.unit;

import static org.junit.Assert.*;

import java.nio.BufferUnderflowException;

import org.junit.Test;

public class HisDataUnitTest {

	@Test
	public void pricesBuildAKLineUnitThatSurvivesItsBytes() {
		HisDataUnit unit = new HisDataUnit();
		unit.setTime(1361900000000L);
		for (float p : new float[] { 5, 7, 4, 6 }) {
			// Open stays at the first price, close follows the last, and high and low are the
			// extremes: 5, 7, 4, 6 give 5, 7, 4, 6.
			unit.changeNowPrice(p);
		}
		unit.addVolume(2.5f);
		unit.addVolume(1.5f);
		unit.setHolding(10);
		unit.addHolding(0.8f);
		// Holding ends at 10 + 0.8 − 2 = 8.8, and volume at 2.5 + 1.5 = 4.
		unit.addHolding(-2f);

		byte[] bin = unit.assemble();
		assertEquals(44, bin.length);
		HisDataUnit back = new HisDataUnit();
		back.disassemble(bin);
		assertEquals(1361900000000L, back.id());
		assertArrayEquals(new float[] { 5, 7, 4, 6, 4, 8.8f },
				new float[] { back.getOpen(), back.getHigh(), back.getLow(), back.getClose(), back.getVolume(),
						back.getHolding() }, 1e-6f);

		back.clean();
		// After clean, the old high 7 and low 4 are gone, so the single price 3 sets both.
		back.changeNowPrice(3);
		assertEquals(3, back.getLow(), 0);
		assertEquals(3, back.getHigh(), 0);
	}

	@Test
	public void quoteAndIndicatorUnitsKeepTheirLengths() {
		QuotoDataUnit q = new QuotoDataUnit();
		q.setTime(7);
		q.setBid(1.5f);
		q.setAsk(1.75f);
		QuotoDataUnit q2 = new QuotoDataUnit();
		q2.disassemble(q.assemble());
		assertEquals(24, q.assemble().length);
		assertEquals(1.75f, q2.getAsk(), 0);
		assertEquals(7, q2.getTime());

		IndDataUnit ind = new IndDataUnit();
		ind.setTime(9);
		IndDataUnit ind2 = new IndDataUnit();
		ind2.disassemble(new byte[28]);
		assertEquals(0, ind2.getTime());
		ind2.disassemble(ind.assemble());
		assertEquals(9, ind2.getTime());

		try {
			// 24 bytes are fewer than the 44 a HisDataUnit assembles to, so reading runs out of
			// buffer.
			new HisDataUnit().disassemble(new byte[24]);
			fail();
		} catch (BufferUnderflowException e) {
		}
	}
}
