/*
 * Passes one core thread and one maximum thread, so at most one event executes at a time.
 */
package com.bradalin.cornu.common.epc;

/**
 * 只有一个线程的Epc, 事件按推入顺序逐个执行
 */
public class SimpleEpc extends ThreadPoolEpc {

	public SimpleEpc() {
		super(1, 1);
	}
}
