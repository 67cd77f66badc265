/*
 * Converts a P122063 quote message into one SparseArray per quoted symbol, keyed by field code,
 * and hands the results to DefaultQuoteMemory. Symbol name, code and decimal places come from
 * DefaultBoardManager, and price items are copied by type code. A column list set through setSym
 * before toValue lets parse null out cached columns that the message no longer carries. Parse then
 * clears mSyms, so that list applies to one message only.
 */
package com.braronex.jjhcps.android.filter;

import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class P122063Filter implements Filter {
	/**
	 * Only the first element's column list is consulted, and parse resets this field to null after
	 * every call.
	 */
	private List<P122311.Sym> mSyms;

	@Override
	public synchronized Object toValue(Object o) {
		if (o != null) {
			if (o instanceof P122063) {
				List<SparseArray<Object>> list = parse((P122063)o);
				// Callers get new maps that hold the same values. Adding or removing keys in the
				// returned maps does not touch the maps stored in quote memory, and the reverse
				// also holds.
				List<SparseArray<Object>> back = new ArrayList<SparseArray<Object>>();
				for (SparseArray<Object> map : list) {
					SparseArray<Object> temp = new SparseArray<Object>();
					for (int i = 0; i < map.size(); i++) {
						int key = map.keyAt(i);
						temp.put(key, map.get(key));
					}
					back.add(temp);
				}
				// The original maps go to quote memory only after the stale-column clearing inside
				// parse has already run on the cached entries.
				DefaultQuoteMemory.getInstance().addWithFlag(list);
				return back;
			}
		}
		return o;
	}

	public void setSym(List<P122311.Sym> sym) {
		this.mSyms = sym;
	}

	protected List<SparseArray<Object>> parse(P122063 o) {
		List<SparseArray<Object>> list = new ArrayList<SparseArray<Object>>();
		// Starting with an empty column list means the clearing loop does nothing when setSym was
		// not called or was given an empty list.
		P122311.Sym sym = new P122311.Sym();
		sym.setColumnList(new ArrayList<Short>());
		if (mSyms != null && mSyms.size() > 0) {
			sym = mSyms.get(0);
		}
		List<Short> columns = new ArrayList<Short>();
		SparseArray<Object> map;
		Quote quote;
		for (int i = 0; i < o.getQuoteList().size(); i++) {
			// The list is reused across quotes, so it must be cleared to hold only the price types
			// seen for the current symbol.
			columns.clear();
			quote = o.getQuoteList().get(i);
			map = new SparseArray<Object>();
			map.put(1, quote.getSymbolUid());
			map.put(1004, quote.getPriceTime());
			// When board data is missing, name and code fall back to "---" and decimal places fall
			// back to 2.
			map.put(1002, DefaultBoardManager.getInstance().getValue(quote.getSymbolUid(), 1002, "---"));
			map.put(1003, DefaultBoardManager.getInstance().getValue(quote.getSymbolUid(), 1003, "---"));
			map.put(2, DefaultBoardManager.getInstance().getValue(quote.getSymbolUid(), 2, 2));
			list.add(map);
			for (Object itemObject : quote.getItemList()) {
				QuoteItem item = (QuoteItem)itemObject;
				// Only the listed price types are copied and recorded in columns. Any other type
				// is ignored, and the clearing step below treats it as absent.
				switch (item.getPriceType()) {
					case 1005:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1006:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1007:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1008:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1009:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1010:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1011:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1012:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1013:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1014:
						columns.add(item.getPriceType());
						// This price type is stored multiplied by 100; for example, 0.0125 becomes
						// 1.25.
						map.put(item.getPriceType(), JjhDoubleUtil.multiply(item.getPrice(), 100.0));
						break;

					case 1016:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1018:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1020:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1021:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1022:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1024:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1034:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1035:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1036:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1037:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1038:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1044:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1045:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1046:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1047:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					case 1048:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;

					case 1057:
						columns.add(item.getPriceType());
						map.put(item.getPriceType(), item.getPrice());
						break;
					default:
						break;
				}
			}
			// 清空本次未返回的列在缓存中的旧值
			for (Object column : sym.getColumnList()) {
				Short c = (Short)column;
				if (!columns.contains(c)) {
					// The cache is searched once for each missing column. If the symbol is not
					// cached yet nothing is cleared, and a cached key is set to null rather than
					// removed.
					SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(quote.getSymbolUid());
					if (mSparseArray != null) {
						mSparseArray.put(c.shortValue(), null);
					}
				}
			}
		}
		// Because of this reset, a column list from setSym affects only the next parse. Later
		// messages skip stale-column clearing until setSym is called again.
		mSyms = null;
		return list;
	}

}
