/*
 * Tests LOTS control messages over Wire. DefaultCtrlMessageHandler answers echo and time requests.
 * A large body is zipped while a small one is sent plain, which the test checks in the raw header
 * bytes. The decoder drops a repeated task sequence and an unknown command code.
 */
package com.braronex.phoenix.lots.ctrl;

import static org.junit.Assert.*;

import com.braronex.phoenix.Wire;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsProto;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.Test;

public class CtrlMessageTest {

	final Wire wire = new Wire(null);

	final DefaultCtrlMessageHandler handler = new DefaultCtrlMessageHandler(null);

	static EchoReq echo(int seq, byte[] data) {
		EchoReq req = new EchoReq();
		req.setTaskSeq((short) seq);
		req.setEcho(data);
		return req;
	}

	/** decodes the requests on the peer, answers each there, and decodes the answers */
	List<Object> ask(Object... requests) throws Exception {
		for (Object m : wire.pass(requests)) {
			handler.recvMessage(wire.session, (LotsMessage) m);
		}
		return wire.read(wire.take(), Integer.MAX_VALUE);
	}

	@Test
	public void echoAndTimeAreAnswered() throws Exception {
		TimeReq time = new TimeReq();
		time.setTaskSeq((short) 8);
		long before = System.currentTimeMillis();

		List<Object> got = ask(echo(7, "ping".getBytes()), time);

		EchoResp er = (EchoResp) got.get(0);
		assertEquals(7, er.getTaskSeq());
		// Answers carry a source flag of -1.
		assertEquals(-1, er.getSourceFlag());
		assertArrayEquals("ping".getBytes(), er.getEcho());
		TimeResp tr = (TimeResp) got.get(1);
		assertEquals(8, tr.getTaskSeq());
		// The reported time must fall between the moment before sending and now.
		assertTrue(tr.getCurMills() >= before && tr.getCurMills() <= System.currentTimeMillis());
	}

	@Test
	public void bodiesFrom100BytesAreZipped() throws Exception {
		byte[] big = new byte[3000];
		Arrays.fill(big, (byte) 'x');
		wire.session.write(echo(1, big));
		wire.session.write(echo(2, new byte[10]));
		IoBuffer bytes = wire.take();
		// Header fields are read little-endian here.
		bytes.order(ByteOrder.LITTLE_ENDIAN);
		int zipLen = bytes.getUnsignedShort(LotsProto.BODY_LEN_POS);
		// The high nibble of byte 3 holds the compression type.
		assertEquals(LotsProto.COMPRESSION_TYPE_ZIP, bytes.get(3) & 0xf0);
		assertTrue(zipLen < 3000);
		// The second package starts right after the first one's header and zipped body.
		int second = LotsProto.HEADER_LEN + zipLen;
		assertEquals(LotsProto.COMPRESSION_TYPE_PLAIN, bytes.get(second + 3) & 0xf0);

		List<Object> got = wire.read(bytes, 7);

		assertArrayEquals(big, ((EchoReq) got.get(0)).getEcho());
		assertArrayEquals(new byte[10], ((EchoReq) got.get(1)).getEcho());
	}

	@Test
	public void repeatedSeqAndUnknownCodesAreDropped() throws Exception {
		BinCtrlMessage unknown = new BinCtrlMessage() {
			public int getCommandCode() {
				return 50;
			}

			protected void writeData() {
				writeInt(1);
			}

			protected void readData() {
			}
		};
		// The second echo repeats task sequence 3 and is dropped, and command code 50 is dropped
		// as unknown. The echo with null data decodes, so two messages come out of four.
		List<Object> got = wire.pass(echo(3, new byte[] { 1 }), echo(3, new byte[] { 2 }), unknown, echo(4, null));

		assertEquals(2, got.size());
		assertArrayEquals(new byte[] { 1 }, ((EchoReq) got.get(0)).getEcho());
		assertEquals(4, ((EchoReq) got.get(1)).getTaskSeq());
		assertNull(((EchoReq) got.get(1)).getEcho());
	}
}
