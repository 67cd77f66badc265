/*
 * Keeps a last-in-first-out stack of trader screens behind one lazily created shared instance.
 * pushActivity adds a screen at the end of the list and also hands it to BaseActivityManager. The
 * top is read or finished from that end, and finishAll keeps finishing the top until the stack is
 * empty.
 */
package com.braronex.jjhcps.android.trader.act.manager;

import android.app.Activity;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;

import java.util.LinkedList;

public class TraderActivityManager {

	private static LinkedList<Activity> mActivityStack;
	
	private TraderActivityManager(){
		mActivityStack = new LinkedList<Activity>();
	}
	
	private static class TraderActivityManagerHolder {
		
		public static TraderActivityManager instance = new TraderActivityManager();
	}
	
	public static TraderActivityManager getInstance() {
		
		 return TraderActivityManagerHolder.instance;
	}
	
	/**
	 * 销毁栈顶Activity
	 * @return
	 */
	public boolean finishActivity() {
		
		boolean catchOk =  false;
				
		if (!mActivityStack.isEmpty()) {
			
			Activity activity = mActivityStack.getLast();
			if (activity != null) {
				
				mActivityStack.remove(activity);
				activity.finish();
				catchOk =  true;
			}
		}
		
		return catchOk;
	}
	
	public Activity getCurrentActivity() {
		
		 return mActivityStack.isEmpty() ? null : mActivityStack.getLast();
	}
	
	/**
	 * 压栈
	 * @param activity
	 */
	public void pushActivity(Activity activity){
		
		BaseActivityManager.getInstance().pushActivity(activity);
		if (mActivityStack == null) {
			
			mActivityStack = new LinkedList<Activity>();
		}
		// A screen that is already on the stack is moved to the top instead of being listed twice.
		if (mActivityStack.contains(activity)) {
			
			mActivityStack.remove(activity);
		}
		mActivityStack.add(activity);
	}
    
	/**
     * 销毁所有的Activity
     */
	public void finishAll() {
		
		// The loop ends when the stack is empty or its top entry is null, because finishActivity
		// then returns false.
		while (finishActivity()) {
			
			// Empty
		}
	}
	
	public int getSize(){
		return mActivityStack==null? 0 : mActivityStack.size();
	}
}
