package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseEventFactory  implements EventFactory {
	
	/** 事件包名头 */
	public static final String EVENT_HEAD = "T";

	protected static final Map<Integer, Class<?>> spacilClazz = new ConcurrentHashMap<Integer, Class<?>>();
	
	private String eventPackageBase = "";
	
	/** 事件与类的映射 */
	protected final Map<String, Class<?>> clazz = new ConcurrentHashMap<String, Class<?>>();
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
		return (c == null)?null:(BaseEvent) c.newInstance();
	}
	
	/**
	 * 获取事件对应的类
	 */
	protected Class<?> getClazz(String head, int id) {
		Class c = null;
		String key = head + id;
		Class<?> c1 = this.clazz.get(key);
		if (c1 == null) {
			if (this.clazz_null.get(key) != null) {
				return c;
			}
			c1 = spacilClazz.get(id);
			if (c1 == null) {
				try {
					c1 = Class.forName(getBasePackage(head, id) + generateSubPackage(head, id));
				} catch (ClassNotFoundException e) {
					this.clazz_null.put(key, true);
					return c;
				}
			}
			this.clazz.put(key, c1);
		}
		c = c1;
		return c;
	}

	public void setEventPackageBase(String eventPackageBase) {
		this.eventPackageBase = eventPackageBase;
	}
	
}
