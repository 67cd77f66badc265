/*
 * Turns a P122222 tag message into a BoardTagInfoEntity that holds the tag id. For each tag entry
 * it adds a SparseArray holding only the symbol id under key 1.
 */
package com.braronex.jjhcps.android.filter;

import android.util.SparseArray;

import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p122.P122222;
import com.braronex.storehouse.Storeable;

import java.util.List;

@SuppressWarnings("unchecked")
public class P122222Filter implements Filter {

	public static final String TAG = P122222Filter.class.getSimpleName();

	/**
	 * 这个方法必须是线程安全的
	 */
	@Override
	public synchronized Object toValue(Object o) {
		// instanceof is false for null, so null and every other type are returned unchanged
		// without a separate check.
		if (o instanceof P122222){
			return parse((P122222)o);
		} else {
			return o;
		}
	}

	protected BoardTagInfoEntity parse(P122222 p122222) {
		BoardTagInfoEntity info = new BoardTagInfoEntity();
		// Tag ids of 1000 and above mark the entity as OPTIONAL and lower ids as TAG; for example,
		// 1000 gives OPTIONAL and 999 gives TAG.
		info.uiType = p122222.getTagId() >= 1000 ? JjhConstant.UiType.OPTIONAL : JjhConstant.UiType.TAG;
		info.id = p122222.getTagId();
		List<Storeable> list = p122222.getTagList();
		JjhSetSymbolTag jjhSetTag;
		SparseArray<Object> sunMap;
		for (int i = 0; i < list.size(); i++) {
			jjhSetTag = (JjhSetSymbolTag)list.get(i);
			sunMap = new SparseArray<Object>();
			sunMap.put(1, jjhSetTag.getSymbol_id());
			// Inserting at index i requires info.products to hold exactly i entries at this point.
			// Otherwise the call throws or shifts the order.
			info.products.add(i, sunMap);
		}
		return info;
	}

}
