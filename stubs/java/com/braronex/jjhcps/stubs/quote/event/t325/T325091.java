/*
 * Quote-server stand-in: bars handed in by CommunicationAssistant.t325091 (325091): minute (style 0) or daily (style 3) bars of a symbol.
 */
package com.braronex.jjhcps.stubs.quote.event.t325;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122102;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;
import java.util.ArrayList;
import java.util.List;

public class T325091 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		P122102 points = (P122102) field;
		List<HisDataUnit> bars = new ArrayList<HisDataUnit>();
		for (int i = 0; i < points.getPointsCount(); i++) {
			byte[] point = new byte[HisDataUnit.SIZE];
			System.arraycopy(points.getPointList(), i * HisDataUnit.SIZE, point, 0, HisDataUnit.SIZE);
			HisDataUnit bar = new HisDataUnit();
			bar.disassemble(point);
			bars.add(bar);
		}
		boolean stored = market().has(points.getSymbolUid()) && market().storeBars(points.getSymbolUid(), points.getStyle(), bars);
		reply(new P120992(stored ? 0 : JjhErrCode.INVALID_PARAM));
	}
}
