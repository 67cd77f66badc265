package com.braronex.phoenix;

import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.lots.biz.BinBizMessage;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.XmlBizMessage;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.DefaultWriteFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;

/**
 * Test wire through the project's PhoenixProtocolCodecFactory, no sockets: what is written on
 * {@link #session} is encoded at once (as the codec filter does) and appended to {@link #sent};
 * {@link #read} decodes bytes as the peer would.
 */
public class Wire {

	public final PhoenixProtocolCodecFactory codec;

	/** bytes written on session so far */
	public final IoBuffer sent = IoBuffer.allocate(256).setAutoExpand(true);

	public final ProtocolCodecSession session = new ProtocolCodecSession() {
		@Override
		public WriteFuture write(Object message) {
			try {
				synchronized (sent) {
					codec.getEncoder(this).encode(this, message, getEncoderOutput());
					while (!getEncoderOutputQueue().isEmpty()) {
						sent.put((IoBuffer) getEncoderOutputQueue().poll());
					}
					writes.incrementAndGet();
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return DefaultWriteFuture.newWrittenFuture(this);
		}
	};

	/** how many messages were written on session */
	public final AtomicInteger writes = new AtomicInteger();

	/** the receiving side's session */
	public final ProtocolCodecSession peer = new ProtocolCodecSession();

	public Wire(CornuFieldFactory fields) {
		// a stream, as TCP is: the decoder keeps what it cannot decode yet
		peer.setTransportMetadata(new DefaultTransportMetadata("mina", "dummy", false, true,
				InetSocketAddress.class, IoSessionConfig.class, Object.class));
		peer.setRemoteAddress(new InetSocketAddress("127.0.0.1", 9000));
		codec = new PhoenixProtocolCodecFactory(new BizMessageFactory() {
			public BinBizMessage createBinMsg(int code) {
				return null;
			}

			public XmlBizMessage createXmlMsg(int code) {
				return null;
			}
		}, fields);
	}

	/** takes what was sent so far, leaving sent empty */
	public IoBuffer take() {
		synchronized (sent) {
			IoBuffer b = IoBuffer.allocate(sent.position());
			b.put(sent.flip());
			sent.clear();
			return b.flip();
		}
	}

	/** decodes bytes on the peer session, handed over in chunks of the given size */
	public List<Object> read(IoBuffer bytes, int chunk) throws Exception {
		while (bytes.hasRemaining()) {
			int n = Math.min(chunk, bytes.remaining());
			byte[] b = new byte[n];
			bytes.get(b);
			codec.getDecoder(peer).decode(peer, IoBuffer.wrap(b), peer.getDecoderOutput());
		}
		List<Object> got = new ArrayList<Object>(peer.getDecoderOutputQueue());
		peer.getDecoderOutputQueue().clear();
		return got;
	}

	/** writes each message, then decodes all of it on the peer in one read */
	public List<Object> pass(Object... messages) throws Exception {
		for (Object m : messages) {
			session.write(m);
		}
		return read(take(), Integer.MAX_VALUE);
	}

	/** waits up to 5 s until at least n messages were written */
	public void awaitWrites(int n) throws InterruptedException {
		for (int i = 0; i < 500 && writes.get() < n; i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * A live-update root holding product "p": current version 1.2.0, minimum 1.1.0, version
	 * folders v1.0.0 (a.txt) and v1.2.0 (a.txt changed, b.txt of 4000 random bytes added).
	 */
	public static File liveUpdateRoot(File root) throws IOException {
		File p = new File(root, "p");
		write(new File(p, "VERSION"), "version.cur=1.2.0\nversion.min=1.1.0\n".getBytes());
		write(new File(p, "v1.0.0/version.txt"), "1.0.0".getBytes());
		write(new File(p, "v1.0.0/a.txt"), "old".getBytes());
		write(new File(p, "v1.2.0/version.txt"), "1.2.0".getBytes());
		write(new File(p, "v1.2.0/a.txt"), "new!".getBytes());
		byte[] b = new byte[4000];
		new Random(1).nextBytes(b);
		write(new File(p, "v1.2.0/b.txt"), b);
		new File(p, "v1.0.0/a.txt").setLastModified(1000000000000L);
		return root;
	}

	static void write(File f, byte[] b) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
	}
}
