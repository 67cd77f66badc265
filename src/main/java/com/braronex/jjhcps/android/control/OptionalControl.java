/*
 * Keeps the ordered list of watchlist product ids (mIds) and turns server results and pushes about
 * that watchlist into view updates. onResult refills mIds from query or open responses. It then
 * sends an empty list, opens a push, requests quotes, or sends a view code with no data. onPush
 * forwards quote refreshes and reorderings. Quote rows for mIds come from DefaultQuoteMemory.
 * updateOptionalData stores them as the board's optional entry in DefaultBoardManager and saves
 * them locally on a background thread. The open methods clear mIsSuccess until a matching P122043
 * response sets it again.
 */
package com.braronex.jjhcps.android.control;

import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.base.PushControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.history.QuoteManager;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p122.P122043;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选页控制器
 */
public class OptionalControl extends PushControl {

	private static OptionalControl optionalControl = null;
	/**
	 * Set false by openT222331Push and openT222411Push, and true again by a matching 222331 or
	 * 222411 result or by closePush.
	 */
	private boolean mIsSuccess = true;// 是否成功订阅推送
	/**
	 * While false, quote pushes (222363) are not forwarded to the view.
	 */
	private boolean isIdle = true;// 是否闲置业务

	/**
	 * 自选页控制器实例化
	 * 
	 * @return OptionalControl
	 */
	public static OptionalControl getInstance() {
		if (optionalControl == null) {
			if (optionalControl == null) {
				optionalControl = new OptionalControl();
			}
		}
		return optionalControl;
	}

	/**
	 * 品种id集合
	 */
	private List<Integer> mIds = new ArrayList<Integer>();

	@Override
	public void onResult(Object data, int tid) {
		super.onResult(data, tid);
		switch (tid) {
		// Ids are read from key 1 of each product, in order. An empty result stores an empty
		// optional list on the board and sends code 177; otherwise code 243 is sent.
		case 222211:
			BoardTagInfoEntity mBoardTagInfoEntity = (BoardTagInfoEntity) data;
			if (mBoardTagInfoEntity != null) {
				/* 品种id集合 */
				List<Integer> ids = new ArrayList<Integer>();
				for (SparseArray<Object> mSparseArray : mBoardTagInfoEntity.products) {
					ids.add((Integer) mSparseArray.get(1));
				}
				mIds.clear();
				mIds.addAll(ids);
				if (null == mIds || mIds.size() <= 0) {
					updateOptionalData(new ArrayList<SparseArray<Object>>());
					toView(null, 177);
				} else {
					toView(null, 243);
				}
			}
			break;
		case 222341:
			// The view gets the filtered rows with code 162, while the board stores the unfiltered
			// list.
			List<SparseArray<Object>> mPullList = DefaultQuoteMemory
					.getInstance().find(mIds);
			toView(filterQuoteData(mPullList), 162);
			updateOptionalData(mPullList);
			break;
		case 222331:
			if (data instanceof P122043) {
				P122043 p122043 = (P122043) data;
				// Only responses about this board's optional id and the OPTIONAL UI type are
				// handled, and only operType 1 changes state.
				if (p122043.getChooseId() == DefaultBoardManager.getInstance()
						.getOptionalId()
						&& p122043.getChooseType() == JjhConstant.UiType.OPTIONAL
								.getValue()) {
					mIsSuccess = true;
					if (p122043.getOperType() == 1) {
						mMaxCount = p122043.getAllCount();
						List<Integer> ids = p122043.getIdList();
						// A null id list keeps the previous mIds.
						if (null != ids) {
							mIds.clear();
							mIds.addAll(ids);
						}
						if (null == mIds || mIds.size() <= 0) {
							updateOptionalData(new ArrayList<SparseArray<Object>>());
							toView(null, 177);
						}else if (!compareIdList(mIds,combineIds(getOptionalDefaultData()))) {
							openPush(mIds, ismIsDetail() ? getDetailColumns() : getColumns());
						} else {
							toView(null, 243);
						}
					}
				}
			}
			break;
		case 222431:
			List<SparseArray<Object>> mOpenLoopPulllList = DefaultQuoteMemory
					.getInstance().find(mIds);
			toView(filterQuoteData(mOpenLoopPulllList),
					164);
			updateOptionalData(mOpenLoopPulllList);
			break;
		case 222411:
			if (data instanceof P122043) {
				final P122043 p122043LoopData = (P122043) data;
				if (p122043LoopData.getChooseId() == DefaultBoardManager
						.getInstance().getOptionalId()
						&& p122043LoopData.getChooseType() == JjhConstant.UiType.OPTIONAL
								.getValue()) {
					// Same handling as 222331, but it requests one quote snapshot instead of
					// opening a push and sends code 242 in the other case.
					mMaxCount = p122043LoopData.getAllCount();
					List<Integer> ids = p122043LoopData.getIdList();
					mIsSuccess = true;
					if (null != ids) {
						mIds.clear();
						mIds.addAll(ids);
					}
					if (null == mIds || mIds.size() <= 0) {
						updateOptionalData(new ArrayList<SparseArray<Object>>());
						toView(null, 177);
					}else if (!compareIdList(mIds,combineIds(getOptionalDefaultData()))) {
						getQuoteData(mIds, ismIsDetail() ? getDetailColumns() : getColumns());
					} else {
						toView(null, 242);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onPush(int tid, Object data) {
		super.onPush(tid, data);
		switch (tid) {
		case 222363:
			// Quote pushes re-read every row for mIds from memory and send them with code 6 only
			// while idle.
			if (isIdle) {
				toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 6);
			}
			break;
		case 222043:
			if (data instanceof P122043) {
				final P122043 p122043LoopData = (P122043) data;
				if (p122043LoopData.getChooseId() == DefaultBoardManager
						.getInstance().getOptionalId()
						&& p122043LoopData.getChooseType() == JjhConstant.UiType.OPTIONAL
								.getValue()) {
					// Takes the pushed ids only when they have the same length as mIds but differ
					// in order or content, then resends the rows in the new order with code 98.
					if (compareIdList(p122043LoopData.getIdList(), mIds)) {
						mIds.clear();
						mIds.addAll(p122043LoopData.getIdList());
						toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 98);
					}
				}
			}
			break;
		}
	}

	/**
	 * 更新自选数据
	 */
	public void updateOptionalData(final List<SparseArray<Object>> mList) {
		// Nothing is stored while the optional id is -1. The saving thread needs the UserId
		// setting to hold an integer string.
		if (DefaultBoardManager.getInstance().getOptionalId() != -1) {
			final BoardTagInfoEntity entity = new BoardTagInfoEntity(
					DefaultBoardManager.getInstance().getOptionalId(), "自选",
					JjhConstant.UiType.OPTIONAL);
			entity.products.clear();
			entity.products.addAll(mList);
			DefaultBoardManager.getInstance().setOptional(entity);
			/* 将自选数据保存到本地 */
			new Thread() {

				@Override
				public void run() {
					QuoteManager mQuoteManager = new QuoteManager();
					mQuoteManager.local4Quote(entity, Integer
							.valueOf(UserConfig.getInstance().getValueByKey(
									"UserId", null).trim()));
				}
			}.start();
		}
	}

	/**
	 * 比较两个集合在长度相同时顺序或内容是否不同
	 * 
	 * @param newIdList
	 * @param oldIdList
	 */
	private boolean compareIdList(List<Integer> newIdList,
			List<Integer> oldIdList) {
		boolean flag = false;
		if (newIdList == null || oldIdList == null) {
			return flag;
		}
		if (newIdList.size() != oldIdList.size()) {
			return flag;
		}
		for (int i = 0; i < newIdList.size(); i++) {
			if (!newIdList.get(i).equals(oldIdList.get(i))) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns null for a null input; otherwise the key-1 value of each row, cast to Integer, in
	 * row order.
	 */
	private List<Integer> combineIds(final List<SparseArray<Object>> mList){
		List<Integer> ids = null;
		if (null == mList) {
			return ids;
		}
		ids = new ArrayList<Integer>();
		for (SparseArray<Object> sparseArray : mList) {
			ids.add((Integer) sparseArray.get(1));
		}
		return ids;
	}
	
	/**
	 * Unlike updateOptionalData, this saves on the calling thread and checks the optional id
	 * against 0.
	 */
	public void saveOptionalData() {
		if (DefaultBoardManager.getInstance().getOptionalId() != 0) {
			QuoteManager mQuoteManager = new QuoteManager();
			mQuoteManager.local4Quote(DefaultBoardManager
					.getInstance().getOptional(), Integer.valueOf(UserConfig
					.getInstance().getValueByKey("UserId", null).trim()));
		}
	}

	public List<SparseArray<Object>> getOptionalDefaultData() {
		List<SparseArray<Object>> mList = null;
		// With a known optional id, only board rows whose key 1002 value is present and not "---"
		// are returned, in a new list.
		if (DefaultBoardManager.getInstance().getOptionalId() != 0) {
			mList = new ArrayList<SparseArray<Object>>();
			for (SparseArray<Object> sparseArray : DefaultBoardManager
					.getInstance().getOptional().products) {
				if (sparseArray != null) {
					boolean flag = false;
					if (sparseArray.get(1002) != null
							&& !sparseArray.get(1002).equals(
									"---")) {
						flag = true;
					}
					if (flag) {
						mList.add(sparseArray);
					}
				}
			}
		} else {
			List<SparseArray<Object>> defaultList = DefaultBoardManager
					.getInstance().getOptional().products;
			/* 从本地取标签对应数据 */
			QuoteManager mQuoteManager = new QuoteManager();
			// Without one, the locally saved entry for the current UserId is used, or the board's
			// own product list if none was saved. Either choice is also added to
			// DefaultQuoteMemory and returned directly, not copied.
			BoardTagInfoEntity entity = mQuoteManager.getQuoteForLocal(
					JjhConstant.UiType.OPTIONAL, Integer.valueOf(UserConfig
							.getInstance().getValueByKey("UserId",
									null).trim()));
			if (entity == null) {
				if (defaultList != null) {
					DefaultQuoteMemory.getInstance().add(defaultList);
				}
				mList = defaultList;
				return mList;
			}
			DefaultQuoteMemory.getInstance().add(entity.products);
			mList = entity.products;
		}
		return mList;
	}

	/**
	 * 获取某个范围内的id列表
	 * 
	 * @param isPortrait
	 *            是否竖屏，竖屏时含上下两个拐点
	 * @param start
	 *            起始位置
	 * @param end
	 *            结束位置
	 * @return
	 */
	public List<Integer> getPartId(boolean isPortrait, int start, int end) {
		List<Integer> mList = null;
		// Portrait positions count one extra slot before and one after the ids, so end is limited
		// to size+2 and indexes shift by one. With 10 ids, (0,5) gives ids 0..3, (3,12) gives ids
		// 2..9, and end 20 is clamped to 12.
		if (isPortrait) {
			if (end - 2 > mIds.size()) {
				end = mIds.size() + 2;
			}
			if (start == 0) {
				if (end == 2) {// 只有二个拐点
					// This case returns null instead of the empty list used below.
					return null;
				} else if (end == mIds.size() + 2) {// 包含下拐点
					if (end > 2) {
						mList = mIds.subList(start, end - 2);
					}
				} else if (end < mIds.size() + 2 && end > 1) {
					mList = mIds.subList(start, end - 1);
				}
			} else if (start > 0) {
				if (end == mIds.size() + 2) {// 包含下拐点
					if (end > 2) {
						mList = mIds.subList(start - 1, end - 2);
					}
				} else if (end < mIds.size() + 2 && end > 1) {
					mList = mIds.subList(start - 1, end - 1);
				}
			}
		} else {
			// In landscape, end is limited to the list size: with 10 ids, (0,15) gives all 10.
			if (end > mIds.size()) {
				mList = mIds.subList(start, mIds.size());
			} else {
				mList = mIds.subList(start, end);
			}
		}
		if (mList == null) {
			mList = new ArrayList<Integer>();
		}
		return mList;
	}

	/**
	 * 更新自选数据
	 */
	public void updateOptionalData() {
		List<SparseArray<Object>> mList = null;
		if (mIds != null && mIds.size() != 0) {
			mList = new ArrayList<SparseArray<Object>>();
			// For each id, keys 2, 1002 and 1003 are overwritten with board values, with defaults
			// 2, "---" and "---". Ids missing from memory still add a null row, so positions match
			// mIds. Nothing is sent when mIds is empty.
			for (int id : mIds) {
				SparseArray<Object> item = DefaultQuoteMemory.getInstance()
						.find(id);
				int decPoint = (Integer) DefaultBoardManager.getInstance()
						.getValue(id, 2,
								2);
				String name = (String) DefaultBoardManager.getInstance()
						.getValue(id, 1002, "---");
				String code = (String) DefaultBoardManager.getInstance()
						.getValue(id, 1003, "---");
				if (item != null) {
					item.put(2, decPoint);
					item.put(1002, name);
					item.put(1003, code);
				}
				mList.add(item);
			}
		}
		if (mList != null) {
			toView(mList, 100);
		}
	}

	// --------------------------------------请求服务方法
	// ---------------------------------------------------//
	/**
	 * 查询自选
	 * 
	 * @param id
	 * @param type
	 */
	public void queryT222211Ids(final int id, final JjhConstant.UiType type) {
		// The current time is passed with the query; the reply is handled in onResult under
		// 222211.
		ServiceAPIManager.getInstance().queryTagInfoT222211(id, type,
				System.currentTimeMillis(), this);
	}

	/**
	 * 开启自选
	 * 
	 * @param uiType
	 * @param currIndex
	 * @param boundary
	 */
	public void openT222331Push(final JjhConstant.UiType uiType, final int currIndex,
			final short boundary, final short sortType, final JjhConstant.Order order) {
		mIsSuccess = false;
		ServiceAPIManager.getInstance().openViewAndSubT222331(
				DefaultBoardManager.getInstance().getOptionalId(), uiType,
				currIndex, boundary, sortType, order, this);
	}

	/**
	 * 开启自选 T222411
	 * 
	 * @param uiType
	 * @param currIndex
	 * @param boundary
	 */
	public void openT222411Push(final JjhConstant.UiType uiType, final int currIndex,
			final short boundary, final short sortType, final JjhConstant.Order order) {
		mIsSuccess = false;
		ServiceAPIManager.getInstance().openViewNotSubT222411(
				DefaultBoardManager.getInstance().getOptionalId(), uiType,
				currIndex, boundary, sortType, order, this);
	}

	/**
	 * 关闭推送
	 */
	public void closePushT222351() {
		closePush(mIds, mIsDetail ? getDetailColumns() : getColumns());
	}

	/**
	 * 关闭推送
	 * 
	 * @param currIndex
	 * @param boundary
	 */
	public void closePush(final int id, final JjhConstant.UiType uiType,
			final int currIndex, final short boundary, final short sortType,
			final JjhConstant.Order order) {
		// Besides closing the server view, this also closes the push for the current mIds using
		// the columns chosen by mIsDetail.
		mIsSuccess = true;
		ServiceAPIManager.getInstance().closeOpenViewAndSubT222331(id, uiType,
				currIndex, boundary, sortType, order, this);
		closePush(mIds, mIsDetail ? getDetailColumns() : getColumns());
	}

	// --------------------------------------数据实体方法
	// ---------------------------------------------------//

	private int mMaxCount;// 自选包含的品种的最大数量

	/**
	 * 是否详情模式
	 */
	private boolean mIsDetail;

	public boolean ismIsDetail() {
		return mIsDetail;

	}

	public void setmIsDetail(boolean mIsDetail) {
		this.mIsDetail = mIsDetail;
	}

	public boolean ismIsSuccess() {
		return mIsSuccess;
	}

	public void setIdle(boolean isIdle) {
		this.isIdle = isIdle;
	}

	public List<Integer> getmIds() {
		return mIds;
	}

}
