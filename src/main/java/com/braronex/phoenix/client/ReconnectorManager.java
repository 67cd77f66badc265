/*
 * Keeps one client connected to the best available host in a priority list, where a lower index
 * means higher priority. connect walks upward from the current index and marks each host that
 * fails as offline, together with the time. The AutoReconnector thread runs while alive is true.
 * Every two seconds it probes the hosts ranked above the current one with a plain TCP connect and
 * switches to the first that answers. hostPos, together with each host's status and lastConnTime,
 * is shared between callers and that thread.
 */
package com.braronex.phoenix.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReconnectorManager {

    private static final Log log = LogFactory.getLog(ReconnectorManager.class);
	//连接优先级 0为本机或者比自己优先级高的主机
	int hostPos = 0;
	//为true时重连线程持续运行
	private volatile boolean alive = false;

	private static class RemoteHost {
	    static public enum STATUS{ONLINE, OFFLINE};
		InetSocketAddress addr;
		SimplePhoenixClient pc;
		/**
		 * Equal to the host's list index; a lower value means the host is preferred.
		 */
		int priority;
		STATUS status = STATUS.ONLINE;
		long lastConnTime;
		boolean isOnline() {
			return status == STATUS.ONLINE;
		}
		
        @Override
        public String toString() {
            return addr.toString();
        }
	}
	RemoteHost[] hosts;

	
	public ReconnectorManager(List<SocketAddress> hosts) {
		this.hosts = new RemoteHost[hosts.size()];
		for(int i = 0; i < this.hosts.length; i ++) {
			RemoteHost rh = new RemoteHost();
			rh.addr = (InetSocketAddress)hosts.get(i);
			rh.pc = new SimplePhoenixClient(hosts.get(i));
			rh.priority = i;
			this.hosts[i] = rh;
		}
		hostPos = 0;
	}

	public void connect() {
		// Scans upward from hostPos; when all hosts fail, hostPos stays at the last index and
		// every tried host is marked offline, so three failing hosts leave hostPos at 2.
		for(int i = hostPos; i < hosts.length; i ++) {
			RemoteHost rh = hosts[i];
			hostPos = i;
			boolean success = rh.pc.connect();
			if(success) {
				break;
			}
			rh.status = RemoteHost.STATUS.OFFLINE;
			rh.lastConnTime = System.currentTimeMillis();
		}
		// Set even when no host connected, so the reconnect loop keeps trying.
		alive = true;
	}
	
	public void disconnect() {
		alive = false;
		hosts[hostPos].pc.disconnect();
	}

	//优先级比自己高
	private void connPrioriyHost(int pos) {
		// Checks hosts 0 through pos-1 in priority order; when called with hosts.length it covers
		// every host, the current one included.
		for(int i = 0; i < pos; i ++) {
			if(!checkOnline(hosts[i])) {
				continue;
			}
			//线程内睡一下，不影响后续逻辑
			try {
				Thread.sleep(2000);
			} catch(InterruptedException e) {}
			switchHost(i);
			break;
		}
	}
	private void switchHost(int i) {
		// Does nothing when already connected to that host; otherwise it disconnects the current
		// client, and connect() then scans upward from i.
		if(hostPos != i || !hosts[hostPos].pc.isConnected()) {
			hosts[hostPos].pc.disconnect();
			hostPos = i;	
			connect();
		}
	}
	private boolean checkOnline(RemoteHost remote) {
        boolean online = false;
        // A host marked offline is probed again only once 180000 ms (3 minutes) have passed since
        // its last check; until then it counts as offline and no socket is opened.
        if(remote.isOnline() || remote.lastConnTime <= System.currentTimeMillis()-180000) {
            Socket socket = null;
            BufferedReader in = null;
            try {
                socket = new Socket(remote.addr.getAddress(), remote.addr.getPort());
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // A Socket constructor that returns has already connected, so any host that
                // accepts TCP counts as online; no data is exchanged.
                if (socket.isConnected() && socket.isBound()) {
                    online = true;
                }
                else {
                    online = false;
                }
            } catch (IOException e) {
                online = false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
            }
            if(online) {
                remote.status = RemoteHost.STATUS.ONLINE;
            } else {
                remote.status = RemoteHost.STATUS.OFFLINE;
            }
            // Records the time of every probe, whether the host answered or not.
            remote.lastConnTime = System.currentTimeMillis();
        }
        return online;
    }

	class AutoReconnector extends Thread {
		public AutoReconnector(String threadName) {
			super(threadName);
		}
	
		public void run() {
			log.info("Auto Reconnector running..........");
			while (alive) {
				try {
					//如果已经连接
					if(hosts[hostPos].pc.isConnected()) {
						// A connected top-priority host needs no probing.
						if(hostPos != 0) {
							connPrioriyHost(hostPos);
						}
					} else {
						//从最高优先级的机器开始连接
						connPrioriyHost(hosts.length);
					}
					Thread.sleep(2000);
				} catch (Exception e) {
				    // Logs any error and continues the loop, so one failing probe does not stop
				    // reconnection.
				    log.warn("phoenixclient-reconnector error.",e);
				}
			}
		}
	}
}
