/*
 * Contract for server push messages; AndroidCommunication holds the configured instance and
 * returns it from getNoticeMsgHandler.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.phoenix.cornu.CornuMessage;

/**
 * 通信消息处理类
 * 
 */
public interface AndroidNoticeMsgHandler {
	public void noticeMsg(AndroidCommunication mAndroidCommunication,
			CornuMessage message) throws Exception;
}
