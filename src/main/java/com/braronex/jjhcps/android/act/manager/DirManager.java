/*
 * Contract for keeping per-class maps from string keys to visibility values, loading and saving
 * them through stored settings, and notifying registered DirectionTheme callbacks.
 */
package com.braronex.jjhcps.android.act.manager;

import com.braronex.jjhcps.android.theme.DirectionTheme;

import java.util.Map;

public interface DirManager {
	public void registerCallBack(DirectionTheme dire);

	public void unRigsterCallBack(DirectionTheme dire);
	
	public void initData(String className,  Map<String, String> keyMap);
	
	public void putData(String className, Map<String, Integer> map);
	
	public Map<String, Integer> getData(String className);
	
}
