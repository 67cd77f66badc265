/*
 * Passes messages through a Wire built on DefaultFieldFactory and then through the receiving
 * CornuPackageRecvHandler, and checks the fields that come out. msg wraps fields in a message with
 * a fixed tid and sequence 7, and received collects whatever the handler passes on to its message
 * handler. The tests cover many field types in one message and large point arrays. They also cover
 * a snapshot split over several messages that an SdkDialogImpl joins, and a field id the factory
 * does not know, which is refused both when created and when read.
 */
package com.braronex.jjhcps.common.massage;

import static org.junit.Assert.*;

import com.braronex.jjhcps.common.bean.Symbol;
import com.braronex.jjhcps.common.massage.bean.OnlineInfo;
import com.braronex.jjhcps.common.massage.msg.p120.P120011;
import com.braronex.jjhcps.common.massage.msg.p120.P120012;
import com.braronex.jjhcps.common.massage.msg.p120.P120082;
import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122263;
import com.braronex.jjhcps.common.massage.msg.p122.P122422;
import com.braronex.jjhcps.common.massage.msg.p122.P122442;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;
import com.braronex.jjhcps.common.massage.msg.p125.P125032;
import com.braronex.jjhcps.common.massage.msg.p125.P125041;
import com.braronex.jjhcps.common.massage.msg.p126.P126012;
import com.braronex.jjhcps.common.massage.msg.p126.P126051;
import com.braronex.jjhcps.common.massage.msg.p126.P126061;
import com.braronex.jjhcps.common.sdk.handler.SdkDialogImpl;
import com.braronex.phoenix.Wire;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.field.DataField;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageRecvHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.session.IoSession;
import org.junit.Test;

public class MessageCodecTest {

	/**
	 * An instance field, so each test method starts with a new Wire.
	 */
	final Wire wire = new Wire(new DefaultFieldFactory());

	static CornuMessage msg(byte chain, DataField... fields) {
		CornuMessage m = new CornuMessage();
		m.setTid(220221);
		m.setChain(chain);
		// Sequence 7 matches the dialog's setSeq(7) in the snapshot test.
		m.setSeqNo(7);
		for (DataField f : fields) {
			m.addField(f);
		}
		return m;
	}

	/** the messages the receiving side's package handler hands on */
	List<CornuMessage> received(List<Object> packages) throws Exception {
		final List<CornuMessage> got = new ArrayList<CornuMessage>();
		// Only received messages are collected; sentMessage does nothing.
		CornuPackageRecvHandler h = new CornuPackageRecvHandler(new CornuMessageHandler() {
			public void recvMessage(IoSession session, CornuMessage message) {
				got.add(message);
			}

			public void sentMessage(IoSession session, CornuMessage message) {
			}
		}, null, null);
		for (Object p : packages) {
			h.handleMessage(wire.peer, (CornuPackage) p);
		}
		return got;
	}

	/** all in one message: a body read out of step with its write spoils every later field */
	@Test
	public void messagesRoundTripThroughTheFieldFactory() throws Exception {
		P120011 login = new P120011();
		login.setClientType(13);
		login.setLoginName("张三");
		login.setPassword("pw");
		login.setClientVersion("1.0");
		login.setmCode("guid");
		P120012 ok = new P120012();
		ok.setUserId(42);
		ok.setLoginType((byte) 3);
		ok.setUid("6_1_13_42_1");
		P122063 quotes = new P122063();
		// The second item has a null price and the second quote a null item list, to check how the
		// codec writes absent values.
		quotes.addQuoteList(new Quote(1000L, 5, Arrays.asList(new QuoteItem(1005, 1.5), new QuoteItem(1007, null))));
		quotes.addQuoteList(new Quote(2000L, 6, null));
		P125032 status = new P125032();
		Quote st = new Quote(0, 9, null);
		st.setSymbolStatus(2);
		status.setQuoteList(Arrays.asList(st));
		P126012 added = new P126012();
		added.setWarningIdList(Arrays.asList(11, 12));
		P126051 mail = new P126051();
		mail.setEmailLists("a@b.example");
		mail.setMsg("内容");
		mail.setMail_count(1);
		P126061 sms = new P126061();
		sms.setMobOrCngUserIds("138");
		sms.setMsgContent("短信");
		sms.setSerial_num("s1");
		sms.setSendByType(4);
		P120082 online = new P120082();
		OnlineInfo info = new OnlineInfo();
		info.setIp("127.0.0.1");
		info.setVersion("版本2");
		online.setOnlineInfo(Arrays.asList(info));
		P122263 fees = new P122263();
		Symbol fee = new Symbol();
		fee.setId(8);
		// Property 1020 comes back as a quote item, read below as the third item, index 2, of the
		// symbol's list.
		fee.getProperties().put((short) 1020, 2.5);
		fees.setQuoteList(Arrays.asList(fee));

		// Fields come back in the order they were added, so f[0] to f[8] line up with login
		// through fees.
		DataField[] f = received(wire.pass(msg((byte) 'S', login, ok, quotes, status, added, mail, sms, online, fees)))
				.get(0).getFields();

		P120011 rl = (P120011) f[0];
		assertEquals(13, rl.getClientType());
		assertEquals("张三", rl.getLoginName());
		assertEquals("guid", rl.getmCode());
		P120012 ro = (P120012) f[1];
		assertEquals(3, ro.getLoginType());
		assertEquals("6_1_13_42_1", ro.getUid());
		List<Quote> rq = ((P122063) f[2]).getQuoteList();
		QuoteItem now = rq.get(0).getItemList().get(0);
		assertEquals(1005, now.getPriceType());
		assertEquals(1.5, now.getPrice(), 0);
		// a null price goes out as 0
		assertEquals(0, rq.get(0).getItemList().get(1).getPrice(), 0);
		assertEquals(6, rq.get(1).getSymbolUid());
		// A quote sent with no item list reads back with an empty one, not null.
		assertTrue(rq.get(1).getItemList().isEmpty());
		Quote rs = ((P125032) f[3]).getQuoteList().get(0);
		assertEquals(9, rs.getSymbolUid());
		assertEquals(2, rs.getSymbolStatus());
		assertEquals(Arrays.asList(11, 12), ((P126012) f[4]).getWarningIdList());
		assertEquals("内容", ((P126051) f[5]).getMsg());
		assertEquals(1, ((P126051) f[5]).getMail_count());
		assertEquals(4, ((P126061) f[6]).getSendByType());
		assertEquals("版本2", ((P120082) f[7]).getOnlineInfo().get(0).getVersion());
		Quote rf = ((P122263) f[8]).getQuotes().get(0);
		assertEquals(8, rf.getSymbolUid());
		assertEquals(1020, rf.getItemList().get(2).getPriceType());
		assertEquals(2.5, rf.getItemList().get(2).getPrice(), 0);
	}

	/** a whole day of minute points (1440) is more bytes than a short counts */
	@Test
	public void aWholeDayOfPointsRoundTrips() throws Exception {
		P122422 history = new P122422();
		// 1440 points of 24 bytes make 34560 bytes, above the 32767 a signed short can hold; bytes
		// 8 to 15 of each point are left zero.
		history.setPointList(points(24, 8, 16));
		P122442 timeShare = new P122442();
		// Points of 44 bytes, 63360 bytes in all, with two skipped ranges: bytes 8 to 19 and 32 to
		// 43.
		timeShare.setPointList(points(44, 8, 20, 32, 44));

		DataField[] f = received(wire.pass(msg((byte) 'S', history, timeShare))).get(0).getFields();

		assertArrayEquals(history.getPointList(), ((P122422) f[0]).getPointList());
		assertArrayEquals(timeShare.getPointList(), ((P122442) f[1]).getPointList());
	}

	/** 1440 points of size bytes each, zero in the skipped ranges [from, to) that are not sent */
	static byte[] points(int size, int... skipped) {
		byte[] b = new byte[1440 * size];
		for (int i = 0; i < b.length; i++) {
			boolean sent = true;
			for (int r = 0; r < skipped.length; r += 2) {
				// A byte is sent only if it lies outside every range; for size 24 and range 8 to
				// 16, i = 30 is offset 6 and sent, while i = 34 is offset 10 and zero.
				sent &= i % size < skipped[r] || i % size >= skipped[r + 1];
			}
			// The value follows the position, so bytes read back out of place differ from those
			// sent.
			b[i] = sent ? (byte) (i * 7 + 1) : 0;
		}
		return b;
	}

	/** a snapshot sent in parts is joined again by the SDK's dialog handler */
	@Test
	public void snapshotPartsAreJoined() throws Exception {
		ReentrantLock lock = new ReentrantLock();
		SdkDialogImpl dialog = new SdkDialogImpl(lock, lock.newCondition());
		// 7 is the sequence number msg gives each part.
		dialog.setSeq(7);
		String[] parts = { "epc ", "queue ", "dump" };
		for (int i = 0; i < 3; i++) {
			P125041 p = new P125041();
			p.setSnapshot(parts[i]);
			// Each part goes out in its own message, with chains 'F', 'C' and 'L' in turn.
			wire.session.write(msg((byte) "FCL".charAt(i), p));
		}
		for (CornuMessage m : received(wire.read(wire.take(), 10))) {
			dialog.receiveMsg(null, m);
		}
		// The parts' trailing spaces make the join order visible in the result.
		assertEquals("epc queue dump", ((P125041) dialog.getBaseJjhField()).getSnapshot());
	}

	@Test
	public void unknownFieldIdIsRefused() throws Exception {
		DefaultFieldFactory factory = new DefaultFieldFactory();
		for (int i = 0; i < 2; i++) { // the second time from the cache of misses
			try {
				factory.create(120999);
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals("Unknow pid [120999]", e.getMessage());
			}
		}
		// A field with the unknown id and an empty body can still be written; the refusal comes
		// only on reading.
		wire.session.write(msg((byte) 'S', new BaseJjhField() {
			public int id() {
				return 120999;
			}

			protected void readCommandBody() {
			}

			protected void writeCommandBody() {
			}
		}));
		try {
			wire.read(wire.take(), 1000);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Unknow pid [120999]", e.getMessage());
		}
	}
}
