/*
 * Quote-server stand-in: adding price warnings (226041); the reply gives their ids in the request's order.
 */
package com.braronex.jjhcps.stubs.quote.event.t226;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p126.P126012;
import com.braronex.jjhcps.common.massage.msg.p126.P126081;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class T226041 extends QuoteEvent {

	/**
	 * Each warning belongs to the user and the device it logged in from, whose push channel gets
	 * it when the price crosses. A warning on an unknown symbol turns the whole request down.
	 */
	@Override
	protected void doBiz() throws Exception {
		List<JjhQuotoEarlyWarning> warnings = ((P126081) field).getWarnList();
		P126012 reply = new P126012();
		reply.setWarningIdList(new ArrayList<Integer>());
		for (int i = 0; warnings != null && i < warnings.size(); i++) {
			if (market().symbol(warnings.get(i).getSymbol_id()) == null) {
				reply.setRtnCode(JjhErrCode.INVALID_PARAM);
				reply(reply);
				return;
			}
		}
		for (int i = 0; warnings != null && i < warnings.size(); i++) {
			JjhQuotoEarlyWarning warning = warnings.get(i);
			JjhSetSymbol symbol = market().symbol(warning.getSymbol_id());
			warning.setUser_id(userId());
			warning.setMcode_id(session().getMcodeId());
			warning.setSymbol_code(symbol.getSymbol_code());
			warning.setSymbol_name(symbol.getSymbol_name());
			warning.setCreated_at(new Date());
			getDbstore().save(warning);
			reply.getWarningIdList().add(warning.getId());
		}
		reply(reply);
	}
}
