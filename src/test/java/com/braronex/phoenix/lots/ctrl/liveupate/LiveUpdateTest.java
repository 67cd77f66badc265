/*
 * Tests live update on the LOTS side. A DefaultCtrlMessageHandler rooted in the folder from
 * Wire.liveUpdateRoot answers MB111 version checks with MB112. It answers an MB113 update request
 * with an MB101 file offer, backed by a FileTransferWorker stored on the session. An update
 * request it cannot serve gets no answer and closes the session.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import static org.junit.Assert.*;

import com.braronex.phoenix.Wire;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.ctrl.DefaultCtrlMessageHandler;
import com.braronex.phoenix.lots.ctrl.filetransfer.FileTransferWorker;
import com.braronex.phoenix.lots.ctrl.filetransfer.MB101;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LiveUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	final Wire wire = new Wire(null);

	DefaultCtrlMessageHandler server;

	@Before
	public void setUp() throws Exception {
		server = new DefaultCtrlMessageHandler(Wire.liveUpdateRoot(tmp.getRoot()).getPath());
	}

	/** passes the requests to the server and returns its answers, as the client decodes them */
	List<Object> send(LotsMessage... requests) throws Exception {
		// The cast passes the array itself as the varargs, not as a single element.
		for (Object m : wire.pass((Object[]) requests)) {
			server.recvMessage(wire.session, (LotsMessage) m);
		}
		return wire.read(wire.take(), 1000);
	}

	static <T extends LiveUpdateMessage> T ask(T m, int... version) {
		m.setProdCode("p");
		m.setVersion(version);
		return m;
	}

	@Test
	public void versionCheckThenPatchOffer() throws Exception {
		MB113 want = ask(new MB113(), 1, 0, 0);
		want.setNeedUpdate(true);
		List<Object> got = send(ask(new MB111(), 1, 0, 0), ask(new MB111(), 1, 1, 5), want);

		MB112 old = (MB112) got.get(0);
		assertEquals("1.2.0", old.getVersion());
		assertTrue(old.isForceUpdate());
		// Version 1.1.5 is not forced, while 1.0.0 is.
		assertFalse(((MB112) got.get(1)).isForceUpdate());
		MB101 offer = (MB101) got.get(2);
		File patch = new File(tmp.getRoot(), "p/PATCH/v1.0.0_v1.2.0.zip");
		assertEquals(patch.getName(), offer.getFileName());
		assertEquals(patch.length(), offer.getFileLenght());
		FileTransferWorker ftw = (FileTransferWorker) wire.session.getAttribute(FileTransferWorker.SESSION_KEY);
		// The offer's file id is the stored worker's, so a later MB102 answer can find that
		// worker.
		assertEquals(ftw.getUid(), offer.getFileUniId());
	}

	@Test
	public void missingVersionClosesTheSession() throws Exception {
		MB113 want = ask(new MB113(), 0, 9, 0);
		want.setNeedUpdate(true);

		assertTrue(send(want).isEmpty());
		// The session is closing even though nothing was written back.
		assertTrue(wire.session.isClosing());
	}
}
