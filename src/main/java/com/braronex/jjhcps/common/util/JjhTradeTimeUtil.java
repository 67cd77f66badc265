/*
 * Static helpers for an integer clock in which a time of day is hour*100+minute and each day is
 * worth 2400, so 2501 is 01:01 on the next day. A time one day back is stored as the negated hhmm
 * distance to midnight (01:01 becomes -2259), and each further day back subtracts another 2400.
 * The getSubInt family builds that borrowed form, while numToTime, numToTimeLongArray and
 * timeToNum translate between it and day/hour/minute parts. timeIntMinAddOrSub passes those parts
 * through a plain minute count to move a value by minutes across day borders. Other helpers wrap
 * weekday numbers, test day ranges and map these integers to and from java.util dates through
 * JjhDateUtil; no state is kept between calls.
 */
package com.braronex.jjhcps.common.util;

import com.google.inject.Singleton;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds no fields, so the Guice singleton scope shares nothing between callers; every method is
 * static and needs no instance.
 */
@Singleton
public class JjhTradeTimeUtil {
    
    /**
     * Example: Sunday 0 moved back one day gives (0+7-1)%7 = 6, Saturday. The 0-6 range holds when
     * toSwitch is 0-6, since switchValue%7 lies in -6..6 and the added 7 keeps the sum positive.
     */
    public static int getDaysAddOrSub(final int toSwitch, final int switchValue){
        /**星期数循环加减 结果在0-6之间 */
        return (toSwitch + 7 + (switchValue % 7))%7;
    }
    
    /**
     * Same wrap with period 5, e.g. 4 plus 3 gives (4+5+3)%5 = 2; the result stays in 0-4 only
     * when toSwitch is 0-4.
     */
    public static int getSegDaysAddOrSub(final int toSwitch, final int switchValue){
        /**按5天循环加减 结果在0-4之间 */
        return (toSwitch + 5 + (switchValue % 5))%5;
    }
    
    /**获取与昨天做比较的数字 加上2400 */
    public static int getCompareIntWithYesterday(final int compInt){
        // Shifts a same-day hhmm value one day forward on the 2400-per-day scale, e.g. 930 becomes
        // 3330.
        return compInt + 2400;
    }
    
    /**获取与明天做比较的数字 减去2400 */
    public static int getCompareIntWithTommorow(final int compInt){
        // Reverse shift, 3330 back to 930. Below 2400 this is not the borrowed form: 101 gives
        // -2299 here but -2259 from getSubInt, so the two agree only when the minutes are zero.
        return compInt - 2400;
    }
    
    /**获取与前天做比较的数字 */
    public static int getCompareIntWithYesterday2(final int compInt){
        // Two days on the scale: 930 becomes 5730.
        return compInt + 4800;
    }
    /**获取与大前天做比较的数字 */
    public static int getCompareIntWithYesterday3(final int compInt){
        // Three days: 930 becomes 8130.
        return compInt + 7200;
    }
    /**获取与大大前天做比较的数字 */
    public static int getCompareIntWithYesterday4(final int compInt){
        // Four days, 9600 in total: 930 becomes 10530.
        return compInt + 7200 + 2400;
    }
    
    /**将时间转换为相对昨天的int值 0返回-2400 */
    public static int getSubInt(final int compInt){
        // Builds the borrowed form for one day back: subtracting 2360 (23 hours plus 60 minutes)
        // leaves the hour and minute digits already borrowed, e.g. 101 gives -2259, the 22:59 left
        // until midnight.
        int temp = 0;
        // The zero shortcut returns -2400; the general path would reach the same value, since
        // -2360 folds to -2400.
        if(compInt == 0){
            temp = -2400;
        } else {
            temp = compInt - 2360;
            // A zero minute leaves a remainder of -60, which is not a valid minute, so it is
            // folded into the hour: 100 gives -2260, then (-22-1)*100 = -2300. Java's remainder
            // keeps the dividend's sign, hence the test against -60.
            if(temp % 100 == -60){
                temp = (temp/100 - 1) * 100;
            }
        }
        return temp;
    }
    
    /**将时间转换为相对前天的int值 0返回-4800 */
    public static int getSubInt2(final int compInt){
        int temp = 0;
        if(compInt == 0){
            temp = -4800;
        } else {
            // Same as getSubInt one day further back, 4760 = 2400 + 2360: 101 gives -4659, and 100
            // folds from -4660 to -4700.
            temp = compInt - 4760;
            if(temp % 100 == -60){
                temp = (temp/100 - 1) * 100;
            }
        }
        return temp;
    }
    
    /**将时间转换为相对大前天的int值 0返回-7200 */
    public static int getSubInt3(final int compInt){
        int temp = 0;
        if(compInt == 0){
            temp = -7200;
        } else {
            // 7160 in total: 101 gives -7059, and 100 folds from -7060 to -7100.
            temp = compInt - 4760 - 2400;
            if(temp % 100 == -60){
                temp = (temp/100 - 1) * 100;
            }
        }
        return temp;
    }
    
    /**将时间转换为相对大大前天的int值 0返回-9600 */
    public static int getSubInt4(final int compInt){
        int temp = 0;
        if(compInt == 0){
            temp = -9600;
        } else {
            // 9560 in total: 101 gives -9459, and 100 folds from -9460 to -9500.
            temp = compInt - 4760 - 2400 -  2400;
            if(temp % 100 == -60){
                temp = (temp/100 - 1) * 100;
            }
        }
        return temp;
    }
    
    /**将时间向前推一天换算 0返回0 */
    public static int getSubIntGreatThan2400(final int compInt){
        int temp = 0;
        // Unlike getSubInt, 0 stays 0 here instead of becoming -2400; every other input takes the
        // same subtract-and-fold path.
        if(compInt == 0){
            temp = 0;
        } else {
            temp = compInt - 2360;
            if(temp % 100 == -60){
                temp = (temp/100 - 1) * 100;
            }
        }
        return temp;
    }
    
    /**将0-2359的时间转换为相对前一天的int值 */
    public static int getSubInt0To2359(final int compInt){
        // Same conversion as getSubInt without the zero shortcut, which the fold makes unneeded: 0
        // still ends at -2400, and 2359 gives -1. timeToNum uses this for every negative day.
        int temp = compInt - 2360;
        if(temp % 100 == -60){
            temp = (temp/100 - 1) * 100;
        }
        return temp;
    }
    
    /**
     * 当前时间是星期几 星期天是0 星期1~6是1~6
     */
    public static int getCurrentWeek(java.util.Date date) {
        // Calendar.getInstance uses the JVM's default time zone, so the weekday is the one in that
        // zone; DAY_OF_WEEK runs SUNDAY=1 to SATURDAY=7, and subtracting 1 gives 0-6.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        return cal.get(java.util.Calendar.DAY_OF_WEEK)-1;
    }
    
    /**
     * 当前时间是星期几 星期天是0 星期1~6是1~6 
     */
    public static int getCurrentWeek(long timeLong) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Same as the Date overload, but reads epoch milliseconds.
        cal.setTimeInMillis(timeLong);
        return cal.get(java.util.Calendar.DAY_OF_WEEK)-1;
    }
    
    /**将毫秒时间转换为去掉冒号的int型分钟时间*/
    public static int getTimeInt(final long date) {
        // Removes every colon from the minute text that JjhDateUtil builds and parses the rest;
        // Integer.valueOf throws NumberFormatException if anything non-numeric is left, and
        // leading zeros are lost in the int.
        String minute = JjhDateUtil.getMinuteOnlyStr(new Date(date)).replaceAll(":", "");
        return Integer.valueOf(minute);
    }
    
    /**通过传入的日期和int型的分钟时间返回对应的毫秒long值*/
    public static long getTimeDate(final Date date, final int timeInt) {
        // Builds "day hour:minute" text for JjhDateUtil.getMinuteDate and returns its millisecond
        // value; the day part comes from getDayStr.
        String todayDay = JjhDateUtil.getDayStr(date);
        String nowMin = "";
        // Values 0-59 have no hour digits, so the hour is written as 00 and the minute is appended
        // as its plain decimal, without zero padding.
        if(timeInt <= 59){
            nowMin = todayDay + " 00:" + timeInt;
        } else {
            String timeStr = String.valueOf(timeInt);
            // Takes the last two digits as minutes and the rest as the hour, e.g. 930 becomes 9:30
            // and 2501 becomes 25:01.
            String timeMin = timeStr.substring(timeStr.length() - 2, timeStr.length());
            String timeHour = timeStr.substring(0, timeStr.length() - 2);
            nowMin = todayDay + " " + timeHour + ":" + timeMin;
        }
        return JjhDateUtil.getMinuteDate(nowMin).getTime();
    }
    
    /**判断是否处于交易区间内 true:是 */
    public static boolean isBetweenTime(final int weekDay, final int beginDt, final int endDt){
        // When both bounds are 0, no range is set and the answer is false; otherwise weekDay must
        // lie in beginDt..endDt inclusive, e.g. 3 in 1..5 is true.
        return (beginDt == 0) && (endDt == 0) ? false : ((weekDay >= beginDt) && (weekDay <= endDt)) ? true : false;
    }
    
    /**判断是否处于交易区间内 左闭右开 true:是 */
    public static boolean isBetweenTimeLater(final int weekDay, final int beginDt, final int endDt){
        // Same zero-pair rule, but endDt is excluded: 5 in 1..5 is false here, while isBetweenTime
        // answers true.
        return (beginDt == 0) && (endDt == 0) ? false : ((weekDay >= beginDt) && (weekDay < endDt)) ? true : false;
    }
    
    /**获取两个时间内相差多少秒 */
    public static int getSubTime(final int beginTime, final int endTime, final Date beginDate, final Date endDate){
        // Each time is placed on its own date by getTimeDate. The millisecond difference is cast
        // to int before dividing by 1000 and then made positive, so argument order does not
        // matter: 930 and 1000 on the same date give 1800.
        return Math.abs((int)(getTimeDate(beginDate, beginTime) - getTimeDate(endDate, endTime))/1000);
    }
    
    /**将时间数字转换为 天:时:分 形式的字符串 */
    public static String numToTime(final long num){
        long dd, hh, mm;
        // Negative inputs are in the borrowed form, so plain division cannot split them; the steps
        // below undo the borrow.
        if(num < 0){
            if((num % 2400) != 0){
                // -num/2400 counts whole days below zero, and one more day places the partial day
                // correctly: -2259 gives dd=-1, and -4659 gives dd=-2.
                dd = -(-num/100/24 + 1);
                // Undoes the 2360 offset within that day: for -2259 the inner value is 0-2360+2259
                // = -101, negated to 101, so mm=1.
                mm = -((dd+1) * 2400 - 2360 - num) % 100;
            } else {
                // Exact day multiples such as -4800 are midnight of day -2, with no minutes.
                dd = (num/100/24);
                mm = 0;
            }
            // The hour comes from the same undone value: 101/100 = 1 for -2259; for -2400 the
            // value is 40, which truncates to hour 0.
            hh = -((dd+1) * 2400 - 2360 - num) /100;
            // A zero-minute input like -2300 undoes to 60 minutes, which are carried into the
            // hour: hour 0, minute 60 becomes -1:1:0.
            if(mm == 60){
                hh += 1;
                mm = 0;
            }
        } else {
            // Non-negative values split directly: 2501 is day 1, hour 1, minute 1, printed as
            // 1:1:1 without padding.
            dd = num/100/24;
            hh = (num - dd* 2400)/100;
            mm = (num - dd* 2400)%100;
        }
        return dd + ":" + hh + ":" + mm;
    }
    
    /**将时间数字转换为 {天, 时, 分} 数组 */
    private static long[] numToTimeLongArray(final long num){
        // Same arithmetic as numToTime, but returns {day, hour, minute} for timeIntMinAddOrSub.
        long dd, hh, mm;
        if(num < 0){
            if((num % 2400) != 0){
                dd = -(-num/100/24 + 1);
                mm = -((dd+1) * 2400 - 2360 - num) % 100;
            } else {
                dd = (num/100/24);
                mm = 0;
            }
            hh = -((dd+1) * 2400 - 2360 - num) /100;
            if(mm == 60){
                hh += 1;
                mm = 0;
            }
        } else {
            dd = num/100/24;
            hh = (num - dd* 2400)/100;
            mm = (num - dd* 2400)%100;
        }
        return new long[]{dd, hh, mm};
    }
    
    /**将 天:时:分 转换为时间数字 dd取值-10到10*/
    public static long timeToNum(final long dd, final long hh, final long mm){
        long today = hh * 100 + mm;
        switch((int)dd){
        case -10:
        case -9:
        case -8:
        case -7:
        case -6:
        case -5:
        case -4:
        case -3:
        case -2:
        case -1:
            // Earlier days use the borrowed form: (-2,1,0) gives -2400 + getSubInt0To2359(100) =
            // -2400 - 2300 = -4700, which numToTime reads back as -2:1:0.
            today = (dd + 1) * 2400 + JjhTradeTimeUtil.getSubInt0To2359((int)today);
            break;
        case 0:
            break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            // Later days add whole days: (1,1,1) gives 2501.
            today = dd * 2400 + today;
            break;
        default:
            // Days outside -10..10 are rejected; the switch tests dd only after the (int) cast.
            throw new IllegalArgumentException("illegal argument : " + dd);
        }
        return today;
    }
    
    /**时间数字加减若干分钟 */
    public static int timeIntMinAddOrSub(final int openTime, final int i){
        // Flattens the value to minutes counted from day-0 midnight, adds i, and rebuilds it.
        // Example: 2400-1 becomes {1,0,0}, then 1440 minutes, 1439, {0,23,59} and finally 2359.
        long timeStamp = ddhhmmToNo1440(numToTimeLongArray(openTime));
        long ddhhmm[] = no1440Toddhhmm(timeStamp + i);
        // Negative example: -2259+1 is {-1,1,1}, then -1379 minutes, -1378, rebuilt as {-1,1,2},
        // which timeToNum turns into -2258.
        return (int)timeToNum(ddhhmm[0], ddhhmm[1], ddhhmm[2]);
    }
    
    /**天时分转换为总分钟数 */
    private static long ddhhmmToNo1440(final long ddhhmm[]){
        long i = 0;
        if(ddhhmm[0] >= 0){
            // Hour and minute count forward from the start of their day even when the day is
            // negative, so {-1,23,1} is -1440+1380+1 = -59 minutes; both branches use this
            // formula.
            i = ddhhmm[0] * 60 * 24 + ddhhmm[1] * 60 + ddhhmm[2];
        } else {
            i = ddhhmm[0] * 60 * 24 + ddhhmm[1] * 60 + ddhhmm[2];
        }
        return i;
    }
    
    /**总分钟数转换为天时分 */
    private static long[] no1440Toddhhmm(final long time){
        long[] rt;
        if(time >= 0){
            // Non-negative minutes split by plain division: 1501 is day 1, hour 1, minute 1.
            rt = new long[]{time / 60 / 24 , (time - time / 60 / 24 * 60 * 24) / 60, time % 60};
        } else {
            // For negative minutes the day starts one below the truncated quotient, and hour and
            // minute are first taken as distances back from the day's end, e.g. -1378 gives {-1,
            // 22, 58} before the adjustment below.
            rt = new long[]{time / 60 / 24 - 1, -(time - time / 60 / 24 * 60 * 24) / 60, -time % 60};
            // Exact day multiples: -1440 first gives {-2,0,0} and is raised to {-1,0,0}, because
            // nothing is left to borrow.
            if(rt[1] == 0 && rt[2] == 0){
                rt[0] += 1;
            } else if(rt[2] == 0){          // 借时 分钟无
                // Whole hours back: -1380 is 23 hours back, so the hour becomes 24-23 = 1, giving
                // {-1,1,0}.
                rt[1] = 24 - rt[1];
            } else {
                // Otherwise a minute is borrowed from the hour: -1378 becomes minute 60-58 = 2 and
                // hour 23-22 = 1, giving {-1,1,2}.
                rt[2] = 60 - rt[2];
                rt[1] = 23 - rt[1];
            }
        }
        return rt;
    }
    
    /**
     * Prints conversions for days -3 to 3 so each helper's output can be compared by eye; it
     * changes no state.
     */
    public static void main(final String[] args) {
        System.out.println(ddhhmmToNo1440(new long[]{-3, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-3, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-3, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{-2, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-2, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-2, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{-1, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-1, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{-1, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{-1, 1, 59}));
        System.out.println(ddhhmmToNo1440(new long[]{-1, 23, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{0, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{0, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{0, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{1, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{1, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{1, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{2, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{2, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{2, 1, 1}));
        System.out.println(ddhhmmToNo1440(new long[]{3, 0, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{3, 1, 0}));
        System.out.println(ddhhmmToNo1440(new long[]{3, 1, 1}));
        
        
        // Each label is the day/hour/minute triple that the minute count should rebuild to.
        System.out.println("{-3, 0, 0}" + no1440Toddhhmm(-4320)[0] + ":" + no1440Toddhhmm(-4320)[1] + ":" + no1440Toddhhmm(-4320)[2]);
        System.out.println("{-3, 1, 0}" + no1440Toddhhmm(-4260)[0] + ":" + no1440Toddhhmm(-4260)[1] + ":" + no1440Toddhhmm(-4260)[2]);
        System.out.println("{-3, 1, 1}" + no1440Toddhhmm(-4259)[0] + ":" + no1440Toddhhmm(-4259)[1] + ":" + no1440Toddhhmm(-4259)[2]);
        System.out.println("{-2, 0, 0}" + no1440Toddhhmm(-2880)[0] + ":" + no1440Toddhhmm(-2880)[1] + ":" + no1440Toddhhmm(-2880)[2]);
        System.out.println("{-2, 1, 0}" + no1440Toddhhmm(-2820)[0] + ":" + no1440Toddhhmm(-2820)[1] + ":" + no1440Toddhhmm(-2820)[2]);
        System.out.println("{-2, 1, 1}" + no1440Toddhhmm(-2819)[0] + ":" + no1440Toddhhmm(-2819)[1] + ":" + no1440Toddhhmm(-2819)[2]);
        System.out.println("{-1, 0, 0}" + no1440Toddhhmm(-1440)[0] + ":" + no1440Toddhhmm(-1440)[1] + ":" + no1440Toddhhmm(-1440)[2]);
        System.out.println("{-1, 1, 0}" + no1440Toddhhmm(-1380)[0] + ":" + no1440Toddhhmm(-1380)[1] + ":" + no1440Toddhhmm(-1380)[2]);
        System.out.println("{-1, 1, 1}" + no1440Toddhhmm(-1379)[0] + ":" + no1440Toddhhmm(-1379)[1] + ":" + no1440Toddhhmm(-1379)[2]);
        System.out.println("{-1, 1, 59}" + no1440Toddhhmm(-1321)[0] + ":" + no1440Toddhhmm(-1321)[1] + ":" + no1440Toddhhmm(-1321)[2]);
        System.out.println("{-1, 23, 1}" + no1440Toddhhmm(-59)[0] + ":" + no1440Toddhhmm(-59)[1] + ":" + no1440Toddhhmm(-59)[2]);
        System.out.println("{0, 0, 0}" + no1440Toddhhmm(0)[0] + ":" + no1440Toddhhmm(0)[1] + ":" + no1440Toddhhmm(0)[2]);
        System.out.println("{0, 1, 0}" + no1440Toddhhmm(60)[0] + ":" + no1440Toddhhmm(60)[1] + ":" + no1440Toddhhmm(60)[2]);
        System.out.println("{0, 1, 1}" + no1440Toddhhmm(61)[0] + ":" + no1440Toddhhmm(61)[1] + ":" + no1440Toddhhmm(61)[2]);
        System.out.println("{1, 0, 0}" + no1440Toddhhmm(1440)[0] + ":" + no1440Toddhhmm(1440)[1] + ":" + no1440Toddhhmm(1440)[2]);
        System.out.println("{1, 1, 0}" + no1440Toddhhmm(1500)[0] + ":" + no1440Toddhhmm(1500)[1] + ":" + no1440Toddhhmm(1500)[2]);
        System.out.println("{1, 1, 1}" + no1440Toddhhmm(1501)[0] + ":" + no1440Toddhhmm(1501)[1] + ":" + no1440Toddhhmm(1501)[2]);
        System.out.println("{2, 0, 0}" + no1440Toddhhmm(2880)[0] + ":" + no1440Toddhhmm(2880)[1] + ":" + no1440Toddhhmm(2880)[2]);
        System.out.println("{2, 1, 0}" + no1440Toddhhmm(2940)[0] + ":" + no1440Toddhhmm(2940)[1] + ":" + no1440Toddhhmm(2940)[2]);
        System.out.println("{2, 1, 1}" + no1440Toddhhmm(2941)[0] + ":" + no1440Toddhhmm(2941)[1] + ":" + no1440Toddhhmm(2941)[2]);
        System.out.println("{3, 0, 0}" + no1440Toddhhmm(4320)[0] + ":" + no1440Toddhhmm(4320)[1] + ":" + no1440Toddhhmm(4320)[2]);
        System.out.println("{3, 1, 0}" + no1440Toddhhmm(4380)[0] + ":" + no1440Toddhhmm(4380)[1] + ":" + no1440Toddhhmm(4380)[2]);
        System.out.println("{3, 1, 1}" + no1440Toddhhmm(4381)[0] + ":" + no1440Toddhhmm(4381)[1] + ":" + no1440Toddhhmm(4381)[2]);
        
        
        // Turns the same triples into values on the 2400-per-day scale.
        System.out.println(timeToNum(-3, 0, 0));
        System.out.println(timeToNum(-3, 1, 0));
        System.out.println(timeToNum(-3, 1, 1));
        System.out.println(timeToNum(-2, 0, 0));
        System.out.println(timeToNum(-2, 1, 0));
        System.out.println(timeToNum(-2, 1, 1));
        System.out.println(timeToNum(-1, 0, 0));
        System.out.println(timeToNum(-1, 1, 0));
        System.out.println(timeToNum(-1, 1, 1));
        System.out.println(timeToNum(-1, 1, 59));
        System.out.println(timeToNum(-1, 23, 1));
        System.out.println(timeToNum(0, 0, 0));
        System.out.println(timeToNum(0, 1, 0));
        System.out.println(timeToNum(0, 1, 1));
        System.out.println(timeToNum(1, 0, 0));
        System.out.println(timeToNum(1, 1, 0));
        System.out.println(timeToNum(1, 1, 1));
        System.out.println(timeToNum(2, 0, 0));
        System.out.println(timeToNum(2, 1, 0));
        System.out.println(timeToNum(2, 1, 1));
        System.out.println(timeToNum(3, 0, 0));
        System.out.println(timeToNum(3, 1, 0));
        System.out.println(timeToNum(3, 1, 1));
        
        System.out.println("4, 0 , 0" + timeToNum(4, 0, 0));
        
        // Splits borrowed negative values and plain positive values back into day:hour:minute
        // text.
        System.out.println(numToTime(-3 * 2400));
        System.out.println(numToTime(-3 * 2400 + 100));
        System.out.println(numToTime(-7059));
        
        System.out.println(numToTime(-2 * 2400));
        System.out.println(numToTime(-2 * 2400 + 100));
        System.out.println(numToTime(-4659));
        
        System.out.println(numToTime((-1) * 2400));
        System.out.println(numToTime((-1) * 2400 + 100));
        System.out.println(numToTime(-2259));
        System.out.println(numToTime(-2201));
        System.out.println(numToTime(-59));
        
        System.out.println(numToTime(0));
        System.out.println(numToTime(100));
        System.out.println(numToTime(100 + 1));
        
        System.out.println(numToTime(2400));
        System.out.println(numToTime(2400 + 100));
        System.out.println(numToTime(2400 + 101));
        
        System.out.println(numToTime(2 * 2400));
        System.out.println(numToTime(2 * 2400 + 100));
        System.out.println(numToTime(2 * 2400 + 101));
        
        System.out.println(numToTime(3 * 2400));
        System.out.println(numToTime(3 * 2400 + 100));
        System.out.println(numToTime(3 * 2400 + 101));

        
        // Moves values by 1 or 59 minutes either way around the edges of each sample day.
        System.out.println("-7200 + 59=" + timeIntMinAddOrSub(-3 * 2400, 59));
        System.out.println("-7200 - 59=" + timeIntMinAddOrSub(-3 * 2400, -59));
        System.out.println("-7200 + 1=" + timeIntMinAddOrSub(-3 * 2400, 1));
        System.out.println("-7200 - 1=" + timeIntMinAddOrSub(-3 * 2400, -1));
        
        System.out.println("-7100 + 59=" + timeIntMinAddOrSub(-3 * 2400 + 100, 59));
        System.out.println("-7100 - 59=" + timeIntMinAddOrSub(-3 * 2400 + 100, -59));
        System.out.println("-7100 + 1=" + timeIntMinAddOrSub(-3 * 2400 + 100, 1));
        System.out.println("-7100 - 1=" + timeIntMinAddOrSub(-3 * 2400 + 100, -1));
        
        System.out.println("-7059 + 59=" + timeIntMinAddOrSub(-7059, 59));
        System.out.println("-7059 - 59=" + timeIntMinAddOrSub(-7059, -59));
        System.out.println("-7059 + 1=" + timeIntMinAddOrSub(-7059, 1));
        System.out.println("-7059 - 1=" + timeIntMinAddOrSub(-7059, -1));
        
        
        
        System.out.println("-4800 + 59=" + timeIntMinAddOrSub(-2 * 2400, 59));
        System.out.println("-4800 - 59=" + timeIntMinAddOrSub(-2 * 2400, -59));
        System.out.println("-4800 + 1=" + timeIntMinAddOrSub(-2 * 2400, 1));
        System.out.println("-4800 - 1=" + timeIntMinAddOrSub(-2 * 2400, -1));
        
        System.out.println("-4700 + 59=" + timeIntMinAddOrSub(-2 * 2400 + 100, 59));
        System.out.println("-4700 - 59=" + timeIntMinAddOrSub(-2 * 2400 + 100, -59));
        System.out.println("-4700 + 1=" + timeIntMinAddOrSub(-2 * 2400 + 100, 1));
        System.out.println("-4700 - 1=" + timeIntMinAddOrSub(-2 * 2400 + 100, -1));
        
        System.out.println("-4659 + 59=" + timeIntMinAddOrSub(-4659, 59));
        System.out.println("-4659 - 59=" + timeIntMinAddOrSub(-4659, -59));
        System.out.println("-4659 + 1=" + timeIntMinAddOrSub(-4659, 1));
        System.out.println("-4659 - 1=" + timeIntMinAddOrSub(-4659, -1));
        
        
        
        System.out.println("-2400 + 59=" + timeIntMinAddOrSub(-2400, 59));
        System.out.println("-2400 - 59=" + timeIntMinAddOrSub(-2400, -59));
        System.out.println("-2400 + 1=" + timeIntMinAddOrSub(-2400, 1));
        System.out.println("-2400 - 1=" + timeIntMinAddOrSub(-2400, -1));
        
        System.out.println("-2300 + 59=" + timeIntMinAddOrSub(-2400 + 100, 59));
        System.out.println("-2300 - 59=" + timeIntMinAddOrSub(-2400 + 100, -59));
        System.out.println("-2300 + 1=" + timeIntMinAddOrSub(-2400 + 100, 1));
        System.out.println("-2300 - 1=" + timeIntMinAddOrSub(-2400 + 100, -1));
        
        System.out.println("-2259 + 59=" + timeIntMinAddOrSub(-2259, 59));
        System.out.println("-2259 - 59=" + timeIntMinAddOrSub(-2259, -59));
        System.out.println("-2259 + 1=" + timeIntMinAddOrSub(-2259, 1));
        System.out.println("-2259 - 1=" + timeIntMinAddOrSub(-2259, -1));
        
        System.out.println("-2201 + 59=" + timeIntMinAddOrSub(-2201, 59));
        System.out.println("-2201 - 59=" + timeIntMinAddOrSub(-2201, -59));
        System.out.println("-2201 + 1=" + timeIntMinAddOrSub(-2201, 1));
        System.out.println("-2201 - 1=" + timeIntMinAddOrSub(-2201, -1));
        
        // -2400 + 2341 is -59, which numToTime reads as 23:01 on the previous day.
        System.out.println("-59 + 59=" + timeIntMinAddOrSub(-2400 + 2341, 59));
        System.out.println("-59 - 59=" + timeIntMinAddOrSub(-2400 + 2341, -59));
        System.out.println("-59 + 1=" + timeIntMinAddOrSub(-2400 + 2341, 1));
        System.out.println("-59 - 1=" + timeIntMinAddOrSub(-2400 + 2341, -1));
        
        
        
        System.out.println("-0 + 59=" + timeIntMinAddOrSub(0, 59));
        System.out.println("-0 - 59=" + timeIntMinAddOrSub(0, -59));
        System.out.println("-0 + 1=" + timeIntMinAddOrSub(0, 1));
        // Zero minus one minute crosses into the previous day: -1 minute rebuilds to {-1,23,59},
        // which is -1 in the borrowed form.
        System.out.println("-0 - 1=" + timeIntMinAddOrSub(0, -1));
        
        System.out.println("100 + 59=" + timeIntMinAddOrSub(100, 59));
        System.out.println("100 - 59=" + timeIntMinAddOrSub(100, -59));
        System.out.println("100 + 1=" + timeIntMinAddOrSub(100, 1));
        System.out.println("100 - 1=" + timeIntMinAddOrSub(100, -1));
        
        System.out.println("101 + 59=" + timeIntMinAddOrSub(101, 59));
        System.out.println("101 - 59=" + timeIntMinAddOrSub(101, -59));
        System.out.println("101 + 1=" + timeIntMinAddOrSub(101, 1));
        System.out.println("101 - 1=" + timeIntMinAddOrSub(101, -1));
        
        
        
        System.out.println("2400 + 59=" + timeIntMinAddOrSub(2400, 59));
        System.out.println("2400 - 59=" + timeIntMinAddOrSub(2400, -59));
        System.out.println("2400 + 1=" + timeIntMinAddOrSub(2400, 1));
        // 2400 minus one minute gives 2359, back on day 0.
        System.out.println("2400 - 1=" + timeIntMinAddOrSub(2400, -1));
        
        System.out.println("2500 + 59=" + timeIntMinAddOrSub(2400 + 100, 59));
        System.out.println("2500 - 59=" + timeIntMinAddOrSub(2400 + 100, -59));
        System.out.println("2500 + 1=" + timeIntMinAddOrSub(2400 + 100, 1));
        System.out.println("2500 - 1=" + timeIntMinAddOrSub(2400 + 100, -1));
        
        System.out.println("2501 + 59=" + timeIntMinAddOrSub(2400 + 101, 59));
        System.out.println("2501 - 59=" + timeIntMinAddOrSub(2400 + 101, -59));
        System.out.println("2501 + 1=" + timeIntMinAddOrSub(2400 + 101, 1));
        System.out.println("2501 - 1=" + timeIntMinAddOrSub(2400 + 101, -1));
        
        
        
        System.out.println("4800 + 59=" + timeIntMinAddOrSub(4800, 59));
        System.out.println("4800 - 59=" + timeIntMinAddOrSub(4800, -59));
        System.out.println("4800 + 1=" + timeIntMinAddOrSub(4800, 1));
        System.out.println("4800 - 1=" + timeIntMinAddOrSub(4800, -1));
        
        System.out.println("4900 + 59=" + timeIntMinAddOrSub(4800 + 100, 59));
        System.out.println("4900 - 59=" + timeIntMinAddOrSub(4800 + 100, -59));
        System.out.println("4900 + 1=" + timeIntMinAddOrSub(4800 + 100, 1));
        System.out.println("4900 - 1=" + timeIntMinAddOrSub(4800 + 100, -1));
        
        System.out.println("4901 + 59=" + timeIntMinAddOrSub(4800 + 101, 59));
        System.out.println("4901 - 59=" + timeIntMinAddOrSub(4800 + 101, -59));
        System.out.println("4901 + 1=" + timeIntMinAddOrSub(4800 + 101, 1));
        System.out.println("4901 - 1=" + timeIntMinAddOrSub(4800 + 101, -1));
        
        
        
        System.out.println("7200 + 59=" + timeIntMinAddOrSub(3 * 2400, 59));
        System.out.println("7200 - 59=" + timeIntMinAddOrSub(3 * 2400, -59));
        System.out.println("7200 + 1=" + timeIntMinAddOrSub(3 * 2400, 1));
        System.out.println("7200 - 1=" + timeIntMinAddOrSub(3 * 2400, -1));
        
        System.out.println("7300 + 59=" + timeIntMinAddOrSub(3 * 2400 + 100, 59));
        System.out.println("7300 - 59=" + timeIntMinAddOrSub(3 * 2400 + 100, -59));
        System.out.println("7300 + 1=" + timeIntMinAddOrSub(3 * 2400 + 100, 1));
        System.out.println("7300 - 1=" + timeIntMinAddOrSub(3 * 2400 + 100, -1));
        
        System.out.println("7301 + 59=" + timeIntMinAddOrSub(3 * 2400 + 101, 59));
        System.out.println("7301 - 59=" + timeIntMinAddOrSub(3 * 2400 + 101, -59));
        System.out.println("7301 + 1=" + timeIntMinAddOrSub(3 * 2400 + 101, 1));
        System.out.println("7301 - 1=" + timeIntMinAddOrSub(3 * 2400 + 101, -1));
    }

}
