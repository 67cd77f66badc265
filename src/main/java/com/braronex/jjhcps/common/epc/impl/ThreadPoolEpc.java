package com.braronex.jjhcps.common.epc.impl;

import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.epc.EpcEvent;
import com.braronex.jjhcps.common.epc.MillsCounter;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用cornu的ThreadPoolEpc执行事件, 并按事件类名统计执行耗时
 */
public class ThreadPoolEpc extends com.bradalin.cornu.common.epc.ThreadPoolEpc implements Epc {

	private Map<String, MillsCounter> measure = new ConcurrentHashMap<String, MillsCounter>();

	public ThreadPoolEpc(int corePoolSize, int maxPoolSize) {
		super(corePoolSize, maxPoolSize);
	}

	/**
	 * @throws java.util.concurrent.RejectedExecutionException 已shutdown
	 */
	@Override
	public void pushEvent(EpcEvent event, Collision collision) {
		super.pushEvent(new MeasuredEvent(event), collision);
	}

	@Override
	public String dump() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, MillsCounter> e : new TreeMap<String, MillsCounter>(measure).entrySet()) {
			sb.append(e.getKey()).append(": ").append(e.getValue()).append("\n");
		}
		return sb.toString();
	}

	@Override
	public void dumpClear() {
		measure.clear();
	}

	private class MeasuredEvent implements com.bradalin.cornu.common.epc.EpcEvent {
		private EpcEvent event;

		MeasuredEvent(EpcEvent event) {
			this.event = event;
		}

		@Override
		public void execute() {
			long begin = System.nanoTime();
			try {
				event.execute();
			} finally {
				String name = event.getClass().getSimpleName();
				MillsCounter counter = new MillsCounter();
				MillsCounter old = measure.putIfAbsent(name, counter);
				(old == null ? counter : old).count((System.nanoTime() - begin) / 1000000.0);
			}
		}

		@Override
		public com.bradalin.cornu.common.epc.EpcEventParam getEventParam() {
			return null;
		}

		@Override
		public void setEventParam(com.bradalin.cornu.common.epc.EpcEventParam param) {
		}

		@Override
		public String toString() {
			return event.toString();
		}
	}
}
