/*
 * Adds and removes products in the user's optional list, which is the tag whose id the board
 * manager gives. The server must confirm each change before the local list is updated. Each
 * request carries a single product. Results reach the view under code 166 for adding and 165 for
 * removing: a list of ids on success, or the server's return code otherwise.
 */
package com.braronex.jjhcps.android.control;

import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.common.massage.msg.p120.P120092;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 搜索控制类
 * 
 */
public class SearchControl extends BaseControl {

	private static SearchControl searchControl = null;

	/**
	 * Ids of the latest remove request, kept until its 222081 reply arrives. A second removal sent
	 * before the reply replaces them.
	 */
	private List<Integer> deleteSymbolIds;

	public static SearchControl getInstance() {
		if (searchControl == null)
			searchControl = new SearchControl();
		return searchControl;
	}

	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {
		case 222071:

			P120092 t222071 = (P120092) result;
			if (t222071.getRtCode() == 0) {
				List<Integer> lists = null;
				DefaultBoardManager boardManager = DefaultBoardManager.getInstance();
				// Returned ids are the keys of the reply's map. Each one is reported, but only
				// products the board manager knows are added locally.
				Set<Integer> keys = t222071.getIds().keySet();
				lists = new ArrayList<Integer>(5);
				for (Integer SymbolId : keys) {
					SparseArray<Object> SymbolItem = boardManager.getProducts().get(SymbolId);
					lists.add(SymbolId);
					if (SymbolItem != null) {
						boardManager.addOptionalProducts(SymbolItem);
					}
				}
				toView(lists, 166);
			} else {
				toView(t222071.getRtCode(), 166);
			}
			break;
		case 222081:
			P120992 t222081 = (P120992) result;
			if (t222081.getRtCode() == 0) {
				for (Integer SymbolId : deleteSymbolIds) {
					DefaultBoardManager.getInstance().deleteOptionalProducts(SymbolId);
				}
				toView(deleteSymbolIds, 165);
			} else {
				toView(t222081.getRtCode(), 165);
			}
			break;
		}
	}

	public void addOptionalSymbol(int SymbolId) {
		int tagId = DefaultBoardManager.getInstance().getOptionalId();
		ServiceAPIManager.getInstance().addOptionalSymbolT222071(tagId, Arrays.asList(SymbolId), this);
	}

	public void removeOptionalSymbol(int SymbolId) {
		int tagId = DefaultBoardManager.getInstance().getOptionalId();
		// Stored before the request is sent, so the reply handler knows which ids to remove
		// locally.
		this.deleteSymbolIds = Arrays.asList(SymbolId);
		ServiceAPIManager.getInstance().removeOptionalSymbolT222081(tagId, deleteSymbolIds, this);
	}
}
