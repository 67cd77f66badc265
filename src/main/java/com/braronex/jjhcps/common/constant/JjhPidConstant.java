/*
 * Integer protocol ids, grouped by which side starts the exchange: server-initiated messages,
 * messages initiated by the management side and by the web platform, client requests, and a final
 * list without descriptions. Each constant is named P followed by its own value, so a name and its
 * value must be changed together. Every value in the class is distinct, which lets any of them be
 * used together as switch case labels; a new id must keep that true.
 */
package com.braronex.jjhcps.common.constant;

/**
 * 业务中的协议PID常量.
 * 
 */
public class JjhPidConstant {

//-------------------------------服务端主动协议
	/**120051	请求登录*/
	public static final int P120051 =120051;
	
	/**120052	踢下线*/
	public static final int P120052 =120052;
	/**120092	表示PC code需要心跳连接*/
	public static final int P120092 =120092;
	/** 126112 服务端推送码码表更新状态*/
	public static final int P126112 = 126112;
	/**	120082 服务端响应客户端登陆*/
	public static final int P120082 = 120082;
    
	/**127022 请求服务端同步充值信息(PC)*/
	public static final int P127022 = 127022;
	
	
	/**	122273 服务端响应客户端登录游戏（PCCODE）*/
	public static final int  P122273 = 122273;
    /**	122272服务端响应客户端登录游戏（重新登录）*/
	public static final int P122272 = 122272;
	
	/**
	 * 主动 122022服务端维护结束通知	
	 */
	public static final int P122022 = 122022;
	
	
	/***********************************管理端主动协议PID********************************/
	/**125041	服务端发送兑换码状态变更*/
	public static final int P125041 = 125041;
	
	/***********************************网站平台端主动协议PID********************************/
	/**126132	服务端主动通知网站用户消费*/
	public static final int P126132 = 126132;
	
//-------------------------------客户端请求PID
	
	// 游戏服
	/***	122142 登陆游戏阶段-拉取物品列表(_FEC)	*/
	public static final int P122142 = 122142;
	
	/***	122451 商城阶段-拉取商品列表	*/
	public static final int P122451 = 122451;
	
	/***	122172 商城阶段-购买商品(_FEC)	*/
	public static final int P122172 = 122172;
	/***	122311 背包阶段-拉取背包列表	*/
	public static final int P122311 = 122311;
	
	/***	122182 背包阶段-修改背包(_FEC)	*/
	public static final int P122182 = 122182;
	
	/* P120061 请求登录PID*/
	public static final int P120061 = 120061;
	
	/* P125011 返回客户端兑换码状态 */
	public static final int P125011 = 125011;

//-------------------------------其他协议PID
	public static final int P120011 = 120011;
	/**
	 * This group is kept in ascending numeric order from P120011 onward, which makes a duplicate
	 * easy to spot when an id is added.
	 */
	public static final int P120012 = 120012;
	public static final int P120021 = 120021;
	public static final int P120022 = 120022;
	public static final int P120032 = 120032;
	public static final int P120041 = 120041;
	public static final int P120072 = 120072;
	public static final int P120111 = 120111;
	public static final int P120113 = 120113;
	public static final int P120141 = 120141;
	public static final int P120151 = 120151;
	public static final int P120152 = 120152;
	public static final int P120212 = 120212;
	public static final int P120222 = 120222;
	public static final int P120231 = 120231;
	public static final int P120992 = 120992;
	/**
	 * Ids in this group are listed without descriptions, so their meaning is defined only where
	 * they are handled.
	 */
	public static final int P121011 = 121011;
	public static final int P121012 = 121012;
	public static final int P122031 = 122031;
	public static final int P122043 = 122043;
	public static final int P122051 = 122051;
	public static final int P122061 = 122061;
	public static final int P122063 = 122063;
	public static final int P122071 = 122071;
	public static final int P122081 = 122081;
	public static final int P122091 = 122091;
	public static final int P122101 = 122101;
	public static final int P122102 = 122102;
	public static final int P122111 = 122111;
	public static final int P122112 = 122112;
	public static final int P122121 = 122121;
	public static final int P122131 = 122131;
	public static final int P122151 = 122151;
	public static final int P122152 = 122152;
	public static final int P122162 = 122162;
	public static final int P122192 = 122192;
	public static final int P122202 = 122202;
	public static final int P122212 = 122212;
	public static final int P122222 = 122222;
	public static final int P122232 = 122232;
	public static final int P122243 = 122243;
	public static final int P122253 = 122253;
	public static final int P122263 = 122263;
	public static final int P122282 = 122282;
	public static final int P122283 = 122283;
	public static final int P122293 = 122293;
	public static final int P122303 = 122303;
	public static final int P122313 = 122313;
	public static final int P122372 = 122372;
	public static final int P122382 = 122382;
	public static final int P122391 = 122391;
	public static final int P122392 = 122392;
	public static final int P122422 = 122422;
	public static final int P122442 = 122442;
	public static final int P122461 = 122461;
	public static final int P122462 = 122462;
	/**
	 * None of these values coincide with the described ids above, such as 125011, 126112 or
	 * 127022, even where they share leading digits.
	 */
	public static final int P123011 = 123011;
	public static final int P123031 = 123031;
	public static final int P123041 = 123041;
	public static final int P124041 = 124041;
	public static final int P124042 = 124042;
	public static final int P124051 = 124051;
	public static final int P124052 = 124052;
	public static final int P124062 = 124062;
	public static final int P125023 = 125023;
	public static final int P125032 = 125032;
	public static final int P125051 = 125051;
	public static final int P126011 = 126011;
	public static final int P126012 = 126012;
	public static final int P126021 = 126021;
	public static final int P126022 = 126022;
	public static final int P126031 = 126031;
	public static final int P126032 = 126032;
	public static final int P126043 = 126043;
	public static final int P126051 = 126051;
	public static final int P126061 = 126061;
	public static final int P126071 = 126071;
	public static final int P126072 = 126072;
	public static final int P126081 = 126081;
	public static final int P126082 = 126082;
	public static final int P126111 = 126111;
	public static final int P126122 = 126122;
	/**
	 * P127021 and P127022 above differ by one but are separate ids.
	 */
	public static final int P127011 = 127011;
	public static final int P127012 = 127012;
	public static final int P127021 = 127021;
	public static final int P127032 = 127032;
	public static final int P130091 = 130091;
	public static final int P130101 = 130101;
	public static final int P130102 = 130102;
	public static final int P130113 = 130113;
	public static final int P130121 = 130121;
	public static final int P130141 = 130141;
	public static final int P131011 = 131011;
	public static final int P131013 = 131013;
	public static final int P131021 = 131021;
	public static final int P131022 = 131022;
	public static final int P131041 = 131041;
	public static final int P131042 = 131042;
	public static final int P131051 = 131051;
	/**
	 * 131061 is the largest id declared in the class.
	 */
	public static final int P131061 = 131061;
}
