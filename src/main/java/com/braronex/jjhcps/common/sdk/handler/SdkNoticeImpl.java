/*
 * Unsolicited notice messages from the client are received and discarded, since the handler body
 * is empty.
 */
package com.braronex.jjhcps.common.sdk.handler;

import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

public class SdkNoticeImpl implements NoticeMsgHandler {
	@Override
	public void noticeMsg(ComminicationClient comminicationClient, CornuMessage msg) throws Exception {

	}
}
