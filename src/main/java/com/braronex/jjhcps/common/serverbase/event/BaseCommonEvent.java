/*
 * Base for shared events that write no system log: null message, type zero. Subclasses still
 * supply checkParam and doBiz.
 */
package com.braronex.jjhcps.common.serverbase.event;

/**
 * 公用事件，属于ECP事件体系
 * 
 */
public abstract class BaseCommonEvent extends BaseEvent {

	@Override
	protected String getLogMsg() throws Exception {
		return null;
	}

	@Override
	protected int getLogType() {
		return 0;
	}

	@Override
	protected boolean needSysLog() {
		return false;
	}

}
