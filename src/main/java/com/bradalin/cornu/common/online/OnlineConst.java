/*
 * Holds the codes for user types, message sources, communication modes and online types, with
 * checks that reject unknown codes. It also holds the shared tid-authorisation sets that
 * OnlineSession reads. Each verify method throws IllegalArgumentException when its matching
 * isValid method returns false.
 */
package com.bradalin.cornu.common.online;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OnlineConst {
	public static final byte USER_TYPE_UNKNOWN = 0;// 可用于服务器之间链路，暂定为此类。
	public static final byte USER_TYPE_CUSTOMER = 1;
	public static final byte USER_TYPE_MANAGER = 2;
	public static final byte USER_TYPE_DEALER = 3;
	public static final byte USER_TYPE_ADMIN = 4;
	public static final byte USER_TYPE_SERVER_CLIENT = 5;//游戏引擎到股联
	public static final int USER_TYPE_FS = 21;
	
	/**
	 * Takes an int, so the byte constants and the int USER_TYPE_FS compare after widening.
	 * Accepted values are 0 to 5 and 21.
	 */
	public static boolean isValidUserType(int usrType){
		return (usrType == USER_TYPE_UNKNOWN) 
			|| (usrType == USER_TYPE_CUSTOMER) 
			|| (usrType == USER_TYPE_MANAGER) 
			|| (usrType == USER_TYPE_DEALER) 
			|| (usrType == USER_TYPE_ADMIN)
			|| (usrType == USER_TYPE_FS)
			|| (usrType == USER_TYPE_SERVER_CLIENT);
	}
	
	public static void verifyUserType(int usrType){
		if(!isValidUserType(usrType)) throw new IllegalArgumentException("invalid userType=" + usrType);
	}
	

	public static final byte SOURCE_UNKNOWN = 0;

	public static final byte SOURCE_CLIENT_TRADER = 11;
	public static final byte SOURCE_CLIENT_MANAGER = 12;
	public static final byte SOURCE_CLIENT_ADMIN = 13;
	public static final byte SOURCE_CLIENT_SUPER = 14;
	public static final byte SOURCE_WEB_TRADER = 15;

	public static final byte SOURCE_SERVER_CLIENT = 16;
	public static final byte SOURCE_SERVER_FRONT = 21;
	public static final byte SOURCE_SERVER_TRADER = 22;
	public static final byte SOURCE_SERVER_MTOP = 23;

	public static final byte SOURCE_MODULE_AUDIT = 34;
	public static final byte SOURCE_MODULE_FIXUP = 35;
	public static final byte SOURCE_MODULE_QUOTATION = 36;
		
	/**
	 * Accepts 0, 11 to 13, 16, 21 to 23 and 34 to 36.
	 */
	public static boolean isValidSource(int source){
		return  (source == SOURCE_UNKNOWN) 
				|| (source == SOURCE_CLIENT_TRADER)
				|| (source == SOURCE_CLIENT_MANAGER)
				|| (source == SOURCE_CLIENT_ADMIN)
				|| (source == SOURCE_SERVER_CLIENT)
				|| (source == SOURCE_SERVER_FRONT)
				|| (source == SOURCE_SERVER_TRADER)
				|| (source == SOURCE_SERVER_MTOP)
				|| (source == SOURCE_MODULE_AUDIT)
				|| (source == SOURCE_MODULE_FIXUP)
				|| (source == SOURCE_MODULE_QUOTATION);
	}
	
	public static void verifySource(int source){
		if(!isValidSource(source)) throw new IllegalArgumentException("invalid source=" + source);
	}

	public static final short COMM_MODE_DIALOG = 0;
	public static final short COMM_MODE_PRIVATE = 1;
	
	static Set<Short> _all = new HashSet<Short>();
	static{
		_all.add(COMM_MODE_DIALOG);
		_all.add(COMM_MODE_PRIVATE);
	}
	/**
	 * A read-only view over _all, so callers cannot change the mode set through this constant.
	 */
	public static final Set<Short> ALL_COMM_MODE = Collections.unmodifiableSet(_all);
	
	public static boolean isValidCommMode(int commMode){
		return  (commMode == COMM_MODE_DIALOG) 
				|| (commMode == COMM_MODE_PRIVATE);
	}
	
	public static void verifyCommMode(int commMode){
		if(!isValidCommMode(commMode)) throw new IllegalArgumentException("invalid commMode=" + commMode);
	}
	
	public static final byte ONLINE_TYPE_NORMAL = 1;
	public static final byte ONLINE_TYPE_READ_ONLY = 2;
	

	// 无授权,用于注册接口。
    public static final Set<Integer> NON_AUTH = Collections.emptySet();

  // 特殊值，表示可访问全部tid
    static Set<Integer> _all_auth = new HashSet<Integer>();
    
    static {
        // The lone 0 is a marker: OnlineSession.hasAuthTid grants every tid when the set is
        // exactly {0}.
        _all_auth.add(0);
    }

    public static final Set<Integer> ALL_AUTH = Collections.unmodifiableSet(_all_auth);
    
    public static final String KEY_CUST_OPER_INFO_SUBSCRIBE = "Subscribe";

}
