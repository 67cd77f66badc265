/*
 * Manages quote push for a single symbol through the push base class. openPush stores the symbol
 * id and subscribes to it with the columns built from 1005 and 1012. closePush unsubscribes the id
 * it is given from all columns. Reply 222341 is passed to the view as code 13, and pushes are left
 * to the base class.
 */
package com.braronex.jjhcps.android.control.warning;

import com.braronex.jjhcps.android.control.base.PushControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarningControl extends PushControl{
	private static WarningControl mWarningControl;
	private Integer symbolId;
	/**
	 * 获取WarningControl
	 * <p>@return
	 */
	public static WarningControl getInstance(){
		if(mWarningControl ==null){
			mWarningControl = new WarningControl();
		}
		return mWarningControl;
	}
	
	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {
		case 222341:
			
			toView(result, 13);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPush(int tid, Object data) {
		super.onPush(tid, data);
	}
	
	/**
	 * 开启推送
	 * @param symbolId
	 */
	public void openPush(Integer symbolId) {
		// Stored so that getIds can build the subscription list; a null id produces a one-element
		// list holding null.
		this.symbolId = symbolId;
		// Calls the inherited list-based openPush overload.
		this.openPush(getIds(), getColumns(1005, 1012));
	}
	
	private List<Integer> getIds() {
		return Arrays.asList(symbolId);
	}
	/**
	 * 关闭推送
	 * @param symbolUid
	 */
	public void closePush(int symbolUid){
		// The id comes from the argument rather than the stored field, and every column is
		// dropped, not just the two opened.
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(symbolUid);
		this.closePush(ids, getColumnsAll());
	}
}
