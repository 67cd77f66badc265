/*
 * Checks the symbol, holiday and system answerers made by TradeTimeFactory, and the hhmm helpers,
 * on instants built by jan. Times are hhmm integers, where 930 is 09:30 and values past 2400 fall
 * on the next day. Malformed input must throw IllegalArgumentException.
 */
package com.bradalin.cornu.common.tradetime;

import static org.junit.Assert.*;

import com.bradalin.cornu.common.tradetime.holiday.HolidayDay;
import com.bradalin.cornu.common.tradetime.holiday.HolidayTime;
import com.bradalin.cornu.common.tradetime.symbol.SymbolTime;
import com.bradalin.cornu.common.tradetime.symbol.SymbolTradeDay;
import com.bradalin.cornu.common.tradetime.symbol.SymbolTradeWeek;
import com.bradalin.cornu.common.tradetime.system.SystemTime;
import com.bradalin.cornu.common.tradetime.system.SystemTradeWeek;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TradeTimeFactoryTest {

	private final TradeTimeFactory factory = new TradeTimeFactory();

	/** 2024-01-01 is a Monday */
	private static long jan(int day, int hour, int minute) {
		// Month 0 is January; the calendar uses the default time zone, so all instants here are
		// local.
		return new GregorianCalendar(2024, 0, day, hour, minute).getTimeInMillis();
	}

	/**
	 * Open 9:00–15:00, with sessions 9:00–11:30 and 13:30–15:00.
	 */
	private static SymbolTradeDay day() {
		return new SymbolTradeDay(null, new TradeSegment(900, 1500), new TradeSegment(900, 1130),
				new TradeSegment(1330, 1500), null, null, null);
	}

	@Test
	public void symbolTimeAnswersTradingRestingClosingAndTradeDate() {
		SymbolTradeDay off = SymbolTradeDay.EMPTY_TRADE_DAY;
		SymbolTime st = factory.createSymbolTime(new SymbolTradeWeek(off, day(), day(), day(), day(), day(), off));
		assertTrue(st.inTrading(jan(1, 10, 0)));
		assertTrue(st.inResting(jan(1, 12, 0)));
		// 12:00 lies between the two sessions, so it counts as resting yet still inside the
		// opening.
		assertTrue(st.inOpening(jan(1, 12, 0)));
		assertTrue(st.inClosing(jan(1, 16, 0)));
		assertTrue(st.inClosing(jan(6, 10, 0)));
		// Tuesday 08:00 comes before Tuesday's opening, so it keeps Monday's trade date, given as
		// Monday midnight; after Tuesday's close the date is Tuesday's.
		assertEquals(jan(1, 0, 0), st.getTradeDate(jan(2, 8, 0)));
		assertEquals(jan(2, 0, 0), st.getTradeDate(jan(2, 16, 0)));
		// days off may be given as null: the days beside them answer as closed too
		SymbolTime nulls = factory.createSymbolTime(new SymbolTradeWeek(null, day(), day(), day(), day(), day(), null));
		assertTrue(nulls.inClosing(jan(6, 10, 0)));
		assertTrue(nulls.inClosing(jan(1, 8, 0)));
	}

	@Test
	public void holidayTimeAnswersByTypeIdAndSegment() {
		// A holiday's instant may carry a time of day, as noon on the 2nd does, and still covers
		// the whole day.
		HolidayTime ht = factory.createHolidayTime(Arrays.asList(
				new HolidayDay(jan(1, 0, 0), null, 0, HolidayDay.HOLIDAY_TYPE_ALL),
				new HolidayDay(jan(2, 12, 0), new TradeSegment(900, 1130), 7, HolidayDay.HOLIDAY_TYPE_SYMBOL),
				new HolidayDay(jan(3, 0, 0), null, 3, HolidayDay.HOLIDAY_TYPE_MARKET)));
		assertTrue(ht.inSystemHoliday(jan(1, 10, 0)));
		assertFalse(ht.inSystemHoliday(jan(2, 10, 0)));
		// a holiday with a segment still trades inside it
		assertFalse(ht.inSymbolHoliday(7, jan(2, 10, 0)));
		// 14:00 is outside 900–1130, so symbol 7 is on holiday then; symbol 8 has no entry at all.
		assertTrue(ht.inSymbolHoliday(7, jan(2, 14, 0)));
		assertFalse(ht.inSymbolHoliday(8, jan(2, 14, 0)));
		assertTrue(ht.inMarketHoliday(3, jan(3, 23, 59)));
		assertFalse(ht.inMarketHoliday(3, jan(4, 0, 0)));
	}

	@Test
	public void systemTimeAnswersByWeekDay() {
		// A 0–0 segment answers as closed. The week's first slot is Sunday, so the 7th is closed.
		TradeSegment closed = new TradeSegment(0, 0), open = new TradeSegment(800, 1800);
		SystemTime st = factory.createSystemTime(new SystemTradeWeek(closed, open, open, open, open, open, closed));
		assertTrue(st.inOpening(jan(1, 8, 0)));
		assertFalse(st.inOpening(jan(1, 18, 1)));
		assertFalse(st.inOpening(jan(7, 10, 0)));
	}

	@Test
	public void timeIntsAndGapsAcrossMidnight() {
		Date monday = new Date(jan(1, 15, 45));
		assertEquals(1545, TradeTimeUtil.getTimeInt(monday.getTime()));
		assertEquals(jan(1, 9, 30), TradeTimeUtil.getTimeDate(monday, 930));
		assertEquals(jan(1, 0, 5), TradeTimeUtil.getTimeDate(monday, 5));
		// getSubInt gives the hhmm distance to 2400 as a negative: 2330 gives -30, and 2300, one
		// hour short, gives -100.
		assertEquals(-30, TradeTimeUtil.getSubInt(2330));
		assertEquals(-100, TradeTimeUtil.getSubInt(2300));
		// The gap runs from the earlier segment's end to the later one's start, whichever one is
		// the receiver: 11:30 to 13:00 is 90 minutes.
		assertEquals(90, new TradeSegment(1300, 1500).calcGapMins(new TradeSegment(930, 1130)));
		// the next day's 00:30 and 09:00, written 2430 and 3300
		assertEquals(60, new TradeSegment(900, 2330).calcGapMins(new TradeSegment(2430, 3000)));
		assertEquals(1080, new TradeSegment(900, 1500).calcGapMins(new TradeSegment(3300, 3900)));
	}

	@Test
	public void invalidTimesAreRejected() {
		// Cases in order: a start of -2500; a session before the 900 opening; overlapping
		// sessions; Monday ending at 3400, Tuesday 10:00, past Tuesday's opening; day index 7; a
		// system segment ending at 2500; holiday type 9.
		Runnable[] bad = {
				() -> new TradeSegment(-2500, 100),
				() -> new SymbolTradeDay(null, new TradeSegment(900, 1500), new TradeSegment(800, 1000), null, null, null, null),
				() -> new SymbolTradeDay(null, new TradeSegment(900, 1500), new TradeSegment(900, 1100), new TradeSegment(1000, 1200), null, null, null),
				// Monday ends after Tuesday's opening, counted from Monday
				() -> new SymbolTradeWeek(null, new SymbolTradeDay(null, new TradeSegment(900, 3400), null, null, null, null, null), day(), null, null, null, null),
				() -> new SystemTradeWeek(new TradeSegment[7]).getSystemSegment(7),
				() -> new SystemTradeWeek(new TradeSegment(900, 2500), null, null, null, null, null, null),
				() -> factory.createHolidayTime(Arrays.asList(new HolidayDay(0, null, 0, 9))) };
		// The failure message names the index of the case that did not throw.
		for (int i = 0; i < bad.length; i++) {
			try {
				bad[i].run();
				fail("case " + i);
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
