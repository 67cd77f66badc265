/*
 * Tests the Epc processors with Ev, an event that tracks how many events run at once and appends
 * its number to done when it ends. A shared gate latch lets two events wait for each other, so a
 * peak of 2 proves they ran in parallel and a peak of 1 proves events on one Collision run one at
 * a time. waitDone polls done for about five seconds.
 */
package com.bradalin.cornu.common.epc;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class EpcTest {

	private final List<Integer> done = new CopyOnWriteArrayList<Integer>();
	private final AtomicInteger running = new AtomicInteger();
	private final AtomicInteger maxRunning = new AtomicInteger();
	private Epc epc;

	/** records its number when done; while running, counts down gate and waits for it (500ms at most) */
	class Ev implements EpcEvent {
		final int n;
		final CountDownLatch gate;

		Ev(int n, CountDownLatch gate) {
			this.n = n;
			this.gate = gate;
		}

		public void execute() {
			// accumulateAndGet keeps the peak number of concurrent executions.
			maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
			try {
				if (gate != null) {
					gate.countDown();
					// With a latch of 2, the second event to arrive releases both; an event that
					// runs alone waits the full 500ms and then carries on.
					gate.await(500, TimeUnit.MILLISECONDS);
				}
				if (n < 0) {
					throw new IllegalStateException("event fails");
				}
			} catch (InterruptedException e) {
			} finally {
				// done is appended even when the event throws, so failed events still count.
				running.decrementAndGet();
				done.add(n);
			}
		}

		public EpcEventParam getEventParam() {
			return null;
		}

		public void setEventParam(EpcEventParam param) {
		}
	}

	@After
	public void tearDown() {
		epc.shutdownNow();
	}

	private void waitDone(int count) throws InterruptedException {
		for (int i = 0; i < 500 && done.size() < count; i++) {
			Thread.sleep(10);
		}
		assertEquals(count, done.size());
	}

	@Test
	public void eventsRunInParallelExceptOnTheSameCollision() throws Exception {
		epc = EpcFactory.createThreadPoolEpc(4);
		CountDownLatch both = new CountDownLatch(2);
		epc.pushEvent(new Ev(1, both), new Collision());
		epc.pushEvent(new Ev(2, both), null);
		waitDone(2);
		// Event 2 has no collision, so it runs beside event 1 and both pass the gate together.
		assertEquals(2, maxRunning.get());

		done.clear();
		maxRunning.set(0);
		Collision c = new Collision();
		CountDownLatch gate = new CountDownLatch(2);
		for (int i = 0; i < 5; i++) {
			epc.pushEvent(new Ev(i, gate), c);
		}
		waitDone(5);
		// Running one at a time, event 0 counts the gate to 1 and times out after 500ms; event 1
		// counts it to 0; the rest pass at once.
		assertEquals(1, maxRunning.get());
		assertEquals(List.of(0, 1, 2, 3, 4), done);
	}

	@Test
	public void simpleEpcRunsInPushOrderAndReadsDummyEventParam() throws Exception {
		epc = EpcFactory.createSimpleEpc();
		EpcEventParam param = new EpcEventParam();
		param.setValue("SleepMills", "200");
		long start = System.currentTimeMillis();
		epc.pushEvent(new DummyEvent(param), null);
		epc.pushEvent(new Ev(1, null), null);
		waitDone(1);
		// This passes only if event 1 ends after the dummy event's 200ms delay, which SleepMills
		// sets.
		assertTrue(System.currentTimeMillis() - start >= 200);
	}

	@Test
	public void failingEventDoesNotStopItsCollision() throws Exception {
		epc = EpcFactory.createThreadPoolEpc();
		Collision c = new Collision();
		epc.pushEvent(new Ev(-1, null), c);
		epc.pushEvent(new Ev(2, null), c);
		waitDone(2);
		// Event -1 throws, yet event 2 still runs after it on the same collision.
		assertEquals(List.of(-1, 2), done);
	}

	@Test
	public void shutdownRunsPushedEventsThenRejects() throws Exception {
		epc = new ThreadPoolEpc(1, 1);
		Collision c = new Collision();
		epc.pushEvent(new Ev(1, new CountDownLatch(2)), c);
		epc.pushEvent(new Ev(2, null), c);
		epc.pushEvent(new Ev(3, null), null);
		epc.shutdown();
		try {
			// After shutdown a new push must throw RejectedExecutionException, while events pushed
			// earlier still run.
			epc.pushEvent(new Ev(4, null), c);
			fail();
		} catch (RejectedExecutionException e) {
		}
		waitDone(3);
		assertFalse(done.contains(4));
	}

	@Test
	public void shutdownNowDropsWaitingEvents() throws Exception {
		epc = new ThreadPoolEpc(1, 1);
		Collision c = new Collision();
		CountDownLatch gate = new CountDownLatch(2);
		epc.pushEvent(new Ev(1, gate), c);
		epc.pushEvent(new Ev(2, null), c);
		epc.pushEvent(new Ev(3, null), null);
		// Waits until event 1 is running, so events 2 and 3 have not run when shutdownNow is
		// called.
		while (gate.getCount() == 2) {
			Thread.sleep(5);
		}
		epc.shutdownNow();
		Thread.sleep(100);
		assertEquals(List.of(1), done);
	}
}
