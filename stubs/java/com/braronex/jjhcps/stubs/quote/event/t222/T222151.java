/*
 * Quote-server stand-in: a board and its symbols (222151), answered as the two fields the app's BoardFilter reads.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.bean.JjhSetSymbolBoard;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.P122151;
import com.braronex.jjhcps.common.massage.msg.p122.P122152;
import com.braronex.jjhcps.common.massage.msg.p122.P122172;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import com.braronex.storehouse.Storeable;
import java.util.ArrayList;
import java.util.List;

public class T222151 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		int boardId = ((P122151) field).getChooseId();
		JjhSetSymbolBoard board = (JjhSetSymbolBoard) getDbstore().queryOne(JjhSetSymbolBoard.class, boardId);
		P122152 p122152 = new P122152();
		p122152.setBoardId(boardId);
		if (board != null) {
			p122152.setBoardName(board.getBoard_name());
			p122152.setBoardCode(board.getBoard_code());
			p122152.setTimeZone(board.getTimezone());
		}
		p122152.setLastUpdateTime(System.currentTimeMillis());
		P122172 p122172 = new P122172();
		p122172.setSymbolList(new ArrayList<Storeable>(main().getLists().boardSymbols(boardId)));
		List<BaseJjhField> reply = new ArrayList<BaseJjhField>();
		reply.add(p122152);
		reply.add(p122172);
		userOnlineManager.respMsg(msgSource2msgTarget(msgSource), reply);
	}
}
