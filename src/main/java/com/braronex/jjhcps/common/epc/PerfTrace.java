package com.braronex.jjhcps.common.epc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 性能跟踪: begin后每个step记下距上一步的耗时, end时输出一行日志; 未开启时什么也不做
 */
public class PerfTrace {
	private static final Log log = LogFactory.getLog(PerfTrace.class);

	private String name;
	private boolean enabled;
	private long begin;
	private long last;
	private StringBuilder steps;

	public PerfTrace(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public void begin() {
		if (enabled) {
			begin = System.nanoTime();
			last = begin;
			steps = new StringBuilder();
		}
	}

	public void step(String stepName) {
		if (enabled) {
			long now = System.nanoTime();
			steps.append(stepName).append('=').append((now - last) / 1000).append("us ");
			last = now;
		}
	}

	public void end() {
		if (enabled) {
			log.info(name + " total=" + (System.nanoTime() - begin) / 1000 + "us " + steps);
		}
	}
}
