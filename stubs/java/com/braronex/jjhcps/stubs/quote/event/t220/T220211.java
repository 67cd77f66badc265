/*
 * Quote-server stand-in: the logged-in user's level and roles (220211).
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.massage.msg.p120.P120212;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.util.ArrayList;
import java.util.List;

public class T220211 extends QuoteEvent {

	/**
	 * The level is the user's role value (JjhLoginUtil.getUserRoleVal), the role its group.
	 */
	@Override
	protected void doBiz() throws Exception {
		JjhUserUserInfo user = userById(userId());
		List<Integer> roles = new ArrayList<Integer>();
		roles.add(user.getGroup_id());
		reply(new P120212((short) JjhLoginUtil.getUserRoleVal(user.getMcrm_name(), false, false), "", roles));
	}
}
