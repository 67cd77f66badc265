package com.braronex.jjhcps.android.theme;

/**
 * 皮肤说明：
 * 所有使用皮肤的类需要实现此接口
 *
 */
public interface Theme {
	/***
	 * 当前皮肤变化时调用此方法，各个类根据当前的皮肤，决定是否做出修改
	 */
	public void onThemeChange(int skinId,int styleId);
}
