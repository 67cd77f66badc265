/*
 * Runs pushed events under a Collision rule; Guice injects ThreadPoolEpc when no binding is given.
 */
package com.bradalin.cornu.common.epc;

import com.google.inject.ImplementedBy;

@ImplementedBy(ThreadPoolEpc.class)
public interface Epc {
	public void pushEvent(EpcEvent event, Collision collision);
	public void shutdown();
	public void shutdownNow();
}
