/*
 * Edits the watchlist on the server. saveOptionalOrder sends a new order and keeps the list until
 * a successful 222121 result makes it the board's optional products. deleteOptionalById removes
 * one product id, and the 222081 result is forwarded to the view with code 165.
 * getOptionalMapClone gives editors per-row copies of the current products.
 */
package com.braronex.jjhcps.android.control;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选编辑控制器
 */
public class OptionalEditControl extends BaseControl {

	/**
	 * 构造方法
	 */
	private OptionalEditControl() {
		super();
	}

	/**
	 * 自选编辑控制器单例
	 */
	private static OptionalEditControl optionalEditControl;

	/**
	 * 自选编辑控制器实例化
	 * 
	 * @return OptionalEditControl
	 */
	public static OptionalEditControl getInstance() {
		if (optionalEditControl == null) {
			optionalEditControl = new OptionalEditControl();
		}
		return optionalEditControl;
	}

	/**
	 * Holds the list from the latest saveOptionalOrder call. A failed result leaves it unused, and
	 * the next call replaces it.
	 */
	private List<SparseArray<Object>> pendingProducts = new ArrayList<SparseArray<Object>>();

	@Override
	public void onResult(Object data, int tid) {
		super.onResult(data, tid);
		switch (tid) {
		case 222121:// 修改自选
			// The result object is cast to P120992 without a type check.
			P120992 p120992 = (P120992) data;
			// Return code 0 means success. The list passed to saveOptionalOrder becomes the
			// board's products directly, without a copy.
			if (p120992.getRtCode() == 0) {
				BoardTagInfoEntity entity = new BoardTagInfoEntity();
				entity.id = DefaultBoardManager.getInstance().getOptionalId();
				entity.uiType = JjhConstant.UiType.OPTIONAL;
				entity.products = pendingProducts;
				DefaultBoardManager.getInstance().setOptional(entity);
				local(getOptional());
			}
			break;
		case 222081:// 删除自选
			toView(data, 165);
			break;
		}
	}

	/**
	 * 删除自选
	 * 
	 * @param id
	 */
	public void deleteOptionalById(int id) {
		// The request always carries a single-element list.
		List<Integer> symbolIds = Arrays.asList(id);
		ServiceAPIManager.getInstance().removeOptionalSymbolT222081(
				DefaultBoardManager.getInstance().getOptionalId(), symbolIds, this);
	}

	public void local(BoardTagInfoEntity entity) {
	}

	@SuppressLint("UseSparseArrays")
	public void saveOptionalOrder(List<SparseArray<Object>> products) {
		// Null or empty input sends nothing and keeps the previous pending list.
		if (products == null || products.isEmpty()) {
			return;
		}
		pendingProducts = products;
		Map<Integer, Integer> symbolIdsAndIndexes = new HashMap<Integer, Integer>();
		int size = products.size();
		// Positions are reversed: for ids 11, 12, 13 the map is {11:2, 12:1, 13:0}. A repeated id
		// keeps the index of its last occurrence. Key 1 is parsed through toString, so it must
		// print as an integer.
		for (int i = 0; i < size; i++) {
			symbolIdsAndIndexes.put(Integer.valueOf(products.get(i).get(1).toString()), size - 1
					- i);
		}
		ServiceAPIManager.getInstance().modifyOptionalSymbolT222121(
				DefaultBoardManager.getInstance().getOptionalId(), symbolIdsAndIndexes,
				this);
	}

	public BoardTagInfoEntity getOptional() {
		return DefaultBoardManager.getInstance().getOptional();

	}

	/**
	 * 获取自选的克隆map
	 * 
	 * @return List<SparseArray<Object>>
	 */
	public List<SparseArray<Object>> getOptionalMapClone() {
		// The list and each SparseArray are new, but the stored values are the same objects as in
		// the board's products.
		List<SparseArray<Object>> clone = new ArrayList<SparseArray<Object>>();
		for (SparseArray<Object> mSparseArray : getOptional().products) {
			SparseArray<Object> newMap = new SparseArray<Object>();
			for (int i = 0; i < mSparseArray.size(); i++) {
				newMap.put(mSparseArray.keyAt(i), mSparseArray.valueAt(i));
			}
			clone.add(newMap);
		}
		return clone;
	}

}
