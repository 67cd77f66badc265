/*
 * Builds a SparseArray keyed by symbol uid from a P125032 quote list. Each entry holds the uid
 * under key 1 and the symbol status under key 3. toValue is synchronized and passes other objects
 * or null through.
 */
package com.braronex.jjhcps.android.filter;

import android.util.SparseArray;

import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p125.P125032;

public class P125032Filter implements Filter {

	@Override
	public synchronized Object toValue(Object message) {
		if (message != null)
			if (message instanceof P125032) {
				return parse((P125032) message);
			}
		return message;
	}

	protected SparseArray<SparseArray<Object>> parse(P125032 p125032) {
		SparseArray<SparseArray<Object>> statusMap = new SparseArray<SparseArray<Object>>();
		for (int i = 0; i < p125032.getQuoteList().size(); i++) {
			Quote quote = p125032.getQuoteList().get(i);

			SparseArray<Object> map = new SparseArray<Object>();
			map.put(1, quote.getSymbolUid());
			map.put(3, quote.getSymbolStatus());
			// A repeated symbol uid replaces the earlier entry, so the last quote wins.
			statusMap.put(quote.getSymbolUid(), map);
		}
		return statusMap;
	}
}
