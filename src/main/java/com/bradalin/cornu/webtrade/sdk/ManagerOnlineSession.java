/*
 * Holds the state of one manager login: its OnlineUid, the user type and id copied from that uid,
 * the login time, a group id and a counter that hands out trade request ids. Two static helpers
 * read attributes from a MINA IoSession: the session bound under one key, and a force-close flag
 * under another. Two sessions are equal only when they hold the very same OnlineUid reference, and
 * the hash comes from that uid.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.common.online.OnlineUid;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.mina.core.session.IoSession;

public class ManagerOnlineSession {

    /**
     * Attribute key whose Boolean value marks an IoSession for forced closing.
     */
    private final static String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
    /**
     * Attribute key under which a ManagerOnlineSession is bound to its IoSession.
     */
    private final static String ONLINESESSION_IOSESSION = "Cornu.common.OnlineSession.bindIosession";

    /**
     * Returns null when no session was bound under the key.
     */
    public static ManagerOnlineSession getOnlineSession(IoSession iosession) {
        return (ManagerOnlineSession) iosession.getAttribute(ONLINESESSION_IOSESSION, null);
    }

    /**
     * Uses false when the flag was never set, so a session without the attribute reads as not
     * force-closed.
     */
    public final static boolean isForceClose(IoSession ioSession) {
        return (Boolean) ioSession.getAttribute(FORCE_CLOSE_SESSION, false);
    }

    private OnlineUid onlineUid;

    /**
     * Stays 0 until setLoginTime is called.
     */
    private long loginTime;

    private ManagerClient commClient;

    private AtomicInteger tradeAskId;

    /**
     * Stays 0 until setGroupId is called.
     */
    private int groupId;

    private int userType;
    private int userId;

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public ManagerOnlineSession(ManagerClient commClient, OnlineUid uid) {
        this.onlineUid = uid;
        this.userType = uid.getUserType();
        // A zero or negative user id throws IllegalArgumentException, so no session object is
        // created for it; the user type has already been copied by then.
        if (uid.getUserId() > 0) {
            this.userId = uid.getUserId();
        } else {
            throw new IllegalArgumentException("userId must greater than zero.");
        }
        // Starts at 0, so the first getTradeAskIdAndIncrement returns 1, and getTradeAskId returns
        // the last id handed out.
        this.tradeAskId = new AtomicInteger(0);
        this.commClient = commClient;
    }

    @Override
    public boolean equals(Object obj) {
        boolean rs = false;
        if (obj instanceof ManagerOnlineSession) {
            ManagerOnlineSession os = (ManagerOnlineSession) obj;
            // Compares the uid references with ==, not equals; equal sessions share one uid object
            // and so also get the same hashCode.
            if (os.onlineUid == this.onlineUid) {
                rs = true;
            }
        }
        return rs;
    }

    @Override
    public int hashCode() {
        return this.onlineUid.hashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public OnlineUid uid() {
        return onlineUid;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public ManagerClient getManagerClient() {
        return this.commClient;
    }

    public int getTradeAskId() {
        return tradeAskId.get();
    }

    /**
     * Atomic, so concurrent callers never receive the same id.
     */
    public int getTradeAskIdAndIncrement() {
        return tradeAskId.incrementAndGet();
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
