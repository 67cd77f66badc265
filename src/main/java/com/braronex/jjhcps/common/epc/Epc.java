package com.braronex.jjhcps.common.epc;

import com.braronex.jjhcps.common.epc.impl.Collision;

/**
 * 事件处理中心: 推入的事件在其线程中执行, 同一Collision的事件按推入顺序逐个执行
 */
public interface Epc {

	public void pushEvent(EpcEvent event, Collision collision);

	/**
	 * 各事件的执行次数与耗时快照
	 */
	public String dump();

	/**
	 * 清空dump的统计
	 */
	public void dumpClear();
}
