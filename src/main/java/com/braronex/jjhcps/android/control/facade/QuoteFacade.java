/*
 * Routes each list-screen operation to one of two control singletons: the optional-list control
 * when this facade's mUiType is OPTIONAL, and the quote control otherwise. The choice reads the
 * mUiType field set through setmUiType, not the uiType arguments, which are only forwarded. The
 * visible-range methods resolve ids through getVisibleIds, fall back to all ids the active control
 * holds, and pass them to openPushT222341 or loopPushT222431. Those two add the control's detail
 * or list column set and call its open or data method.
 */
package com.braronex.jjhcps.android.control.facade;

import android.util.SparseArray;

import com.braronex.jjhcps.android.control.OptionalControl;
import com.braronex.jjhcps.android.control.QuoteControl;
import com.braronex.jjhcps.common.constant.JjhConstant.Order;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;

import java.util.ArrayList;
import java.util.List;

/**
 * QuoteFacade行情
 *
 */
public class QuoteFacade implements Facade {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static Facade facade;

    /**
     * Starts as BOARD, so every call goes to the quote control until setmUiType sets OPTIONAL.
     * Values are compared through getValue.
     */
    private UiType mUiType = UiType.BOARD;
    private QuoteControl mQuoteControl;
    private OptionalControl mOptionalControl;
    
    /**
     * Captures both control singletons once and holds them for the life of this facade.
     */
    public QuoteFacade() {
    	mQuoteControl = QuoteControl.getInstance();
        mOptionalControl = OptionalControl.getInstance();
    }

    /**
     * Returns the same instance after the first call. Instances made with new are separate and
     * keep their own mUiType.
     */
    public static Facade getInstance() {
        if (facade == null) {
            facade = new QuoteFacade();
        }
        return facade;
    }
    
    /**
     * Affects only this instance; set it before openPush so the later calls reach the matching
     * control.
     */
    public void setmUiType(UiType mUiType) {
		this.mUiType = mUiType;
	}
    
	@Override
	public void openPush(int chooseId, UiType uiType, int startIndex, short queryCount, short sortType, Order order) {
		// The optional branch passes only chooseId and uiType to an id query, dropping the paging,
		// sort and order arguments.
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			mOptionalControl.queryT222211Ids(chooseId, uiType);
		}else { //行情对阵
			mQuoteControl.openT222331Push(chooseId, uiType, startIndex, queryCount, sortType, order);
		}
	}

	@Override
	public void loopPush(int chooseId, UiType uiType, int startIndex, short queryCount, short sortType, Order order) {
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			// The optional branch drops chooseId, while the quote branch forwards every argument.
			mOptionalControl.openT222411Push(uiType, startIndex, queryCount, sortType, order);
		}else { //行情对阵
			mQuoteControl.getT222411Data(chooseId, uiType, startIndex, queryCount, sortType, order);
		}
	}

	@Override
	public void closePushT222331(int chooseId, UiType uiType, int startIndex, short queryCount, short sortType, Order order) {
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			mOptionalControl.closePush(chooseId, uiType, startIndex, queryCount, sortType, order);
		}else { //行情对阵
			mQuoteControl.closePush(chooseId, uiType, startIndex, queryCount, sortType, order);
		}
	}
	
	public void closePushT222351() {
        if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
        	mOptionalControl.closePushT222351();
        } else { //行情对阵
        	mQuoteControl.closePushT222351();
        }
    }

	@Override
	public List<Integer> getVisibleIds(boolean isPortrait, int mStartIndex, int mEndIndex) {
		List<Integer> ids = null;
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			ids = mOptionalControl.getPartId(isPortrait, mStartIndex, mEndIndex);
		}else { //行情对阵
			ids = mQuoteControl.getPartId(isPortrait, mStartIndex, mEndIndex);
		}
		return ids;
	}

	@Override
	public void openPushT222341Visible(boolean isPortrait, int mStartIndex, int mEndIndex) {
		// Example: if the visible range yields no ids while the active control holds [7, 8, 9],
		// push is opened for all three. If both are empty, nothing is sent.
		List<Integer> ids = this.getVisibleIds(isPortrait, mStartIndex, mEndIndex);
        if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
        	if (ids != null && ids.size() > 0) { //可见范围不为空
                this.openPushT222341(ids);
            } else if (mOptionalControl.getmIds().size() > 0) {
                this.openPushT222341(mOptionalControl.getmIds()); //发全部
            } 
        } else { //行情对阵
            if (ids != null && ids.size() > 0) { //可见范围不为空
            	this.openPushT222341(ids);
            } else if (mQuoteControl.getmIds().size() > 0) {
            	this.openPushT222341(mQuoteControl.getmIds()); //发全部
            } 
        }
	}

	@Override
	public void loopPushT222431Visible(boolean isPortrait, int mStartIndex, int mEndIndex) {
		List<Integer> ids = this.getVisibleIds(isPortrait, mStartIndex, mEndIndex);
        if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
        	if (ids != null && ids.size() > 0) {
                this.loopPushT222431(ids); //可见范围不为空
            } else if (mOptionalControl.getmIds().size() > 0) {
                this.loopPushT222431(mOptionalControl.getmIds()); //发全部
            }  
        } else { //行情对阵
            if (ids != null && ids.size() > 0) {
            	this.loopPushT222431(ids); //可见范围不为空
            } else if (mQuoteControl.getmIds().size() > 0) {
            	this.loopPushT222431(mQuoteControl.getmIds()); //发全部
            } 
        }
	}

	@Override
	public void updateUIData() {
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			mOptionalControl.updateOptionalData();
		}else { //行情对阵
			mQuoteControl.updateQuoteData();
		}
	}

	@Override
	public void saveData(UiType uiType, int id) { 
		if(mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			mOptionalControl.saveOptionalData();
		}else { //行情对阵
			mQuoteControl.saveQuoteData(uiType, id);
		}
	}

	@Override
	public List<SparseArray<Object>> getDefaultData(int productId, UiType uiType) {
		List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
        	mList =  mOptionalControl.getOptionalDefaultData();
        } else { //行情对阵
        	mList =  mQuoteControl.getDefaultQuoteData(productId, uiType);
        }
		return mList;
	}

	@Override
	public void setmIsDetail(boolean mIsDetail) {
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
        	mOptionalControl.setmIsDetail(mIsDetail);
        } else { //行情对阵
        	mQuoteControl.setmIsDetail(mIsDetail);
        }
	}

	@Override
	public void openPushT222341(List<Integer> commIds) {
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) {
            // The column set follows the target control's own detail flag, as set through
            // setmIsDetail: detail columns when the flag is set, list columns otherwise.
            mOptionalControl.openPush(commIds, mOptionalControl.ismIsDetail() ? mOptionalControl.getDetailColumns()
                    : mOptionalControl.getColumns());
        } else {
            mQuoteControl.openPush(commIds, mQuoteControl.ismIsDetail() ? mQuoteControl.getDetailColumns()
                    : mQuoteControl.getColumns());
        }
	}

	@Override
	public void loopPushT222431(List<Integer> commIds) {
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
            // Uses the same column choice as openPushT222341 but sends through getQuoteData, which
            // also unregisters the control's push callback.
            mOptionalControl.getQuoteData(commIds, mOptionalControl.ismIsDetail() ? mOptionalControl.getDetailColumns()
                    : mOptionalControl.getColumns());
        } else { //行情对阵
        	mQuoteControl.getQuoteData(commIds, mQuoteControl.ismIsDetail() ? mQuoteControl.getDetailColumns()
                    : mQuoteControl.getColumns());
        }
	}

	@Override
	public void setIdle(boolean isIdle) {
		if (mUiType.getValue() == UiType.OPTIONAL.getValue()) { //自选
			mOptionalControl.setIdle(isIdle);
        } else { //行情对阵
        	mQuoteControl.setIdle(isIdle);
        }
	}
}
