/*
 * Drives the common-business live update service through the real codec. Requests are encoded and
 * decoded by Wire and handled by a server-side CornuPackageRecvHandler over a
 * DefaultCommBizMessageHandler rooted in a temp folder. The server's writes are decoded and given
 * to a client-side handler that appends each message to replies. replies keeps growing across
 * every send in a test, so each index into it counts all earlier replies. The tests cover the
 * version check, the patch offer, the sliced patch transfer and the refusals.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import static org.junit.Assert.*;

import com.braronex.phoenix.Wire;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.commbiz.CommBizErrCode;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;
import com.braronex.phoenix.cornu.commbiz.DefaultCommBizMessageHandler;
import com.braronex.phoenix.cornu.field.DataField;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageRecvHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LiveUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	final Wire wire = new Wire(null);

	File root;

	CornuPackageRecvHandler server;

	final List<CornuMessage> replies = new ArrayList<CornuMessage>();

	final CornuPackageRecvHandler client = new CornuPackageRecvHandler(null, null, new CommBizMessageHandler() {
		public void recvMessage(IoSession session, CornuMessage message) {
			replies.add(message);
		}

		public void sentMessage(IoSession session, CornuMessage message) {
		}
	});

	@Before
	public void setUp() throws Exception {
		// Both tests expect this folder to hold product p with its patch file
		// p/PATCH/v1.0.0_v1.2.0.zip.
		root = Wire.liveUpdateRoot(tmp.getRoot());
		server = new CornuPackageRecvHandler(null, null, new DefaultCommBizMessageHandler(root.getPath()));
	}

	/** the server's replies so far, as the client decodes them */
	List<CornuMessage> send(int tid, DataField field) throws Exception {
		CornuMessage m = new CornuMessage();
		m.setTid(tid);
		// A fixed sequence number lets a test check that the reply carries it back.
		m.setSeqNo(9);
		m.addField(field);
		// Each decoded package goes to the server handler, which writes its answers to
		// wire.session.
		for (Object p : wire.pass(m)) {
			server.handleMessage(wire.session, (CornuPackage) p);
		}
		return receive();
	}

	List<CornuMessage> receive() throws Exception {
		// Decodes whatever the server has written so far and adds each message to replies. The
		// return value is the whole list, not just the new messages.
		for (Object p : wire.read(wire.take(), 1000)) {
			client.handleMessage(wire.session, (CornuPackage) p);
		}
		return replies;
	}

	static <T extends LiveUpdateMessage> T ask(T m, int... version) {
		m.setProdCode("p");
		m.setVersion(version);
		return m;
	}

	@Test
	public void versionCheckThenPatchInSlices() throws Exception {
		// For version 1.0.0 the server reports 1.2.0 as the latest version and marks the update as
		// forced.
		MB01012 ver = (MB01012) send(1011, ask(new MB01011(), 1, 0, 0)).get(0).getFields()[0];
		assertEquals("1.2.0", ver.getVersion());
		assertTrue(ver.isForceUpdate());

		MB01021 want = ask(new MB01021(), 1, 0, 0);
		want.setNeedUpdate(true);
		// Index 1, because index 0 still holds the version reply from the first send.
		CornuMessage r = send(1021, want).get(1);
		assertEquals(9, r.getSeqNo());
		MB01022 info = (MB01022) r.getFields()[0];
		byte[] patch = Files.readAllBytes(new File(root, "p/PATCH/v1.0.0_v1.2.0.zip").toPath());
		assertEquals("v1.0.0_v1.2.0.zip", info.getFileName());
		assertEquals(patch.length, info.getFileLenght());

		MB01031 go = new MB01031();
		go.setFileUniId(info.getFileUniId());
		// Ceiling division by the 1500-byte slice size, for example 3001 bytes gives (3001 + 1499)
		// / 1500 = 3 slices.
		int slices = (patch.length + 1499) / 1500;
		assertTrue(slices >= 3);
		send(1031, go);
		// Slices are written asynchronously, so the test waits for the total write count before
		// decoding.
		wire.awaitWrites(5 + slices);
		receive();

		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (int i = 0; i < slices; i++) {
			// Slices start at index 2, after the version reply and the file info.
			CornuMessage s = replies.get(2 + i);
			// The first slice is chained F, the last L and each one between C.
			assertEquals(i == 0 ? 'F' : i == slices - 1 ? 'L' : 'C', s.getChain());
			all.write(((MB01032) s.getFields()[0]).getFlipData());
		}
		assertArrayEquals(patch, all.toByteArray());
	}

	@Test
	public void refusalsCarryAnErrorCode() throws Exception {
		MB01011 unknown = ask(new MB01011(), 1, 0, 0);
		unknown.setProdCode("none");
		// Version 0.9.0, for which the server ends up with a file error.
		MB01021 noFolder = ask(new MB01021(), 0, 9, 0);
		noFolder.setNeedUpdate(true);
		// No file id is set.
		MB01031 noWorker = new MB01031();

		send(1011, unknown);
		send(1021, noFolder);
		send(1031, noWorker);

		// Three refused requests give two replies: the MB01031 with no file id gets no answer at
		// all.
		assertEquals(2, replies.size());
		assertEquals(CommBizErrCode.PRODUCT_CODE_NOT_EXIST, ((MB01992) replies.get(0).getFields()[0]).getErrcode());
		assertEquals(CommBizErrCode.SERVER_DEAL_FILE_ERROR, ((MB01992) replies.get(1).getFields()[0]).getErrcode());
	}
}
