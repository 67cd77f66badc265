/*
 * Quote-server stand-in: the time-share minutes of the current bill day after the asked time (222441), in parts of at most PART points.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122391;
import com.braronex.jjhcps.common.massage.msg.p122.P122442;
import com.braronex.jjhcps.common.util.JjhChainCalc;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class T222441 extends QuoteEvent {

	/** a part's byte count must fit P122442's short */
	private static final int PART = 700;

	@Override
	protected void doBiz() throws Exception {
		P122391 query = (P122391) field;
		if (!market().has(query.getSymbolUid())) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		List<HisDataUnit> bars = market().timeShare(query.getSymbolUid(), query.getTime());
		JjhChainCalc chain = new JjhChainCalc(bars.size(), PART);
		for (int i = 1; i <= chain.getSendCounts(); i++) {
			chain.setCurrentSend(i);
			ByteArrayOutputStream points = new ByteArrayOutputStream();
			for (HisDataUnit bar : bars.subList(chain.getStartItem(), chain.getEndItem() + 1)) {
				points.write(bar.assemble());
			}
			P122442 part = new P122442(query);
			part.setBillDayTime(market().billDayTime(query.getSymbolUid()));
			part.setYersterdayClose(market().closePrice(query.getSymbolUid()));
			part.setPointList(points.toByteArray());
			userOnlineManager.respMsg(msgSource2msgTarget(msgSource), part, chain.getChain());
		}
	}
}
