/*
 * Quote-server stand-in: who is online (320081), for CommunicationAssistant.t320081.
 */
package com.braronex.jjhcps.stubs.quote.event.t320;

import com.braronex.jjhcps.common.massage.bean.OnlineInfo;
import com.braronex.jjhcps.common.massage.msg.p120.P120082;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;
import java.util.ArrayList;
import java.util.List;

public class T320081 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		List<OnlineInfo> list = new ArrayList<OnlineInfo>();
		for (OnlineSession os : userOnlineManager.getOnlineSessions().values()) {
			OnlineInfo info = new OnlineInfo();
			info.setUserId(os.getUserId());
			info.setUserType(os.getUserType());
			info.setIp(os.getLoginIp());
			info.setLoginTime(os.getLoginTime());
			info.setSource(os.getSource());
			info.setVersion(os.getSourceVersion());
			list.add(info);
		}
		P120082 reply = new P120082();
		reply.setOnlineInfo(list);
		reply(reply);
	}
}
