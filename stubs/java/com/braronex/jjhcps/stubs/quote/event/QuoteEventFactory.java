/*
 * Quote-server stand-in: finds the event of a request tid, T<tid> in the sub-package t<tid/1000>
 * of this package (t222.T222341 for 222341).
 */
package com.braronex.jjhcps.stubs.quote.event;

import com.braronex.jjhcps.common.serverbase.server.event.BaseEventFactory;
import com.braronex.jjhcps.common.serverbase.server.event.T320011;
import com.braronex.jjhcps.common.serverbase.server.event.T328011;

public class QuoteEventFactory extends BaseEventFactory {

	public QuoteEventFactory() {
		setEventPackageBase(QuoteEventFactory.class.getPackage().getName());
	}

	/**
	 * The app's challenge and the SDK's memory snapshot are answered by the bases' events.
	 */
	@Override
	protected void addSpacil() {
		spacilClazz.put(220011, T320011.class);
		spacilClazz.put(325011, T328011.class);
	}
}
