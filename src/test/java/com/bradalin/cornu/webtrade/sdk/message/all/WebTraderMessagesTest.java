/*
 * Encodes WebTrader fields into packages with Wire and decodes them through
 * CornuPackageRecvHandler, the path the client reads by. It then checks that each field's values
 * survive the trip. Two subclasses give the server's side of codes that the SDK only sends or only
 * reads, and wire picks CustReset for 15591.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import static org.junit.Assert.*;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.WebTraderFieldFactory;
import com.braronex.phoenix.Wire;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageRecvHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.junit.Test;

public class WebTraderMessagesTest {

	static final WebTraderFieldFactory FIELDS = new WebTraderFieldFactory();

	/** the server's reading of 15591, which the SDK only sends */
	static class CustReset extends MB15591 {
		/**
		 * The base constructor adds its id to custIds, as the round trip of 7 then 9 shows;
		 * clearing the list leaves readCommandBody to fill it.
		 */
		CustReset() {
			super(0);
			custIds.clear();
		}

		protected void readCommandBody() {
			// A short count, then that many int ids.
			for (int i = 0, n = readShort(); i < n; i++) {
				custIds.add(readInt());
			}
		}
	}

	/** the server's encoding of 12012: the request echoed, then two points packed little-endian */
	static class Points extends MB12012 {
		/**
		 * The request fields come back first: symbol XAU, then an int, a long and a short.
		 */
		protected void writeCommandBody() {
			writeString("XAU");
			writeInt(1);
			writeLong(0);
			writeShort((short) 0);
			// SIZE bytes for each of the two points: a long time, then nine floats.
			ByteBuffer b = ByteBuffer.allocate(2 * SIZE).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < 2; i++) {
				b.putLong(1000L * i);
				for (int j = 0; j < 9; j++) {
					// Point i's floats are 1.1 + i + j: point 1's first, read as open, is 2.1, and
					// its sixth, read as holding, is 7.1.
					b.putFloat(1.1f + i + j);
				}
			}
			// The point count comes before the packed bytes.
			writeShort((short) 2);
			writeByteArray(b.array());
		}
	}

	final Wire wire = new Wire(fid -> fid == 15591 ? new CustReset() : FIELDS.create(fid));

	static CornuMessage msg(BaseWebTraderField f) {
		CornuMessage m = new CornuMessage();
		m.setTid(f.getCommandCode());
		m.setChain((byte) 'S');
		m.addField(f);
		return m;
	}

	/** the field of each package, as the client's message handler gets it */
	static List<Object> fields(List<Object> packages) throws Exception {
		List<Object> got = new ArrayList<Object>();
		// Each decoded message's first field is collected, in arrival order.
		CornuPackageRecvHandler h = new CornuPackageRecvHandler(new CornuMessageHandler() {
			public void recvMessage(IoSession session, CornuMessage m) {
				got.add(m.getFields()[0]);
			}

			public void sentMessage(IoSession session, CornuMessage m) {
			}
		}, null, null);
		for (Object p : packages) {
			h.handleMessage(null, (CornuPackage) p);
		}
		return got;
	}

	@Test
	public void messagesRoundTrip() throws Exception {
		MB15591 reset = new MB15591(7);
		reset.custIds.add(9);
		MB10992 answer = new MB10992();
		answer.setOpCode(15301);
		answer.setRtnCode(-3);
		Date birthday = new Date(86400000L);
		// One message each, decoded in this order, so the indexes of got follow this list.
		List<Object> got = fields(wire.pass(msg(new MB10041("12:34", "pwd", "AAAAAAAAAAAAA", 15, "3.0", "IP:127.0.0.1")),
				msg(new MB15261(2, "p1", "广东", "深圳", null, birthday, "518000", "0755", "138", "a@b", "440", "memo", 5)),
				msg(new MB23031(1, 2, 3, 4, 1000.5, "入金")), msg(reset), msg(answer), msg(new Points())));

		MB10041 login = (MB10041) got.get(0);
		assertEquals("pwd", login.password);
		assertEquals(15, login.loginType);
		assertEquals("3.0", login.version);
		assertEquals("IP:127.0.0.1", login.extend);
		MB15261 cust = (MB15261) got.get(1);
		assertEquals("深圳", cust.city);
		// A null string comes back null.
		assertNull(cust.addr);
		assertEquals(birthday, cust.birthday);
		assertEquals("memo", cust.memo4loginname);
		assertEquals(5, cust.userId);
		MB23031 balance = (MB23031) got.get(2);
		assertEquals(4, balance.reqType);
		assertEquals(1000.5, balance.balance, 0);
		assertEquals("入金", balance.reqReason);
		// The constructor's 7, then the added 9.
		assertEquals(Arrays.asList(7, 9), ((CustReset) got.get(3)).custIds);
		MB10992 back = (MB10992) got.get(4);
		assertEquals(15301, back.getOpCode());
		assertEquals(-3, back.getRtnCode());
		// a list of beans; floats keep their decimal value (2.1f gives 2.1)
		List<MB12012> points = ((MB12012) got.get(5)).getQuotoResults();
		assertEquals(2, points.size());
		assertEquals("XAU", points.get(1).getSymbolCode());
		assertEquals(1000L, points.get(1).getDateTime());
		assertEquals(2.1, points.get(1).getOpen(), 0);
		assertEquals(7.1, points.get(1).getHolding(), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownCodeIsRefused() {
		// A code the factory does not know throws IllegalArgumentException.
		FIELDS.create(99999);
	}
}
