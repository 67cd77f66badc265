/*
 * Session-close and idle notices from the client are accepted and ignored; both callbacks have
 * empty bodies.
 */
package com.braronex.jjhcps.common.sdk.handler;

import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeSessionCloseHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;

public class SdkNoticeCloseImpl implements NoticeSessionCloseHandler{

	@Override
	public void beClosed(ComminicationClient client) {
		
	}

	@Override
	public void idle(ComminicationClient client) {
		
	}

}
