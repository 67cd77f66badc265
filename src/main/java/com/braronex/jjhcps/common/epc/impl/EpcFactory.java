package com.braronex.jjhcps.common.epc.impl;

import com.braronex.jjhcps.common.epc.Epc;

public class EpcFactory {

	/**
	 * 创建默认线程池大小的EPC, 每次调用返回新的实例
	 */
	public static Epc createThreadPoolEpc() {
		return new ThreadPoolEpc(ThreadPoolEpc.DEFAULT_POOL_SIZE, ThreadPoolEpc.DEFAULT_POOL_SIZE);
	}
}
