/*
 * Counts MINA session events and the sizes of buffered messages into one StatReport it owns, then
 * hands every event on unchanged through the adapter's default behaviour. Sessions are counted as
 * alive on creation and removed from that count on close. The collected figures are read through
 * getStatReport.
 */
package com.braronex.phoenix.filter;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;

public class StatisticFilter extends IoFilterAdapter {

	private StatReport stat = new StatReport();

	public StatReport getStatReport() {
		return this.stat;
	}

	@Override
	public void sessionClosed(NextFilter nextFilter, IoSession session) throws Exception {
		stat.closedSession.incrementAndGet();
		stat.alivedSession.decrementAndGet();

		// Lifetime runs from creation to the last I/O rather than to the moment of closing, e.g. a
		// session created at 0 ms whose last read was at 90000 ms is counted in the [1-5) min
		// bucket.
		stat.elapse(session.getLastIoTime() - session.getCreationTime());

		super.sessionClosed(nextFilter, session);

	}

	@Override
	public void sessionCreated(NextFilter nextFilter, IoSession session) throws Exception {
		stat.alivedSession.incrementAndGet();
		super.sessionCreated(nextFilter, session);
	}

	@Override
	public void sessionIdle(NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception {
		stat.idledSession.incrementAndGet();
		super.sessionIdle(nextFilter, session, status);
	}

	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session) throws Exception {
		stat.openedSession.incrementAndGet();
		super.sessionOpened(nextFilter, session);
	}

	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
		// Only IoBuffer messages are counted, using limit() as their byte size; any other message
		// type passes through without being counted.
		if (message instanceof IoBuffer) {
			stat.flowin(((IoBuffer) message).limit());
		}

		super.messageReceived(nextFilter, session, message);
	}

	@Override
	public void messageSent(NextFilter nextFilter, IoSession session, WriteRequest request) throws Exception {
		if (request.getMessage() instanceof IoBuffer) {
			stat.flowout(((IoBuffer) request.getMessage()).limit());
		}
		
		super.messageSent(nextFilter, session, request);
	}

}
