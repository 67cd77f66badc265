/*
 * Exposes an object as a MINA JMX MBean and registers PhoenixPropertyAccessor with OGNL for that
 * object's runtime class.
 */
package com.braronex.phoenix.jmx;

import ognl.OgnlRuntime;

import org.apache.mina.integration.jmx.ObjectMBean;

public class PhoenixMBean<T> extends ObjectMBean<T> {

	public PhoenixMBean(T source) {
		super(source);
		OgnlRuntime.setPropertyAccessor(source.getClass(), new PhoenixPropertyAccessor());
	}
}
