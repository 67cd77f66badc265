/*
 * Keeps one stack of this module's activities, inherited from BaseActivityManager, with the
 * current activity on top. It finishes them from the top down, popping each one before finishing
 * it.
 */
package com.braronex.jjhcps.android.act.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 行情模块的Activity栈
 */
public class ActivityManager extends BaseActivityManager {

	private ActivityManager() {
	}

	private static class ActivityManagerHolder {

		public static ActivityManager instance = new ActivityManager();
	}

	public static ActivityManager getInstance() {

		return ActivityManagerHolder.instance;
	}

	/**
	 * 销毁栈顶Activity
	 * @return 栈为空时为false
	 */
	public synchronized boolean finishActivity() {

		if (mActivityStack.isEmpty()) {

			return false;
		}
		Activity activity = mActivityStack.pop();
		activity.finish();
		return true;
	}

	/**
	 * 销毁所有的Activity
	 */
	public synchronized void finishAll() {

		// Each pass pops and finishes one activity, and the loop ends on the first call that finds
		// the stack empty.
		while (finishActivity()) {

			// Empty
		}
	}

	public synchronized int getSize() {

		return mActivityStack.size();
	}

	public Stack<Activity> getActivityStack() {

		return mActivityStack;
	}
}
