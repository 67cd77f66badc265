/*
 * Runs PrivateMsgTask instances on one lazily created, process-wide thread pool and keeps running
 * totals of queue wait and execution time. addPrivateMsgTask stamps each task's enter time and
 * submits it. beforeExecute then adds that task's wait and records a per-thread start time, and
 * afterExecute adds the run time and tracks the tid of the slowest message. The totals are shared
 * static fields guarded by STATS_LOCK. When both the queue and all threads are full, the task is
 * dropped and only logged.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.notice;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**线程池事件处理类 */
public class PrivateMsgTheadPool {
	
	private static final Log log = LogFactory.getLog(PrivateMsgTheadPool.class);

	private static final int KEEP_ALIVE_TIME = 3;

	/**
	 * Because the queue is bounded, threads beyond CORE_POOL_SIZE are started only after 3000
	 * tasks are already waiting.
	 */
	private static final int WORK_QUEUE_SIZE = 3000;

	private static final int CORE_POOL_SIZE = Runtime.getRuntime()
			.availableProcessors();

	/**
	 * With 4 processors the pool keeps 4 core threads and grows to 64 once the queue is full. Idle
	 * threads above the core count end after KEEP_ALIVE_TIME seconds.
	 */
	private static int MAX_POOL_SIZE = Runtime.getRuntime()
			.availableProcessors() * 16;

	private static long allExecuteTime = 0;

	private static long allExecuteTimes = 0;

	/**
	 * Start time per worker thread. It is written in beforeExecute and read in afterExecute on the
	 * same thread, so concurrent tasks never mix their timings.
	 */
	private static final ThreadLocal<Long> BEGIN_TIME = new ThreadLocal<Long>();

	private static final Object STATS_LOCK = new Object();

	private static long allWaitTime = 0;

	private static long maxExecuteTime = 0;
	
	public static int maxExecuteTid = 0;

	private static PrivateMsgTheadPool privateMsgTheadPool = null;

	private static AtomicLong _discard = new AtomicLong(0);
	private ThreadPoolExecutor threadPool = null;

	private PrivateMsgTheadPool() {
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_TIME, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(WORK_QUEUE_SIZE),
				new DefaultPrivateMsgThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy()) {
			protected void afterExecute(Runnable r, Throwable t) {
				// Elapsed time is measured from this thread's start time set in beforeExecute.
				long exetime = System.currentTimeMillis() - BEGIN_TIME.get();
				synchronized (STATS_LOCK) {
				if (exetime > maxExecuteTime) {
					maxExecuteTime = exetime;
					// The cast holds because addPrivateMsgTask is the only submission path and it
					// takes a PrivateMsgTask.
					maxExecuteTid = ((PrivateMsgTask)r).msg.getTid();
				}
				allExecuteTime += exetime;
				allExecuteTimes++;
				if (log.isDebugEnabled()&&allExecuteTimes % 1000 == 1) {
				}
				}
				super.afterExecute(r, t);
			}

			protected void beforeExecute(Thread t, Runnable r) {
				long begin = System.currentTimeMillis();
				BEGIN_TIME.set(begin);
				synchronized (STATS_LOCK) {
				// Wait time is the start time minus the enter time. For example, a task enqueued
				// at 1000 ms and started at 1040 ms adds 40 ms.
				allWaitTime = allWaitTime + (begin - ((PrivateMsgTask) r).getEnterTime());
				}
				super.beforeExecute(t, r);
			}
		};
	}

	/**
	 * Synchronized so that concurrent first calls create only one pool.
	 */
	public static synchronized PrivateMsgTheadPool getInstance() {
		if (privateMsgTheadPool == null)
			privateMsgTheadPool = new PrivateMsgTheadPool();
		return privateMsgTheadPool;
	}

	public void addPrivateMsgTask(PrivateMsgTask privateMsgTask) {
		try {
			privateMsgTask.setEnterTime(System.currentTimeMillis());
			threadPool.execute(privateMsgTask);
		} catch (RejectedExecutionException e) {
			// AbortPolicy throws when queue and threads are exhausted. The task is lost, and the
			// running discard count appears in the log.
			log.error("ThreadPool is full, discard the[ "
					+ _discard.incrementAndGet() + " ] trade:"
					+ privateMsgTask);
		}
	}

	/**
	 * The default thread factory
	 */
	static class DefaultPrivateMsgThreadFactory implements ThreadFactory {
		static final AtomicInteger poolNumber = new AtomicInteger(1);

		final ThreadGroup group;

		final AtomicInteger threadNumber = new AtomicInteger(1);

		final String namePrefix;

		DefaultPrivateMsgThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
			// Names look like PrivateMsg-1-worker-3. poolNumber is static, so each new factory
			// takes the next number.
			namePrefix = "PrivateMsg-" + poolNumber.getAndIncrement()
					+ "-worker-";
		}

		public Thread newThread(Runnable r) {
			// A stack size of 0 lets the JVM choose. Daemon status and priority are reset so
			// workers keep the JVM alive and do not inherit the creating thread's settings.
			Thread t = new Thread(group, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}
}
