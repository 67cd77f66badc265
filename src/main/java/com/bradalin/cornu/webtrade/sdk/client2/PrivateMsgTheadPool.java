/*
 * Runs pushed-message tasks on a lazily created, process-wide ThreadPoolExecutor and keeps timing
 * statistics. addPrivateMsgTask stamps each task's enter time and submits it. beforeExecute adds
 * the queue wait to allWaitTime and stores the start time in a thread-local; afterExecute reads it
 * on the same worker, adds the run time to the totals and tracks the slowest task's tid. All
 * statistics are static and updated under the class lock, and rejected tasks are counted, logged
 * and dropped.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 主动通知消息处理线程池
 *
 */
public class PrivateMsgTheadPool {
	private static final Log log = LogFactory.getLog(PrivateMsgTheadPool.class);
	private static final int					CORE_POOL_SIZE					= Runtime.getRuntime().availableProcessors();
	/**
	 * Example on 4 processors: 4 core threads and up to 32 in all; extra threads start only once
	 * the 3000-slot queue is full, and each idles out after KEEP_ALIVE_TIME seconds.
	 */
	private static int					MAX_POOL_SIZE					= Runtime.getRuntime().availableProcessors() * 8 ;
	private static final int					KEEP_ALIVE_TIME					= 3;
	/** 任务队列大小 */
	private static final int					WORK_QUEUE_SIZE					= 3000;

	private static long							allExecuteTime					= 0;
	private static long							allExecuteTimes					= 0;
	private static long							allWaitTime						= 0;
	private static long							maxExecuteTime					= 0;
	public static int						maxExecuteTid					= 0;

	private static PrivateMsgTheadPool			privateMsgTheadPool	= null;

	/**
	 * Start time per worker, set in beforeExecute and read in afterExecute of the same task.
	 */
	private static final ThreadLocal<Long>		taskBeginTime		= new ThreadLocal<Long>();

	/**
	 * Counts dropped tasks; the new count appears in each rejection log line.
	 */
	private static AtomicLong					_discard				= new AtomicLong(0);

	private ThreadPoolExecutor					threadPool				= null;

	private PrivateMsgTheadPool() {
		// AbortPolicy throws when the pool and queue are full, which addPrivateMsgTask turns into
		// a log entry; both hooks cast the Runnable to PrivateMsgTask, so nothing else may be
		// submitted.
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new ArrayBlockingQueue(WORK_QUEUE_SIZE), new DefaultPrivateMsgThreadFactory(), new ThreadPoolExecutor.AbortPolicy()) {
			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				long exetime = System.currentTimeMillis() - taskBeginTime.get();
				synchronized (PrivateMsgTheadPool.class) {
				if (exetime > PrivateMsgTheadPool.maxExecuteTime) {
					PrivateMsgTheadPool.maxExecuteTime = exetime;
					PrivateMsgTheadPool.maxExecuteTid = ((PrivateMsgTask) r).msg.getTid();
				}
				PrivateMsgTheadPool.allExecuteTime += exetime;
				PrivateMsgTheadPool.allExecuteTimes++;
				if (log.isDebugEnabled()) {
					if (PrivateMsgTheadPool.allExecuteTimes % 1000 == 1) {
					}
				}
				}
				super.afterExecute(r, t);
			}

			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				long start = System.currentTimeMillis();
				taskBeginTime.set(start);
				synchronized (PrivateMsgTheadPool.class) {
				// Wait is the start time minus the enterTime set by addPrivateMsgTask, e.g. queued
				// at 1000 ms and started at 1250 ms adds 250.
				allWaitTime += (start - ((PrivateMsgTask) r).getEnterTime());
				}
				super.beforeExecute(t, r);
			}
		};
	}

	/**
	 * Every call takes the class lock, so only one pool is ever created.
	 */
	public static PrivateMsgTheadPool getInstance() {
		synchronized (PrivateMsgTheadPool.class) {
		if (privateMsgTheadPool == null) {
			privateMsgTheadPool = new PrivateMsgTheadPool();
		}
		}

		return privateMsgTheadPool;
	}

	public void addPrivateMsgTask(PrivateMsgTask privateMsgTask) {
		try {
			// Stamped before execute so beforeExecute can measure the queue wait.
			privateMsgTask.setEnterTime(System.currentTimeMillis());
			threadPool.execute(privateMsgTask);
		} catch (RejectedExecutionException e) {
			log.error("ThreadPool is full, discard the[ " + PrivateMsgTheadPool._discard.incrementAndGet() + " ] trade:" + privateMsgTask);
		}
	}

	static class DefaultPrivateMsgThreadFactory implements ThreadFactory {
		static final AtomicInteger	poolNumber		= new AtomicInteger(1);
		final ThreadGroup			group;
		final AtomicInteger			threadNumber	= new AtomicInteger(1);
		final String				namePrefix;

		DefaultPrivateMsgThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
			namePrefix = "PrivateMsg-" + poolNumber.getAndIncrement() + "-worker-";
		}

		@Override
		public Thread newThread(Runnable r) {
			// Names read like "PrivateMsg-1-worker-3"; stack size 0 leaves the JVM default.
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
			// Workers are made non-daemon with normal priority whatever the creating thread had,
			// so live workers keep the JVM running.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.NORM_PRIORITY)
				t.setPriority(Thread.NORM_PRIORITY);
			return t;
		}
	}
}
