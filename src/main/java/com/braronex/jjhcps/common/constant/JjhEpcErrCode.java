package com.braronex.jjhcps.common.constant;

/**
 * 0：成功
 	
  		1001~ 1999：通信层错误码说明
  		2001~2100:逻辑层错误码说明
  		2101~2200:数据库错误码
  		2201~2300:连接错误码
  		2301~2400:参数错误码

 */

public class JjhEpcErrCode {
	/**
	 * 9999 and NO_NET 8001 fall outside the ranges listed in the class comment.
	 */
	public final static int UNKNOWN_ERR				= 9999;// 未知错误
	public final static int INTERNAL_ERR				= 2001;// 程序内部错误
	
	public final static int INVALID_SESSION_ID		= 1001;// 无效会话id，会话过期或者无效会话
	public final static int INVALID_MSG_FORMAT		= 1002;// 消息格式无效
	public final static int SUCCESS					= 0;// 请求成功
	
	public final static int DB_ERR					= 2101;// 数据库操作失败
	
	public final static int SOCKET_ERR				= 2201;// 连接失败或未能连接上服务
	
	public final static int INVALID_PARAM				= 2301;// 参数错误
	public final static int SERVER_STATUS_ERROR		= 2302;// 服务状态异常

	public final static int NO_NET 					= 8001;//无网络
	
}
