/*
 * Provides one lazily created BaseControl instance. The private constructor makes getInstance the
 * only way to obtain it.
 */
package com.braronex.jjhcps.android.control;

import com.braronex.jjhcps.android.control.base.BaseControl;

/**
 * 默认控制器
 */
public class DefaultControl extends BaseControl {
	private static DefaultControl mInstance;

	/**
	 * 单一实例
	 */
	public static DefaultControl getInstance() {
		if (mInstance == null) {
			mInstance = new DefaultControl();
		}
		return mInstance;
	}
	
	private DefaultControl() {
	}
}
