/*
 * Opens a MINA socket connection to one host and port for a single request. init wires in the SDIR
 * codec and handler and then connects; send writes one message on the stored session. Each
 * connected session carries this client under the CONNECTOR key, so the handler can call clean.
 * Closing the session also disposes the connector.
 */
package com.braronex.jjhcps.common.sdir;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SdirClient {

	/**
	 * Session attribute key under which connect stores this client, read back by
	 * ClientLineHandler.
	 */
	public static final String CONNECTOR = "CONNECTOR";
	
	private NioSocketConnector connector;
	IoSession iosossion;
    String ip;
	int port;

	public void init(String ip, int port, ClientLineHandler hander)
	{
		this.ip = ip;
		this.port = port;
		connector = new NioSocketConnector();
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new ClientLineCodecFactory()));
		connector.setHandler(hander);
		connect();// 连接
	}

	public void connect() {
		ConnectFuture future;
		boolean connected = false;
		// Makes at most three attempts. A RuntimeIoException waits five seconds before the next
		// attempt, and if all three fail the connector is disposed.
		for (int i = 0; i < 3; i++) {
			try {
				SocketAddress address = new InetSocketAddress(ip,port);
				future = connector.connect(address);
				future.awaitUninterruptibly();
				this.iosossion = future.getSession();
				if( iosossion != null){
				    iosossion.setAttribute(CONNECTOR, this);
				    iosossion.getCloseFuture().addListener(new IoFutureListener<IoFuture>() {
				        public void operationComplete(IoFuture f) {
				            connector.dispose();
				        }
				    });
				}
				connected = true;
				break;
			} catch (RuntimeIoException e) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
				}
			}
		}
		if (!connected) {
			connector.dispose();
		}
	}

	public void clean() {
	    connector.dispose();
	}

	/**
	 * Without a session the message is dropped silently.
	 */
	public void send(SdirMessage req) {
		if (iosossion != null) {
			iosossion.write(req);
		}
	}
}
