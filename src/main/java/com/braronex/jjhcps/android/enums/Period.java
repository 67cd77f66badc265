/*
 * Enumerates chart periods from one minute to one month. Each constant carries a protocol type
 * code, its length in milliseconds, a label, three date patterns, a file suffix and a multiple
 * relative to a shorter period. The format fields have no getters and are reachable only from
 * within this package.
 */
package com.braronex.jjhcps.android.enums;

public enum Period {
    /**
     * Type codes do not follow declaration order. DAY is ordinal 0 but type 3, and MINUTE is
     * ordinal 3 but type 0, so getType() and ordinal() are not interchangeable.
     */
    DAY((short) 3, 86400000L, "日K", "yyyyMMdd", "MMdd", "yyyy-MM-dd", ".day", 1),
    WEEK((short) 4, 604800000L, "周K", "yyyyMM", "MM", "yyyy-MM-dd", ".week", 7),
    /**
     * MONTH uses a fixed 31-day length, 31 × 86400000 = 2678400000 ms, whatever the calendar
     * month.
     */
    MONTH((short) 5, 2678400000L, "月K", "yyyyMM", "MM", "yyyy-MM-dd", ".month", 31),
    MINUTE((short) 0, 60000L, "1分", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".m1", 1),
    MIN5((short) 1, 300000L, "5分", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".m5", 1),
    /**
     * Each multiple times a shorter period's millis gives this period's millis: MIN15 is 3 ×
     * 300000 = 900000, MIN30 is 6 × 300000 = 1800000, HOUR4 is 4 × 3600000 = 14400000, and WEEK is
     * 7 × 86400000.
     */
    MIN15((short) 6, 900000L, "15分", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".m15", 3),
    MIN30((short) 7, 1800000L, "30分", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".m30", 6),
    HOUR((short) 2, 3600000L, "60分", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".hr", 1),
    HOUR4((short) 8, 14400000L, "4时", "MMdd HH:mm", "HH:mm", "MM-dd HH:mm", ".hr4", 4);


    /**
     * {@linkplain Period#DAY}<br>
     * {@linkplain Period#WEEK}<br>
     * {@linkplain Period#MONTH}<br>
     * {@linkplain Period#MINUTE}<br>
     * {@linkplain Period#MIN5}<br>
     * {@linkplain Period#MIN15}<br>
     * {@linkplain Period#MIN30}<br>
     * {@linkplain Period#HOUR}<br>
     * {@linkplain Period#HOUR4}<br>
     */
    short type;

    /**
     * 毫秒单位
     */
    long millis;

    /**
     * 该类型的名称
     */
    String name;

    /**
     * 长格式
     */
    String longFormat;

    /**
     * 短格式
     */
    String shortFormat;

    /**
     * 横屏时主界面长按弹出框格式
     */
    String crossFormat;

    /**
     * 文件后缀关键字
     */
    String suffix;

    /**
     * 相对低一级别周期的点个数<br>
     * 如： <br>
     * 15分，multiple = 3<br>
     * 30分，multiple = 6<br>
     */
    int multiple;

    Period(short type, long millis, String name, String longFormat, String shortFormat, String crossFormat, String suffix, int multiple) {
        this.type = type;
        this.millis = millis;
        this.name = name;
        this.longFormat = longFormat;
        this.shortFormat = shortFormat;
        this.crossFormat = crossFormat;
        this.suffix = suffix;
        this.multiple = multiple;
    }

    /**
     * short类型
     * @return 设置的short类型
     */
    public short getType() {
        return this.type;
    }

    /**
     * 后缀
     * @return 文件后缀关键字
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * 名称
     * @return 为这个时间类型命的名
     */
    public String getName() {
        return this.name;
    }

    /**
     * 毫秒
     * @return 该类型时间的毫秒数
     */
    public long getMillis() {
        return this.millis;
    }

    /**
     * 分钟分时
     * @return 分时时以多少分钟的一级别为基数
     */
    public int getMultiple() {
        return multiple;
    }
}
