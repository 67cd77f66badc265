/*
 * Error codes for login, token, game account, purchase, bag and passport interfaces. Extending
 * JjhEpcErrCode makes the base codes, such as SUCCESS and DB_ERR, reachable through this class as
 * well. The codes sit in numeric bands: 10001–10017 for login and token, 11002 for game login,
 * 12001–12005 for items, bags and account opening, 15901 for customers and 90001–90003 for the
 * passport interface.
 */
package com.braronex.jjhcps.common.constant;

/**
 * 登录、游戏账号及通行证接口相关错误码.
 */
public class JjhErrCode extends JjhEpcErrCode{

	// 未登入或登入超时
	public static final int LOGIN_NO_LOGIN_OR_TIMEOUT 			= 10001;
	// 没有权限
	public static final int NO_PERMISSIIN 							= 10002;
	// 登入超时，请重新登入
	public static final int LOGIN_TIMEOUT 								= 10003;
	// 密码错误
	public static final int LOGIN_PWD_WRONG 							= 10004;
	// 用户名为空
	public static final int LOGIN_USER_CANNOT_NULL 						= 10005;
	// 用户名不存在
	public static final int LOGIN_USER_NOT_EXIST 						= 10006;
	// 用户名已被停用
	public static final int LOGIN_USER_FORBIDDEN 						= 10007;
	// 使用特殊验证错误
	public static final int LOGIN_ERROR_SPACIL_CODE 					= 10008;
	// 使用特殊验证码为空
	public static final int LOGIN_NULL_SPACIL_CODE 						= 10009;
	// 登录超时
	public static final int TERMINAL_INFO_EXPIRED 						= 10011;
	// 注销登陆
	public static final int LOGIN_OUT 									= 10012;
	
	// 登录已过期（token 过期）
	public static final int LOGIN_TOKEN_EXPIRED 							= 10014;
	// 登录已失效（token 非法）
	public static final int LOGIN_TOKEN_ILLEGAL 							= 10015;
	// 游戏客户端已被封号
	public static final int LOGIN_TOKEN_PC_FORBIDDEN 						= 10016;
	// 游戏客户端已登录
	public static final int LOGIN_LOGGED_IN 								= 10017;
	
	// IP被限制登录
	public static final int LOGIN_FORBIDDEN_IP = 10010;
	
	// ============================= token -登录游戏相关 ================================
	public static final int LOGIN_NAME_NOT_EXISTED = 11002;// 游戏账号不存在！
	
	/**
	 * The 12001–12003 codes report faults in a purchase list or a bag change request.
	 */
	public static final int ITEM_LIST_CANNOT_NULL = 12001;// 消费列表商品为空
	public static final int TAG_ID_ERROR = 12002;// 背包id错误
	public static final int TAG_SYM_EXCEED = 12003;// 此次背包增项大于实际参数
	
	/**
	 * 12004 and 12005 are the two opposite outcomes of checking whether one account has the
	 * service opened.
	 */
	public static final int LOGIN_USER_SKYFALL_ACCOUNT_NO_OPEN = 12004;// 本账号还未开通dnf！

	public static final int LOGIN_USER_SKYFALL_ACCOUNT_OPENED   = 12005;// 此账号已开通dnf！
	
	/**
	 * This is the only code in the 159xx range.
	 */
	public static final int CUST_NAME_IS_EXIST = 15901;// 客户名称已经存在！
	
	// 通行证接口：账号被禁止
	public static final int PASSPORT_API_ACCOUNT_FORBIDDEN = 90001;
	// 通行证接口：ip不在允许范围内
	public static final int PASSPORT_API_IP_FORBIDDEN = 90002;
	// 账号符合系统封号规则被踢下线
	public static final int LOGIN_USER_KICK_CODE = 90003;
}
