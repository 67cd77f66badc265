/*
 * Records activities on a stack whose top is the current one, reached through a holder-class
 * singleton created on first use. Push, remove and peek run synchronized on the instance, and
 * pushing an activity already present moves it to the top.
 */
package com.braronex.jjhcps.android.act.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录各模块压栈的Activity, 栈顶为当前Activity
 */
public class BaseActivityManager {

	protected final Stack<Activity> mActivityStack = new Stack<Activity>();

	protected BaseActivityManager() {
	}

	private static class BaseActivityManagerHolder {

		public static BaseActivityManager instance = new BaseActivityManager();
	}

	public static BaseActivityManager getInstance() {

		return BaseActivityManagerHolder.instance;
	}

	/**
	 * 压栈; 已在栈中的Activity移到栈顶, 不重复加入
	 * @param activity
	 */
	public synchronized void pushActivity(Activity activity) {

		// Removing any earlier entry first means pushing the same activity again moves it up
		// instead of adding a second copy.
		mActivityStack.remove(activity);
		mActivityStack.push(activity);
	}

	/**
	 * @return 栈顶Activity, 栈为空时为null
	 */
	public synchronized Activity getCurrentActivity() {

		return mActivityStack.isEmpty() ? null : mActivityStack.peek();
	}
}
