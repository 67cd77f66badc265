/*
 * Service directory stand-in: the sdir server (127.0.0.1:20088, as assets/jjhConfigSys.xml's sdir
 * key says) that SdirClient / SdirMain.requestSdir ask, on the project's own frame (SdirMessage
 * through ClientLineCodecFactory). A request carries a path; the reply carries every record of
 * stubs/web/data/sdir.txt (-Dweb.data) whose path is that path or lies under it, joined by "|",
 * each "path:ip:port:state:name", the form SdirReceiver decodes. An unknown path gets an empty
 * reply.
 */
package com.braronex.jjhcps.stubs.sdir;

import com.braronex.jjhcps.common.sdir.ClientLineCodecFactory;
import com.braronex.jjhcps.common.sdir.SdirMessage;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class SdirStandIn {

	private static final Log log = LogFactory.getLog(SdirStandIn.class);

	public static final int PORT = 20088;

	private final List<String> records = new ArrayList<String>();
	private NioSocketAcceptor acceptor;

	public SdirStandIn(File directory) throws IOException {
		for (String line : Files.readAllLines(directory.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				records.add(line.trim());
			}
		}
	}

	public void start(int port) throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.setReuseAddress(true);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ClientLineCodecFactory()));
		acceptor.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) throws Exception {
				if (message instanceof SdirMessage) {
					SdirMessage reply = new SdirMessage();
					reply.setMsg(lookup(((SdirMessage) message).getMsg()));
					session.write(reply);
				}
			}

			@Override
			public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
				log.warn("sdir session " + session.getRemoteAddress() + ": " + cause);
				session.close(true);
			}
		});
		acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		log.info("sdir stand-in listening on 127.0.0.1:" + port + " with " + records.size() + " records");
	}

	public void stop() {
		if (acceptor != null) {
			acceptor.unbind();
			acceptor.dispose(true);
			acceptor = null;
		}
	}

	/**
	 * The records for a path, joined by "|"; "" when none.
	 */
	String lookup(String path) {
		String wanted = path == null ? "" : path.trim();
		StringBuilder sb = new StringBuilder();
		for (String record : records) {
			String recordPath = record.substring(0, record.indexOf(':'));
			if (wanted.length() > 0 && (recordPath.equals(wanted) || recordPath.startsWith(wanted.endsWith("/") ? wanted : wanted + "/"))) {
				sb.append(sb.length() > 0 ? "|" : "").append(record);
			}
		}
		log.info("sdir " + wanted + " -> " + sb);
		return sb.toString();
	}

	public static void main(String[] args) throws IOException {
		new SdirStandIn(new File(System.getProperty("web.data", "stubs/web/data"), "sdir.txt")).start(PORT);
	}
}
