/*
 * Each method forwards to the matching static fastjson JSON call with no extra options.
 */
package com.braronex.jjhcps.android.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 以fastjson默认配置做JSON与对象的转换
 */
public class DefaultFastJsonUtil {

	public static <T> T parseObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> List<T> parseArray(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	public static String toJsonString(Object object) {
		return JSON.toJSONString(object);
	}
}
