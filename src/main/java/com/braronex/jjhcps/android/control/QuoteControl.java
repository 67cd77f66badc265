/*
 * Keeps the quote list a screen shows, which is an ordered list of product ids for one board or
 * tag, and turns server replies and pushes about it into view updates. A caller first sets the
 * product id and UI type, then opens the screen with openT222331Push or getT222411Data. Replies
 * and pushes for any other product or type are ignored. The ids received are held in mIds and also
 * filed per board or tag, so saveQuoteData can later write those quotes to local storage.
 * getDefaultQuoteData fills the screen from cached or stored quotes before live data arrives.
 */
package com.braronex.jjhcps.android.control;

import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.base.PushControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.history.QuoteManager;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.common.constant.JjhConstant.Order;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;
import com.braronex.jjhcps.common.massage.msg.p122.P122043;

import java.util.ArrayList;
import java.util.List;

public class QuoteControl extends PushControl {

	private static QuoteControl mQuoteControl;

	/** 标识当前UI是否可以接收行情推送 */
	private boolean isIdle = true;

	/**
	 * Total number of items the server reports for the current choice (getAllCount); the id list
	 * may hold only part of it.
	 */
	private int mMaxCount;

	/**
	 * Id lists from open-screen replies, keyed by choose id: choose type 1 goes here, type 3 goes
	 * into tagIds. saveQuoteData reads them back by UI type value.
	 */
	private SparseArray<List<Integer>> boardIds = new SparseArray<List<Integer>>();

	private SparseArray<List<Integer>> tagIds = new SparseArray<List<Integer>>();

	/**
	 * Ordered product ids now on screen. Every quote lookup and subscription close uses this list.
	 * It is refilled in place rather than replaced, so a reference from getmIds stays current.
	 */
	private List<Integer> mIds = new ArrayList<Integer>();

	/** 是否是详情界面 */
	private boolean mIsDetail;

	/** 看盘实体ID */
	private int mProductId;

	/** 看盘实体类型 */
	private UiType mUiType;

	public static QuoteControl getInstance() {
		if (mQuoteControl == null)
			mQuoteControl = new QuoteControl();
		return mQuoteControl;
	}

	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {
		case 222341:// 行情列表返回

			toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 8);
			break;
		case 222331:// 打开界面请求返回
			if (result instanceof P122043) {
				P122043 msg = (P122043) result;
				if (msg.getChooseId() == getmProductId() && msg.getChooseType() == getmUiType().getValue()) {
					mMaxCount = msg.getAllCount();
					// Ids are replaced only when the operation type is 1, but mMaxCount is updated
					// on every matching reply.
					if (msg.getOperType() == 1) {
						List<Integer> temp = msg.getIdList();
						if (temp != null) {
							mIds.clear();
							mIds.addAll(temp);

							// Files the list received from the server, not the mIds copy, under
							// the board or tag.
							saveQuoteIds(msg.getChooseType(), temp, msg.getChooseId());
						}

						// The signal is sent only when there are ids to ask quotes for. An empty
						// reply leaves the view unchanged.
						if (mIds != null && mIds.size() > 0) {
							toView(null, 97);
						}
					}
				}
			}
			break;
		case 222431:// 获取下级产品行情列表返回
			toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 193);
			break;
		// Same handling as 222331 but without the operation-type check. This path opens the screen
		// without subscribing to quotes.
		case 222411:// 获取产品下级Id,不订阅行情返回
			if (result instanceof P122043) {
				P122043 msg = (P122043) result;
				if (msg.getChooseId() == getmProductId() && msg.getChooseType() == getmUiType().getValue()) {
					mMaxCount = msg.getAllCount();
					List<Integer> temp = msg.getIdList();
					if (temp != null) {
						mIds.clear();
						mIds.addAll(temp);

						saveQuoteIds(msg.getChooseType(), temp, msg.getChooseId());
					}

					if (mIds != null && mIds.size() > 0) {
						toView(null, 194);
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
			if (isIdle)
				toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 6);
			break;
		case 222043:// 范围条件变化推送
			if (data instanceof P122043) {
				P122043 msg = (P122043) data;
				if (msg.getChooseId() == getmProductId() && msg.getChooseType() == getmUiType().getValue()) {
					if (compareIdList(msg.getIdList(), mIds)) {
						mIds.clear();
						mIds.addAll(msg.getIdList());
						toView(filterQuoteData(DefaultQuoteMemory.getInstance().find(mIds)), 98);
					}
				}
			}
			break;
		}
	}

	/** 如果ID列表不一致则进行推送 */
	private boolean compareIdList(List<Integer> newIdList, List<Integer> oldIdList) {
		boolean flag = false;
		if (newIdList != null && oldIdList != null) {
			if (newIdList.size() == oldIdList.size()) {
				for (int i = 0; i < newIdList.size(); i++) {
					if (!newIdList.get(i).equals(oldIdList.get(i))) {
						return true;
					}
				}
				return false;
			} else
				return true;
		} else {
			return flag;
		}

	}

	public void closePushT222351() {
		// Detail screens subscribed with the detail column set, so the same set must be used to
		// close.
		closePush(mIds, mIsDetail ? getDetailColumns() : getColumns());
	}

	/**
	 * 关闭界面
	 * 
	 * @param chooseId
	 * @param uiType
	 * @param startIndex
	 * @param endIndex
	 * @param sortType
	 * @param order
	 */
	public void closePush(int chooseId, UiType uiType, int startIndex, short endIndex, short sortType, Order order) {

		ServiceAPIManager.getInstance().closeOpenViewAndSubT222331(chooseId, uiType, startIndex, endIndex, sortType, order, this);
		closePush(mIds, mIsDetail ? getDetailColumns() : getColumns());
	}

	private void saveQuoteIds(int type, List<Integer> ids, int choiceId) {
		switch (type) {
		case 1:
			boardIds.put(choiceId, ids);
			break;
		case 3:
			tagIds.put(choiceId, ids);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a visible row range to a slice of mIds. In portrait the range counts extra rows around
	 * the ids, so indices are shifted. With 10 ids, start 0 and end 12 gives ids 0..9, start 0 and
	 * end 5 gives ids 0..3, and start 3 and end 12 gives ids 2..9. In landscape, an end past the
	 * list returns all of mIds. Any other case gives an empty list. The result is a subList view
	 * of mIds, not a copy.
	 */
	public List<Integer> getPartId(boolean isPortrait, int mStartIndex, int mEndIndex) {
		List<Integer> ids = null;
		if (isPortrait) {
			if (mStartIndex == 0) {
				if (mEndIndex == 2) {
					return new ArrayList<Integer>();
				} else if (mEndIndex == mIds.size() + 2) {
					if (mEndIndex > 2) {
						ids = mIds.subList(mStartIndex, mEndIndex - 2);
					}
				} else if (mEndIndex < mIds.size() + 2) {
					if (mEndIndex > 1)
						ids = mIds.subList(mStartIndex, mEndIndex - 1);
				}
			} else if (mStartIndex > 0) {
				if (mEndIndex == mIds.size() + 2) {
					if (mEndIndex > 2) {
						ids = mIds.subList(mStartIndex - 1, mEndIndex - 2);
					}
				} else if (mEndIndex < mIds.size() + 2) {
					if (mEndIndex > 1)
						ids = mIds.subList(mStartIndex - 1, mEndIndex - 1);
				}
			}
		} else {
			if (mEndIndex <= mIds.size()) {
				ids = mIds.subList(mStartIndex, mEndIndex);
			} else {
				ids = mIds;
			}
		}
		if (ids == null) {
			ids = new ArrayList<Integer>();
		}
		return ids;
	}

	/** 初始化本地化缓存的行情 先传入看盘ID和类型，进行处理 */
	public List<SparseArray<Object>> getDefaultQuoteData(int boardId, UiType uiType) {

		boolean isPush = false;
		List<Integer> ids = new ArrayList<Integer>();

		List<SparseArray<Object>> quoteList = new ArrayList<SparseArray<Object>>();

		List<SparseArray<Object>> mDefaultList = DefaultBoardManager.getInstance().getProducts(boardId, uiType);

		if (mDefaultList != null) {
			for (SparseArray<Object> array : mDefaultList) {
				ids.add((Integer) array.get(1));
			}
		}

		for (Integer id : ids) {

			if (DefaultQuoteMemory.getInstance().find(id) != null) {

				SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(id);
				boolean isValid = false;
				if (mSparseArray != null) {
					isValid = (mSparseArray.get(1003) != null) && !mSparseArray.get(1003).equals("---") ? true : false;
					isValid = isValid && (mSparseArray.get(1002) != null) && !mSparseArray.get(1002).equals("---") ? true : false;
				}

				if (isValid) {
					quoteList.add(DefaultQuoteMemory.getInstance().find(id));
				}
			} else {
				isPush = true;
			}
		}

		if (!isPush && ids.size() > 0 && quoteList.size() > 0) {
			mIds.clear();
			mIds.addAll(ids);
		} else {
			BoardTagInfoEntity boardTagInfoEntity = new QuoteManager().getQuoteForLocal(uiType, boardId);
			if (boardTagInfoEntity == null) {
				if (mDefaultList != null) {
					DefaultQuoteMemory.getInstance().add(filterQuoteCache(mDefaultList));
				}

				quoteList = filterQuoteCache(mDefaultList);
			} else {

				// Stored products are loaded into memory and returned in the order of the default
				// id list.
				quoteList = combineQuoteData(boardTagInfoEntity.products, ids);
			}
		}

		return quoteList;
	}

	/** 过滤本地缓存的行情数据 */
	private List<SparseArray<Object>> filterQuoteCache(List<SparseArray<Object>> mList) {
		List<SparseArray<Object>> quoteData = new ArrayList<SparseArray<Object>>();
		if (mList != null && mList.size() > 0) {
			boolean isValid = false;
			for (SparseArray<Object> sparseArray : mList) {
				if (sparseArray != null) {
					isValid = (sparseArray.get(1003) != null) && !sparseArray.get(1003).equals("---") ? true : false;
					isValid = isValid && (sparseArray.get(1002) != null) && !sparseArray.get(1002).equals("---") ? true : false;
					if (isValid) {
						quoteData.add(sparseArray);
					}
				}
			}
		}
		return quoteData;
	}

	/** 过滤本地缓存的行情数据,组装数据到DEFAULT缓存中去 */
	private List<SparseArray<Object>> combineQuoteData(List<SparseArray<Object>> mList, List<Integer> idList) {
		List<SparseArray<Object>> quoteData = new ArrayList<SparseArray<Object>>();
		if (mList != null) {
			DefaultQuoteMemory.getInstance().add(mList); 
			for (Integer id : idList) {
				
				if (DefaultQuoteMemory.getInstance().find(id) != null) {
					quoteData.add(DefaultQuoteMemory.getInstance().find(id));
				}
			}
		}
		return quoteData;
	}

	/** 保存行情,本地化*/
	public void saveQuoteData(UiType uiType, int pId) {
		List<Integer> ids = null;
		List<SparseArray<Object>> boardList = new ArrayList<SparseArray<Object>>();

		if (uiType.getValue() == 1) {
			ids = boardIds.get(pId);
		} else if (uiType.getValue() == 3) {
			ids = tagIds.get(pId);
		}

		if (ids != null) {
			for (Integer id : ids) {
				if (DefaultQuoteMemory.getInstance().find(id) != null) {
					boardList.add(DefaultQuoteMemory.getInstance().find(id));
					DefaultQuoteMemory.getInstance().find(id).put(200, 1);
				}
			}

			BoardTagInfoEntity boardTagInfoEntity = new BoardTagInfoEntity(pId, null, uiType);
			boardTagInfoEntity.products = boardList;

			if (boardList != null) {
				new QuoteManager().local4Quote(boardTagInfoEntity, pId);
			}
		}
	}

	/** 获得ID name */
	public String getQuoteName(int id, UiType type) {

		List<BoardTagInfoEntity> data = DefaultBoardManager.getInstance().getDefaultList();
		for (BoardTagInfoEntity boardTagInfoEntity : data) {
			if (boardTagInfoEntity.id == id) {
				if (id == 901) {
					if (type == UiType.TAG) {
						return "默认";
					} else if (type == UiType.BOARD) {
						return "上海黄金";
					}
				}

				if (id == 902) {
					if (type == UiType.BOARD) {
						return "贵金属现货";
					} else if (type == UiType.TAG) {
						return "银行纸黄金";
					}
				}

				return boardTagInfoEntity.name;
			}
		}
		return "默认";

	}

	/** 更新本地化数据 */
	public void updateQuoteData() {
		List<SparseArray<Object>> quoteData = null;
		if (mIds == null || mIds.size() == 0)
			;
		else {
			int id;
			int decPoint;
			String name;
			String code;

			quoteData = new ArrayList<SparseArray<Object>>();
			for (Integer integer : mIds) {
				id = integer;
				SparseArray<Object> item = DefaultQuoteMemory.getInstance().find(id);
				decPoint = (Integer) DefaultBoardManager.getInstance().getValue(id, 2, 2);
				name = (String) DefaultBoardManager.getInstance().getValue(id, 1002, "---");
				code = (String) DefaultBoardManager.getInstance().getValue(id, 1003, "---");
				if(item!=null){
					item.put(2, decPoint);
				item.put(1002, name);
				item.put(1003, code);
				}
				
				quoteData.add(item);
			}
		}
		if (quoteData != null)
			toView(quoteData, 100);
	}

	public void openT222331Push(int chooseId, UiType chooseType, int startRank, short acquisCount, short acquisMode, Order order) {
		ServiceAPIManager.getInstance().openViewAndSubT222331(chooseId, chooseType, startRank, acquisCount, acquisMode, order, this);
	}

	public void getT222411Data(int chooseId, UiType chooseType, int startRank, short acquisCount, short acquisMode, Order order) {
		ServiceAPIManager.getInstance().openViewNotSubT222411(chooseId, chooseType, startRank, acquisCount, acquisMode, order, this);
	}

	public void setmIsDetail(boolean mIsDetail) {
		this.mIsDetail = mIsDetail;
	}

	public boolean ismIsDetail() {
		return mIsDetail;
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	public List<Integer> getmIds() {
		return mIds;
	}

	public void setIdle(boolean isIdle) {
		this.isIdle = isIdle;
	}

	public int getmProductId() {
		return mProductId;
	}

	public void setmProductId(int mProductId) {
		this.mProductId = mProductId;
	}

	public UiType getmUiType() {
		return mUiType;
	}

	public void setmUiType(UiType mUiType) {
		this.mUiType = mUiType;
	}

}
