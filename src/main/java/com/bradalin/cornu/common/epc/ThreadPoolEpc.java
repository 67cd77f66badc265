/*
 * Runs pushed events on a ThreadPoolExecutor while keeping events of an equal Collision in
 * sequence. pushEvent either submits an EventRunner or appends the event to the waiting list of a
 * collision that is already running. After each event the runner asks nextEvent for the next one
 * and runs it on the same thread, and the collision's map entry is removed once its list is empty.
 * Every access to the map holds the map's own lock.
 */
package com.bradalin.cornu.common.epc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用线程池执行事件. 同一Collision的事件排队, 前一个执行完才执行下一个.
 */
public class ThreadPoolEpc implements Epc {
	private static final Log log = LogFactory.getLog(ThreadPoolEpc.class);

	public static final int DEFAULT_POOL_SIZE = 10;

	private ThreadPoolExecutor executor;

	/**
	 * 正在执行的Collision -> 等待执行的事件
	 */
	private Map<Collision, LinkedList<EpcEvent>> collisions = new HashMap<Collision, LinkedList<EpcEvent>>();

	public ThreadPoolEpc() {
		this(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE);
	}

	public ThreadPoolEpc(int corePoolSize, int maxPoolSize) {
		// With an unbounded queue, tasks wait once corePoolSize threads are busy, so the pool does
		// not grow past corePoolSize.
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
	}

	/**
	 * @throws RejectedExecutionException 已shutdown
	 */
	@Override
	public void pushEvent(EpcEvent event, Collision collision) {
		synchronized (collisions) {
			if (executor.isShutdown()) {
				throw new RejectedExecutionException("Epc is shutdown, event=" + event);
			}
			if (collision != null) {
				LinkedList<EpcEvent> waiting = collisions.get(collision);
				if (waiting != null) {
					waiting.addLast(event);
					return;
				}
				// The empty list marks the collision as running before its runner starts, so later
				// pushes queue behind it.
				collisions.put(collision, new LinkedList<EpcEvent>());
			}
			executor.execute(new EventRunner(event, collision));
		}
	}

	/**
	 * 不再接收事件, 已推入的事件仍会执行
	 */
	@Override
	public void shutdown() {
		synchronized (collisions) {
			executor.shutdown();
		}
	}

	/**
	 * 不再接收事件, 丢弃未执行的事件并中断正在执行的
	 */
	@Override
	public void shutdownNow() {
		synchronized (collisions) {
			executor.shutdownNow();
			collisions.clear();
		}
	}

	/**
	 * 取同一Collision的下一个事件, 没有时该Collision结束
	 */
	private EpcEvent nextEvent(Collision collision) {
		if (collision == null) {
			return null;
		}
		synchronized (collisions) {
			LinkedList<EpcEvent> waiting = collisions.get(collision);
			// Removing the entry under the same lock as pushEvent's lookup means a push either
			// joins this list first or starts a fresh runner.
			if (waiting == null || waiting.isEmpty()) {
				collisions.remove(collision);
				return null;
			}
			return waiting.removeFirst();
		}
	}

	private class EventRunner implements Runnable {
		private EpcEvent event;
		private Collision collision;

		EventRunner(EpcEvent event, Collision collision) {
			this.event = event;
			this.collision = collision;
		}

		@Override
		public void run() {
			// Exceptions are logged and swallowed so later events of the same collision still run.
			while (event != null) {
				try {
					event.execute();
				} catch (Exception ex) {
					log.error("Event [" + event + "] execute error:", ex);
				}
				event = nextEvent(collision);
			}
		}
	}
}
