/*
 * Quote-server stand-in: an IP scope from CommunicationAssistant.t330121 (430123): kept, and its address blacklisted until it expires.
 */
package com.braronex.jjhcps.stubs.quote.event.t430;

import com.braronex.jjhcps.common.bean.JjhSysIpScopeInfo;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p130.P130121;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;
import java.util.Date;

public class T430123 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		P130121 scope = (P130121) field;
		JjhSysIpScopeInfo info = new JjhSysIpScopeInfo();
		info.setIpaddress(scope.getIpaddress());
		info.setExpiredtime(new Date(scope.getExpiredtime()));
		info.setMonitortype(scope.getMonitortype());
		info.setModifytype(scope.getModifytype());
		info.setIpaddresstype(scope.getIpaddresstype());
		info.setExtend1(scope.getExtend1());
		info.setExtend2(scope.getExtend2());
		info.setExtend3(scope.getExtend3());
		getDbstore().save(info);
		main().getPheonixServer().addBlacklist(scope.getIpaddress(), scope.getExpiredtime());
		reply(new P120992(0));
	}
}
