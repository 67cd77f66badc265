/*
 * Turns a list of decoded board message fields into one BoardTagInfoEntity. A 122152 field
 * supplies the board id and name and marks the entity as a board. Each 122172 field adds one
 * SparseArray per symbol to the products, and fields with any other id are skipped.
 */
package com.braronex.jjhcps.android.filter;

import android.util.SparseArray;

import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.P122152;
import com.braronex.jjhcps.common.massage.msg.p122.P122172;
import com.braronex.storehouse.Storeable;

import java.util.List;

@SuppressWarnings("unchecked")
public class BoardFilter implements Filter {

	public static final String TAG = BoardFilter.class.getSimpleName();

	/**
	 * 这个方法必须是线程安全的
	 */
	@Override
	public synchronized Object toValue(Object o) {
		// Null passes through unchanged. Any non-null value is cast to a field list, so a value
		// that is not a List fails with ClassCastException.
		if (o != null) {
			return parse((List<BaseJjhField>)o);
		} else {
			return o;
		}

	}

	protected BoardTagInfoEntity parse(List<BaseJjhField> fields) {
		BoardTagInfoEntity info = new BoardTagInfoEntity();
		// A later 122152 field overwrites the id and name. Each 122172 field appends more symbols
		// to the same products.
		for (BaseJjhField o : fields) {
			switch (o.id()) {
				case 122152:
					P122152 field = (P122152)o;
					if (field != null) {
						info.id = field.getBoardId();
						info.name = field.getBoardName();
						info.uiType = JjhConstant.UiType.BOARD;
					}
					break;
				case 122172:
					P122172 p122172 = (P122172)o;
					List<Storeable> list = p122172.getSymbolList();
					JjhSetSymbol symbol;
					SparseArray<Object> sunMap;
					for (int i = 0; i < list.size(); i++) {
						symbol = (JjhSetSymbol)list.get(i);
						// A new map for every symbol keeps the product entries independent. Keys
						// 1, 1002, 1003 and 2 are the same ones P122063Filter uses for id, name,
						// code and decimal places.
						sunMap = new SparseArray<Object>();
						//本地编号，用它来做子级的ID
						sunMap.put(1, symbol.getId());
						//需要显示的品种名称
						sunMap.put(1002, symbol.getSymbol_name());
						//品种代码
						sunMap.put(1003, symbol.getSymbol_code());
						//品种小数点
						sunMap.put(2, symbol.getDec_point());
						//合约大小
						sunMap.put(4, symbol.getContract_size());
						info.products.add(sunMap);
					}
					break;
				default:
					break;
			}
		}
		return info;
	}
}
