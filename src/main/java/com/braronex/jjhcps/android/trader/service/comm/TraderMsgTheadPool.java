/*
 * Runs received-message tasks on a shared, lazily created thread pool and keeps running timing
 * figures about them. addPrivateMsgTask stamps each task's enter time before queuing it.
 * beforeExecute adds that task's queue wait to a total and stores the start time in a
 * thread-local. afterExecute then uses that start time to update total runtime, run count and the
 * slowest run with its message tid. The statistics are static and guarded by the class lock, so
 * they cover every task this pool runs.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.braronex.jjhcps.android.trader.service.comm.task.TraderMsgTask;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 接收消息线程池,专供消息队列任务使用(弹性队列)
 * 队列满后会开启新的线程，直到达到最大线程数。
 */
public class TraderMsgTheadPool {
	/** cpu数量**/
	private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
	
	/** 最大线程数**/
	private static int MAX_POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 16);

	/**
	 * Accumulators shared by all pool threads; every read and write inside the executor hooks
	 * happens while holding TraderMsgTheadPool.class.
	 */
	private static long allExecuteTime = 0;
	private static long allExecuteTimes = 0;
	private static final ThreadLocal<Long> threadBeginTime = new ThreadLocal<Long>();
	private static long allWaitTime = 0;
	private static long maxExecuteTime = 0;
	/**
	 * Holds the getTid() of the message whose task took longest so far; it is replaced only by a
	 * strictly longer run.
	 */
	public static int maxExecuteTid = 0;

	/**
	 * Created on the first getInstance() call and reused afterwards.
	 */
	private static TraderMsgTheadPool privateMsgTheadPool = null;

	private ThreadPoolExecutor threadPool = null;

	private TraderMsgTheadPool() {
		// With 4 processors the core size is 4 and the maximum is 64. Because the queue is bounded
		// at 3000, threads beyond the core 4 start only once 3000 tasks are waiting. Extra threads
		// end after 3 idle seconds. When all 64 are busy and the queue is full, AbortPolicy
		// throws, and addPrivateMsgTask catches that.
		threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				3, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3000),
				new DefaultPrivateMsgThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy()) {
			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				// Reads the start time that beforeExecute stored on this same worker thread, so
				// both hooks must keep running on the worker in that order.
				long exetime = System.currentTimeMillis() - threadBeginTime.get();
				synchronized (TraderMsgTheadPool.class) {
					if (exetime > maxExecuteTime) {
						maxExecuteTime = exetime;
						// The cast assumes every runnable is a TraderMsgTask, which holds as long
						// as tasks enter only through addPrivateMsgTask.
						maxExecuteTid = ((TraderMsgTask) r).getMsg().getTid();
					}
					allExecuteTime += exetime;
					allExecuteTimes++;
				}

				super.afterExecute(r, t);
			}

			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				long begin = System.currentTimeMillis();
				threadBeginTime.set(begin);

				synchronized (TraderMsgTheadPool.class) {
					// Queue wait is the start time minus the enter time stamped in
					// addPrivateMsgTask just before execute.
					allWaitTime += begin - ((TraderMsgTask) r).getEnterTime();
				}

				super.beforeExecute(t, r);
			}
		};

	}

	public static TraderMsgTheadPool getInstance() {
		if (null == privateMsgTheadPool) {
			privateMsgTheadPool = new TraderMsgTheadPool();
		}
		return privateMsgTheadPool;
	}

	public void addPrivateMsgTask(TraderMsgTask privateMsgTask) {
		try {
			// The enter time must be set before execute, because a worker may start the task, and
			// read this value, immediately.
			privateMsgTask.setEnterTime(System.currentTimeMillis());
			threadPool.execute(privateMsgTask);
		} catch (RejectedExecutionException ree) {
			// A rejected task is only printed and then lost; the caller is not told.
			ree.printStackTrace();
		}
	}

	static class DefaultPrivateMsgThreadFactory implements ThreadFactory {
		static final AtomicInteger poolNumber = new AtomicInteger(1);
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1);
		final String namePrefix;

		DefaultPrivateMsgThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread
					.currentThread().getThreadGroup();
			// The pool counter is static, so a second factory would get a distinct prefix such as
			// PrivateMsg-2-worker-.
			namePrefix = "PrivateMsg-" + poolNumber.getAndIncrement()
					+ "-worker-";
		}

		@Override
		public Thread newThread(Runnable r) {
			// A stack size of 0 lets the JVM use its default. Threads are forced non-daemon with
			// normal priority whatever the creating thread had.
			Thread t = new Thread(group, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			if (t.getPriority() != Thread.NORM_PRIORITY) {
				t.setPriority(Thread.NORM_PRIORITY);
			}
			return t;
		}
	}
}
