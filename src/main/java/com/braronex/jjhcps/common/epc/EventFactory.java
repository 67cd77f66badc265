/*
 * Adds creating a BaseEvent from an integer event id, allowed to throw any exception.
 */
package com.braronex.jjhcps.common.epc;

import com.braronex.jjhcps.common.serverbase.event.BaseEvent;

public interface EventFactory extends EpcEventFactory{
	BaseEvent createEvent(int eventId) throws Exception;
}
