package com.braronex.jjhcps.common.epc;

public interface EpcEventFactory {

	EpcEvent createEvent(int eventId) throws Exception;
}
