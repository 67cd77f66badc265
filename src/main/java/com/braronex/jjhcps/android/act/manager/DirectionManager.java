/*
 * Process-wide singleton that keeps, for each class name, a map from a key to a View visibility
 * value. It loads these maps from UserConfig, saves them back, and pushes them to the most
 * recently registered DirectionTheme. initData records which config key backs each map key and
 * reads stored booleans: true becomes GONE and false becomes VISIBLE. putData merges new values,
 * writes mapped keys back as "true" or "false", saves the config and notifies the last callback;
 * getData notifies it too. Only the callback at the end of the list ever receives a map.
 */
package com.braronex.jjhcps.android.act.manager;

import android.content.Context;
import android.view.View;

import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.theme.DirectionTheme;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 显示模式的设置
 * */
public class DirectionManager implements DirManager {

	// 单例
	private static DirManager dirManager = null;

	/**
	 * Visibility maps by class name; a class that has not been initialised or put yet has no
	 * entry, and getData returns null for it.
	 */
	private Map<String, Map<String, Integer>> defaultMap = new HashMap<String, Map<String, Integer>>();

	// 回调activity的引用
	private LinkedList<DirectionTheme> mList = new LinkedList<DirectionTheme>();
	
	/**
	 * Maps each visibility key to its config key, shared by all class names, so a key used by two
	 * classes keeps only the last config key given for it.
	 */
	private Map<String,String> keyMap = new HashMap<String,String>();
	
	/**
	 * The context passed on the first getInstance call; every later call returns the existing
	 * instance and ignores its context.
	 */
	private Context context;

	public DirectionManager(Context context) {
		this.context = context;
	}

	public static DirManager getInstance(Context context) {
		if (dirManager == null) {
			dirManager = new DirectionManager(context);
		}
		return dirManager;
	}

	@Override
	public void registerCallBack(DirectionTheme dire) {
		if (dire != null) {
			if (mList.contains(dire)) {
				mList.remove(dire);
			}
			mList.add(dire);
		}
	}

	@Override
	public void unRigsterCallBack(DirectionTheme dire) {
		if (dire != null) {
			if (mList.contains(dire)) {
				mList.remove(dire);
			}
		}
	}

	@Override
	public void initData(String className, Map<String, String> initMap) {
		if (initMap != null) {
			Map<String, Integer> map = getChildMap(className);
			for (String key : initMap.keySet()) {
				keyMap.put(key, initMap.get(key));
				// A key is loaded only when its config key exists in UserConfig.getMmap() and a
				// context is available; other keys are left out of the map.
				if(UserConfig.getMmap().get(initMap.get(key)) != null && context != null){
					map.put(key, BooleanConvertInt(Boolean.parseBoolean(UserConfig.getInstance().getValueByKey(initMap.get(key),context))));
				}
			}
			defaultMap.put(className, map);
		}
	}

	@Override
	public void putData(String className, Map<String, Integer> map) {
		if (map != null) {
			Map<String, Integer> newMap = getChildMap(className);
			for (String key : map.keySet()) {
				if(keyMap.get(key) != null && context != null){
					// GONE is stored as "true"; VISIBLE and every other value, such as INVISIBLE,
					// are stored as "false".
					UserConfig.getInstance().setValueByKey(keyMap.get(key), String.valueOf(IntConvertBoolean(map.get(key))));
					UserConfig.getInstance().save(context);
				}	
				// Every key is merged into the class's map, whether or not it has a config key.
				newMap.put(key, map.get(key));
			}
			defaultMap.put(className, newMap);
			if (mList.size() > 0){
				// Only the most recently registered callback is told about the change.
				mList.get(mList.size() - 1).setDirectionState(newMap);
			}		
		}
	}

	@Override
	public Map<String, Integer> getData(String className) {
		if(mList != null && mList.size() > 0){
			// Also pushes the map to the last callback; for an unknown class name, the callback
			// receives null.
			mList.get(mList.size() - 1).setDirectionState(defaultMap.get(className));
		}
		return defaultMap.get(className);
	}

	private Map<String, Integer> getChildMap(String className) {
		// A new map is not stored here; initData and putData store it with defaultMap.put.
		return defaultMap.get(className) == null ? new HashMap<String, Integer>() : defaultMap.get(className);
	}

	private boolean IntConvertBoolean(int flag){
		if(flag ==View.VISIBLE){
			return false;
		}
		else if(flag ==View.GONE){
			return true;
		}
		else{
			return false;
		}
	}
	
	private int BooleanConvertInt(boolean flag){
		if(flag == false){
			return View.VISIBLE;
		}else{
			return View.GONE;
		}
	}
}
