/*
 * Contract for dialog messages; AndroidCommunication.receiveMsg calls it directly for series 0
 * messages, passing itself and the message.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.phoenix.cornu.CornuMessage;

/**
 * 通信消息处理类
 * 
 */
public interface AndroidMsgHandler {
	public void receiveMsg(AndroidCommunication mAndroidCommunication,
			CornuMessage message) throws Exception;
}
