/*
 * Runs AndroidMsgTask objects on one shared ThreadPoolExecutor and keeps running totals of how
 * long tasks waited in the queue and how long they ran. addPrivateMsgTask stamps each task's enter
 * time and submits it. beforeExecute adds the wait since that stamp and stores the start time in a
 * thread-local. afterExecute uses that start to add the run time and to track the longest run
 * along with its message tid. All totals are static and updated under the class lock.
 */
package com.braronex.jjhcps.android.service.phoenix.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AndroidMsgTheadPool {

	private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
	/**
	 * Allows up to 16 threads per processor. Threads beyond the core count start only once the
	 * 3000-slot queue is full.
	 */
	private static int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 16;
	private static long allExecuteTime = 0;
	private static long allExecuteTimes = 0;
	private static long allWaitTime = 0;
	private static long maxExecuteTime = 0;
	/**
	 * Holds each worker's current task start, set in beforeExecute and read in afterExecute on the
	 * same thread.
	 */
	private static final ThreadLocal<Long> taskBeginTime = new ThreadLocal<Long>();
	
	public static int maxExecuteTid = 0;
	private ThreadPoolExecutor threadPool = null;
	private static AndroidMsgTheadPool privateMsgTheadPool = null;
	private static AtomicLong _discard = new AtomicLong(0);

	private AndroidMsgTheadPool(){
		// Extra threads exit after 3 idle seconds. AbortPolicy makes execute throw once both the
		// queue and the maximum thread count are full.
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 3, TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(3000), new DefaultPrivateMsgThreadFactory(),new ThreadPoolExecutor.AbortPolicy()){
			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				// The start time is kept per worker thread, so this duration runs from this
				// task's own start.
				long exetime = System.currentTimeMillis() - taskBeginTime.get();
				synchronized (AndroidMsgTheadPool.class) {
					if (exetime > maxExecuteTime) {
						maxExecuteTime = exetime;
						// The cast holds because addPrivateMsgTask, which only takes
						// AndroidMsgTask, is the only place tasks are submitted to this private
						// executor.
						maxExecuteTid =  ((AndroidMsgTask)r).msg.getTid();
					}
					allExecuteTime += exetime;
					allExecuteTimes++;
				}
				super.afterExecute(r, t);
			}

			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				long start = System.currentTimeMillis();
				taskBeginTime.set(start);
				synchronized (AndroidMsgTheadPool.class) {
					// The wait is the start time minus the enter time stamped in
					// addPrivateMsgTask; for example, 1000 ms stamped and 1040 ms started adds 40
					// ms.
					allWaitTime += start - ((AndroidMsgTask)r).getEnterTime();
				}
				super.beforeExecute(t, r);
			}
		};
	}

	/**
	 * Lazily creates the single pool; synchronized so concurrent first calls build only one
	 * executor.
	 */
	public static synchronized AndroidMsgTheadPool getInstance() {
		if (privateMsgTheadPool == null) {
			privateMsgTheadPool = new AndroidMsgTheadPool();	
		}
		return privateMsgTheadPool;
	}
	
	public void addPrivateMsgTask(AndroidMsgTask privateMsgTask) {
		try{
			// The stamp must be set before execute, because a worker may call beforeExecute at
			// once.
			privateMsgTask.setEnterTime(System.currentTimeMillis());
			threadPool.execute(privateMsgTask);
		}catch(RejectedExecutionException e){
			// A task rejected by AbortPolicy is dropped here without being counted in any total.
			;
		}
	}
	
	 static class DefaultPrivateMsgThreadFactory implements ThreadFactory {
	        static final AtomicInteger poolNumber = new AtomicInteger(1);
	        final ThreadGroup group;
	        final AtomicInteger threadNumber = new AtomicInteger(1);
	        final String namePrefix;

	        DefaultPrivateMsgThreadFactory() {
	            SecurityManager s = System.getSecurityManager();
	            group = (s != null)? s.getThreadGroup() :
	                                 Thread.currentThread().getThreadGroup();
	            // Each factory gets the next pool number, so thread names read like
	            // PrivateMsg-1-worker-3.
	            namePrefix = "PrivateMsg-" +
	                          poolNumber.getAndIncrement() +
	                         "-worker-";
	        }

	        public Thread newThread(Runnable r) {
	            Thread t = new Thread(group, r,
	                                  namePrefix + threadNumber.getAndIncrement(),
	                                  0);
	            // Threads are forced to be non-daemon and normal priority, whatever the creating
	            // thread's settings.
	            if (t.isDaemon())
	                t.setDaemon(false);
	            if (t.getPriority() != Thread.NORM_PRIORITY)
	                t.setPriority(Thread.NORM_PRIORITY);
	            return t;
	        }
	    }

}
