/*
 * Builds a Monday-to-Friday week with three sessions a day and checks TradeTime2Util against it:
 * the time status and bill day of a moment, holiday cuts over three trade days, the cross-day gap
 * convention, bill-day times before midnight, and the rejection of bad arguments. All expected
 * times come from at(), so they use the same default-zone Calendar as the inputs.
 */
package com.braronex.jjhcps.common.tradetime2.util;

import static org.junit.Assert.*;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.TimeSegment;
import com.braronex.jjhcps.common.tradetime2.bean.TradeSegment;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeHoliday;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeItem;
import com.braronex.jjhcps.common.tradetime2.result.SymbolTimeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TradeTime2UtilTest {

	/** Mon-Fri: 21:00 of the day before to 02:30, 09:00-11:30, 13:30-15:00 */
	static SymbolTradeWeek week() {
		Map<Integer, JjhSetSymbolTime> days = new HashMap<Integer, JjhSetSymbolTime>();
		for (int d = 1; d <= 5; d++) {
			// Session bounds are hhmm integers relative to the day's midnight. -300 reads as three
			// hours before it (21:00 the evening before) and 230 as 02:30, which gives the
			// sessions -300..230, 900..1130 and 1330..1500 named above.
			days.put(d, new JjhSetSymbolTime(-300, 1500, -300, 230, 900, 1130, 1330, 1500, 0, 0, 0, 0));
		}
		return SymbolTradeWeek.getInstance(days, 1, 1);
	}

	/** 2013-02-27 is a Wednesday; day 0 is that day */
	static long at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so at() lands on exact minutes. A lenient
		// Calendar rolls 27 + day past February: at(5, ...) is 4 March 2013, a Monday.
		c.clear();
		c.set(2013, Calendar.FEBRUARY, 27 + day, hour, minute);
		return c.getTimeInMillis();
	}

	@Test
	public void tradeTimeFindsStatusAndBillDay() {
		SymbolTradeWeek week = week();
		SymbolTimeResult r = TradeTime2Util.getTradeTime(week, at(0, 10, 0));
		// 100 is returned inside a session. 110 is returned at 12:00, between the morning
		// sessions. 120 is returned on day 3, which is Saturday 2 March.
		assertEquals(100, r.getTimeStatus());
		assertEquals(0, r.getBillDay());
		assertEquals(110, TradeTime2Util.getTradeTime(week, at(0, 12, 0)).getTimeStatus());
		// the night session belongs to the next bill day
		r = TradeTime2Util.getTradeTime(week, at(0, 22, 0));
		assertEquals(100, r.getTimeStatus());
		// 22:00 on Wednesday falls in Thursday's 21:00..02:30 session, so its bill-day time is
		// Thursday's midnight, at(1, 0, 0).
		assertEquals(at(1, 0, 0), r.getBillDayTime());
		assertEquals(120, TradeTime2Util.getTradeTime(week, at(3, 10, 0)).getTimeStatus());
	}

	@Test
	public void holidaysCutOrDropTradeTime() {
		TradeTimeHoliday closed = new TradeTimeHoliday();
		closed.setBillDay(at(0, 0, 0));
		TradeTimeHoliday part = new TradeTimeHoliday();
		part.setTotal(new TimeSegment(at(1, 8, 0), at(1, 14, 30)));
		part.addTimeSegment(new TimeSegment(at(1, 8, 0), at(1, 12, 0)));
		part.addTimeSegment(new TimeSegment(at(1, 14, 0), at(1, 14, 30)));
		List<TradeTimeItem> items = TradeTime2Util.queryThreeTradeDayFromBillDay(week(), at(0, 0, 0),
				Arrays.asList(closed, part));
		// Wed dropped; Thu loses 09:00-11:30 and is cut at 14:00-14:30; then Fri and Mon
		List<Long> thu = new ArrayList<Long>();
		for (TradeTimeItem item : items.subList(0, 6)) {
			thu.add(item.getTime());
		}
		// Trace for Thursday: 21:00 Wed to 02:29:59.999, then 13:30 to 14:00 where the cut begins,
		// then 14:30 plus 1 ms to 14:59:59.999. A session's own end is 1 ms before its bound, and
		// the start after a cut is 1 ms past it.
		assertEquals(Arrays.asList(at(0, 21, 0), at(1, 2, 30) - 1, at(1, 13, 30), at(1, 14, 0), at(1, 14, 30) + 1,
				at(1, 15, 0) - 1), thu);
		// 18 items are three trade days (Thursday, Friday and Monday, with the weekend skipped) of
		// three segments each, two items per segment. The last item is Monday's 15:00 end.
		assertEquals(18, items.size());
		assertEquals(at(5, 15, 0) - 1, items.get(17).getTime());
	}

	@Test
	public void gapsAcrossDaysUseTheTimeConvention() {
		// 23:30 to 09:00 next day (3300), and 20:30-23:30 the day before (-330..-30) to 09:00
		assertEquals(570, new TradeSegment(2100, 2330).calcGapMins(new TradeSegment(3300, 3530)));
		assertEquals(570, new TradeSegment(900, 1130).calcGapMins(new TradeSegment(-330, -30)));
	}

	@Test
	public void timesBeforeTheBillDayKeepTheirMinutes() {
		// The offset is hhmm, not minutes: -120 is minus 1:20, which is 22:40 the day before, and
		// -2040 is minus 20:40, which is 03:20 the day before.
		assertEquals(at(-1, 22, 40), TradeTime2Util.getBillDayTime(at(0, 0, 0), -120));
		assertEquals(at(-1, 3, 20), TradeTime2Util.getBillDayTime(at(0, 0, 0), -2040));
	}

	@Test
	public void invalidInputIsRejected() {
		Map<Integer, JjhSetSymbolTime> crossing = new HashMap<Integer, JjhSetSymbolTime>();
		crossing.put(1, new JjhSetSymbolTime(900, 1500, 900, 1200, 1100, 1500, 0, 0, 0, 0, 0, 0));
		// In order: a bill day that is not midnight, an hhmm value of 4800, sessions 900..1200 and
		// 1100..1500 that overlap, and an empty week passed with a null holiday list.
		Runnable[] bad = { () -> TradeTime2Util.getBillDayTime(at(0, 9, 0), 900),
				() -> TradeTime2Util.getBillDayTime(at(0, 0, 0), 4800),
				() -> SymbolTradeWeek.getInstance(crossing, 1, 1),
				() -> TradeTime2Util.queryThreeTradeDayFromBillDay(
						SymbolTradeWeek.getInstance(new HashMap<Integer, JjhSetSymbolTime>(), 1, 1), at(0, 0, 0), null) };
		for (Runnable r : bad) {
			try {
				r.run();
				// fail() throws AssertionError, which the catch below does not take, so a call
				// that does not throw IllegalArgumentException fails the test.
				fail();
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
