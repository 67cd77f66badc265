/*
 * Builds ComminicationClient instances and defines the string keys that name each kind of
 * connection. A created client gets the caller's config and handlers through its constructor. init
 * then gives it its key, the field factory and the two default handlers held here as statics.
 * Every client made by this factory therefore shares the same message handler and session event
 * handler objects, so any state they keep is seen across all connections.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix;

import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeSessionCloseHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.DefaultClientMessageHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.DefaultClientSessionEventHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;
import com.braronex.phoenix.cornu.CornuFieldFactory;

public class ComminicationClientFactory {

	/**
	 * The private constructor prevents instances, since only the static members are used.
	 */
	private ComminicationClientFactory() {
	}

	/**
	 * A single instance created when the class loads and handed to every client built by
	 * createComminicationClient.
	 */
	private static DefaultClientMessageHandler defaultClientMessageHandler = new DefaultClientMessageHandler();
	
	private static DefaultClientSessionEventHandler defaultClientSessionEventHandler = new DefaultClientSessionEventHandler();

	/**
	 * 连接类型 DATARECEIVE 服务器 图表服务器 传送数据使用的连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_DATARECEIVE = "client.datareceive";
	/**
	 * 连接类型 sdk直接发送 数据
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_SDK = "client.sdk";
	/**
	 * 业务服务器 通过http请求来调用的业务服务器的连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_BIZ = "client.biz";
	/**
	 * 排行处理到业务连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_BIZ_TRADESERVER = "bizserver.tradeserver";
	/**
	 * 专门用于操作指标的连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_INDICATOR = "indicator.control";
	/**
	 * 专门用于同步数据的连接 也就是正常连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_GATHER = "client.gather";
	/**
	 * 用于交易业务的连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_TRADEBIZ = "client.tradebiz";
	/**
	 * 安卓类型 直接连接的手机客户端
	 */
	public static final String CLIENT_TYPE_KEY_ANDROID_CLIENT = "client.android";
	/**
	 * 排行榜服务器连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_SORT_LIST = "client.sortlist";
	/**
	 * 分析服务器连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_HISTORY = "client.history";
	/**
	 * 推送服务器连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_PUSH = "client.push";

	/**
	 * 用于数据源发送数据的连接 td
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_TD_SOURCE = "client.td.source";

	/**
	 * 用于数据发送非交易时间测试用
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_DEMO = "client.demo";

	/**
	 * 测试用 可以忽略
	 */
	public static final String CLIENT_TYPE_KEY_TEST_CLIENT = "client.test";

	/**
	 * 各种本地服务器管理器创建统一的通讯协议内容 控制服务到交易服务
	 */
	public static final String CLIENT_TYPE_KEY_ROUTER = "router.tradeserver";
	/**
	 * 各种本地服务器管理器创建统一的通讯协议内容 直接发送数据的服务
	 */
	public static final String CLIENT_TYPE_KEY_GATHER = "gather.tradeserver";

	/**
	 * 各种本地服务器管理器创建统一的通讯协议内容 节点连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_NODE = "client.node";
	
	/**
	 * 各种本地服务器管理器创建统一的通讯协议内容 控制连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_CONTROL = "client.control";
	
	/**
	 * 各种本地服务器管理器创建统一的通讯协议内容 控制连接
	 */
	public static final String CLIENT_TYPE_KEY_CLIENT_CONTROL_TRADESERVER = "controlserver.tradeserver";

	/**
	 * Construction and init both happen before the client is returned, so the caller never sees a
	 * client that has not been through init. key is passed to init unchanged.
	 */
	public static ComminicationClient createComminicationClient(String key,
			CornuFieldFactory cornuFieldFactory, DefaultClientConfig clientConfig,
			DialogMsgHandler dialogMsgHandler, NoticeMsgHandler noticeMsgHandler,
			NoticeSessionCloseHandler noticeSessionCloseHandler,
			PrivateMsgTheadPool privateMsgTheadPool) {
		ComminicationClient rt = new ComminicationClient(clientConfig,
				dialogMsgHandler, noticeMsgHandler, noticeSessionCloseHandler,
				privateMsgTheadPool);
		// init runs after the constructor and receives the shared static handlers rather than any
		// handler supplied by the caller.
		rt.init(key, cornuFieldFactory, defaultClientMessageHandler, defaultClientSessionEventHandler);
		return rt;
	}

}
