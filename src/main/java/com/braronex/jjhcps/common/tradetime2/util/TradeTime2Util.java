/*
 * Turns a symbol's weekly trading schedule into a trading state and concrete timestamps.
 * getTradeTime classifies one instant as open, resting or closed. It checks the sessions of today
 * and the neighbouring days and, on weekdays 0, 1, 5 and 6, sessions two or three days away,
 * recording the matched day as a day offset. The query methods walk from a midnight bill day. Each
 * trading day is expanded into time-sorted begin/end TradeTimeItem pairs, which can then have
 * holiday spans cut out. Every absolute time comes from getBillDayTime, which turns an HHMM-style
 * integer, negative for hours before midnight, into an offset from the bill day.
 */
package com.braronex.jjhcps.common.tradetime2.util;

import com.braronex.jjhcps.common.constant.TradeStatusConstant;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeDay;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.ThreeTradeDay;
import com.braronex.jjhcps.common.tradetime2.bean.TimeSegment;
import com.braronex.jjhcps.common.tradetime2.bean.TradeSegment;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeHoliday;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeItem;
import com.braronex.jjhcps.common.tradetime2.result.SymbolTimeResult;
import com.braronex.jjhcps.common.util.JjhDateUtil;
import com.braronex.jjhcps.common.util.JjhTradeTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 
 * <p>Description: 交易日的解析生成工具类</p>
 * 
 */
public class TradeTime2Util	{

	/**
	 * Milliseconds in a day, 86,400,000; the query methods add i times this to billDay to reach
	 * the midnight i days away that getBillDayTime requires.
	 */
	public static long DAY_MILLIONS = 24*3600*1000L;
	
	/**
	 * Every isTradeTime call writes into the same result object, so the status left behind comes
	 * from the first matching check, or else from the last failing one.
	 */
	public static SymbolTimeResult getTradeTime(SymbolTradeWeek tradeWeek, long time) {

		ThreeTradeDay three = new ThreeTradeDay(tradeWeek,time);

		SymbolTimeResult result = new SymbolTimeResult(time);;

	
		SymbolTradeDay yestoday = three.getYestodaySeg();
		SymbolTradeDay today = three.getTodaySeg();
		SymbolTradeDay tomorrow = three.getTomorrowSeg();
		
		int nowTimeInt = three.getNowTimeInt();
		int yestodayTimeInt =  three.getYestodayTimeInt();
		int tomorrowTimeInt = three.getTomorrowTimeInt();	
		
		int todayWeekDay = three.getTodayWeekDay();
							
		// Short-circuit order decides the answer. The weekday-specific checks run first, testing
		// sessions two or three days away against now expressed relative to that day. The segment
		// checked is the weekday that many days from today, wrapping round the week (weekday 1
		// with offset -2 uses Trade6Seg). Today, yesterday and tomorrow come after them.
		if (todayWeekDay == 1 && isTradeTime(result,three.getYestodayTimeInt2(),three.getTrade6Seg(),-2).isResult()
				||todayWeekDay == 1 && isTradeTime(result,three.getYestodayTimeInt3(),three.getTrade5Seg(),-3).isResult()
				||todayWeekDay == 6 && isTradeTime(result,three.getTomorrowTimeInt2(),three.getTrade1Seg(),2).isResult()
				||todayWeekDay == 0 && isTradeTime(result,three.getYestodayTimeInt2(),three.getTrade5Seg(),-2).isResult()
				||todayWeekDay == 5 && isTradeTime(result,three.getTomorrowTimeInt2(),three.getTrade7Seg(),2).isResult()
				||todayWeekDay == 5 && isTradeTime(result,three.getTomorrowTimeInt3(),three.getTrade1Seg(),3).isResult()
						
				||isTradeTime(result,nowTimeInt,today,0).isResult()
				||isTradeTime(result,yestodayTimeInt, yestoday,-1).isResult()
				||isTradeTime(result,tomorrowTimeInt, tomorrow,1).isResult()){
			
		} else {
			// Reached only when all checks fail; this replaces an UNKOWN left by the last check
			// when tomorrow has no schedule.
			result.setTimeStatus(TradeStatusConstant.STATUS_SYMBOL_CLOSE);
		}	

		return result;
	}
	
	/**
	 * A hit is a timeInt within the span from the first to the last segment: OPEN inside a
	 * segment, REST in a gap between segments, with billDay stored as the matched day offset. A
	 * miss sets result false and status CLOSE, or UNKOWN for a day with no schedule, and leaves
	 * billDay untouched.
	 */
	private static SymbolTimeResult isTradeTime(SymbolTimeResult timeResult ,int timeInt,SymbolTradeDay tradeDay,int billDay){
		if (tradeDay == null) {
			timeResult.setResult(false);
			timeResult.setTimeStatus(TradeStatusConstant.STATUS_SYMBOL_UNKOWN);
		} else if (isBetweenTotTime(timeInt, tradeDay)) {
			if (isBetweenSegTime(timeInt, tradeDay)) {
				timeResult.setBillDay(billDay);
				timeResult.setTimeStatus(TradeStatusConstant.STATUS_SYMBOL_OPEN);
				timeResult.setResult(true);
			} else {
				timeResult.setBillDay(billDay);
				timeResult.setTimeStatus(TradeStatusConstant.STATUS_SYMBOL_REST);
				timeResult.setResult(true);
			}
		} else {
			timeResult.setResult(false);
			timeResult.setTimeStatus(TradeStatusConstant.STATUS_SYMBOL_CLOSE);
		}
		return timeResult;
	}
	
	/**
	 * True when nowTimeInt falls inside any single segment as judged by
	 * JjhTradeTimeUtil.isBetweenTimeLater; a null day gives false.
	 */
	private static boolean isBetweenSegTime(int nowTimeInt,SymbolTradeDay tradeDay) {
		boolean found = false;
		if (tradeDay != null) {
			TradeSegment[] list = tradeDay.getTradeSeqments();
			for (TradeSegment tradeSegment : list) {
				if (JjhTradeTimeUtil.isBetweenTimeLater(nowTimeInt, tradeSegment
						.getBeginTime(), tradeSegment.getEndTime())) {
					return true;
				}
			}
		}
		return found;
	}
	
	/**
	 * The span runs from the begin of the first usable segment to the end of the last one,
	 * skipping null segments and those with end 0, so segments must be stored in time order. With
	 * no usable segment both bounds stay 0.
	 */
	private static boolean isBetweenTotTime(int nowTimeInt,SymbolTradeDay tradeDay){
		boolean found = false;
		if(tradeDay!=null){
			int beginTime=0;
			int endTime = 0;
			TradeSegment[] list = tradeDay.getTradeSeqments();
			for (TradeSegment tradeSegment : list) {
				if (tradeSegment != null && tradeSegment.getEndTime() != 0) {
					if (beginTime == 0) {
						beginTime = tradeSegment.getBeginTime();
					}
					endTime = tradeSegment.getEndTime();
				}
			}
			if (JjhTradeTimeUtil.isBetweenTimeLater(nowTimeInt, beginTime,
					endTime)) {
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * Collects items of up to three trading days, starting at billDay and looking at most 30 days
	 * ahead. A day counts only if its weekday has a schedule and something survives holiday
	 * trimming, so a whole-day holiday pushes the window one day further. billDay must be a local
	 * midnight, since getBillDayTime rejects anything else.
	 */
	public static List<TradeTimeItem> queryThreeTradeDayFromBillDay(SymbolTradeWeek tradeWeek, long billDay, List<TradeTimeHoliday> holidays) {
		List<TradeTimeItem> rt = new ArrayList<TradeTimeItem>();
		int _today = JjhTradeTimeUtil.getCurrentWeek(new Date(billDay));
		int day = 0;
		for(int i=0; i<30; i++){
			SymbolTradeDay tradeDay = tradeWeek.getSymbolTradeDay(JjhTradeTimeUtil.getDaysAddOrSub(_today, i));
			if(tradeDay==null) continue;
			List<TradeTimeItem> rtTemp = getOneDayItem(i*DAY_MILLIONS + billDay, tradeDay);
			if(rtTemp.size()==0) continue;
			rtTemp = timeCroseHoliday(i*DAY_MILLIONS + billDay, rtTemp, holidays);
			if(rtTemp==null||rtTemp.size()==0) continue;
			rt.addAll(rtTemp);
			if(++day >=3) break;
		}
	
		if(rt.size()==0){
			throw new IllegalArgumentException("你妹, 一个月都没交易日");
		}
		
		// Days are appended one after another; one sort over the combined list puts all collected
		// days into a single time order.
		sortTradeTimeItemList(rt);
		return rt;
	}

	private static void sortTradeTimeItemList(List<TradeTimeItem> rt) {
		// Ascending by time; Collections.sort is stable, so items with equal times keep their
		// insertion order.
		Collections.sort(rt, new Comparator<TradeTimeItem>(){
			public int compare(TradeTimeItem o1, TradeTimeItem o2) {
				return new Long(o1.getTime()).compareTo(o2.getTime());
			}
		});
	}
	
	/**
	 * Items must come as time-ordered begin/end pairs (even index begin, odd index end), hence the
	 * odd-size error. Returns null when no trading is left, which the caller treats as skipping
	 * the day.
	 */
	private static List<TradeTimeItem> timeCroseHoliday(long billDay, List<TradeTimeItem> temp, List<TradeTimeHoliday> holidays) {
		if(holidays==null||holidays.size()==0) return temp;
		if(temp==null||temp.size()==0) return null;
		if(temp.size()%2!=0) throw new IllegalAccessError("交易日的结果居然是单数....");
		for(TradeTimeHoliday tradeTimeHoliday : holidays){
			if(tradeTimeHoliday.getTotal()==null){
				// 可能是关闭这个整个billday
				if(billDay==tradeTimeHoliday.getBillDay()){
					return null;
				}
			} else {
				// A holiday whose overall span misses the day's first-to-last range is skipped;
				// touching boundaries count as a miss.
				if(tradeTimeHoliday.getTotal().getStart()>=temp.get(temp.size()-1).getTime()) continue;
				if(tradeTimeHoliday.getTotal().getEnd()<=temp.get(0).getTime()) continue;
				// Segments are applied in turn to the already trimmed list, so each sees the
				// previous one's result.
				for(TimeSegment segment : tradeTimeHoliday.getTimeList()){
					temp = timeCroseHolidaySigle(temp, segment);
					if(temp==null||temp.size()==0) return null;
				}
			}
		}
		return temp;
	}

	/**
	 * Cuts one holiday segment out of the sorted pairs, choosing a case by where it lies against
	 * the first and last items: no overlap keeps the list, full cover returns null, partial cover
	 * edits, drops or splits pairs. Pairs to drop are gathered and removed after the loop so the
	 * i*2 indexing stays valid.
	 */
	private static List<TradeTimeItem> timeCroseHolidaySigle(List<TradeTimeItem> temp, TimeSegment sigle) {
		// 这个不在区间内
		if(sigle.getStart()>=temp.get(temp.size()-1).getTime()||sigle.getEnd()<=temp.get(0).getTime()) return temp;
		
		// 全包含, 不在
		if(sigle.getStart()<=temp.get(0).getTime()&&sigle.getEnd()>=temp.get(temp.size()-1).getTime()){
			return null;
		}
		
		//  左包含 右不包含
		else if(sigle.getStart()<=temp.get(0).getTime()&&sigle.getEnd()<temp.get(temp.size()-1).getTime()){
			// Example: pairs 09:00-11:30 and 13:30-15:00 with a holiday 08:00-10:00. The first
			// pair ends after 10:00, so its begin moves to 10:00 plus 1 ms as OPEN; the next pair
			// begins after 10:00 and the loop stops. A pair ending before the holiday end is
			// dropped whole.
			List<TradeTimeItem> needRemove = new ArrayList<TradeTimeItem>();
			for(int i=0; i<temp.size()/2; i++){
				if(temp.get(i*2+1).getTime()<sigle.getEnd()){   // 关闭
					needRemove.add(temp.get(i*2));
					needRemove.add(temp.get(i*2+1));
				} else {
					if(temp.get(i*2).getTime()>=sigle.getEnd()) break;
					temp.get(i*2).setTime(sigle.getEnd()+1);
					temp.get(i*2).setItemType(TradeStatusConstant.STATUS_SYMBOL_OPEN);
				}
			}
			if(needRemove.size()!=0) for(TradeTimeItem tradeTimeItem : needRemove) temp.remove(tradeTimeItem);
			return temp;
		}
		
		//  右包含 左不包含
		else if(sigle.getStart()>temp.get(0).getTime()&&sigle.getEnd()>temp.get(temp.size()-1).getTime()){
			// Pairs ending before the holiday start are kept; a straddling pair has its end pulled
			// back to the start as CLOSE, and later pairs are dropped. Example: pairs 09:00-11:30
			// and 13:30-15:00 with holiday 11:00-16:00 leave 09:00-11:00 only.
			List<TradeTimeItem> needRemove = new ArrayList<TradeTimeItem>();
			for(int i=0; i<temp.size()/2; i++){
				if(temp.get(i*2+1).getTime()>=sigle.getStart()){
					if(temp.get(i*2).getTime()<sigle.getStart()){
						temp.get(i*2+1).setTime(sigle.getStart());
						temp.get(i*2+1).setItemType(TradeStatusConstant.STATUS_SYMBOL_CLOSE);
					} else {
						needRemove.add(temp.get(i*2+1)); 
						needRemove.add(temp.get(i*2));
					}
				}
			}
			if(needRemove.size()!=0) for(TradeTimeItem tradeTimeItem : needRemove) temp.remove(tradeTimeItem);
			return temp;
		}
		
		//  结束时间恰好等于最后的收市时间
		else if(sigle.getStart()>temp.get(0).getTime()&&sigle.getEnd()>=temp.get(temp.size()-1).getTime()) throw new IllegalAccessError("不应该还有其它情况了");
		
		//  中间包含
		else if(sigle.getStart()>temp.get(0).getTime()&&sigle.getEnd()<temp.get(temp.size()-1).getTime()) {
			List<TradeTimeItem> needRemove = new ArrayList<TradeTimeItem>();
			List<TradeTimeItem> needAdd = new ArrayList<TradeTimeItem>();
			for(int i=0; i<temp.size()/2; i++){
				// Pairs wholly before the holiday are skipped, and the loop stops at the first
				// pair beginning at or after its end.
				if(temp.get(i*2+1).getTime()<sigle.getStart()) continue;
				if(temp.get(i*2).getTime()>=sigle.getEnd()) break;
				
				// A pair inside the holiday is removed. A pair straddling the holiday start gets its
				// end pulled back to the start. A pair straddling the end gets its begin pushed to end+1.
				if(temp.get(i*2).getTime()>=sigle.getStart()&&temp.get(i*2+1).getTime()<=sigle.getEnd()){
					needRemove.add(temp.get(i*2));
					needRemove.add(temp.get(i*2+1));
				} else if(temp.get(i*2).getTime()<sigle.getEnd()&&temp.get(i*2+1).getTime()>sigle.getStart()
						&&temp.get(i*2+1).getTime()<sigle.getEnd()){
					temp.get(i*2+1).setTime(sigle.getStart());
					temp.get(i*2+1).setItemType(TradeStatusConstant.STATUS_SYMBOL_REST);
				} else if (temp.get(i*2).getTime()>sigle.getStart()&&temp.get(i*2).getTime()<sigle.getEnd()
						&&temp.get(i*2+1).getTime()>sigle.getEnd()) {
					temp.get(i*2).setTime(sigle.getEnd()+1);
					temp.get(i*2).setItemType(TradeStatusConstant.STATUS_SYMBOL_REOPEN);
				} else {
					needAdd.add(new TradeTimeItem(sigle.getStart(), temp.get(i*2).getBillday(), TradeStatusConstant.STATUS_SYMBOL_REST));
					needAdd.add(new TradeTimeItem(sigle.getEnd()+1, temp.get(i*2).getBillday(), TradeStatusConstant.STATUS_SYMBOL_REOPEN));
				}
			}
			
			if(needRemove.size()!=0) for(TradeTimeItem tradeTimeItem : needRemove) temp.remove(tradeTimeItem);
			if(needAdd.size()!=0) {
				for(TradeTimeItem tradeTimeItem : needAdd) temp.add(tradeTimeItem);
				sortTradeTimeItemList(temp);
			}
		}
		
		return temp;
	}


	/**
	 * Returns the open and close items of one trading day, scanning forward for positive toAdd and
	 * backward otherwise. Trading days are counted from 0 for the first one found, and the scan
	 * stops at index abs(toAdd). Example: toAdd 2 passes two trading days and returns the third;
	 * toAdd 0 returns billDay itself if it trades. Holidays are not applied here.
	 */
	public static List<TradeTimeItem> queryTradeDayFromBillDaySub(SymbolTradeWeek tradeWeek, long billDay, int toAdd) {
		int realSub = toAdd;
		boolean sub = false;
		if(toAdd<=0) {
			sub = true; 
			realSub = -toAdd; 
		}
		
		List<TradeTimeItem> rt = new ArrayList<TradeTimeItem>();
		int _today = JjhTradeTimeUtil.getCurrentWeek(new Date(billDay));
		int day = 0;
		// The limit grows by 7 days per 4 trading days asked for, plus 30: toAdd -8 scans up to 44
		// days.
		for(int i=0; i<realSub/4*7+30; i++){
			SymbolTradeDay tradeDay = tradeWeek.getSymbolTradeDay(JjhTradeTimeUtil.getDaysAddOrSub(_today, sub?-i:i));
			if(tradeDay==null) continue;
			// rt is replaced on each scheduled day, so after the loop it holds the last day
			// examined.
			rt = getOneDayItemOpenCloseOnly((sub?-i*DAY_MILLIONS:i*DAY_MILLIONS) + billDay, tradeDay);
			if(rt==null||rt.size()==0) continue;
			if(day>=realSub) break;
			day ++;
		}

		if(rt.size()==0){
			throw new IllegalArgumentException("你妹, 一个月都没交易日");
		}
	
		Collections.sort(rt, new Comparator<TradeTimeItem>(){
			public int compare(TradeTimeItem o1, TradeTimeItem o2) {
				return new Long(o1.getTime()).compareTo(o2.getTime());
			}
		});
		return rt;
	}

	/**
	 * OPEN goes at the first begin, REOPEN at each other begin, CLOSE just before the final end
	 * and REST just before each other end, then all are sorted. Ends sit 1 ms early, so segment
	 * 09:00-11:30 yields 09:00:00.000 and 11:29:59.999. A null day, both bill times 0, or no first
	 * begin (Integer.MIN_VALUE) gives an empty list.
	 */
	public static List<TradeTimeItem> getOneDayItem(long billDay, SymbolTradeDay tradeDay) {
		List<TradeTimeItem> rt;
		if(tradeDay==null||tradeDay.getBillBeginTime()==0&&tradeDay.getBillEndTime()==0){
			rt = new ArrayList<TradeTimeItem>();
		} else {
			rt = new ArrayList<TradeTimeItem>();
			int open = tradeDay.getFirstBeginTime();
			if(open == Integer.MIN_VALUE){
				return rt;
			}
			rt.add(new TradeTimeItem(getBillDayTime(billDay, open), billDay, TradeStatusConstant.STATUS_SYMBOL_OPEN));
			
			List<Integer> begins = tradeDay.getBeginTime();
			if(begins.size()!=0) {
				for(Integer integer : begins){
					if(integer.intValue()==open) continue;
					rt.add(new TradeTimeItem(getBillDayTime(billDay, integer), billDay, TradeStatusConstant.STATUS_SYMBOL_REOPEN));
				}
			}
			
			int close = tradeDay.getEndTime();
			if(close == Integer.MIN_VALUE){
				throw new IllegalAccessError("不可能有开市没闭市时间");
			}
			rt.add(new TradeTimeItem(getBillDayTime(billDay, close)-1, billDay, TradeStatusConstant.STATUS_SYMBOL_CLOSE));
			
			List<Integer> ends = tradeDay.getRestTime();
			if(ends.size()!=0) {
				for(Integer integer : ends){
					if(integer.intValue()==close) continue;
					rt.add(new TradeTimeItem(getBillDayTime(billDay, integer)-1, billDay, TradeStatusConstant.STATUS_SYMBOL_REST));
				}
			}
			
			sortTradeTimeItemList(rt);
		}
		return rt;
	}

	/**
	 * Same as getOneDayItem but with only the first OPEN and the final CLOSE, shifted 1 ms the
	 * same way; tradeDay must not be null.
	 */
	private static List<TradeTimeItem> getOneDayItemOpenCloseOnly(long billDay, SymbolTradeDay tradeDay) {
		List<TradeTimeItem> rt;
		if(tradeDay.getBillBeginTime()==0&&tradeDay.getBillEndTime()==0){
			rt = new ArrayList<TradeTimeItem>();
		} else {
			rt = new ArrayList<TradeTimeItem>();
			
			int open = tradeDay.getFirstBeginTime();
			if(open == Integer.MIN_VALUE){
				return rt;
			}
			
			rt.add(new TradeTimeItem(getBillDayTime(billDay, open), billDay, TradeStatusConstant.STATUS_SYMBOL_OPEN));
			
			int close = tradeDay.getEndTime();
			if(close == Integer.MIN_VALUE){
				throw new IllegalAccessError("不可能有开市没闭市时间");
			}
			rt.add(new TradeTimeItem(getBillDayTime(billDay, close)-1, billDay, TradeStatusConstant.STATUS_SYMBOL_CLOSE));
		}
		return rt;
	}
	
	/**
	 * billDay must have hour and minute zero, and timeInt must lie strictly between -7200 and
	 * 4800. Positive values count forward from midnight, with hours past 24 reaching later days
	 * (2400 is the next midnight, 3600 noon the next day); negative values count back (-300 is
	 * 21:00 the evening before).
	 */
	public static long getBillDayTime(long billDay, int timeInt){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(billDay);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		if(hour!=0||minute!=0) throw new IllegalArgumentException("传入时间不是BillDay ["+billDay+"] 真实时间["+JjhDateUtil.getSecondDateStr(billDay));
		if(timeInt<=-7200||timeInt>=4800){
			throw new IllegalArgumentException("传入timeInt ["+timeInt+"]非法!!!");
		}
		
		return numToTimeLong(timeInt)+billDay;
	}

	/**
	 * For negatives, dd is the whole days to step back, and hours and minutes are counted forward
	 * from there. For -300, dd is -1 and the remainder comes out as 20 hours 60 minutes, which the
	 * carry turns into 21:00, giving -1 day plus 21 h = -3 h. A multiple of 2400 gives whole days
	 * only.
	 */
	private static long numToTimeLong(int num) {
		if(num < 0){
			long dd;
			long mm;
			if(num%2400!=0){
				dd = -(-(num/100)/24+1);
				mm = -((1+dd)*2400-2360-num)%100;
			} else {
				dd = (num/100)/24;
				mm = 0;
			}
			long hh = -((1+dd)*2400-2360-num)/100;
			if(mm==60){
				hh++;
				mm=0;
			}
			return dd *60*60*24*1000 + hh*60*60*1000 + mm*60*1000;
		} else {
			// For 2130: dd 0, hh 21, mm 30; for 2400: dd 1, with hours and minutes 0.
			long dd = (num/100)/24;
			long hh = (num-dd*2400)/100 ;
			long mm = (num-dd*2400)%100 ;
			return dd *60*60*24*1000 + hh*60*60*1000 + mm*60*1000;
		}
	}
	
	
	/**
	 * Prints getBillDayTime results for sample time ints on a midnight in GMT+0800, then the
	 * weekday number getCurrentWeek gives for that day and the six days after it.
	 */
	public static void main(String[] args) {
		System.setProperty("user.timezone", "GMT+0800");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, 2013);
		c.set(Calendar.MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH, 25);
		c.set(Calendar.DAY_OF_WEEK, 2);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), -2359)));
		
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), -2300)));
		
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), -2259)));
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), -2201)));
		
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), -300)));
		
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(),    0))); 
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(),   59)));
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), 2359)));
				
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), 2400)));
				
		System.err.println(JjhDateUtil.getSecondDateStr(TradeTime2Util.getBillDayTime(c.getTimeInMillis(), 3600)));
		
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);  
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));
		c.add(Calendar.DAY_OF_YEAR, 1);
		System.err.println(JjhTradeTimeUtil.getCurrentWeek(new Date(c.getTimeInMillis())));

	}

}
