package com.braronex.jjhcps.android.theme;

import java.util.Map;

/**
 * 风格说明：
 * 1.所有实现了皮肤，同时需要风格变化的的实现此接口， 根据传入参数设置UI风格。 
 *
 */
public interface DirectionTheme {
    /**
     * 风格状态变化时调用
     * @param stateValue
     */
	public void setDirectionState(Map<String,Integer> stateValue);
}
