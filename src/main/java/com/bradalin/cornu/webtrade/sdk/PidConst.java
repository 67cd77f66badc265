/*
 * Declares int protocol ids as constants whose value equals the digits in each name. The same
 * numbers appear in the SDK's MB message class names and in the client and handler comments. As
 * interface fields they are implicitly public static final, so an implementing class can use the
 * names unqualified.
 */
package com.bradalin.cornu.webtrade.sdk;

/**
 * For the pairs the client interfaces show, the id ending in 1 names the request and the one
 * ending in 2 names the reply class returned; ids ending in 3 match messages delivered through
 * CommHandler.
 */
public interface PidConst {

    public static final int P10011 = 10011;
    public static final int P10012 = 10012;
    /**
     * Challenge request sent by loginChallenge, answered by MB10032.
     */
    public static final int P10031 = 10031;
    public static final int P10032 = 10032;
    /**
     * Session request sent by login, answered by MB10042, which is also returned by the other
     * login methods.
     */
    public static final int P10041 = 10041;
    public static final int P10042 = 10042;
    public static final int P10061 = 10061;
    public static final int P10071 = 10071;
    public static final int P10091 = 10091;
    public static final int P10102 = 10102;
    public static final int P10111 = 10111;
    /**
     * Reply type of checkLoginName, which reports whether a login name is still free.
     */
    public static final int P10112 = 10112;
    /**
     * Kick-off notice passed to noticeBeKicked.
     */
    public static final int P10113 = 10113;
    /**
     * Heartbeat request sent by heartBeat.
     */
    public static final int P10141 = 10141;
    /**
     * Time synchronisation request sent by timeSyn.
     */
    public static final int P10153 = 10153;
    public static final int P10201 = 10201;
    /**
     * Reply type of queryRegCustGroups, listing the groups open for registration.
     */
    public static final int P10202 = 10202;
    public static final int P10221 = 10221;
    /**
     * Reply type of the deprecated selfReg registration call.
     */
    public static final int P10992 = 10992;
    public static final int P12011 = 12011;
    public static final int P12012 = 12012;
    public static final int P12052 = 12052;
    public static final int P12061 = 12061;
    public static final int P12062 = 12062;
    public static final int P12071 = 12071;
    /**
     * Quote messages delivered as a list to noticeQuoto.
     */
    public static final int P12123 = 12123;
    public static final int P12133 = 12133;
    public static final int P12141 = 12141;
    public static final int P12153 = 12153;
    public static final int P12161 = 12161;
    public static final int P12162 = 12162;
    public static final int P13011 = 13011;
    public static final int P13012 = 13012;
    public static final int P13021 = 13021;
    public static final int P13022 = 13022;
    public static final int P13031 = 13031;
    /**
     * Reply type of getTradeSymbols and of both querySymbols methods.
     */
    public static final int P13032 = 13032;
    public static final int P13041 = 13041;
    public static final int P13042 = 13042;
    public static final int P13051 = 13051;
    public static final int P13052 = 13052;
    public static final int P13061 = 13061;
    public static final int P13062 = 13062;
    public static final int P13071 = 13071;
    public static final int P13072 = 13072;
    public static final int P13081 = 13081;
    public static final int P13082 = 13082;
    public static final int P13091 = 13091;
    public static final int P13092 = 13092;
    public static final int P13101 = 13101;
    public static final int P13102 = 13102;
    public static final int P13111 = 13111;
    public static final int P13112 = 13112;
    public static final int P13131 = 13131;
    public static final int P13132 = 13132;
    public static final int P13141 = 13141;
    public static final int P13142 = 13142;
    public static final int P13151 = 13151;
    public static final int P13152 = 13152;
    public static final int P13161 = 13161;
    public static final int P13162 = 13162;
    public static final int P13171 = 13171;
    public static final int P13172 = 13172;
    public static final int P13191 = 13191;
    public static final int P13192 = 13192;
    public static final int P13201 = 13201;
    public static final int P13202 = 13202;
    public static final int P13211 = 13211;
    public static final int P13212 = 13212;
    public static final int P13221 = 13221;
    public static final int P13222 = 13222;
    public static final int P13231 = 13231;
    public static final int P13232 = 13232;
    public static final int P13251 = 13251;
    public static final int P13252 = 13252;
    public static final int P13271 = 13271;
    public static final int P13272 = 13272;
    public static final int P13281 = 13281;
    public static final int P13282 = 13282;
    public static final int P13311 = 13311;
    /**
     * Delivered both as account-change notices and as stop-out notices.
     */
    public static final int P13312 = 13312;
    public static final int P13321 = 13321;
    public static final int P13331 = 13331;
    /**
     * Order change notices delivered as a list.
     */
    public static final int P13332 = 13332;
    public static final int P13341 = 13341;
    public static final int P13351 = 13351;
    public static final int P13352 = 13352;
    public static final int P13361 = 13361;
    public static final int P13371 = 13371;
    public static final int P13372 = 13372;
    public static final int P13381 = 13381;
    public static final int P13382 = 13382;
    public static final int P13391 = 13391;
    public static final int P13392 = 13392;
    public static final int P13402 = 13402;
    public static final int P13411 = 13411;
    public static final int P13412 = 13412;
    public static final int P13421 = 13421;
    public static final int P13422 = 13422;
    public static final int P13431 = 13431;
    public static final int P13432 = 13432;
    public static final int P13451 = 13451;
    public static final int P13452 = 13452;
    public static final int P13461 = 13461;
    public static final int P13462 = 13462;
    public static final int P13471 = 13471;
    /**
     * Reply type of queryTimes, the time configuration lookup by account ids.
     */
    public static final int P13492 = 13492;
    /**
     * Hold statistics notice delivered one message at a time.
     */
    public static final int P13502 = 13502;
    /**
     * Reply type of getTradeSymbolsForSkyfall2, which loads all quotes at start-up.
     */
    public static final int P13512 = 13512;
    public static final int P13522 = 13522;
    public static final int P13531 = 13531;
    /**
     * Trade log messages, pushed to noticeTradeLog and also returned by queryTradeLogAfterId.
     */
    public static final int P13532 = 13532;
    public static final int P13541 = 13541;
    public static final int P15261 = 15261;
    public static final int P15301 = 15301;
    public static final int P15591 = 15591;
    public static final int P15701 = 15701;
    /**
     * Reply type of addCust on the manager client.
     */
    public static final int P15702 = 15702;
    public static final int P15992 = 15992;
    public static final int P17023 = 17023;
    public static final int P17031 = 17031;
    /**
     * Reply type of queryCustBill.
     */
    public static final int P17172 = 17172;
    public static final int P20011 = 20011;
    public static final int P20012 = 20012;
    public static final int P20031 = 20031;
    public static final int P20071 = 20071;
    public static final int P20081 = 20081;
    public static final int P20101 = 20101;
    public static final int P20111 = 20111;
    public static final int P20121 = 20121;
    public static final int P20131 = 20131;
    public static final int P20141 = 20141;
    /**
     * Trade result notice passed to noticeTradeResult.
     */
    public static final int P20183 = 20183;
    /**
     * Overnight interest notice passed to noticeOverNight.
     */
    public static final int P20223 = 20223;
    public static final int P23031 = 23031;
    public static final int P23063 = 23063;
    public static final int P23072 = 23072;
}
