/*
 * Builds, starts and stops a MINA TCP server. Collaborators are set through the setters, the
 * @Inject ones by Guice, before startServer runs. startServer registers JMX MBeans, assembles the
 * filter chain in a fixed order, installs a PhoenixServerHandler built from those collaborators,
 * binds the port and can open a remote JMX connector. isStarted guards against starting twice or
 * stopping a server that is not running. stopServer releases the acceptor so the same instance can
 * start again; the IP filter and exception filter are reused on the next start, while the
 * statistics filter is recreated.
 */
package com.braronex.phoenix.server;

import com.google.inject.Inject;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.codec.invalid.InvalidMessage;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.exception.ExceptionListener;
import com.braronex.phoenix.exception.InvalidMsgListener;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.IpFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;
import com.braronex.phoenix.filter.ssl.BogusSslContextFactory;
import com.braronex.phoenix.jmx.PhoenixMBean;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.util.SGStringUtil;
import com.braronex.phoenix.util.SGZlib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.filterchain.IoFilterChain;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.firewall.ConnectionThrottleFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.filter.statistic.ProfilerTimerFilter;
import org.apache.mina.handler.demux.MessageHandler;
import org.apache.mina.integration.jmx.IoFilterMBean;
import org.apache.mina.integration.jmx.IoServiceMBean;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 服务器主类
 */
public class PhoenixServer {
    public static final String VERSION = "4.0.7";
    /**
     * Falls back to CRLF when the system property is absent; the startup banner uses it.
     */
    public static final String LINE_SEP = System.getProperty("line.separator", "\r\n");
    private static final Log log = LogFactory.getLog(PhoenixServer.class);

    /**
     * Created anew by each startServer and set to null by stopServer.
     */
    SocketAcceptor acceptor;
    BizMessageFactory bizFactory;
    BizMessageHandler bizHandler;
    CornuFieldFactory cfFactory;
    CornuMessageHandler cmHandler;
    /**
     * Set only when the profiler timer is enabled in the config, and cleared on stop.
     */
    ProfilerTimerFilter profilerTimer;
    SessionEventHandler sessionEventHandler;

    MessageHandler<InvalidMessage> errorMsgHandler;
    /**
     * When null at start, a DealExceptionFilter is built from the config and kept for later
     * starts.
     */
    IoFilterAdapter dealExceptionFilter;
    ExceptionListener exceptionListener;// 抛出异常时通知用户端
    InvalidMsgListener invalidMsgListener; // 收到非法包时通知用户端
    /**
     * When null at start, it is built from the config's red and black lists, and it is kept across
     * restarts.
     */
    IpFilter ipFilter;
    /**
     * Set only after bind succeeds, and reset by stopServer.
     */
    boolean isStarted;
    /**
     * Holds the config from the last startServer(config) call; startServer() and toString read it.
     */
    private ServerConfig config;
    // JMX MBean
    ServerInfo info = new ServerInfo(this);
    /**
     * Replaced on each start; its report is exported as an MBean and receives the launch time.
     */
    StatisticFilter statFilter;

    public ServerConfig getConfig() {
        return config;
    }

    public ServerInfo getInfo() {
        return info;
    }

    public BizMessageFactory getBizMessageFactory() {
        return this.bizFactory;
    }

    public void setErrorMsgHandler(MessageHandler<InvalidMessage> errorMsgHandler) {
        this.errorMsgHandler = errorMsgHandler;
    }

    public void setDealExceptionFilter(IoFilterAdapter dealExceptionFilter) {
        this.dealExceptionFilter = dealExceptionFilter;
    }

    public void setExceptionListener(ExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public InvalidMsgListener getInvalidMsgListener() {
        return invalidMsgListener;
    }

    public void setInvalidMsgListener(InvalidMsgListener invalidMsgListener) {
        this.invalidMsgListener = invalidMsgListener;
    }

    public IpFilter getIpFilter() {
        return ipFilter;
    }

    public void setIpFilter(IpFilter ipFilter) {
        this.ipFilter = ipFilter;
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Inject
    public void setBizMessageFactory(BizMessageFactory bizFactory) {
        this.bizFactory = bizFactory;
    }

    public BizMessageHandler getBizMessageHandler() {
        return bizHandler;
    }

    @Inject
    public void setBizMessageHandler(BizMessageHandler bizHandler) {
        this.bizHandler = bizHandler;
    }

    public CornuMessageHandler getCornuMessageHandler() {
        return cmHandler;
    }

    @Inject
    public void setCornuMessageHandler(CornuMessageHandler cmHandler) {
        this.cmHandler = cmHandler;
    }

    @Inject
    public void setCornuFieldFactory(CornuFieldFactory cfFactory) {
        this.cfFactory = cfFactory;
    }

    public CornuFieldFactory getCornuFieldFactory() {
        return this.cfFactory;
    }

    public SessionEventHandler getSessionEventHandler() {
        return sessionEventHandler;
    }

    @Inject
    public void setSessionEventHandler(SessionEventHandler sessionEventHandler) {
        this.sessionEventHandler = sessionEventHandler;
    }

    /**
     * 开启 Server
     * 
     * @throws Exception
     */
    public void startServer() throws Exception {
        // Reuses the config from an earlier startServer(config) call, so the config must already
        // be set.
        startServer(this.config);
    }

    /**
     * 开启 Server
     * 
     * @param config
     * @throws Exception
     */
    public void startServer(ServerConfig config) throws Exception {
        // Starting again without stopServer throws here, before anything is registered or rebuilt.
        if (isStarted) {
            throw new IllegalStateException("The PhoenixServer is running......");
        }

        this.config = config;

        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // config
        ObjectName configObjName = new ObjectName("com.braronex.phoenix:type=server,name=config");
        // Each MBean is unregistered first so that a restart in the same JVM can register it again
        // without an already-registered error.
        if (mbs.isRegistered(configObjName)) {
            mbs.unregisterMBean(configObjName);
        }
        mbs.registerMBean(new PhoenixMBean<ServerConfig>(config), configObjName);

        this.acceptor = new NioSocketAcceptor();
        // acceptor
        ObjectName acceptorObjName = new ObjectName("com.braronex.phoenix:type=server,name=acceptor");
        if (mbs.isRegistered(acceptorObjName)) {
            mbs.unregisterMBean(acceptorObjName);
        }
        mbs.registerMBean(new IoServiceMBean(this.acceptor), acceptorObjName);

        // On the acceptor this applies to the listening socket; the session config below sets it
        // for each accepted connection.
        this.acceptor.setReuseAddress(config.isReusePort());

        // ip filter, black and red list
        if (ipFilter == null) {
            ipFilter = new IpFilter(config.getRedlist(), config.getBlacklist());
        }
        // Filters are appended in order, so incoming data meets them in this sequence: ip, Stat.,
        // the optional throttle, profiler and raw logging, SSL, codec, dealException and then
        // post-codec logging.
        this.acceptor.getFilterChain().addLast("ip", ipFilter);
        ObjectName rosterObjName = new ObjectName("com.braronex.phoenix:type=server,name=roster");
        if (mbs.isRegistered(rosterObjName)) {
            mbs.unregisterMBean(rosterObjName);
        }
        mbs.registerMBean(new PhoenixMBean<IpFilter>(ipFilter), rosterObjName);

        // the stat report
        statFilter = new StatisticFilter();
        ObjectName statObjName = new ObjectName("com.braronex.phoenix:type=server,name=stat");
        if (mbs.isRegistered(statObjName)) {
            mbs.unregisterMBean(statObjName);
        }
        mbs.registerMBean(new PhoenixMBean<>(statFilter.getStatReport()), statObjName);
        // It sits right after the IP filter, so it sees traffic before SSL and decoding.
        this.acceptor.getFilterChain().addLast("Stat.", statFilter);

        // 限制同一连接的连接间隔,防DOS
        if (config.getConnectionThrottleMills() > 0) {
            // A zero or negative interval leaves the throttle filter out.
            this.acceptor.getFilterChain().addLast("connectionThrottle",
                    new ConnectionThrottleFilter(config.getConnectionThrottleMills()));
        }
        // profile timer
        if (config.enableProfilerTimer()) {
            profilerTimer = new ProfilerTimerFilter();
            this.acceptor.getFilterChain().addLast("profilerTimer", profilerTimer);
        }

        // logging before the codec
        if (config.enableLogBeforeDecodec()) {
            this.acceptor.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
            log.info("LogBeforeDecodec is enabled ......");
        }

        // SSL
        if (config.enableSsl()) {
            // SSL sits before the codec, so the codec receives decrypted bytes and its output is
            // encrypted on the way out.
            addSSLSupport(acceptor.getFilterChain(), mbs);
        }

        // the protocol codec
        addCodec(this.acceptor.getFilterChain(), mbs);

        // deal with exception
        if (dealExceptionFilter == null) {
            dealExceptionFilter = new DealExceptionFilter(config.isExceptionCloseSession(), exceptionListener,
                    config.isIoExceptionLogErr());
        }
        // Appended after the codec, so it sits between decoded messages and the handler.
        this.acceptor.getFilterChain().addLast("dealException", dealExceptionFilter);

        // logging after the codec
        if (config.enableLogAfterDecodec()) {
            this.acceptor.getFilterChain().addLast("logAfterCodec", new LogAfterCodec());
            log.info("LogAfterDecodec is enabled ......");
        }

        // The biz, session-event and cornu handlers and the invalid-message listener are read
        // here, so setting them after start has no effect on this acceptor.
        this.acceptor.setHandler(new PhoenixServerHandler(bizHandler, sessionEventHandler, config
                .getLiveUpdateRootDir(), cmHandler, invalidMsgListener));

        // Socket options applied to every accepted connection.
        this.acceptor.getSessionConfig().setReuseAddress(true);
        // Disables Nagle's algorithm so that small packets are sent without a batching delay.
        this.acceptor.getSessionConfig().setTcpNoDelay(true);
        // 2K接收缓存
        this.acceptor.getSessionConfig().setReadBufferSize(2048);
        // 100的服务连接队列
        this.acceptor.setBacklog(100);

        try {
            // Binding comes last, after the chain and handler are complete, so that connections
            // are accepted only once everything is in place.
            this.acceptor.bind(new InetSocketAddress(config.getBindAddress(), config.getPort()));
        } catch (Exception e) {
            // Any bind failure, not only a port in use, ends the JVM with status -3.
            System.err.println("server port have been bind(Server 端口 被占用). exit.....");
            System.exit(-3);
        }

        // 更新起动时间
        this.statFilter.getStatReport().setLunchTime(System.currentTimeMillis());

        // Prints the banner from toString to stdout.
        System.out.println(this);
        isStarted = true;

        // Export the ServerInfo .
        ObjectName infoObjName = new ObjectName("com.braronex.phoenix:type=server,name=info");
        if (mbs.isRegistered(infoObjName)) {
            mbs.unregisterMBean(infoObjName);
        }
        mbs.registerMBean(new PhoenixMBean<ServerInfo>(info), infoObjName);

        // jmxStarted is static, so the RMI registry and connector are created at most once per
        // JVM, even across stops and restarts of this or another instance.
        if (!jmxStarted && config.enableRemoteJmx()) {
            // Enables the platform MBean server for the given jmxPort.
            try {
                startJmx();
                jmxStarted = true;
            } catch (Exception ex) {
                System.err.println("JMX port have been bind(JMX 端口 被占用). exit....." + ex);
                // A JMX start failure ends the JVM with status -4.
                System.exit(-4);
            }
        }
    }

    /**
     * Shared by all instances and set only after startJmx returns without error.
     */
    static boolean jmxStarted = false;

    private void startJmx() throws Exception {
        // Makes RMI generate random object IDs for the objects it exports.
        System.setProperty("java.rmi.server.randomIDs", "true");
        // Creates an RMI registry in this JVM on the configured JMX port; the connector URL below
        // points into it.
        LocateRegistry.createRegistry(config.getJmxPort());
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        HashMap<String, Object> env = new HashMap<String, Object>();
        Properties passwd = config.getJmxPassword();
        // Without configured credentials, three default accounts are used; the access defaults
        // below give monitor read-only rights and the other two read-write.
        if (passwd == null) {
            passwd = new Properties();
            passwd.setProperty("lots3", "<LOTS3_JMX_PASSWORD>");
            passwd.setProperty("monitor", "<MONITOR_JMX_PASSWORD>");
            passwd.setProperty("operator", "<OPERATOR_JMX_PASSWORD>");
        }
        // The JMX agent reads credentials and roles from files, so both Properties are written to
        // temporary files and their paths are passed in the environment.
        env.put("jmx.remote.x.password.file", storeTempProperties(passwd, "jmxpwd"));
        Properties access = config.getJmxAccess();
        if (access == null) {
            access = new Properties();
            access.setProperty("lots3", "readwrite");
            access.setProperty("monitor", "readonly");
            access.setProperty("operator", "readwrite");
        }
        env.put("jmx.remote.x.access.file", storeTempProperties(access, "jmxacc"));
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://:" + (config.getJmxPort())
                + (config.getJmxPath()));
        JMXConnectorServer cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbs);
        System.out.println("Start the RMI connector server, url: " + url);

        // Starts the connector; stopServer leaves it running.
        cs.start();
    }

    /**
     * Writes props to a temp file readable only by its owner and returns the file's absolute path;
     * the file is removed when the JVM exits.
     */
    private static String storeTempProperties(Properties props, String prefix) throws IOException {
        File f = File.createTempFile(prefix, ".properties");
        f.deleteOnExit();
        // Read permission is first removed for everyone and then restored for the owner only,
        // before any content is written.
        f.setReadable(false, false);
        f.setReadable(true, true);
        try (FileOutputStream out = new FileOutputStream(f)) {
            props.store(out, null);
        }
        return f.getAbsolutePath();
    }

    private void addCodec(DefaultIoFilterChainBuilder chain, MBeanServer mbs) throws Exception {
        // The codec factory takes the injected biz message and cornu field factories, which are
        // read here at start.
        ProtocolCodecFilter pcf = new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(bizFactory, cfFactory)) {

            // Runs when the codec filter is removed from a session's chain: it removes the
            // session's zlib inflater and deflater attributes and calls cleanUp on whichever of
            // them were present.
            @Override
            public void onPostRemove(IoFilterChain parent, String name, IoFilter.NextFilter nextFilter) throws Exception {
                super.onPostRemove(parent, name, nextFilter);

                IoSession session = parent.getSession();
                if (session != null) {
                    // removeAttribute returns the stored value, or null when the session never had
                    // one, hence the null checks.
                    SGZlib inflater = (SGZlib) session.removeAttribute("phonix2.compress.zlib.inflater");
                    SGZlib deflater = (SGZlib) session.removeAttribute("phonix2.compress.zlib.deflater");
                    if (deflater != null) {
                        deflater.cleanUp();
                    }
                    if (inflater != null) {
                        inflater.cleanUp();
                    }
                }
            }
        };

        chain.addLast("codec", pcf);
    }

    @Override
    public String toString() {
        // Banner with server name, version, port and current time; config must be set because it
        // is read directly.
        return "-----------------------------------------" + LINE_SEP + "  " + config.getServerName() + LINE_SEP
                + "  Phoenix v" + VERSION + LINE_SEP + "  Listening on port " + config.getPort() + LINE_SEP
                + "  Server time: " + SGStringUtil.getCurTimeString() + LINE_SEP
                + "  Powered by vendor.example, (C)2006-2009" + LINE_SEP + "-----------------------------------------"
                + LINE_SEP;
    }

    /**
     * 停止 Server
     */
    public void stopServer() {
        // Stopping a server that is not running throws, mirroring the start guard.
        if (!isStarted) {
            throw new IllegalStateException("The PhoenixServer is Stopping ......");
        }
        // unbind stops accepting new connections, and dispose then releases the acceptor's I/O
        // resources, after which it cannot be reused; hence the null and a fresh acceptor on the
        // next start.
        this.acceptor.unbind();
        this.acceptor.dispose();
        this.acceptor = null;
        this.profilerTimer = null;
        // Registered MBeans, the JMX connector and reusable filters such as ipFilter stay in
        // place; the next start replaces or reuses them.
        isStarted = false;
    }

    private void addSSLSupport(DefaultIoFilterChainBuilder chain, MBeanServer mbs) throws Exception {
        // A single SslFilter instance serves every session, and it is exported as an MBean under
        // MINA's filter domain.
        SslFilter sslFilter = new SslFilter(BogusSslContextFactory.getInstance(true));
        chain.addLast("sslFilter", sslFilter);

        ObjectName objName = new ObjectName("org.apache.mina:type=filter,name=ssl");
        if (mbs.isRegistered(objName)) {
            mbs.unregisterMBean(objName);
        }
        mbs.registerMBean(new IoFilterMBean(sslFilter), objName);
        log.info("SSL has enabled...");
    }
}
