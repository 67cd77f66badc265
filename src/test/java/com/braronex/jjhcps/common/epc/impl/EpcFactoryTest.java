/*
 * Runs three events that share one Collision through the thread-pool Epc. It checks that they
 * execute one after another in push order, that a non-zero check result diverts to the error
 * handler, and that the Epc's dump counts each executed event.
 */
package com.braronex.jjhcps.common.epc.impl;

import static org.junit.Assert.*;

import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class EpcFactoryTest {

	static final List<String> done = new CopyOnWriteArrayList<String>();
	static final AtomicInteger running = new AtomicInteger();
	static final Collision collision = new Collision();

	/** checkParam answers the param's "err" value; doBiz records the "n" value */
	public static class Ev extends BaseCommonEvent {
		/**
		 * Keeps the param checkParam received, so the test can inspect it after execute has
		 * dropped it.
		 */
		JjhEventParam seen;

		Ev(int n, int err) {
			setEventParam(createEventParam());
			setValue("n", n);
			setValue("err", err);
		}

		protected int checkParam(JjhEventParam param) {
			seen = param;
			return (Integer) getObjValue("err");
		}

		protected void doBiz() throws Exception {
			// A second event of the same collision running at once would make the counter 2; the
			// 20 ms sleep widens that window.
			assertEquals(1, running.incrementAndGet());
			Thread.sleep(20);
			running.decrementAndGet();
			// "missing" is never set, so its default "!" is appended, giving "biz1!" for n 1.
			done.add("biz" + getObjValue("n") + getObjValue("missing", "!"));
		}

		protected void doParamError(int errCode) {
			done.add("err" + errCode);
		}

		public Collision getCollision() {
			return collision;
		}
	}

	@Test
	public void eventsRunOneByOnePerCollisionAndAreMeasured() throws Exception {
		Epc epc = EpcFactory.createThreadPoolEpc();
		Ev[] evs = { new Ev(1, 0), new Ev(2, 2301), new Ev(3, 0) };
		for (Ev ev : evs) {
			epc.pushEvent(ev, ev.getCollision());
		}
		// each event is measured once it has run
		for (int i = 0; i < 300 && (done.size() < 3 || !epc.dump().startsWith("Ev: times=3,")); i++) {
			// The wait is bounded at 300 rounds of 10 ms, three seconds, because the events finish
			// on pool threads.
			Thread.sleep(10);
		}
		// Event 2's checkParam answers 2301, so doParamError runs instead of doBiz.
		assertEquals(List.of("biz1!", "err2301", "biz3!"), done);
		// the param is cleared and dropped after execute
		assertNull(evs[0].getEventParam());
		assertNull(evs[0].seen.getObjValue("n"));
		assertTrue(epc.dump(), epc.dump().startsWith("Ev: times=3,"));
		epc.dumpClear();
		assertEquals("", epc.dump());
	}
}
