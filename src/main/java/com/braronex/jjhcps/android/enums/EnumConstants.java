/*
 * Groups the app's fixed option sets as nested enums: history-file request outcomes, background
 * colour, the colour rule for rising and falling prices, the refresh interval, and the child
 * screens of the main and detail activities with the direction-hint drawable each may show. Each
 * constant carries a numeric code or resource id plus a label or simple class name. These values
 * are fixed when the constant is built, and no enum here offers a setter.
 */
package com.braronex.jjhcps.android.enums;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.ExplainMarketActivity;
import com.braronex.jjhcps.android.act.HomeActivity;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.act.MoreActivity;
import com.braronex.jjhcps.android.act.QuoteActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.detail.page.DetailFragment;
import com.braronex.jjhcps.android.act.detail.page.KChartFragment;
import com.braronex.jjhcps.android.act.detail.page.TsFragment;
import com.braronex.jjhcps.android.act.news.NewsHttpActivity;

/**
 * 存放所有的全局枚举类型，不包括自定义类型
 */
public class EnumConstants {

    /**
     *
     * 本地历史文件请求结果类型
     */
    public enum HisDataReturnType {
        /** 服务器无符合条件数据 */
        SERVER_NO_DATA(1, "服务器无符合条件数据"),
        /** 有数据 */
        SERVER_HAS_DATA(2, "有数据"),
        /** 外存储卡存储空间不足 */
        SD_NO_SPACE(3, "外存储卡存储空间不足"),
        /** 外存储卡不存在 */
        SD_DISABLED(4, "外存储卡不存在"),
        /** 本地文件数据开始时间比查询时间至少2个点 */
        TIME_TOO_LONG(5, "本地文件数据开始时间比查询时间至少2个点"),
        /** 外存储卡写数据错误 */
        SD_WRITE_ERROR(6, "外存储卡写数据错误");

        private int type;
        private String value;

        private HisDataReturnType(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * 软件背景色
     */
    public static enum SetSoftwareBackground {
        /** 白色背景 */
        WHITE_BACKGROUND(0, "白色背景"),
        /** 黑色背景 */
        BLACK_BACKGROUND(1, "黑色背景");
        /**
         * The codes 0 and 1 equal the ordinals of WHITE_BACKGROUND and BLACK_BACKGROUND only
         * because of declaration order; reordering the constants changes ordinal() but not
         * getType().
         */
        private int type;
        private String name;

        private SetSoftwareBackground(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the label passed to the constructor, not the constant name; Enum.name() still
         * returns WHITE_BACKGROUND or BLACK_BACKGROUND.
         */
        public String getName() {
            return name;
        }
    }

    /**
     * 行情涨跌颜色规则
     */
    public static enum QuoteColorRule {
        /** 红涨绿跌 */
        RED_UP_GREEN_DOWN(0,"红涨绿跌"),
        /** 绿涨红跌 */
        GREEN_UP_RED_DOWN(1,"绿涨红跌");

        private int value;
        private String name;

        private QuoteColorRule(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 刷新频率枚举
     */
    public static enum RefreshFrequency {
        /** 15秒 */
        FIFTEEN_SECONDS(1,"15秒",15*1000),
        /** 30秒 */
        THIRTY_SECONDS(2,"30秒",30*1000),
        /** 1分钟 */
        ONE_MIN(3,"1分钟",60*1000),
        /** 手动 */
        MANUAL_OPERATION(4,"手动", -1),
        /** 实时 */
        REAL_TIME(5,"实时", 0);

        private int type;
        private String name;
        /**
         * Refresh interval in milliseconds. It is positive for timed refresh (FIFTEEN_SECONDS is
         * 15*1000 = 15000), -1 for MANUAL_OPERATION and 0 for REAL_TIME, so the value works
         * directly as a delay only when it is positive.
         */
        private int millis;

        private RefreshFrequency(int type, String name, int millis) {
            this.type = type;
            this.name = name;
            this.millis = millis;
        }

        /**
         * Codes run 1 to 5 while ordinals run 0 to 4, so getType() and ordinal() differ by one for
         * every constant.
         */
        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getMillis() {
            return millis;
        }
    }

    /**
     * .MainActivity 枚举子act
     */
    public static enum MainActivityChildAct {
        /** MainActivity */
        MAINACITITY(-1, MainActivity.class.getSimpleName()),
        /** HomeActivity */
        HOMEACTIVITY(-1, HomeActivity.class.getSimpleName()),
        /** QuoteActivity */
        QUOTEACTIVITY(R.drawable.jjh_direction_quote_ver, QuoteActivity.class.getSimpleName()),
        /** QuoteLandActivity */
        QUOTELANDACTIVITY(-1, "QuoteLandActivity"),
        /** ExplainMarketActivity */
        EXPLAINMARKETACTIVITY(-1, ExplainMarketActivity.class.getSimpleName()),
        /** NewsHttpActivity */
        NEWSACTIVITY(-1, NewsHttpActivity.class.getSimpleName()),
        /**  MoreActivity*/
        MOREACTIVITY(-1, MoreActivity.class.getSimpleName());

        /**
         * Drawable resource id for the entry, or -1 when it has none; of these constants only
         * QUOTEACTIVITY supplies one.
         */
        private int drawable;
        private String className;

        private MainActivityChildAct(int drawable, String className) {
            this.drawable = drawable;
            this.className = className;
        }

        public int getDrawable() {
            return drawable;
        }

        /**
         * The value comes from getSimpleName(), so renaming the activity class changes this
         * string. QUOTELANDACTIVITY instead holds a fixed literal that no class rename affects.
         */
        public String getClassName() {
            return className;
        }
    }

    /**
     * DetailActivity 枚举
     */
    public static enum DetailActivityChildUI {
        /** DetailActivity */
        DETAILACTIVITY(-1, DetailActivity.class.getSimpleName()),
        /** DetailPage */
        DETAILPAGE(-1, DetailFragment.class.getSimpleName()),
        /** TsPage */
        TSPAGE(R.drawable.jjh_direction_ts_ver, TsFragment.class.getSimpleName()),
        /** TsLandPage */
        TSLANDPAGE(-1, "TsLandPage"),
        /** KChartPage */
        KCHARTPAGE(R.drawable.jjh_direction_k_ver, KChartFragment.class.getSimpleName()),
        /** KChartLandPage */
        KCHARTLANDPAGE(R.drawable.jjh_direction_k_land, "KChartLandPage");

        /**
         * Drawable id or -1. TSPAGE, KCHARTPAGE and KCHARTLANDPAGE carry a drawable, and the other
         * three use -1.
         */
        private int drawable;
        private String className;

        private DetailActivityChildUI(int drawable, String className) {
            this.drawable = drawable;
            this.className = className;
        }

        public int getDrawable() {
            return drawable;
        }

        /**
         * Four constants take getSimpleName() of a class and so follow renames of it. TSLANDPAGE
         * and KCHARTLANDPAGE hold fixed literals.
         */
        public String getClassName() {
            return className;
        }
    }

}
