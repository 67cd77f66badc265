/*
 * Quote-server stand-in: the timer that moves prices (QuoteMarket.tick) on the project's scheduler.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.serverbase.timer.BaseJjhScheduler;

public class QuotePriceScheduler extends BaseJjhScheduler {

	private long frequency;

	/**
	 * Quartz builds the job through this one.
	 */
	public QuotePriceScheduler() {
	}

	public QuotePriceScheduler(int seconds) {
		this.frequency = seconds * 1000L;
	}

	@Override
	public long getScanfrequency() {
		return frequency;
	}

	@Override
	public void executeJjhJob(Object contentObj) throws Exception {
		((QuoteMarket) contentObj).tick();
	}
}
