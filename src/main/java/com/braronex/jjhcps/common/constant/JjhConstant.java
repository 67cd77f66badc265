/*
 * Collects shared constants and small lookup tables: login type codes, keys for objects kept in
 * the server cache, host, port and path strings for message and passport requests, placeholder
 * tokens and templates for price warnings, and enums that pair a numeric code with a Chinese
 * display label. Nothing is computed beyond string concatenation and filling static maps, which
 * happens once when the class is first initialized. Static fields and static blocks run in source
 * order, so each map is full before outside code can read it. No enum has a lookup by code; to
 * find a constant from a stored code, loop over values() and compare getValue() or getType().
 */
package com.braronex.jjhcps.common.constant;

import com.braronex.jjhcps.common.bean.JjhSetBoardColum;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.bean.JjhSetSymbolBoard;
import com.braronex.jjhcps.common.bean.JjhSetSymbolControl;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.bean.JjhSetTag;
import com.braronex.jjhcps.common.bean.JjhSysHolidaySegment;
import com.braronex.jjhcps.common.bean.JjhSysNotice;
import com.braronex.storehouse.Storeable;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class JjhConstant {

    /**
     * 连接配置服务器
     */
    public static final int USER_LOGIN_TYPE_USER = 1;
    /**
     * 试用连接
     */
    public static final int USER_LOGIN_TYPE_GUEST = 2;
    /**
     * 系统连接
     */
    public static final int USER_LOGIN_TYPE_SERVER = 3;

    /**
     * A final String or int set to a literal is a compile-time constant and is copied into each
     * class that uses it, so changing it means recompiling those classes too.
     */
    public static final String SKYFALL_SERVER_VERSION = "3.2.1";
    /**
     * These strings are key names, not values; only the _VALUE constant holds a literal login
     * name.
     */
    public static final String SKYFALL_SERVER_IP = "skyfall_server_ip";
    public static final String SKYFALL_LOGIN_NAME = "skyfall_login_name";
    public static final String SKYFALL_LOGIN_NAME_VALUE = "skyfalladmin";
    public static final String SKYFALL_LOGIN_PASSWORD = "skyfall_login_password";
    public static final String SKYFALL_LOGIN_TOKEN_IP = "192.168.10.49";

    /*
     * 服务器缓存KEY
     */
    public static final String OBJ_KEY_UID = "user.uid";
    /**
     * Each dotted string names one object in the server cache, so two constants with the same text
     * would read and write the same entry.
     */
    public static final String OBJ_KEY_CURRENT_CLIENT = "current.client";

    public static final String OBJ_KEY_CONFIG = "server.config";
    public static final String OBJ_KEY_HISTORY_COMMONSERVER = "history.commonServer";
    public static final String OBJ_KEY_HISTORY_MHISPARAM = "history.mhisParam";
    public static final String OBJ_KEY_HISTORY_MHISACTION = "history.mhisaction";
    public static final String OBJ_KEY_DATARECEIVE_DBFSERVER = "datareceive.dbfserver";

    public static final String OBJ_KEY_FRONT_MASSAGE = "front.msg";
    /**
     * The key is matched as exact text, so its spelling must stay as written wherever the object
     * is stored and fetched.
     */
    public static final String OBJ_KEY_FRONT_SEQ_MANAGER = "front.seqmamanger";

    public static final String OBJ_KEY_BIZ_MASSAGE = "biz.msg";
    public static final String OBJ_KEY_BIZ_SEQ_MANAGER = "biz.seqmamanger";
    /**
     * Differs from the plain biz key only by the ".ts" segment, so it names a separate cached
     * object.
     */
    public static final String OBJ_KEY_BIZ_TS_SEQ_MANAGER = "biz.ts.seqmamanger";

    public static final String OBJ_KEY_TRADEBIZ_MASSAGE = "tradebiz.msg";
    public static final String OBJ_KEY_TRADEBIZ_SEQ_MANAGER = "tradebiz.seqmamanger";

    public static final String OBJ_KEY_CC_MASSAGE = "control.msg";
    public static final String OBJ_KEY_CC_TS_SEQ_MANAGER = "cc.ts.seqmamanger";

    /**
     * Short codes 1 to 4 for where data comes from; stored codes must stay within this range.
     */
    public static final short SOURCE_TYPE_MTOP = 1;
    public static final short SOURCE_TYPE_MNOVA = 2;
    public static final short SOURCE_TYPE_FILEPDF = 3;
    public static final short SOURCE_TYPE_VIRTUAL = 4;

    /*
     * 消息发送
     */
    public static final String JJH_CNGOLD_API_USER_NAME = "jjh";
    public static final String JJH_CNGOLD_API_USER_PASSWORD = "<api-password>";
    /**
     * The _V2 name and password sit beside the V1 pair; nothing in this class chooses between
     * them, so callers must pair V2 credentials with the V2 host and paths.
     */
    public static final String JJH_CNGOLD_API_USER_NAME_V2 = "passport@message";
    public static final String JJH_CNGOLD_API_USER_PASSWORD_V2 = "<api-password-v2>";

    /**
     * Host, port and path are kept as separate constants, so callers must join them into a request
     * target themselves.
     */
    public static final String JJH_CNGOLD_HOSTNAME = "api.internal.example";
    public static final String JJH_CNGOLD_HOSTNAME_V2 = "mc.api.example";
    public static final int JJH_CNGOLD_PORT = 80;
    /**
     * The V1 paths end in ".htm", while the V2 paths below end in a slash.
     */
    public static final String JJH_CNGOLD_SEND_MESSAGE_URI = "/message/sms/send.htm";
    public static final String JJH_CNGOLD_SEND_MESSAGE_BY_USER_URI = "/message/sms/sendbyuser.htm";
    public static final String JJH_CNGOLD_SEND_EMAIL_URI = "/message/email/send.htm";

    public static final String JJH_CNGOLD_SEND_SMS_URI_V2 = "/api/v2/message/internal/sms/send/";
    public static final String JJH_CNGOLD_SEND_EMAIL_URI_V2 = "/api/v2/message/internal/mail/send/";

    public static final String JJH_CNGOLD_PASSPORT_LOGIN_URI = "/passport/login.htm";
    public static final String JJH_CNGOLD_PASSPORT_USER_ATTR_URI = "/passport/userattr.htm";
    /**
     * Format selectors "XML", "JSON" and "JSONV2" are matched as exact text.
     */
    public static final String JJH_CNGOLD_PASSPORT_REQUEST_XML = "XML";
    public static final String JJH_CNGOLD_PASSPORT_REQUEST_JSON = "JSON";
    public static final String JJH_CNGOLD_PASSPORT_REQUEST_JSON_V2 = "JSONV2";
    /**
     * Java charset lookup ignores case, so "utf-8" resolves the same as "UTF-8".
     */
    public static final String JJH_CNGOLD_PASSPORT_DUFAULT_CHARSETNAME = "utf-8";

    /**
     * A key name, unlike the passport host strings that follow it.
     */
    public static final String PASSPORT2_API_HOST_NAME = "passport2_api_host_name";
    public static final String PASSPORT2_JJH_CNGOLD_HOSTNAME = "passport.example";
    public static final int PASSPORT2_JJH_CNGOLD_PORT = 80;
    /**
     * The same login path is used for both passport2 hosts; only the host constant tells them
     * apart.
     */
    public static final String PASSPORT2_JJH_CNGOLD_PASSPORT_LOGIN_URI = "/api/v1/internal/account/login.htm";

    public static final String PASSPORT2ATTR_JJH_CNGOLD_HOSTNAME = "passport2.example";
    public static final int PASSPORT2ATTR_JJH_CNGOLD_PORT = 80;
    /**
     * Kept separate from the other passport2 path, so editing one does not change the other.
     */
    public static final String PASSPORT2ATTR_JJH_CNGOLD_PASSPORT_LOGIN_URI = "/api/v1/internal/account/login.htm";

    /**
     * Availability flags use 1 for available and 0 for unavailable, for both channels and
     * services.
     */
    public static final int JJH_SYS_CHANNEL_AVAILABLE = 1;
    public static final int JJH_SYS_CHANNEL_UNAVAILABLE = 0;
    public static final int JJH_SYS_SERVICE_AVAILABLE = 1;
    public static final int JJH_SYS_SERVICE_UNAVAILABLE = 0;
    /**
     * Channel keys are compared as exact lowercase text.
     */
    public static final String JJH_SYS_CHANNEL_KEY_EMAIL = "email";
    public static final String JJH_SYS_CHANNEL_KEY_PUSH = "push";
    public static final String JJH_SYS_CHANNEL_KEY_SMS = "sms";
    public static final String JJH_SYS_CHANNEL_KEY_JJH = "jjh";
    public static final int JJH_USER_SERVICE_CHANNEL_AVAILABLE = 1;
    /**
     * Service keys in dotted lowercase form; "quote.warn" is the string behind the QUOTO constant.
     */
    public static final String JJH_SYS_SERVICE_KEY_QUOTO_WARN = "quote.warn";
    public static final String JJH_SYS_SERVICE_KEY_NEWS = "news";
    public static final String JJH_SYS_SERVICE_KEY_HOLIDAY_REMIND = "holiday.remind";
    public static final String JJH_CNGOLD_API_EMAIL_CHANNEL = "channel13";
    public static final String JJH_CNGOLD_API_SMS_CHANNEL = "channel58";
    public static final int JJH_WARNING_WARNING_POINT = 2;
    public static final String PASSPORT2ATTR_EMAIL_VERIFY_FLAG = "emailVerifyFlag";
    public static final String PASSPORT2ATTR_MOBILE_VERIFY_FLAG = "mobileVerifyFlag";
    /**
     * 监控数据上报阿里云服务器
     */
    public static final String JJH_SERVER_REPORT_URL = "open.cms.aliyun.com/metrics/put";
    /**
     * Must match the host part of the report URL just above it, so change both together.
     */
    public static final String JJH_SERVER_REPORT_HOSTNAME = "open.cms.aliyun.com";

    /**
     * Each token is wrapped in "||". Replace tokens with String.replace, not replaceAll, because
     * '|' means alternation in a regex and "||" would match the empty string everywhere.
     */
    public static final String JJH_WARNING_SYMBOL_CODE = "||RSYMBOLCODE||";
    public static final String JJH_WARNING_SYMBOL_NAME = "||SYMBOLNAME||";
    public static final String JJH_WARNING_NOW_PRICE = "||NOWPRICE||";
    public static final String JJH_WARNING_WARNING_TIME = "||WARNINGTIME||";
    public static final String JJH_WARNING_WARNING_PRICE = "||WARNINGPRICE||";
    public static final String JJH_WARNING_WARNING_RAISE = "||RAISE||";
    public static final String JJH_WARNING_WARNING_RAISE_REPEAT = "||RAISEREPEAT||";
    public static final short ALIYUN_SERVER_STATUS_ERROR = 1;

    /**
     * A three-character string and a single char; String.split takes a regex, but "JJH" has no
     * special characters, so it splits on the literal text.
     */
    public static final String JJH_USER_LOGIN_TOKEN_SPLIT = "JJH";
    public static final char JJH_USER_LOGIN_TOKEN_KEY = 'J';

    /*
     * 周的枚举,(0)
     */
    public static final int WEEK_SUNDAY_SEVEN = 0;
    /**
     * Sunday is 0 and Saturday is 6. This equals java.util.Calendar's DAY_OF_WEEK minus one:
     * Calendar.SATURDAY is 7, and 7 - 1 = 6 = WEEK_SATURDAY_SIX. It does not match
     * java.time.DayOfWeek, where Sunday is 7.
     */
    public static final int WEEK_MONDAY_ONE = 1;
    public static final int WEEK_TUESDAY_TWO = 2;
    public static final int WEEK_WEDNESDAY_THREE = 3;
    public static final int WEEK_THURSDAY_FOUR = 4;
    public static final int WEEK_FRIDAY_FIVE = 5;
    public static final int WEEK_SATURDAY_SIX = 6;

    /**
     * 客户端是否断开的状态
     */
    public static final int CLIENT_DISCONNECT_OK = 1;
    /**
     * Code 1 is a normal disconnect and code 2 is one caused by an exception.
     */
    public static final int CLIENT_DISCONNECT_EXCEPTION = 2;

    /**
     * 通知内容：1：文字拼接 2：文字输入
     */
    public static final byte SYS_NOTICE_CONTENT_TYPE_URL = 1;

    public static final byte SYS_NOTICE_CONTENT_TYPE_TEXT = 2;

    /**
     * 通知类型：1：跑马灯 2:平台公告 3:弹窗广告
     */
    public static final byte SYS_NOTICE_TYPE_MARQUEE = 1;
    /**
     * Byte codes 1 to 3 follow the order in the Javadoc above: marquee, platform notice, pop-up
     * advert.
     */
    public static final byte SYS_NOTICE_TYPE_NOTICE = 2;
    public static final byte SYS_NOTICE_TYPE_POP = 3;
    /**
     * 展示方式：1：弹框 2：右下角
     */
    public static final byte SYS_NOTICE_SHOW_TYPE_POP = 1;

    /**
     * Code 2 shows the notice in the lower right corner and code 1 as a pop-up box.
     */
    public static final byte SYS_NOTICE_SHOW_TYPE_LOWER_RIGHT = 2;

    /**
     * The field is neither final nor synchronized. Reassigning it replaces the map for every
     * reader, and HashMap needs outside locking if it is written while other threads read.
     */
    public static Map<String, String> sharedUsers = new HashMap<String, String>();

    static{
        // Keys are user names; putting a key that is already present would overwrite the earlier
        // entry.
        sharedUsers.put("shared_admin", "<shared-password-1>");
        sharedUsers.put("shared_user_a", "<shared-password-2>");
        sharedUsers.put("shared_user_b", "<shared-password-3>");
        sharedUsers.put("shared_user_c", "<shared-password-4>");
        sharedUsers.put("jjh","<shared-password-5>");
    }

    /**
     * 大类型
     */
    public static enum CategoryType {
        /**
         * Codes 1 to 3 run from root to category to single item.
         */
        ROOT((byte) 1, "根"), CATEGORY((byte) 2, "分类"), SYMBOL((byte) 3, "商品");

        /**
         * The field is called name, but Enum.name() still returns the identifier, such as "ROOT",
         * while getName() returns the Chinese label.
         */
        byte value;
        String name;

        CategoryType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        /**
         * Enum constants exist once per JVM, so this setter changes the code seen by every user of
         * the constant from then on.
         */
        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 用来修改的枚举
     */
    public static enum Switch {
        /**
         * Code 0 is close, 1 is open and 2 marks a change.
         */
        CLOSE((byte) 0, "关闭"), OPEN((byte) 1, "开启"), CHANGE((byte) 2, "变化");
        byte value;
        String name;

        Switch(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * 排序方式
     */
    public static enum Order {
        /**
         * Code 0 sorts ascending and code 1 descending.
         */
        ASC((byte) 0, "升"), DESC((byte) 1, "降");
        byte value;
        String name;

        Order(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /*
     * 用户类型
     */
    public static enum UserType {

        /**
         * Code 0 is a system user and code 1 a normal user; the identifier is used as spelled.
         */
        SYTEM((byte) 0, "系统用户"), NORMAL((byte) 1, "普通用户");

        byte value;
        String name;

        UserType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 用来修改的枚举
     */
    public static enum SysConfig {

        /**
         * Here value is a configuration key string and name is its description. The LOGIN_LIMIT
         * description says setting 1 limits online count per client side and setting 2 limits it
         * across all sides.
         */
        CUSTOM_TAG_DEFAULT_SYMBOL("custom_tag_default_symbol", "自定义标签默认商品"),

        LOGIN_LIMIT_NUMBER_ALL("login_limit_number_all", "读取系统配置如何控制最大在线数(1分端控制, 2一起控制)"),

        TERMINAL_INFO_INTERVAL("terminal_info_interval", "客户机信息收集间隔");

        String value;
        String name;

        SysConfig(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 删除状态,是否为已经删除
     */
    public static enum DeleteStatus {
        /**
         * getValue returns a boxed Short, so compare with equals or unbox it; == on two Short
         * objects compares references.
         */
        NOT_DELETE((short) 0, "未删除"), DELETED((short) 1, "已删除");
        private Short value;
        private String name;

        DeleteStatus(Short value, String name) {
            this.value = value;
            this.name = name;
        }

        public Short getValue() {
            return value;
        }

        public void setValue(Short value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static enum QuoteStyle {
        /**
         * The constant names are lowercase, and valueOf is case-sensitive, so valueOf("MIN1")
         * throws IllegalArgumentException while valueOf("min1") returns code 0.
         */
        min1((short) 0, "1分钟"), min5((short) 1, "5分钟"), hour((short) 2, "小时"), day((short) 3, "天");

        private Short value;
        private String name;

        QuoteStyle(Short value, String name) {
            this.value = value;
            this.name = name;
        }

        public Short getValue() {
            return value;
        }

        public void setValue(Short value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 会员等级ID
     */
    public static final int DEFAULT_GROUP = 100; // 试用用户

    /**
     * Group IDs are set numbers, not positions, so they cannot be used as array indexes.
     */
    public static final int ORDINARY_GROUP = 102; // 普通

    public static final int REGISTER_GROUP = 103; // 注册赠送券

    public static final int VIP_GROUP = 104; // vip代金券

    /**
     * 拥有者类型
     */
    @Deprecated
    public static final int OWNER_TYPE_SYSTEM = 0;

    @Deprecated
    public static final int OWNER_TYPE_USER = 1;

    @Deprecated
    public static final int OWNER_TYPE_VISITOR = 2;

    /**
     * 数据表类型
     */
    @Deprecated
    public static final byte TBL_TYPE_BOARD = 1;

    /**
     * TBL_TYPE codes 1 to 4 equal the BOARD, BOARD_COLUMN, SYMBOL and CATEGORY codes in
     * TableUpdateTableType, so stored codes read the same either way.
     */
    @Deprecated
    public static final byte TBL_TYPE_BOARD_COLUMN = 2;

    @Deprecated
    public static final byte TBL_TYPE_SYMBOL = 3;

    @Deprecated
    public static final byte TBL_TYPE_CATEGORY = 4;

    /**
     * 变化类型
     */
    @Deprecated
    public static final byte CHANGE_TYPE_ADD = 1;

    /**
     * CHANGE_TYPE codes 1 to 3 equal ADD, MODIFY and DELETE in TableUpdateChangeType.
     */
    @Deprecated
    public static final byte CHANGE_TYPE_MOD = 2;

    @Deprecated
    public static final byte CHANGE_TYPE_DEL = 3;

    /**
     * ID类型
     */
    @Deprecated
    public static final byte ID_TYPE_BOARD = 1;

    /**
     * ID_TYPE codes 1 to 4 equal BOARD, CATEGORY, TAG and OPTIONAL in UiType.
     */
    @Deprecated
    public static final byte ID_TYPE_CATEGORY = 2;

    @Deprecated
    public static final byte ID_TYPE_TAG = 3;

    @Deprecated
    public static final byte ID_TYPE_OPTIONAL = 4;

    /**
     * Built by concatenation when the class loads, giving
     * "||SYMBOLNAME||已||RAISE||提醒价格||NOWPRICE||". Each token is replaced with real text later. The
     * field is not final, so any code can reassign it.
     */
    public static String JJH_SYMBOL_WARNING_MSG = JJH_WARNING_SYMBOL_NAME + "已" + JJH_WARNING_WARNING_RAISE
            + "提醒价格" + JJH_WARNING_NOW_PRICE;
    public static String JJH_SYMBOL_WARNING_MSG_REPEAT = JJH_WARNING_SYMBOL_NAME + "变动达到设置的"
            + JJH_WARNING_WARNING_RAISE_REPEAT + "%";
    public static String JJH_SYMBOL_WARNING_MSG_RAISE = JJH_WARNING_SYMBOL_NAME + "已达到设置幅度"
            + JJH_WARNING_WARNING_PRICE + "\u0025";

    public static String JJH_SYMBOL_WARNING_MSG_RAISE_FIVE = JJH_WARNING_SYMBOL_NAME + "已达到设置5分钟幅度"
            + JJH_WARNING_WARNING_PRICE + "%";

    /**
     * Each key maps to itself, and each string equals one of the seven token constants above, so
     * get(token) returns the token unchanged and keySet() lists all seven.
     */
    public static final Map<String, String> WARNING_MSG_SUBSTITUTION_MAP = new HashMap<String, String>();
    static {
        WARNING_MSG_SUBSTITUTION_MAP.put("||SYMBOLNAME||", "||SYMBOLNAME||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||RSYMBOLCODE||", "||RSYMBOLCODE||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||NOWPRICE||", "||NOWPRICE||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||WARNINGTIME||", "||WARNINGTIME||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||WARNINGPRICE||", "||WARNINGPRICE||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||RAISE||", "||RAISE||");
        WARNING_MSG_SUBSTITUTION_MAP.put("||RAISEREPEAT||", "||RAISEREPEAT||");
    }

    /**
     * Keys are boxed Byte values. get((byte) 7) finds "client.biz", but get(7) boxes to Integer
     * and returns null.
     */
    public static final Map<Byte, String> SERVER_TYPE_TO_SERVER_CLIENT = new HashMap<Byte, String>();
    static {
        // 业务服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 7, "client.biz");
        // 排序列表服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 9, "client.sortlist");
        // 历史服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 8, "client.history");
        // 指标服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 13, "indicator.control");
        // 节点服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 12, "client.node");
        // 交易业务服务器
        SERVER_TYPE_TO_SERVER_CLIENT.put((byte) 15, "client.tradebiz");
    }

    /**
     * Codes 1 to 5 equal the codes of LIST, TREND_ONE, TREND_TWO, K and WARN in DataBlockType.
     */
    public static final byte BLOCK_TYPE_LIST = 1;

    public static final byte BLOCK_TYPE_TREND1 = 2;

    public static final byte BLOCK_TYPE_TREND2 = 3;

    public static final byte BLOCK_TYPE_K = 4;

    public static final byte BLOCK_TYPE_WARN = 5;

    /**
     * 删除行情时候数据更新类型
     */
    public enum TableUpdateChangeType {
        /**
         * getValue returns a boxed Byte, so compare it with equals, not ==.
         */
        ADD((byte) 1, "添加"), MODIFY((byte) 2, "修改"), DELETE((byte) 3, "删除");
        private Byte value;
        private String name;

        TableUpdateChangeType(Byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public Byte getValue() {
            return value;
        }

        public void setValue(Byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 数据表类型
     */
    public enum TableUpdateTableType {
        /**
         * Each constant ties a table code to the bean class for that table. The bound on the
         * constructor parameter means the compiler rejects any class here that is not a Storeable.
         */
        BOARD((byte) 1, "板块", JjhSetSymbolBoard.class),
        BOARD_COLUMN((byte) 2, "板块列", JjhSetBoardColum.class),
        SYMBOL((byte) 3, "商品", JjhSetSymbol.class),
        CATEGORY((byte) 4, "分类", JjhSetTag.class),
        SYMBOL_CONTROL((byte) 5, "商品控制", JjhSetSymbolControl.class),
        TRADE_TIME((byte) 6, "交易时间", JjhSetSymbolTime.class),
        SYS_NOTICE((byte) 7, "系统通知", JjhSysNotice.class),
        SYS_HOLIDAY_SEGMENT((byte) 8, "节假日", JjhSysHolidaySegment.class);

        private Byte value;
        private String name;
        /**
         * Holds the class for each code; for example, code 6 gives JjhSetSymbolTime.class, so
         * callers can turn an update message's table code into a bean type.
         */
        private Class<? extends Storeable> tableClazz;

        TableUpdateTableType(Byte value, String name, Class<? extends Storeable> tableClazz) {
            this.value = value;
            this.name = name;
            this.tableClazz = tableClazz;
        }

        public Byte getValue() {
            return value;
        }

        public void setValue(Byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the class object itself, so callers can create or load instances of that table
         * type.
         */
        public Class<? extends Storeable> getTableClazz() {
            return tableClazz;
        }

        public void setTableClazz(Class<? extends Storeable> tableClazz) {
            this.tableClazz = tableClazz;
        }
    }

    public enum DataBlockType {
        /**
         * Codes 1 to 5 name screen areas: list, quote, detail, K-line with trade details, and
         * warnings.
         */
        LIST((byte) 1, "列表区"), TREND_ONE((byte) 2, "报价"), TREND_TWO((byte) 3, "详细信息"), K((byte) 4, "K线及成交明细区"), WARN(
                (byte) 5, "预警区");
        private byte value;
        private String name;

        DataBlockType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Codes 1 to 4: board, category, tag and the user's own watch list.
     */
    public enum UiType {
        BOARD((byte) 1, "板块"),
        CATEGORY((byte) 2, "分类"),
        TAG((byte) 3, "标签"),
        OPTIONAL((byte) 4, "自选");

        byte value;
        String name;

        UiType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 设置类型
     */
    public enum SetType {
        /**
         * Code 0 applies a setting to a single item and code 1 to a whole board.
         */
        SYMBOL((byte) 0, "商品"),
        SYMBOL_BOARD((byte) 1, "板块");

        byte value;
        String name;

        SetType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 节假日设置类型
     */
    public enum SetHolidayType {
        /**
         * Code 0 applies a holiday to everything, 1 to a board and 2 to a single item.
         */
        ALL((byte) 0, "全部"),
        SYMBOL_BOARD((byte) 1, "板块"),
        SYMBOL_SYMBOL((byte) 2, "商品");

        byte value;
        String name;

        SetHolidayType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Push targets grow narrower as the code rises: 0 all users, 1 online users, 2 a group, 3 one
     * user.
     */
    public enum PushUserType {
        ALL((byte) 0, "全部"),
        ONLINE((byte) 1, "在线"),
        GROUP((byte) 2, "组"),
        USER((byte) 3, "个人");

        byte value;
        String name;

        PushUserType(byte value, String name) {
            this.value = value;
            this.name = name;
        }

        public byte getValue() {
            return value;
        }

        public void setValue(byte value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses an int type instead of a byte value: 1 sends a warning through the program and 2 by
     * SMS.
     */
    public enum WarnType {
        PROGRAM(1, "程序"),
        SMS(2, "短信");

        int type;
        String name;

        WarnType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public enum WarnCompare {
        /**
         * Type 1 fires when the price rises to the target and type 2 when it falls to it.
         */
        GREATER(1, "涨到"),
        LESS(2, "跌到");

        int type;
        String name;

        WarnCompare(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public enum IpAddressType{
        /**
         * Type 1 is a blacklist and type 2 a red list.
         */
        BLACK(1,"黑名单"),
        RED(2,"红名单");

        int type;
        String name;

        IpAddressType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public enum MonitorIpType{
        /**
         * Type 1 is a node server, 2 is the web admin and 3 is anything else.
         */
        NODE(1,"节点服务器"),
        WEB(2,"web_admin"),
        OTHERTYPE(3,"其它");

        int type;
        String name;

        MonitorIpType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public enum ClientType {
        /**
         * Client codes start at 11, so they do not overlap the small codes used by the other
         * enums: 11 PC, 12 iOS, 13 Android.
         */
        PC(11, "PC客户端"),
        IOS(12, "IOS客户端"),
        ANDROID(13, "安卓客户端");

        int type;
        String name;

        ClientType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
