/*
 * Server-side record of one logged-in user tied to a MINA IoSession. It checks the user's identity
 * at construction and can attach itself to the IoSession as an attribute, so getOnlineSession can
 * find it from a connection. It tracks dialog and private sequence numbers, liveness time and
 * authorised tids. Messages go out through sendMsg, and close marks the connection as
 * server-closed before closing it. It is stored with its OnlineUid as the key.
 */
package com.bradalin.cornu.common.online;

import com.braronex.storehouse.Storeable;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public class OnlineSession implements Storeable {
	private static final Log log = LogFactory.getLog(OnlineSession.class);
	private static final String ONLINESESSION_IOSESSION = "Cornu.common.OnlineSession.bindIosession";
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";

	private OnlineUid onlineUid;
	private int userId;
	private int userType;
	private long lastLoginTime;
	private String loginIp;
	private int source;
	private String sourceVersion;
	private Set<Short> seqSeries;
	private AtomicLong lastPrivateSeqNo;
	
	private boolean readOnlyLogin;

	private long lastAliveMills;
	private IoSession ioSession;
	private long lastDialogSeqNo;

	private boolean isBindIoSession;

	private long loginTime;
	private String lastLoginIp;
	// additional
	private Set<Integer> authTids;

	protected OnlineSession(IoSession ioSession, OnlineUid uid, Set<Short> seqSeires, boolean isBind) {
		this.onlineUid = uid;

		// Fails with IllegalArgumentException on an unknown user type, a userId of 0 or less, or a
		// null or empty series set.
		OnlineConst.verifyUserType(uid.getUserType());
		this.userType = uid.getUserType();

		if (uid.getUserId() <= 0) {
			throw new IllegalArgumentException("userId must greater than zero.");
		}
		this.userId = uid.getUserId();

		if (seqSeires == null || seqSeires.size() <= 0) {
			throw new IllegalArgumentException("seqSeires must have one MODE.");
		}

		this.seqSeries = seqSeires;
		// The private sequence counter exists only for sessions with COMM_MODE_PRIVATE. Without
		// it, the private sequence methods throw NullPointerException.
		if (seqSeires.contains(OnlineConst.COMM_MODE_PRIVATE)) {
			lastPrivateSeqNo = new AtomicLong(0);
		}
		this.ioSession = ioSession;
		this.authTids = OnlineConst.NON_AUTH;	

		isBindIoSession = isBind;
		if (isBindIoSession) {
			bindOnlineSession();
		}
	}

	protected void bindOnlineSession() {
		if (ioSession != null) {
			OnlineSession old = getOnlineSession(ioSession);
			// One IoSession carries at most one OnlineSession. A second bind attempt throws and
			// leaves the first one in place.
			if (old != null) {
				throw new IllegalStateException("This ioSession have bind OnlineSession, oldOnline=" + old
						+ ";;newOnline=" + this);
			}
			ioSession.setAttribute(ONLINESESSION_IOSESSION, this);
		}
	}

	public boolean isBindIoSession() {
		return isBindIoSession;
	}

	public static OnlineSession getOnlineSession(IoSession ioSession) {
		return (OnlineSession) ioSession.getAttribute(ONLINESESSION_IOSESSION);
	}
	
    public boolean checkDialog(long seqNo)
    {
        // Liveness is refreshed even when the number is rejected.
        setLastAliveMills(System.currentTimeMillis());
        // Only the next number in order is accepted: after 5, a 6 passes and updates the counter,
        // while a 5 or 7 returns false and leaves it unchanged.
        if (seqNo == this.lastDialogSeqNo + 1)
        {
            setLastDialogSeqNo(seqNo);//重置
            return true;
        }
        return false;
    }
    
	protected void sendMsg(Object msg) {
		if (this.ioSession != null) {
			ioSession.write(msg);
		} else {
			if (log.isDebugEnabled()) {
				log.debug("UID [" + uid() + "], ioSession 为 null, 发不出消息");
			}
		}
	}
	
	public void close() {
		if(this.ioSession != null && !isForceClose(this.ioSession)){
			// The flag is set before closing so that isForceClose reports true for this
			// connection, and a second close finds the flag and does nothing. close(false) lets
			// pending writes flush first.
			this.ioSession.setAttribute(FORCE_CLOSE_SESSION, true);
			this.ioSession.close(false);
		}
	}
	
	public static final boolean isForceClose(IoSession session){
		// Connections without the flag read as false.
		return session == null ? false : (Boolean)session.getAttribute(FORCE_CLOSE_SESSION, false);
	}
	
	public boolean containSeries(short series){
		return seqSeries.contains(series);
	}
	
	public boolean hasAuthTid(int tid){
		return isAllAuth() ? true : this.authTids.contains(tid);
	}

	@Override
	public Object getKey() {
		return uid();
	}

	@Override
	public Storeable deepClone() {
		return null;
	}

	@Override
	public final Class<OnlineSession> getStoreClass() {
		return OnlineSession.class;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof OnlineSession) {
			OnlineSession os = (OnlineSession) obj;
			// Compares OnlineUid references, not their uid strings, so two sessions built from
			// equal but distinct OnlineUid objects are unequal.
			return os.onlineUid == this.onlineUid;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.onlineUid.hashCode();

	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	private boolean isAllAuth() {
		// Exactly {0}, as in OnlineConst.ALL_AUTH, means every tid. A set holding 0 plus other
		// tids is checked tid by tid.
		return this.authTids.size() == 1 && this.authTids.contains(0);
	}

	public OnlineUid uid() {
		return onlineUid;
	}

	public int getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long loginTime) {
		this.lastLoginTime = loginTime;
	}

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String loginIp) {
		this.lastLoginIp = loginIp;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getSourceVersion() {
		return sourceVersion;
	}

	public void setSourceVersion(String sourceVersion) {
		this.sourceVersion = sourceVersion;
	}
	
	public long getLastAliveMills() {
		return lastAliveMills;
	}

	public void setLastAliveMills(long lastAliveTime) {
		this.lastAliveMills = lastAliveTime;
	}

	public Set<Integer> getAuthTids() {
		return authTids;
	}

	public void setAuthTids(Set<Integer> authTids) {
		// Null becomes the empty NON_AUTH set, so hasAuthTid needs no null check.
		if (authTids == null) {
			this.authTids = OnlineConst.NON_AUTH;
		} else {
			this.authTids = authTids;
		}
	}

	public long getLastDialogSeqNo() {
		return this.lastDialogSeqNo;
	}

	public void setLastDialogSeqNo(long lastSeqNo) {
		this.lastDialogSeqNo = lastSeqNo;
	}

	public IoSession getIoSession() {
		return ioSession;
	}

	public Set<Short> getSeqSeries() {
		return seqSeries;
	}

	public int getLastPrivateSeqNo() {
		return (int) (this.lastPrivateSeqNo.intValue() & 0xFFFFFFFFL);
	}
	
	public void setLastPrivateSeqNo(int lastSeq){
		this.lastPrivateSeqNo.set((int)(lastSeq & 0xFFFFFFFFL));
	}

	public int nextPrivateSeqNo() {
		// Gives the low 32 bits of the counter as a signed int: a count of 2147483648 comes back
		// as -2147483648.
		return (int) (this.lastPrivateSeqNo.incrementAndGet() & 0xFFFFFFFFL);
	}

	public boolean isReadOnlyLogin() {
		return readOnlyLogin;
	}

	public void setReadOnlyLogin(boolean readOnlyLogin) {
		this.readOnlyLogin = readOnlyLogin;
	}


}
