/*
 * Static helpers for HHMM time integers, weekday indexes and converting between a day plus HHMM
 * and epoch milliseconds.
 */
package com.bradalin.cornu.common.tradetime;

import com.google.inject.Singleton;
import com.bradalin.cornu.common.util.CcDateUtil;

import java.util.Calendar;
import java.util.Date;

@Singleton
public class TradeTimeUtil {

    public static int getDaysAddOrSub(int toSwitch, int switchValue) {
        // Shifts a weekday index and wraps it into 0..6 for a non-negative toSwitch; for example
        // (1, -3) gives (1+7-3)%7 = 5.
        return (toSwitch + 7 + (switchValue % 7)) % 7;
    }

    public static int getSegDaysAddOrSub(int toSwitch, int switchValue) {
        // Same as getDaysAddOrSub but wraps into 0..4.
        return (toSwitch + 5 + (switchValue % 5)) % 5;
    }

    public static int getCompareIntWithYesterday(int compInt){
        return compInt+2400;
    }

    public static int getCompareIntWithTommorow(int compInt){
        return compInt-2400;
    }

    public static int getSubInt(int compInt){
        int temp = 0;

        if(compInt == 0){
            temp = 0;
        }else{

            // Example: 100 gives -2260, whose remainder is -60, so the result becomes (-22-1)*100
            // = -2300.
            temp = compInt-2360;

            if((temp % 100) == -60 ){
                temp = ((temp / 100) - 1) * 100;
            }
        }

        return temp;
    }

    public static int getCurrentWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar counts Sunday as 1, so this gives Sunday 0 through Saturday 6.
        return cal.get(Calendar.DAY_OF_WEEK)-1;
    }

    public static int getTimeInt(long date){

        String minute = CcDateUtil.getMinuteOnlyStr(new Date(date)).replaceAll(":", "");

        return Integer.valueOf(minute);
    }

    public static long getTimeDate(Date date,int timeInt){

        String todayDay = CcDateUtil.getDayStr(date);

        String nowMin = null;

        if(timeInt <= 59)
            nowMin = todayDay + " 00:" + timeInt;
        else {
            String timeStr = String.valueOf(timeInt);
            // The last two digits are the minutes and the rest is the hour, so 930 becomes 9:30.
            String timeMin = timeStr.substring(timeStr.length() - 2, timeStr.length());
            String timeHour = timeStr.substring(0, timeStr.length() - 2);
            nowMin = todayDay + " " + timeHour + ":" + timeMin;
        }

        return CcDateUtil.getMinuteDate(nowMin).getTime();
    }

    public static boolean isBetweenTime(int timeInt,int beginTime,int endTime) {

        // The pair 0,0 marks an empty segment that contains no time.
        if(beginTime == 0 && endTime == 0)
            return false;

        if (timeInt >= beginTime && timeInt <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    public static int getSubTime(int beginTime,int endTime,Date beginDate,Date endDate){
        // Result is the absolute distance in seconds, whichever date is earlier.
        return Math.abs((int) (getTimeDate(beginDate,beginTime) - getTimeDate(endDate, endTime))/1000);
    }
}
