/*
 * Turns a numeric event id into a handler class and creates an instance of it. The head "T" and
 * the id form a cache key such as "T320011". A lookup checks a cache of classes already found,
 * then a cache of ids known to be missing, then the shared special-class map that subclasses fill
 * in addSpacil, and finally loads the class by name under eventPackageBase. Every result, hit or
 * miss, is cached, so setEventPackageBase must be called before the first lookup.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseEventFactory  implements EventFactory {
	
	/** 事件包名头 */
	public static final String EVENT_HEAD = "T";

	/**
	 * Static, so it is shared by every factory instance, and it is keyed by the bare id without
	 * the head.
	 */
	protected static final Map<Integer, Class<?>> spacilClazz = new ConcurrentHashMap<Integer, Class<?>>();
	
	private String eventPackageBase = "";
	
	/** 事件与类的映射 */
	protected final Map<String, Class<?>> clazz = new ConcurrentHashMap<String, Class<?>>();
	/**
	 * Negative cache: once a class name fails to load, that key returns null from then on without
	 * another Class.forName attempt.
	 */
	protected final Map<String, Boolean> clazz_null = new ConcurrentHashMap<String, Boolean>();
	
	public BaseEventFactory() {
		addSpacil();
	}
	
	protected abstract void addSpacil();
	
	/**
	 * 获取基础包名
	 */
	protected String  getBasePackage(String head, int commandCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(eventPackageBase);
		sb.append(".");
		// Integer division groups ids by thousands, so with base "a.b" the id 320011 gives
		// "a.b.t320." and then the class "a.b.t320.T320011".
		sb.append(head.toLowerCase()+commandCode / 1000);
		sb.append(".");
		return sb.toString();
	}

	/**
	 * 生成子包名
	 */
	protected String generateSubPackage(String head, int commandCode) {
		return head + commandCode;
	}
	
	public BaseEvent createEvent(int tid) throws Exception {
		Class<?> c = this.getClazz(EVENT_HEAD, tid);
		// Returns null for an unknown id; otherwise it calls the class's public no-argument
		// constructor.
		return (c == null)?null:(BaseEvent) c.newInstance();
	}
	
	/**
	 * 获取事件对应的类
	 */
	protected Class<?> getClazz(String head, int id) {
		Class result = null;
		String key = head + id;
		Class<?> found = this.clazz.get(key);
		if (found == null) {
			if (this.clazz_null.get(key) != null) {
				return result;
			}
			found = spacilClazz.get(id);
			if (found == null) {
				try {
					found = Class.forName(getBasePackage(head, id) + generateSubPackage(head, id));
				} catch (ClassNotFoundException e) {
					this.clazz_null.put(key, true);
					return result;
				}
			}
			this.clazz.put(key, found);
		}
		result = found;
		return result;
	}

	public void setEventPackageBase(String eventPackageBase) {
		this.eventPackageBase = eventPackageBase;
	}
	
}
