/*
 * A test event: execute prints the instance's number and then sleeps for the SleepMills
 * parameter's milliseconds. A value of 0, or a missing parameter, means no sleep.
 */
package com.bradalin.cornu.common.epc;

import java.util.concurrent.atomic.AtomicInteger;

public class DummyEvent implements EpcEvent {
	private static AtomicInteger _id = new AtomicInteger(0);
	private int id = 0;
	private int sleepMills = 0;
	EpcEventParam param;
	public DummyEvent(EpcEventParam param){
		id = _id.incrementAndGet();
		this.param = param;
		sleepMills = param.getIntValue("SleepMills", 0);
	}

	@Override
	public void execute() {
		System.out.println(toString() + " executed......");
		if (sleepMills > 0){
			try {
				Thread.sleep(sleepMills);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the thread running the event can still see that
				// it was interrupted.
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public String toString() {
		return "DummyEvent[" + id + "]";
	}

	@Override
	public EpcEventParam getEventParam() {
		return param;
	}

	@Override
	public void setEventParam(EpcEventParam param) {
		
	}
}
