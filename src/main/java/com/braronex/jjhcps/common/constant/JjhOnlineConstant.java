/*
 * Shared constants for login and session handling: user type codes, login types, client source
 * codes, communication modes, IoSession attribute keys, the challenge lifetime and permission
 * sets. Two static blocks build read-only set views, and the pairs isValidUserType/verifyUserType
 * and isValidCommMode/verifyCommMode check incoming codes. The verify methods throw
 * IllegalArgumentException where the matching isValid method returns false.
 */
package com.braronex.jjhcps.common.constant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 系统常量定义.
 */
public class JjhOnlineConstant {

	// --------------------------------------用户TYPE
	/** 未知类型用户 */
	public final static byte USER_TYPE_UNKNOWN = 0;
	/** ExynaClient的用户 */
	public final static byte USER_TYPE_CLIENT_USER = 1;
	/** ExynaClient的游客 */
	public final static byte USER_TYPE_CLIENT_GUEST = 2;

	/**
	 * The user type codes are not contiguous: 4 has no constant, and the data receive server (5)
	 * is numbered below the front server (6).
	 */
	public final static byte USER_TYPE_ADMIN = 3;// 后台管理用户

	public final static byte USER_TYPE_FRONT_SERVER = 6;// 前端连接服

	public final static byte USER_TYPE_DATA_RECEIVE_SERVER = 5;// 数据采集服务器

	public final static byte USER_TYPE_BIZ_SERVER = 7;// 业务服务器
	
	public final static byte USER_TYPE_HIS_SERVER = 8;// 历史数据服务器
	
	public final static byte USER_TYPE_SORT_SERVER = 9;// 小标集合服务器
	
	public final static byte USER_TYPE_TD_SOURCE = 10;// 源端数据集合服务器
	
	public final static byte USER_TYPE_CONTROL_SERVER = 11;// 数据集合控制服务器
	
	public final static byte USER_TYPE_NODE_SERVER = 12;// 节点管理服务器
	
	public final static byte USER_TYPE_INDICATOR_SERVER = 13;// 计算指标服务器
	
	public final static byte USER_TYPE_PUSH_SERVER = 14;// 推送指标服务器

	public final static byte USER_TYPE_TRADEBIZ_SERVER = 15;// 交易数据业务服务器
	
	/**
	 * isValidUserType stops at 15, so verifyUserType rejects this value.
	 */
	public final static byte USER_TYPE_GATHER_SERVER = 16;// 集合数据业务服务器
	
    
	/**
	 * 将source转换成usertype .
	 */
	public static int source2UserType(int sourceType) {
		// Integer division drops the last decimal digit. For example, SOURCE_CLIENT_PC 0x0B is 11,
		// and 11 / 10 gives 1, which is USER_TYPE_CLIENT_USER. SOURCE_UNKNOWN 0 gives 0, and
		// negative input rounds toward zero, so -15 gives -1.
		return sourceType / 10;
	}
	
    /**
     * 判定userType值是否有效.
     */
    public static boolean isValidUserType(int userType) {
        // Accepts exactly 0–3 and 5–15. Any other value, including 4, is rejected. A new
        // USER_TYPE constant is only accepted once it is added here.
        return userType == USER_TYPE_UNKNOWN 
                || userType == USER_TYPE_CLIENT_USER
                || userType == USER_TYPE_CLIENT_GUEST
                || userType == USER_TYPE_ADMIN
                || userType == USER_TYPE_FRONT_SERVER
                || userType == USER_TYPE_DATA_RECEIVE_SERVER
                || userType == USER_TYPE_BIZ_SERVER
                || userType == USER_TYPE_HIS_SERVER
                || userType == USER_TYPE_SORT_SERVER
                || userType == USER_TYPE_TD_SOURCE
                || userType == USER_TYPE_CONTROL_SERVER
                || userType == USER_TYPE_NODE_SERVER
                || userType == USER_TYPE_INDICATOR_SERVER
                || userType == USER_TYPE_PUSH_SERVER
                || userType == USER_TYPE_TRADEBIZ_SERVER;
    }
	/**
	 * 判定userType值是否有效,如果无效则抛出IllegalArgumentException.
	 */
	public static void verifyUserType(int userType) {
		// The check is delegated so that both methods accept exactly the same set of values.
		if (!isValidUserType(userType)) {
			throw new IllegalArgumentException("invalid userType=" + userType);
		}
	}

	// +++++++++++++++++++++++++++++++++++++++++++++
	// --------------------------------------登录类型
	/** 用户登录 */
	public final static byte ONLINE_TYPE_USER = 1;
	/** pc code登录 */
	public final static byte ONLINE_TYPE_PC_CODE = 2;
	
	// +++++++++++++++++++++++++++++++++++++++++++++
	// ---------------------------------------PCCODE源类型
	public final static byte SOURCE_UNKNOWN = 0x00;//未知源
	/**
	 * All three client sources, 11 to 13, map to user type 1 through source2UserType.
	 */
	public final static byte SOURCE_CLIENT_PC = 0x0B;//电脑客户端
    public final static byte SOURCE_CLIENT_IPHONE = 0x0C;//Iphone客户端
    public final static byte SOURCE_CLIENT_ANDROID = 0x0D;//安卓客户端
	
	// +++++++++++++++++++++++++++++++++++++++++++++
	// ---------------------------------------通信模式
	/** 对话模式 */
	public final static short COMM_MODE_DIALOG = 0;
	/** 单机模式 */
	public final static short COMM_MODE_PRIVATE = 1;
	/** 反向对话模式 */
	public final static short COMM_MODE_DIALOG_REVERSE = 2;
	/** 反向单机模式 */
	public final static short COMM_MODE_PRIVATE_REVERSE = 3;

	/**
	 * These backing sets are package-visible and mutable; the public constants below are views of
	 * them, so any later change to these sets shows through those constants.
	 */
	static Set<Short> server_all = new HashSet<Short>();
	static Set<Short> client_all;

	/**
	 * CLIENT_ALL_COMM_MODE holds the two forward modes, 0 and 1, and SERVER_ALL_COMM_MODE holds
	 * all four modes.
	 */
	public final static Set<Short> CLIENT_ALL_COMM_MODE;
	public final static Set<Short> SERVER_ALL_COMM_MODE;
    
	static {
		// Static initializers run in the order they appear in the class, so server_all already
		// exists here, while client_all must be created in this block before it is filled.
		server_all.add(COMM_MODE_DIALOG);
		server_all.add(COMM_MODE_PRIVATE);
		server_all.add(COMM_MODE_DIALOG_REVERSE);
		server_all.add(COMM_MODE_PRIVATE_REVERSE);
		
		client_all = new HashSet<Short>();
		client_all.add(COMM_MODE_DIALOG);
		client_all.add(COMM_MODE_PRIVATE);
		
		CLIENT_ALL_COMM_MODE = Collections.unmodifiableSet(client_all);
		SERVER_ALL_COMM_MODE = Collections.unmodifiableSet(server_all);;
	}
	
	/**
	 * 判定commMode值是否有效.
	 */
	public static boolean isValidCommMode(int commMode) {
		// Only 0 and 1 pass, matching CLIENT_ALL_COMM_MODE; the reverse modes 2 and 3 fail
		// verifyCommMode even though SERVER_ALL_COMM_MODE contains them.
		return commMode == COMM_MODE_DIALOG
				|| commMode == COMM_MODE_PRIVATE;
	}
	
	/**
	 * 判定commMode值是否有效,如果无效则抛出IllegalArgumentException.
	 */
	public static void verifyCommMode(int commMode) {
		// The message carries the rejected value, for example "invalid commMode=3".
		if (!isValidCommMode(commMode)) {
			throw new IllegalArgumentException("invalid commMode=" + commMode);
		}
	}
	
	// +++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * key-IOSession中的用户名.
	 */
	public static final String IOSESSION_LOGIN_NAME = "IOSESSION.LOGIN.NAME";
	
	/**
	 * key-IOSession中的挑战魔.
	 */
	public static final String IOSESSION_LOGIN_CHALLENGE = "IOSESSION.LOGIN.CHALLENGE";

	/**
	 * 挑战魔有效时间(秒).
	 */
	public static final long CHALLENGE_VALIDITY = 3 * 60;
	
	/**
	 * key-IOSession中的挑战魔有效期结束时间.
	 */
	public static final String IOSESSION_LOGIN_CHALLENGE_VALIDITY = "IOSESSION.LOGIN.CHALLENGE.VALIDITY";
	
	/** 无权限 */
	public final static Set<Integer> NON_AUTH;
	/**
	 * Holds a single element, 0, which ALL_AUTH exposes read-only.
	 */
	static Set<Integer> _all_auth;
	/** 所有权限 */
	public final static Set<Integer> ALL_AUTH;
	static {
		// Collections.emptySet is immutable, so adding to NON_AUTH throws
		// UnsupportedOperationException.
		NON_AUTH = Collections.emptySet();
		_all_auth = new HashSet<Integer>();
		_all_auth.add(0);
		ALL_AUTH = Collections.unmodifiableSet(_all_auth);
	}
	
	
	//固定密码
	public static final String PASS_WORD = "PASSWORD_PLACEHOLDER";
	
	//记录登陆日志类型
	public static final int LOG_TYPE_LOGIN = 1000;
}
