/*
 * Tests a FileTransferWorker stored on the session. Its ask message MB101 offers a temp file. An
 * MB102 answer with the same file id makes DefaultCtrlMessageHandler send the file as MB103
 * packets, while an answer for another id sends nothing.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import static org.junit.Assert.*;

import com.braronex.phoenix.Wire;
import com.braronex.phoenix.lots.ctrl.DefaultCtrlMessageHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTransferTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	final Wire wire = new Wire(null);

	final DefaultCtrlMessageHandler handler = new DefaultCtrlMessageHandler(null);

	FileTransferWorker offer(byte[] content) throws Exception {
		File f = tmp.newFile("data.bin");
		Files.write(f.toPath(), content);
		FileTransferWorker ftw = new FileTransferWorker(f, wire.session);
		// The handler finds the worker through this session attribute.
		wire.session.setAttribute(FileTransferWorker.SESSION_KEY, ftw);
		return ftw;
	}

	MB102 answer(int uid) {
		MB102 mb102 = new MB102();
		mb102.setFileUniId(uid);
		return mb102;
	}

	@Test
	public void answeredFileArrivesInPackets() throws Exception {
		byte[] content = new byte[4000];
		new Random(2).nextBytes(content);
		FileTransferWorker ftw = offer(content);

		MB101 ask = (MB101) wire.pass(ftw.getAskMsg()).get(0);
		assertEquals("data.bin", ask.getFileName());
		assertEquals(4000, ask.getFileLenght());
		// 4000 bytes in 1500-byte slices give (4000 + 1499) / 1500 = 3 packets, as checked below.
		assertEquals(1500, ask.getFlipSize());

		handler.recvMessage(wire.session, (MB102) wire.pass(answer(ask.getFileUniId())).get(0));
		// The packets are written asynchronously, so the test waits for the writes before taking
		// the bytes.
		wire.awaitWrites(5);

		List<Object> got = wire.read(wire.take(), 1000);
		assertEquals(3, got.size());
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (int i = 0; i < 3; i++) {
			MB103 p = (MB103) got.get(i);
			assertEquals(ftw.getUid(), p.getFileUniId());
			assertEquals(i, p.getSortIndex());
			all.write(p.getFlipData());
		}
		assertArrayEquals(content, all.toByteArray());
	}

	@Test
	public void answerForAnotherFileStartsNothing() throws Exception {
		FileTransferWorker ftw = offer(new byte[10]);

		handler.recvMessage(wire.session, answer(ftw.getUid() + 1));
		// This gives a wrongly started transfer time to write, so a count of zero means something.
		Thread.sleep(100);

		assertEquals(0, wire.writes.get());
	}
}
