/*
 * Drives home-screen quotes for four fixed product ids: 1135, 1176, 1184 and 1172. It starts,
 * stops or polls push subscriptions for those ids through PushControl, and routes server replies
 * and pushes to the view under fixed action codes. It also builds snapshot lists from the
 * in-memory quote store, falling back to local board data stored under 901 when memory lacks any
 * of the four.
 */
package com.braronex.jjhcps.android.control;

import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.base.PushControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.history.QuoteManager;
import com.braronex.jjhcps.common.constant.JjhConstant;

import java.util.ArrayList;
import java.util.List;

public class HomeControl extends PushControl {
	public static final String TAG = HomeControl.class.getSimpleName();

	private static HomeControl mHomeControl;

	public static HomeControl getInstance() {
		if (mHomeControl == null) {
			mHomeControl = new HomeControl();
		}
		return mHomeControl;
	}

	/**
	 * Maps transaction ids to view actions: 220151 to 39, 222341 to 2 and 222431 to 33. Any other
	 * tid is handled only by the base class.
	 */
	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {
		// 获取默认的首页行情信息返回
		case 220151:
			toView(result, 39);
			break;

		case 222341: // 用户改变行情板块返回
			toView(result, 2);
			break;
		case 222431: // 用户改变行情板块返回
			toView(result, 33);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPush(int tid, Object data) {
		super.onPush(tid, data);
		switch (tid) {
		case 222363:
			toView(data, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * These ids match, in the same order, the ids array in getDefaultHomeData, so changing one
	 * list means changing the other.
	 */
	private List<Integer> getIds() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1135); // SGJS
		list.add(1176); // 美元兑瑞郎
		list.add(1184); // 美元兑加元
		list.add(1172); // 美元兑日元
		return list;
	}
	
	/**
	 * 打开推送
	 */
	public void openPush() {
		openPush(getIds(), getColumns());
	}
	
	/**
	 * 关闭推送
	 */
	public void closePush() {
		closePush(getIds(), getColumns());
	}

	/**
	 * 循环推送
	 */
	public void loopPush() {
		getQuoteData(getIds(), getColumns());
	}

	/**
	 * 获取首页SGJS、美元兑瑞郎、美元兑加元和美元兑日元的默认行情数据
	 */
	public List<SparseArray<Object>> getDefaultHomeData() {
		List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();
		int[] ids = {1135, 1176, 1184, 1172};
		for (int id : ids) {
			if (DefaultQuoteMemory.getInstance().find(id) != null) {
				mList.add(DefaultQuoteMemory.getInstance().find(id));
			}
		}

		// If memory holds fewer than all four ids (say 3 of 4), the memory results are discarded
		// and the list is rebuilt from local data. The local data is first loaded into memory in
		// full.
		if (mList.size() != ids.length) {
			// 从本地获取
			BoardTagInfoEntity boardTagInfoEntity = new QuoteManager().getQuoteForLocal(JjhConstant.UiType.TAG, 901);
			if (boardTagInfoEntity != null) {
				List<SparseArray<Object>> localData = new ArrayList<SparseArray<Object>>();
				// 缓存行情数据
				DefaultQuoteMemory.getInstance().add(boardTagInfoEntity.products);
				// 查找需要的数据
				for (SparseArray<Object> sparseArray : boardTagInfoEntity.products) {
					for (int id : ids) {
						// Key 1 of each product holds its id. Matches come out in the order of the
						// local product list, not the ids order, and only ids present locally are
						// included. The method returns null when no local data exists.
						if ((Integer) sparseArray.get(1) == id) {
							localData.add(sparseArray);
						}
					}
				}
				mList = localData;
			} else {
				mList = null;
			}
		}
		
		return mList;
	}

	/**
	 * 更新首页行情数据
	 *
	 */
	public void updateHomeData() {
		// Always yields four entries in getIds order. An id missing from memory adds a null entry,
		// and the value from getValue(id, 2, 2) is written under key 2 of each entry that is
		// found, before the list is sent as action 49.
		List<SparseArray<Object>> homeData = new ArrayList<SparseArray<Object>>();
		for (Integer id : getIds()) {
			int decPoint = (Integer) DefaultBoardManager.getInstance()
					.getValue(id, 2, 2);
			SparseArray<Object> sparseArray = DefaultQuoteMemory.getInstance()
					.find(id);
			if (null != sparseArray) {
				sparseArray.put(2, decPoint);
			}
			homeData.add(sparseArray);
		}
		toView(homeData, 49);
	}

}
