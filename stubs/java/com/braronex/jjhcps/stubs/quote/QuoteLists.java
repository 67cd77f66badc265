/*
 * Quote-server stand-in: what a board, a tag or a user's optional list holds, from the store, and
 * the edits of an optional list.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.bean.JjhSetTag;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;
import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;
import com.braronex.storehouse.StorehouseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuoteLists {

	private DbStore store;

	public QuoteLists(DbStore store) {
		this.store = store;
	}

	/**
	 * The symbol ids of a board, a tag or the user's optional list (chooseId is not read for it),
	 * in their ascending order (a board's index_num, a tag's index_value): the app asks boards
	 * ascending and tags descending, their top first either way.
	 */
	public List<Integer> members(byte chooseType, int chooseId, int userId) throws StorehouseException {
		List<Integer> ids = new ArrayList<Integer>();
		if (chooseType == UiType.BOARD.getValue()) {
			for (JjhSetSymbol symbol : boardSymbols(chooseId)) {
				ids.add(symbol.getId());
			}
		} else if (chooseType == UiType.TAG.getValue() || chooseType == UiType.OPTIONAL.getValue()) {
			int tagId = chooseType == UiType.TAG.getValue() ? chooseId : optionalTag(userId).getId();
			for (JjhSetSymbolTag entry : tagEntries(tagId)) {
				ids.add(0, entry.getSymbol_id());
			}
		}
		return ids;
	}

	/**
	 * A board's symbols by index_num.
	 */
	public List<JjhSetSymbol> boardSymbols(final int boardId) {
		List<JjhSetSymbol> symbols = new ArrayList<JjhSetSymbol>();
		for (Storeable s : store.queryList(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhSetSymbol.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhSetSymbol) s).getSymbol_board_id() == boardId && !((JjhSetSymbol) s).isDeleted_flag();
			}
		})) {
			symbols.add((JjhSetSymbol) s);
		}
		Collections.sort(symbols, new Comparator<JjhSetSymbol>() {
			public int compare(JjhSetSymbol a, JjhSetSymbol b) {
				return a.getIndex_num() - b.getIndex_num();
			}
		});
		return symbols;
	}

	/**
	 * A tag's entries, the highest index_value first (the app sends the top of its list highest).
	 */
	public List<JjhSetSymbolTag> tagEntries(final int tagId) {
		List<JjhSetSymbolTag> entries = new ArrayList<JjhSetSymbolTag>();
		for (Storeable s : store.queryList(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhSetSymbolTag.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhSetSymbolTag) s).getTag_id() == tagId;
			}
		})) {
			entries.add((JjhSetSymbolTag) s);
		}
		Collections.sort(entries, new Comparator<JjhSetSymbolTag>() {
			public int compare(JjhSetSymbolTag a, JjhSetSymbolTag b) {
				return b.getIndex_value() - a.getIndex_value();
			}
		});
		return entries;
	}

	/**
	 * The user's optional list, made on first use; its id is 1000 or more, which is how the app
	 * tells it from a tag.
	 */
	public synchronized JjhSetTag optionalTag(final int userId) throws StorehouseException {
		JjhSetTag tag = (JjhSetTag) store.queryFirst(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhSetTag.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhSetTag) s).getOwner_id() == userId && ((JjhSetTag) s).getTag_type() == UiType.OPTIONAL.getValue();
			}
		});
		if (tag == null) {
			tag = new JjhSetTag();
			tag.setTag_name(UiType.OPTIONAL.getName());
			tag.setTag_type(UiType.OPTIONAL.getValue());
			tag.setOwner_id(userId);
			tag.setTag_code("OPTIONAL");
			store.save(tag);
		}
		return tag;
	}

	/**
	 * Adds the symbols not in the list yet at its top, as the app does; returns each added symbol
	 * with its index_value.
	 */
	public synchronized Map<Integer, Short> addOptional(int userId, List<Integer> symbolIds) throws StorehouseException {
		JjhSetTag tag = optionalTag(userId);
		List<JjhSetSymbolTag> entries = tagEntries(tag.getId());
		int top = entries.isEmpty() ? 0 : entries.get(0).getIndex_value();
		Map<Integer, Short> added = new LinkedHashMap<Integer, Short>();
		for (Integer symbolId : symbolIds) {
			if (store.queryOne(JjhSetSymbol.class, symbolId) == null
					|| store.queryOne(JjhSetSymbolTag.class, tag.getId() + ":" + symbolId) != null) {
				continue;
			}
			JjhSetSymbolTag entry = new JjhSetSymbolTag();
			entry.setTag_id(tag.getId());
			entry.setSymbol_id(symbolId);
			entry.setIndex_value(++top);
			store.save(entry);
			added.put(symbolId, (short) entry.getIndex_value());
		}
		return added;
	}

	/**
	 * Gives each listed symbol of the optional list the index_value sent with it.
	 */
	public synchronized void reorderOptional(int userId, List<Storeable> order) throws StorehouseException {
		JjhSetTag tag = optionalTag(userId);
		for (Storeable s : order) {
			JjhSetSymbolTag wanted = (JjhSetSymbolTag) s;
			JjhSetSymbolTag entry = (JjhSetSymbolTag) store.queryOne(JjhSetSymbolTag.class, tag.getId() + ":" + wanted.getSymbol_id());
			if (entry != null) {
				entry.setIndex_value(wanted.getIndex_value());
				store.update(entry);
			}
		}
	}

	public synchronized void removeOptional(int userId, List<Integer> symbolIds) throws StorehouseException {
		JjhSetTag tag = optionalTag(userId);
		for (Integer symbolId : symbolIds) {
			Storeable entry = store.queryOne(JjhSetSymbolTag.class, tag.getId() + ":" + symbolId);
			if (entry != null) {
				store.remove(entry);
			}
		}
	}
}
