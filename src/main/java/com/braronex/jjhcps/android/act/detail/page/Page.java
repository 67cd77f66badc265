/*
 * Callbacks a detail page receives: quote updates, orientation switches, period or indicator
 * changes, refreshes, yesterday's close, data put in and requested by the activity, and completion
 * of communication.
 */
package com.braronex.jjhcps.android.act.detail.page;

import android.util.SparseArray;

import java.util.List;

public interface Page {
	public void onQuoteUpdate(List<SparseArray<Object>> data, boolean sort);

	// 竖屏
	public void onPortrait();

	// 横屏
	public void onLandscape();

	// 数据改变,用于修改周期或指标
	public void onChangeBoard(int type, boolean GoToTop);

	// 刷新
	public void onRefresh();

	public void setYesterDayClose(double close);
	
	//activity获取数据
	public void requestData();
	//activity放置数据
	public void putData(Object data);
	
	public void updateUI();
	
	public void onCommunicationComplete(boolean isSuccess);
}
