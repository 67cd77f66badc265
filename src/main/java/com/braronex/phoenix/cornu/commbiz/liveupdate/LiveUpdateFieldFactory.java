/*
 * Builds DataField objects by reflection. The class name is a package chosen from fid / 1000,
 * followed by "MB0" and the fid. Each loaded class is cached by fid in a map shared across
 * instances.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.commbiz.CommBizFieldFactory;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveUpdateFieldFactory implements CommBizFieldFactory {

	/** 未登记的域类型号所在的默认包 */
	public final static String PACKAGE_BASE = "com.bradalin.cornu.ts.service.etc.message.";
	
	/** 静态码值加载缓存 */
	private static final Map<Integer, Class<?>> classCache = new ConcurrentHashMap<Integer, Class<?>>();

	/**
	 * Maps fid / 1000 to a package; only 1 is registered, to this class's own package. It is
	 * filled once in the static block and only read afterwards.
	 */
	private static Map<Integer, String> packageMap = new HashMap<Integer, String>();
	
	static {
		packageMap.put(1, "com.braronex.phoenix.cornu.commbiz.liveupdate.");
	}
	
	@Override
	public DataField create(int fid) throws Exception {
		try {
			Class<?> _class = classCache.get(fid);
			if (_class == null) {
				// Example: fid 1011 gives 1011 / 1000 = 1, so the class loaded is
				// com.braronex.phoenix.cornu.commbiz.liveupdate.MB01011. The loaded class is cached
				// for later calls.
				_class = Class.forName(getBasePackage(fid) + generateSubPackage(fid));
				classCache.put(fid, _class);
			}
			// A new instance is made on every call; only the Class is cached.
			return (DataField) _class.newInstance();
		} catch (Exception e) {
			// Failures in class lookup, casting or instantiation all surface as
			// IllegalArgumentException carrying the fid.
			throw new IllegalArgumentException("Unknown code:" + fid, e);
		}
	}
	
	/** 判断该域类型号是哪个包下面的**/
	private String getBasePackage(int commandCode) {
		// Example: 2005 / 1000 = 2, which has no entry, so the default PACKAGE_BASE is used.
		int commandVal = commandCode / 1000;
		String name = packageMap.get(commandVal);
		if (name == null) {
			name = PACKAGE_BASE;
		}
		return name;
	}

	private String generateSubPackage(int commandCode) {
		// Four-digit codes give five-digit class names, e.g. 1992 becomes MB01992.
		return "MB0" + commandCode;
	}

}
