/*
 * Quote-server stand-in: the push terminal the app reports (220171): its Baidu channel and user id go to the device row.
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.JjhUserMcodeInfo;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120061;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T220171 extends QuoteEvent {

	/** terminal item types of BaiduPushUtil.updateServerBindMsg */
	private static final short TERMINAL_CHANNEL_ID = 0x04;
	private static final short TERMINAL_USER_ID = 0x05;

	@Override
	protected void doBiz() throws Exception {
		P120061 terminal = (P120061) field;
		JjhUserMcodeInfo mcode = mcodeById(session().getMcodeId());
		if (mcode == null) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		for (TerminalItem item : terminal.getTerminalList()) {
			if (item.getTerminalType() == TERMINAL_CHANNEL_ID) {
				mcode.setBaidu_channel_id(item.getTerminalValue());
			} else if (item.getTerminalType() == TERMINAL_USER_ID) {
				mcode.setBaidu_user_id(item.getTerminalValue());
			}
		}
		mcode.setGuid(terminal.getGuid());
		mcode.setBaidu_bind_time(System.currentTimeMillis());
		mcode.setBaidu_bind_status(1);
		getDbstore().update(mcode);
		reply(new P120992(0));
	}
}
