/*
 * Holds one shared landscape-quote manager: getInstance builds it from the view passed on the
 * first call and returns that same instance afterwards, ignoring later view arguments.
 */
package com.braronex.jjhcps.android.act.manager;

/**
 * 横屏行情界面管理对象
 */
public class QuoteLandManager extends BaseQuoteLandManager {
	
	private static QuoteLandManager mQuoteLandManager = null;
	
	public QuoteLandManager(Object view) {
		super(view);
	}

	public static QuoteLandManager getInstance(Object view) {
		if(mQuoteLandManager == null) {
			mQuoteLandManager = new QuoteLandManager(view);
		}
		return mQuoteLandManager;
	}
	
}
