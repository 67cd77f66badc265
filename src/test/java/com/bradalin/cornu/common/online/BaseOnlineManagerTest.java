/*
 * Tests BaseOnlineManager through an anonymous subclass with server type 21 and id 2. It uses MINA
 * DummySessions whose handler collects each CornuMessage written, so sending is checked by
 * inspecting those lists. The tests cover the uid format, lookups, counts, broadcast and private
 * sends filtered by authorized tids, responses, dialog sequencing, forced close and argument
 * checks.
 */
package com.bradalin.cornu.common.online;

import static org.junit.Assert.*;

import com.braronex.phoenix.cornu.CornuMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.junit.Test;

public class BaseOnlineManagerTest {

	private final BaseOnlineManager manager = new BaseOnlineManager() {
		public int getSrvType() {
			return 21;
		}

		public int getSrvId() {
			return 2;
		}
	};

	/** a session that keeps what is written to it */
	private DummySession ioSession(final List<CornuMessage> sent) {
		DummySession s = new DummySession();
		s.setHandler(new IoHandlerAdapter() {
			// The test relies on messageSent firing during the write, so the lists can be checked
			// right after each call.
			public void messageSent(IoSession session, Object message) {
				sent.add((CornuMessage) message);
			}
		});
		return s;
	}

	private OnlineSession login(List<CornuMessage> sent, int userId) {
		OnlineSession os = manager.createOnlineSession(ioSession(sent), OnlineConst.USER_TYPE_CUSTOMER, userId,
				OnlineConst.ALL_COMM_MODE);
		manager.addOnlineSession(os);
		return os;
	}

	@Test
	public void sessionsGetBroadcastsPrivateMessagesAndResponses() {
		List<CornuMessage> sent1 = new ArrayList<CornuMessage>(), sent2 = new ArrayList<CornuMessage>();
		OnlineSession os1 = login(sent1, 7), os2 = login(sent2, 8);
		os1.setAuthTids(OnlineConst.ALL_AUTH);
		os2.setAuthTids(Collections.singleton(500));
		// The uid prefix is server type, server id, then 1, then the user id, each followed by a
		// colon.
		assertEquals("21:2:1:7:", os1.uid().getUid().substring(0, 9));
		assertSame(os1, OnlineSession.getOnlineSession(os1.getIoSession()));
		assertSame(os2, manager.getOnlineSessionByUid(os2.uid().getUid()));
		assertEquals(2, manager.getCount(OnlineConst.USER_TYPE_CUSTOMER));

		manager.broadcastMsg(OnlineConst.USER_TYPE_CUSTOMER, 500, null);
		manager.broadcastMsg(OnlineConst.USER_TYPE_CUSTOMER, 600, null);
		// Session 1 holds all tids and gets both broadcasts; session 2 holds only tid 500 and gets
		// just the first.
		assertEquals(2, sent1.size());
		assertEquals(1, sent2.size());
		// Each session numbers its pushed messages from 1, so the second broadcast carries seqNo
		// 2.
		assertEquals(2, sent1.get(1).getSeqNo());
		assertEquals(600, sent1.get(1).getTid());

		MsgTarget target = new MsgTarget();
		target.setOperType(OnlineConst.USER_TYPE_CUSTOMER);
		target.setOperId(8);
		target.setTid(500);
		manager.sendPrivateMsg(target, null);
		assertEquals(2, sent2.get(1).getSeqNo());
		// Private sends carry seqSeries 1 and continue session 2's numbering.
		assertEquals(1, sent2.get(1).getSeqSeries());

		MsgTarget resp = new MsgTarget();
		resp.addOnlineUid(os1.uid());
		resp.setSeqNo(42);
		resp.setTid(700);
		manager.respMsg(resp, null);
		assertEquals(42, sent1.get(2).getSeqNo());
		// A response keeps the caller's seqNo 42 and uses seqSeries 0.
		assertEquals(0, sent1.get(2).getSeqSeries());

		// no right to the tid: nothing is sent
		resp.setOnlineUids(Collections.singleton(os2.uid()));
		manager.respMsg(resp, null);
		assertEquals(2, sent2.size());

		manager.removeOnlineSession(os1);
		assertFalse(manager.haveExistedOnlineSession(OnlineConst.USER_TYPE_CUSTOMER, 7));
		assertTrue(manager.haveExistedOnlineSession(OnlineConst.USER_TYPE_CUSTOMER, 8));
	}

	@Test
	public void dialogSeqAndForcedClose() {
		OnlineSession os = login(new ArrayList<CornuMessage>(), 7);
		assertTrue(os.checkDialog(1));
		assertFalse(os.checkDialog(3));
		// Refusing 3 right after 1 does not use up a slot, so 2 is still accepted afterwards.
		assertTrue(os.checkDialog(2));
		IoSession io = os.getIoSession();
		assertFalse(OnlineSession.isForceClose(io));
		os.close();
		// close marks the IoSession as force-closed and starts closing it.
		assertTrue(OnlineSession.isForceClose(io));
		assertTrue(io.isClosing());
	}

	@Test
	public void invalidSessionsAndTargetsAreRejected() {
		final OnlineSession os = login(new ArrayList<CornuMessage>(), 7);
		final MsgTarget two = new MsgTarget();
		two.addOnlineUid(os.uid());
		two.addOnlineUid(new OnlineUid("21:2:1:8:1"));
		final MsgTarget byOper = new MsgTarget();
		byOper.setOperId(7);
		Runnable[] bad = {
				// a second OnlineSession on the same IoSession
				() -> manager.createOnlineSession(os.getIoSession(), OnlineConst.USER_TYPE_CUSTOMER, 9, OnlineConst.ALL_COMM_MODE),
				() -> manager.createOnlineSession(null, OnlineConst.USER_TYPE_CUSTOMER, 0, OnlineConst.ALL_COMM_MODE),
				() -> manager.createOnlineSession(null, 9, 1, OnlineConst.ALL_COMM_MODE),
				() -> manager.createOnlineSession(null, OnlineConst.USER_TYPE_CUSTOMER, 1, Collections.<Short> emptySet()),
				() -> new OnlineUid("21:2:1"),
				() -> manager.respMsg(two, null),
				() -> manager.respMsg(byOper, null) };
		for (int i = 0; i < bad.length; i++) {
			try {
				// Case 0 must throw IllegalStateException or IllegalArgumentException, and every
				// other case must throw IllegalArgumentException; any other outcome fails.
				bad[i].run();
				fail("case " + i);
			} catch (IllegalArgumentException e) {
			} catch (IllegalStateException e) {
				assertEquals(0, i);
			}
		}
		// None of the rejected calls registered a session, so only the login remains.
		assertEquals(1, manager.getCount());
	}
}
