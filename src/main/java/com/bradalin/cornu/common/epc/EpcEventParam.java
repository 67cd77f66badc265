/*
 * Keeps event parameters in a HashMap keyed by name; setValue replaces any earlier value stored
 * under the same name.
 */
package com.bradalin.cornu.common.epc;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件参数, 按名字存取
 */
public class EpcEventParam {
	private Map<String, Object> values = new HashMap<String, Object>();

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	/**
	 * 取整数值, 没有该值时返回defaultValue
	 * @throws NumberFormatException 值不是整数
	 */
	public int getIntValue(String name, int defaultValue) {
		Object value = values.get(name);
		if (value == null) {
			return defaultValue;
		}
		// Number values truncate toward zero, so 2.9 gives 2; anything else is parsed from its
		// trimmed text, so " 42 " gives 42.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}
}
