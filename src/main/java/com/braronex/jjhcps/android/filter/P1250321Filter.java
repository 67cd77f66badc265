package com.braronex.jjhcps.android.filter;

import android.util.SparseArray;

import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p125.P125032;

public class P1250321Filter implements Filter {

	@Override
	public synchronized Object toValue(Object message) {
		if (message != null)
			if (message instanceof P125032) {
				return parse((P125032) message);
			}
		return message;
	}

	/**
	 * The result is keyed by symbol uid, so a repeated uid keeps the later quote. In the inner
	 * map, key 1 holds the uid and key 3 the status.
	 */
	protected SparseArray<SparseArray<Object>> parse(P125032 p125032) {
		SparseArray<SparseArray<Object>> list = new SparseArray<SparseArray<Object>>();
		for (int i = 0; i < p125032.getQuoteList().size(); i++) {
			Quote set = (Quote) p125032.getQuoteList().get(i);

			SparseArray<Object> map = new SparseArray<Object>();
			map.put(1, set.getSymbolUid());
			map.put(3, set.getSymbolStatus());
			list.put(set.getSymbolUid(), map);
		}
		return list;
	}
}
