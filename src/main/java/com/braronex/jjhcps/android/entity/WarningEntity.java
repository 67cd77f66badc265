/*
 * Pairs a warning record with the SlideView of its list row. The control code in this document
 * only sets and reads the warning, so the view stays null unless something else sets it.
 */
package com.braronex.jjhcps.android.entity;

import com.braronex.jjhcps.android.widget.swipelistview.SlideView;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;

/**
 * 行情预警列表项：预警数据及其滑动视图
 */
public class WarningEntity {
	private JjhQuotoEarlyWarning jjhQuotoEarlyWarning;

	private SlideView slideView;

	public JjhQuotoEarlyWarning getJjhQuotoEarlyWarning() {
		return jjhQuotoEarlyWarning;
	}

	public void setJjhQuotoEarlyWarning(JjhQuotoEarlyWarning jjhQuotoEarlyWarning) {
		this.jjhQuotoEarlyWarning = jjhQuotoEarlyWarning;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

}
