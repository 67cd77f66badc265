/*
 * Per-instance list flags: refresh enabled, load-more disabled, and load-more triggered by
 * scrolling rather than by clicking.
 */
package com.braronex.jjhcps.android.widget.status.constant;

public class Mode {
	
	/**
	 * 可以刷新
	 */
	public boolean CAN_REFRESH = true;

	/**
	 * 是否可以加载更多
	 */
	public boolean CAN_MORE = false;
	/**
	 * 真:滑动自动加载更多 假:点击后加载更多
	 */
	public boolean AUTO_MORE_LOAD = true;

}
