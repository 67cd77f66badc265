/*
 * Quote-server stand-in: a tag's or the user's optional list's symbols (222211).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.constant.JjhConstant.UiType;
import com.braronex.jjhcps.common.massage.msg.p122.P122151;
import com.braronex.jjhcps.common.massage.msg.p122.P122222;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import com.braronex.storehouse.Storeable;
import java.util.ArrayList;

public class T222211 extends QuoteEvent {

	/**
	 * For the optional list the reply carries the list's own id (1000 or more), whatever was asked.
	 */
	@Override
	protected void doBiz() throws Exception {
		P122151 query = (P122151) field;
		int tagId = query.getIdType() == UiType.OPTIONAL.getValue() ? main().getLists().optionalTag(userId()).getId()
				: query.getChooseId();
		P122222 reply = new P122222();
		reply.setTagId(tagId);
		reply.setTagList(new ArrayList<Storeable>(main().getLists().tagEntries(tagId)));
		reply(reply);
	}
}
