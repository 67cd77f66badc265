/*
 * Creates message fields by reflection. The package is chosen from opcode / 1000000, the class
 * name is "MB" + opcode, and the class is built with its no-arg constructor. For example, opcode
 * 10042 gives PACKAGE_BASE + "MB10042".
 */
package com.bradalin.cornu.webtrade.sdk.message;

import com.braronex.phoenix.cornu.CornuFieldFactory;

import java.util.HashMap;
import java.util.Map;

public class WebTraderFieldFactory implements CornuFieldFactory {

	public static final String PACKAGE_BASE = "com.bradalin.cornu.webtrade.sdk.message.all.";

	private static Map<Integer, String> packageMap = new HashMap<Integer, String>();
	static {
		packageMap.put(0, PACKAGE_BASE);
	}

	@Override
	public BaseWebTraderField create(int opcode) {
		try {
			return (BaseWebTraderField) Class.forName(
					getBasePackage(opcode) + generateSubPackage(opcode))
					.newInstance();
		} catch (Exception e) {
			// A missing class, a failed construction or a wrong type all come out as
			// IllegalArgumentException wrapping the cause.
			throw new IllegalArgumentException("Unknown code:" + opcode, e);
		}
	}

	/**
	 * 根据代码获取基础包名
	 */
	private String getBasePackage(int commandCode) {
		// Only key 0 is registered, and any miss falls back to PACKAGE_BASE, so every opcode
		// resolves to the same package.
		String name = packageMap.get(commandCode / 1000000);
		if (name == null) {
			name = PACKAGE_BASE;
		}
		return name;
	}

	/**
	 * 根据代码获取基础类名
	 */
	private String generateSubPackage(int commandCode) {
		return "MB" + commandCode;
	}
}
