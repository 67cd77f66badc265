/*
 * Keeps one MINA session open to one host from an ordered list of remote hosts, and restores the
 * session when it drops. connect walks the hosts in the order they were added, trying each up to
 * its connection count, and then starts a background AutoReconnector thread while auto-reconnect
 * is on. That thread shares the session, hostpos and the reconnecting flag with callers. When no
 * session is connected, it retries the other hosts with a growing pause. While the client sits on
 * any host after the first, it probes the first host with a raw socket and moves back once that
 * host answers. At least one host must be added before connect or any address lookup.
 */
package com.braronex.phoenix.client;

import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.tag.HeaderTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;

/**
 * MINA通讯连接器
 */
public class PhoenixClient2 {

    private static final Log log = LogFactory.getLog(PhoenixClient2.class);

    /**
     * The current session, or null after a failed connect attempt; each _connect call replaces it.
     */
    private IoSession session;

    private static int _id = 0;

    // 默认自动重联
    private volatile boolean isAutoConn = true;
    /**
     * True while the reconnect thread is inside reconn; isReconnecting exposes it.
     */
    private boolean reconnecting = false;
    private AutoReconnector reconnector;

    private IoConnector sc;

    private String id;

    private List<RemoteHost> hosts;
    /**
     * Index into hosts of the entry that getLoginInfo and getHost describe; 0 is the first host
     * added, which the reconnect thread treats as the master.
     */
    private int hostpos;

    public PhoenixClient2(IoConnector sc) {
        this.sc = sc;
        this.id = generateId();
        this.hosts = new ArrayList<RemoteHost>();
    }

    private void _connect() {
        ConnectFuture cf = sc.connect(getHost());
        // Waits without reacting to interrupts, so the calling thread stays blocked until MINA
        // reports success or failure.
        cf.awaitUninterruptibly();
        // A failed attempt sets session to null, which drops any earlier session reference.
        this.session = cf.isConnected() ? cf.getSession() : null;
    }

    public SocketAddress getHost() {
        // Builds a new address from the current hostpos entry on every call; with an empty host
        // list, hosts.get throws IndexOutOfBoundsException.
        return new InetSocketAddress(this.getLoginInfo().getServIp(),
                this.getLoginInfo().getServPort());
    }

    public void connect() {
        // Stops at the first host that connects; with hosts A and B where A refuses, hostpos ends
        // at 1 and the session points at B.
        for (int i = 0; i < hosts.size(); i++) {
            hostpos = i;
            reconnectCount();
            if (session != null && session.isConnected()) {
                log.info(this.getId() + "Connected successfully to " + this.getHost());
                break;
            } else {
                log.info(this.getId() + "Connected failed to " + this.getHost());
            }
        }
        // Starts a thread only when none is alive, so calling connect again does not add a second
        // one; the thread starts even if every host failed, and recovery is then left to it.
        if (isAutoConn && (reconnector == null || !reconnector.isAlive())) {
            reconnector = new AutoReconnector("AutoReconnectorWorker");
            reconnector.start();
        }
    }

    public void disconnect() {
        log.info(this.getId() + "Disconnect to " + this.getHost());
        // Acts only on an open session that is not already closing; the attribute is set before
        // close(true) closes the session at once, and the call waits for the close to finish.
        if (session != null && !session.isClosing() && haveConnected()) {
            log.info("disconnect session" + session.getReaderIdleCount());
            session.setAttribute("MinaCommunicator.disconnect", Boolean.valueOf(true));
            session.close(true).awaitUninterruptibly();
        }
    }

    public boolean isReconnecting() {
        return this.reconnecting;
    }

    /**
     * Closes the current session first, then tries the other hosts; with hosts [A, B, C] and
     * hostpos 1 it tries A, then C, and with a single host it retries that one host.
     */
    private synchronized void _reconnect() {
        disconnect();
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.size() > 1 && hostpos == i) {
                continue;
            }
            hostpos = i;
            reconnectCount();
            if (session != null && session.isConnected()) {
                log.info(this.getId() + "Reconnected successfully to " + this.getHost());
                return;
            } else {
                log.info(this.getId() + "Connected failed to " + this.getHost());
            }
        }
    }

    private void reconnectCount() {
        // Makes up to connCount attempts against the current host and stops at the first success;
        // a connCount of 0 or less makes no attempt and leaves session unchanged.
        for (int count = 0; count < this.getLoginInfo().getConnCount(); count++) {
            _connect();
            if (session != null && session.isConnected()) {
                break;
            }
        }
    }

    public boolean haveConnected() {
        return this.session == null ? false : this.session.isConnected();
    }

    /**
     * The static counter is shared by all instances, so the first client gets "MC-1: " and the
     * second "MC-2: "; the trailing colon and space let the id prefix log messages.
     */
    private String generateId() {
        return "MC-" + (++_id) + ": ";
    }

    public String getId() {
        return this.id;
    }

    public boolean isAutoReconnect() {
        return true;
    }

    static public class RemoteHost {
        private String servIp;
        private int ServPort;
        private String loginName;
        private String loginPwd;
        /**
         * Pause in milliseconds between reconnect-thread cycles while this host is the current
         * one.
         */
        private int gapTime = 2000; // 重联间隔
        /**
         * Number of connect attempts made against this host in one pass.
         */
        private int connCount = 1;

        public RemoteHost() {
        }

        public RemoteHost(int servPort, String loginName, String loginPwd, String servIp,
                int connCount, int gapTime) {
            this.ServPort = servPort;
            this.loginName = loginName;
            this.loginPwd = loginPwd;
            this.servIp = servIp;
            this.connCount = connCount;
            this.gapTime = gapTime;
        }

        public String getServIp() {
            return servIp;
        }

        public void setServIp(String servIp) {
            this.servIp = servIp;
        }

        public int getServPort() {
            return ServPort;
        }

        public void setServPort(int servPort) {
            ServPort = servPort;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getLoginPwd() {
            return loginPwd;
        }

        public void setLoginPwd(String loginPwd) {
            this.loginPwd = loginPwd;
        }

        public void setGapTime(int gapTime) {
            this.gapTime = gapTime;
        }

        public int getGapTime() {
            return gapTime;
        }

        public void setConnCount(int connCount) {
            this.connCount = connCount;
        }

        public int getConnCount() {
            return connCount;
        }
    }

    public RemoteHost getLoginInfo() {
        return this.hosts.get(this.hostpos);
    }

    /**
     * 添加一个远程主机
     */
    public void setLoginInfo(RemoteHost loginInfo) {
        // Appends rather than replaces, so call order sets host priority; the first host added is
        // the one probed as master.
        this.hosts.add(loginInfo);
    }

    public List<RemoteHost> getLoginInfoList() {
        // Returns the live list, so changes made through it alter which hosts connect and
        // reconnect use.
        return this.hosts;
    }
    
    private String getMcId() {
        return this.getId();
    }

    public boolean isAutoConn() {
        return isAutoConn;
    }

    public void setAutoConn(boolean isAutoConn) {
        this.isAutoConn = isAutoConn;
    }

    public IoSession getSession() {
        return session;
    }

    class AutoReconnector extends Thread {
        public AutoReconnector(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            log.info(getMcId() + "Auto Reconnector running..........");
            int count = 0;
            int connMasterCount = 0;
            while (isAutoConn) {
                if (!reconnecting && !haveConnected()) {
                    count++;
                    // Logs only every 600th reconnect round.
                    if (count % 600 == 0) {
                        log.info(getMcId() + "Preparing for reconnection\u300a" + count
                                + "\u300b ..........");
                    }
                    reconnecting = true;
                    // Returns only once a session is connected or auto-reconnect has been switched
                    // off.
                    reconn();
                    if (count % 600 == 0) {
                        log.info(getMcId() + "reconnected \u300a" + count + " successfully!...........");
                    }
                    reconnecting = false;
                }
                // 如果重连本地后会定期重连主服务器
                if (hostpos > 0) {
                    try {
                        boolean status = connMasterHost();
                        if (!status) {
                            // Logs the first failed master probe and then every 50th one.
                            if (connMasterCount%50 == 0) {
                                log.info("master host's connect is unsuccessful...");                            
                            }
                            connMasterCount++;
                        }
                        if(status) {
                            // The index moves to 0 before disconnect and _connect, so the session
                            // to the backup host closes and the new attempt targets the master; if
                            // that attempt fails, session is null and the next cycle goes through
                            // reconn.
                            hostpos = 0;
                            disconnect();
                            _connect();
                            log.debug("master host's connect is successful...");
                        }
                    } catch (IOException e) {
                    }
                }
                try {
                    // Reads the gap time of whichever host is current after this cycle's switches,
                    // 2000 ms by default.
                    Thread.sleep(getLoginInfo().getGapTime());
                } catch (Exception e) {
                }
            }
        }

        private void reconn() {
            // Loops until connected or auto-reconnect is switched off. The wait
            // grows 1 s per attempt up to 10 s: 1, 2, ..., 10, 10, ... seconds.
            int count = 0;
            do {
                count++;
                try {
                    Thread.sleep(Math.min(count, 10) * 1000);
                } catch (Exception e) {
                }
                // Logs every 60th attempt.
                if (count % 60 == 0) {
                    log.info(getMcId() + "Reconnecting\u3010" + count + "\u3011 ..................");
                }
                _reconnect();
            } while (!haveConnected() && isAutoConn);
        }
    }

    private boolean connMasterHost() throws IOException {
        // Probes the first host by address alone, outside MINA, so the current session is left
        // untouched.
        RemoteHost host = this.hosts.get(0);
        return checkOnline(host.getServIp(), host.getServPort());
    }

    public static byte[] getTimeMillisReq() {
        // The little-endian order set below applies to the short and the long; array() returns the
        // whole 14-byte backing array, so flip does not change the result.
        ByteBuffer buf = ByteBuffer.allocate(14);
        buf.order(ByteOrder.LITTLE_ENDIAN); // 小节数，小端
        buf.put(CornuPackage.PROTO_FLAG);
        buf.put((byte) 10);
        buf.putShort((short) 0);
        buf.put(HeaderTag.TimeMillis);
        buf.put((byte) 8);
        buf.putLong(System.currentTimeMillis());
        buf.flip();
        return buf.array();
    }
    
    public static boolean checkOnline(String ip,int port) throws IOException {
        boolean online = false;
        Socket socket = null;
        BufferedReader in = null;
        try {
            socket = new Socket(ip, port);
            socket.getOutputStream().write(getTimeMillisReq());
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
            }
            // Counts the host as online only if reply data is ready to read 400 ms after the
            // request is sent; a refused connection or a write error gives false, while an error
            // during close propagates as IOException.
            if (socket.isConnected() && in.ready()) {
                online = true;
            } else {
                online = false;
            }
        } catch (IOException e) {
            online = false;
        } finally {
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
            }
        }
        return online;
    }
    
    public static void main(String[] args) throws IOException {
        // Prints the probe result for one fixed address to standard error.
        System.err.println(checkOnline("192.168.0.21", 28820));
    }

}
