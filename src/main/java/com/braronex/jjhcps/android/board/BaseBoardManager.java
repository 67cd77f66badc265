/*
 * Declares an abstract base that holds only a log tag taken from its simple class name.
 */
package com.braronex.jjhcps.android.board;

/**
 * 
 * 里围显示管理类
 */
public abstract class BaseBoardManager {

	public static final String TAG = BaseBoardManager.class.getSimpleName();

}
