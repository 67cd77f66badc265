/*
 * Quote-server stand-in: the user's price warnings (226051), running and fired (warn_time set), by id.
 */
package com.braronex.jjhcps.stubs.quote.event.t226;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.massage.msg.p126.P126082;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class T226051 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		final int userId = userId();
		List<JjhQuotoEarlyWarning> warnings = new ArrayList<JjhQuotoEarlyWarning>();
		for (Storeable s : getDbstore().queryList(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhQuotoEarlyWarning.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhQuotoEarlyWarning) s).getUser_id() == userId;
			}
		})) {
			warnings.add((JjhQuotoEarlyWarning) s);
		}
		Collections.sort(warnings, new Comparator<JjhQuotoEarlyWarning>() {
			public int compare(JjhQuotoEarlyWarning a, JjhQuotoEarlyWarning b) {
				return a.getId() - b.getId();
			}
		});
		P126082 reply = new P126082();
		reply.setWarnList(warnings);
		reply(reply);
	}
}
