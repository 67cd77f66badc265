/*
 * Checks the Cornu package codec through Wire, which encodes messages and packages and decodes the
 * bytes back. Field values of each type must survive the round trip, and compression must follow
 * the zip flag. Chained messages must arrive as separate packages, and DefaultHeaderTagHandler
 * must answer header tags. Malformed or oversized input must be refused. TYPED makes Typed the
 * field for business tids, while tids up to 9999 go to the common business factory.
 */
package com.braronex.phoenix.cornu.pkg;

import static org.junit.Assert.*;

import com.braronex.phoenix.Wire;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.commbiz.liveupdate.MB01022;
import com.braronex.phoenix.cornu.commbiz.liveupdate.MB01032;
import com.braronex.phoenix.cornu.field.BaseDataField;
import com.braronex.phoenix.cornu.tag.HeaderTag;
import com.braronex.phoenix.cornu.tag.TagCompressMethod;
import com.braronex.phoenix.cornu.tag.TagEcho;
import com.braronex.phoenix.cornu.tag.TagTimeMillis;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

public class CornuCodecTest {

	/** a field of every type TypeOper reads and writes */
	public static class Typed extends BaseDataField {
		/**
		 * none and nothing are never set, so they check that a null string and a null byte array
		 * come back as null.
		 */
		String gbk, utf8, none;
		double price;
		long l;
		boolean b;
		byte[] nothing;

		public int id() {
			return 120001;
		}

		protected void writeData() {
			writeString(gbk);
			writeUTF8String(utf8);
			writeString(none);
			writeFloatD(price);
			writeLong(l);
			writeBoolean(b);
			writeByteArray(nothing);
		}

		protected void readData() {
			gbk = readString();
			utf8 = readUTF8String();
			none = readString();
			price = readFloatD();
			l = readLong();
			b = readBoolean();
			nothing = readByteArray();
		}
	}

	/**
	 * Returns a Typed for any id, including ids that a field written by a test never had.
	 */
	static final CornuFieldFactory TYPED = fid -> new Typed();

	final Wire wire = new Wire(TYPED);

	static CornuMessage msg(int tid, byte chain, BaseDataField... fields) {
		CornuMessage m = new CornuMessage();
		m.setTid(tid);
		m.setChain(chain);
		for (BaseDataField f : fields) {
			m.addField(f);
		}
		return m;
	}

	static MB01032 slice(int index, byte[] data) {
		MB01032 s = new MB01032();
		// The fixed file id keeps the slices of one test apart from nothing else; only the sort
		// index varies.
		s.setFileUniId(1001);
		s.setSortIndex(index);
		s.setFlipData(data);
		return s;
	}

	@Test
	public void messageRoundTrip() throws Exception {
		Typed t = new Typed();
		t.gbk = "黄金";
		t.utf8 = "白银";
		t.price = 1234.56;
		t.l = -5L;
		t.b = true;
		MB01022 info = new MB01022();
		info.setFileName("v1.0.0_v1.2.0.zip");
		info.setFileLenght(4000);
		info.setFlipSize((short) 1500);
		CornuMessage m = msg(120001, (byte) 'S', t);
		m.setSeqSeries(1);
		// The value has the top bit of 32 bits set, so the test checks that the full unsigned
		// value comes back intact.
		m.setSeqNo(0xFFFFFFF0L);

		List<Object> got = wire.pass(m, msg(1021, (byte) 'S', info));

		CornuMessage r = ((CornuPackage) got.get(0)).getBody();
		assertEquals(120001, r.getTid());
		assertEquals('S', r.getChain());
		assertEquals(1, r.getSeqSeries());
		assertEquals(0xFFFFFFF0L, r.getSeqNo());
		Typed rt = (Typed) r.getFields()[0];
		assertEquals("黄金", rt.gbk);
		assertEquals("白银", rt.utf8);
		assertNull(rt.none);
		// A delta of 0 demands the exact double back.
		assertEquals(1234.56, rt.price, 0);
		assertEquals(-5L, rt.l);
		assertTrue(rt.b);
		assertNull(rt.nothing);
		// tids up to 9999 take their fields from the common business factory
		MB01022 ri = (MB01022) ((CornuPackage) got.get(1)).getBody().getFields()[0];
		assertEquals("v1.0.0_v1.2.0.zip", ri.getFileName());
		assertEquals(1500, ri.getFlipSize());
	}

	@Test
	public void zipRules() throws Exception {
		// With the zip flag unset, 3000 bytes get compressed. Flag 1 forces compression of 10
		// bytes, and flag 2 turns it off for 3000 bytes.
		CornuMessage auto = msg(1031, (byte) 'S', slice(0, new byte[3000]));
		CornuMessage forced = msg(1031, (byte) 'S', slice(1, new byte[10]));
		forced.setZipFlag(1);
		CornuMessage never = msg(1031, (byte) 'S', slice(2, new byte[3000]));
		never.setZipFlag(2);
		List<Object> got = wire.pass(auto, forced, never);

		int[] lengths = { 3000, 10, 3000 };
		for (int i = 0; i < 3; i++) {
			CornuPackage cp = (CornuPackage) got.get(i);
			MB01032 s = (MB01032) cp.getBody().getFields()[0];
			assertEquals(i, s.getSortIndex());
			// The slices are all zeros, so each must come back as zeros at its original length.
			assertArrayEquals(new byte[lengths[i]], s.getFlipData());
			if (i < 2) {
				// A compressed package has a ZLIB2 TagCompressMethod as its first header tag. An
				// uncompressed one has a null tag array, not an empty one.
				assertEquals(TagCompressMethod.ZLIB2, ((TagCompressMethod) cp.getHeaderTags()[0]).getCompress());
			} else {
				assertNull(cp.getHeaderTags());
			}
		}
	}

	@Test
	public void messageSplitAcrossPackagesArrivesInPieces() throws Exception {
		byte[][] parts = { "first ".getBytes(), "middle ".getBytes(), "last".getBytes() };
		wire.session.write(msg(1031, (byte) 'F', slice(0, parts[0])));
		wire.session.write(msg(1031, (byte) 'C', slice(1, parts[1])));
		wire.session.write(msg(1031, (byte) 'L', slice(2, parts[2])));

		List<Object> got = wire.read(wire.take(), 5);

		// Each chained message stays its own package in the order F, C, L. The codec does not join
		// them.
		assertEquals(3, got.size());
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (int i = 0; i < 3; i++) {
			CornuMessage m = ((CornuPackage) got.get(i)).getBody();
			assertEquals("FCL".charAt(i), m.getChain());
			all.write(((MB01032) m.getFields()[0]).getFlipData());
		}
		assertEquals("first middle last", all.toString());
	}

	@Test
	public void headerTagsAreAnswered() throws Exception {
		CornuPackage cp = new CornuPackage();
		TagEcho echo = new TagEcho();
		echo.setEcho(77);
		cp.addHeaderTag(echo);
		TagTimeMillis old = new TagTimeMillis();
		old.setTime(5);
		cp.addHeaderTag(old);
		CornuPackage in = (CornuPackage) wire.pass(cp).get(0);

		// Only a header tag handler is given, so the reply is built from the tags alone.
		new CornuPackageRecvHandler(null, new DefaultHeaderTagHandler(), null).handleMessage(wire.session, in);

		HeaderTag[] back = ((CornuPackage) wire.read(wire.take(), 100).get(0)).getHeaderTags();
		assertEquals(77, ((TagEcho) back[0]).getEcho());
		// The echo value comes back unchanged, while the time tag is filled with the current time,
		// which is later than 5.
		assertTrue(((TagTimeMillis) back[1]).getTime() > 5);
	}

	@Test
	public void messageWithoutFieldsDecodes() throws Exception {
		CornuMessage r = ((CornuPackage) wire.pass(msg(120001, (byte) 'S')).get(0)).getBody();
		// A message with no fields decodes to an empty array, not null.
		assertEquals(0, r.getFields().length);
	}

	@Test
	public void badPackagesAreRefused() throws Exception {
		// body over 64000 bytes
		CornuMessage big = msg(1031, (byte) 'S', slice(0, new byte[64001]));
		// Flag 2 keeps the 64001 bytes uncompressed, so the body passes the 64000-byte limit. The
		// encoder then throws while writing, wrapping the cause.
		big.setZipFlag(2);
		try {
			wire.session.write(big);
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getCause().getMessage().startsWith("Invalid bodyLen"));
		}
		// a compress method the decoder does not know (LZ)
		CornuPackage lz = new CornuPackage();
		TagCompressMethod tag = new TagCompressMethod();
		tag.setCompress(TagCompressMethod.LZ);
		lz.addHeaderTag(tag);
		lz.setBody(msg(1031, (byte) 'S', slice(0, new byte[1])));
		// Flag 2 stops the encoder from compressing, so the LZ tag goes out as given and only the
		// decoder objects.
		lz.getBody().setZipFlag(2);
		assertDecodeFails(lz, "Invalid TagCompressMethod");
		// a field whose bytes do not parse
		assertDecodeFails(msg(120001, (byte) 'S', new BaseDataField() {
			public int id() {
				return 120001;
			}

			protected void writeData() {
				// When decoding, TYPED builds a Typed for this id. Its readData expects far more
				// than this one byte, so decoding fails.
				writeByte((byte) 1);
			}

			protected void readData() {
			}
		}), "Decode field[pid=120001");
	}

	static void assertDecodeFails(Object m, String cause) throws Exception {
		// A fresh Wire keeps the earlier writes of the test out of the bytes being decoded.
		Wire w = new Wire(TYPED);
		w.session.write(m);
		try {
			w.read(w.take(), 1000);
			fail();
		} catch (Exception e) {
			// Walks the cause chain until a message contains the text; String.valueOf turns a null
			// message into a string. It fails if the chain ends first. The fail() above throws an
			// AssertionError, which this catch of Exception does not swallow.
			for (Throwable t = e; !String.valueOf(t.getMessage()).contains(cause); t = t.getCause()) {
				assertNotNull(cause, t.getCause());
			}
		}
	}
}
