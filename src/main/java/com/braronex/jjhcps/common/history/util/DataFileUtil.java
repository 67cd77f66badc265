/*
 * Maps each PERIOD to what is needed to store history data on disk: a file extension, a relative
 * path built from the bourse directory, the lower-cased period name and the upper-cased code plus
 * extension, the byte length of one record, the time slice one record covers, and how long data is
 * kept. It also creates a file together with its parent directories. It converts between epoch
 * milliseconds and minute- or second-resolution text through two shared SimpleDateFormat
 * instances, each locked on every use. Everything is static and no instance can be made.
 */
package com.braronex.jjhcps.common.history.util;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataFileUtil {
    /**
     * 1分钟连续交易时间的stock文件数据
     */
    public static final String SUFFIX_MIN = "m1";
    /**
     * 5分钟连续交易时间的stock文件数据
     */
    public static final String SUFFIX_MIN5 = "m5";
    /**
     * 1小时连续交易时间的stock文件数据
     */
    public static final String SUFFIX_HOUR = "hr";
    /**
     * 1天连续交易时间的stock文件数据
     */
    public static final String SUFFIX_DAY = "day";
    /**
     * 报价文件数据
     */
    public static final String SUFFIX_QUOTO = "qto";
    /**
     * 分时交易时间的stock文件数据
     */
    public static final String SUFFIX_TIME_SHARING = "tsh";

    /**
     * 股票周期
     */
    public static enum PERIOD {
        /**
         * The if-chains below test these constants one by one, so a new constant needs a branch in
         * getExtName, getUnitLen, getTimeslice and getAliveTime, or those methods throw
         * IllegalArgumentException for it.
         */
        MIN, MIN5, HOUR, DAY, QUOTO, TIME_SHARING
    }


    /**
     * Separator placed between the code and the extension in getFileName.
     */
    public static final String EXT_POINT = ".";


    /**
     * Private so the class is used only through its static members.
     */
    private DataFileUtil() {

    }

    /**
     * For example, MIN5 gives "m5". A null period matches no branch and reaches the throw, with
     * the message "Invalid PERIOD:null".
     */
    public static String getExtName(PERIOD period) {
        String ext;
        if (period == PERIOD.MIN) {
            ext = SUFFIX_MIN;
        } else if (period == PERIOD.MIN5) {
            ext = SUFFIX_MIN5;
        } else if (period == PERIOD.HOUR) {
            ext = SUFFIX_HOUR;
        } else if (period == PERIOD.DAY) {
            ext = SUFFIX_DAY;
        } else if (period == PERIOD.QUOTO) {
            ext = SUFFIX_QUOTO;
        } else if (period == PERIOD.TIME_SHARING) {
            ext = SUFFIX_TIME_SHARING;
        } else {
            throw new IllegalArgumentException("Invalid PERIOD:" + period);
        }
        return ext;
    }

    /**
     * 获取文件名称
     */
    public static String getFileName(String code, PERIOD period) {
        // The code is upper-cased and then trimmed, so " ab1" with MIN gives "AB1.m1". A null code
        // throws NullPointerException.
        return code.toUpperCase().trim() + EXT_POINT
                + getExtName(period);
    }

    /**
     * 获取某证券某交易时间段的存储路径以及名称
     */
    public static String getPathName(String bourse, String code, PERIOD period) {
        // The directory uses the enum name lower-cased, while the file uses the short suffix. With
        // "/" as separator, bourse "sh", code "ab1" and TIME_SHARING give
        // "SH/time_sharing/AB1.tsh".
        return bourse.toUpperCase().trim()
                + File.separator
                + period.toString().toLowerCase()
                + File.separator + getFileName(code, period);
    }

    /**
     * 获取某证券某交易时间段的存储路径以及名称，带根目录
     */
    public static String getPathNameWithRoot(String root, String bourse,
                                             String code, PERIOD period) {
        // The root is used exactly as given, with no trimming or case change.
        return root + File.separator
                + getPathName(bourse, code, period);
    }

    /**
     * 获取某证券某交易时间段的每条记录单元的长度
     */
    public static int getUnitLen(PERIOD period) {
        // The four candle periods share HisDataUnit.SIZE, while TIME_SHARING uses the literal 24
        // instead of a unit class constant.
        int len = 0;
        if (period == PERIOD.MIN || period == PERIOD.MIN5 ||
                period == PERIOD.HOUR || period == PERIOD.DAY) {
            len = HisDataUnit.SIZE;
        } else if (period == PERIOD.QUOTO) {
            len = QuotoDataUnit.SIZE;
        } else if (period == PERIOD.TIME_SHARING) {
            len = 24;
        } else {
            throw new IllegalArgumentException("Invalid PERIOD:" + period);
        }
        return len;
    }

    /**
     * 获取某证券某交易时间段的时间片长度（毫秒）
     */
    public static long getTimeslice(PERIOD period) {
        // The values are 60 s, 5 min, 1 h and 24 h in milliseconds. TIME_SHARING shares the
        // one-minute slice, and QUOTO returns 0, so quote data has no slice length.
        long timeslice = 0;
        if (period == PERIOD.MIN) {
            timeslice = 60000L;
        } else if (period == PERIOD.MIN5) {
            timeslice = 300000L;
        } else if (period == PERIOD.HOUR) {
            timeslice = 3600000L;
        } else if (period == PERIOD.DAY) {
            timeslice = 86400000L;
        } else if (period == PERIOD.QUOTO) {
            timeslice = 0L;
        } else if (period == PERIOD.TIME_SHARING) {
            timeslice = 60000L;
        } else {
            throw new IllegalArgumentException("Invalid PERIOD:" + period);
        }
        return timeslice;
    }

    /**
     * 创建空文件，包括文件夹
     */
    public static boolean createNewFileAndPath(File file) throws IOException {
        // Returns true when the file already exists. A false result from mkdirs stops the method
        // before createNewFile is tried. The file must have a parent path component, because
        // getParentFile is dereferenced directly.
        boolean rtn = true;
        if (!file.getParentFile().exists()) {
            rtn = file.getParentFile().mkdirs();
        }
        if (rtn && !file.exists()) {
            rtn = file.createNewFile();
        }
        return rtn;
    }

    /**
     * The pattern ends in the time-zone field z, so formatted text carries the default zone's name
     * after the minutes.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm z");

    /**
     * 将分比如：2011-01-01 00:00 转成毫秒
     */
    public static long parseMin(String datestr) throws ParseException {
        // SimpleDateFormat is not thread-safe, so every use of this shared instance locks on it.
        synchronized (sdf) {
            return sdf.parse(datestr).getTime();
        }
    }

    /**
     * The reverse of parseMin, with seconds dropped: a time 90 s past 10:00 formats as 10:01.
     */
    public static String formatMin(long time) {
        synchronized (sdf) {
            return sdf.format(new Date(time));
        }
    }

    /**
     * The same layout as sdf with seconds added. It has its own lock, so minute and second
     * conversions do not block each other.
     */
    private static final SimpleDateFormat sdf2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss z");

    /**
     * 将时间比如：2011-01-01 00:00:00 转成毫秒
     */
    public static long parseSec(String datestr) throws ParseException {
        synchronized (sdf2) {
            return sdf2.parse(datestr).getTime();
        }
    }

    /**
     * The argument is epoch milliseconds, formatted to the second.
     */
    public static String formatSec(long time) {
        synchronized (sdf2) {
            return sdf2.format(new Date(time));
        }
    }

    /**
     * 获取某证券某交易时间段的数据保存时间（毫秒）
     */
    public static long getAliveTime(PERIOD period) {
        // Long literals are needed because every value above 2^31 overflows int. For example,
        // 5184000000 = 60 × 86400000, and 946080000000 = 10950 × 86400000.
        long alive_time = 0;
        if (period == PERIOD.MIN) {
            // 分钟线保存60天
            alive_time = 5184000000L;
        } else if (period == PERIOD.MIN5) {
            // 5分钟线保存90天
            alive_time = 7776000000L;
        } else if (period == PERIOD.HOUR) {
            // 小时线保存365天（一年）
            alive_time = 31536000000L;
        } else if (period == PERIOD.DAY) {
            // 天线保存365*30天
            alive_time = 946080000000L;
        } else if (period == PERIOD.QUOTO) {
            // 报价保存7天（1星期）
            alive_time = 604800000L;
        } else if (period == PERIOD.TIME_SHARING) {
            // 分时数据保存60天
            alive_time = 5184000000L;
        } else {
            throw new IllegalArgumentException("Invalid PERIOD:" + period);
        }
        return alive_time;
    }
}
