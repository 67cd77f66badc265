package com.braronex.jjhcps.common.epc.impl;

import com.braronex.phoenix.cornu.field.DataField;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件参数, 按名字存取; dataField为收到的协议体的第一个字段
 */
public class EpcEventParam {
	private Map<String, Object> values = new HashMap<String, Object>();

	protected DataField dataField;

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	public Object getObjValue(String name) {
		return values.get(name);
	}

	/**
	 * 没有该值时返回defaultValue
	 */
	public Object getObjValue(String name, Object defaultValue) {
		Object value = values.get(name);
		return value == null ? defaultValue : value;
	}

	public DataField getDataField() {
		return dataField;
	}

	/**
	 * 清空所有值与dataField
	 */
	public void clear() {
		values.clear();
		dataField = null;
	}
}
