/*
 * Routes received common business messages by tid. Tids 1011, 1021 and 1031 go to one
 * LiveUpdateMessageHandler built on the given root, and other tids throw. Sent messages need no
 * handling.
 */
package com.braronex.phoenix.cornu.commbiz;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.commbiz.liveupdate.LiveUpdateMessageHandler;

import org.apache.mina.core.session.IoSession;

public class DefaultCommBizMessageHandler implements CommBizMessageHandler {

	LiveUpdateMessageHandler liveUpdateMessageHandler;
	
	/**
	 * 构造方法
	 * @param liveUpdateRoot 自动升级包的根目录
	 */
	public DefaultCommBizMessageHandler(String liveUpdateRoot) {
		// Built once here, so its root stays fixed for this handler's lifetime.
		liveUpdateMessageHandler = new LiveUpdateMessageHandler(liveUpdateRoot);
	}
	
	@Override
	public void recvMessage(IoSession session, CornuMessage message)
			throws Exception {
		switch(message.getTid()) {
		case TidConst.T01011:
		case TidConst.T01021:
		case TidConst.T01031:
			liveUpdateMessageHandler.recvMessage(session, message);
			break;
		default:
			// Unlike the live-update handler, this throws to the caller instead of replying with
			// an error field.
			throw new IllegalStateException("Unknow tid :" + message.getTid());
		}
	}

	/**
	 * No action is taken for sent messages.
	 */
	@Override
	public void sentMessage(IoSession session, CornuMessage message)
			throws Exception {
	}

}
