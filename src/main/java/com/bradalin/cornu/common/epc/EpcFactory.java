/*
 * Static helpers that build Epc instances: either a SimpleEpc, or a ThreadPoolEpc whose core and
 * maximum pool sizes come from ThreadPoolEpc.DEFAULT_POOL_SIZE or from the caller.
 */
package com.bradalin.cornu.common.epc;

import com.google.inject.Singleton;

@Singleton
public class EpcFactory {
	/**
	 * 创建SimpleEpc
	 * @return
	 */
	public static Epc createSimpleEpc(){
		return new SimpleEpc();
	}
	
	/**
	 * 创建默认线程池大小的EPC
	 * @return
	 */
	public static Epc createThreadPoolEpc(){
		return createThreadPoolEpc(ThreadPoolEpc.DEFAULT_POOL_SIZE, ThreadPoolEpc.DEFAULT_POOL_SIZE);
	}
	
	/**
	 * 创建线程池大小为maxPoolSize的EPC
	 * @param maxPoolSize
	 * @return
	 */
	public static Epc createThreadPoolEpc(int maxPoolSize){
		// With one argument the pool gets a fixed size, because core equals max.
		return createThreadPoolEpc(maxPoolSize, maxPoolSize);
	}
	
	/**
	 * 创建线程池大小为maxPoolSize的EPC. 该epc缓存有corePoolSize大小的线程
	 * @param corePoolSize
	 * @param maxPoolSize
	 * @return
	 */
	public static Epc createThreadPoolEpc(int corePoolSize, int maxPoolSize){
		// Each call builds a new instance, and the factory keeps no reference to it.
		return new ThreadPoolEpc(corePoolSize, maxPoolSize);
	}
}
