/*
 * Holds the login state of one user and ties it to a MINA IoSession through a session attribute,
 * so handlers can get the OnlineSession back from any incoming IoSession. The constructor checks
 * the uid and the sequence series, chooses default module permissions, and binds itself to the
 * IoSession when asked; binding a second OnlineSession to the same IoSession is refused. Incoming
 * dialog sequence numbers, the last-alive time and outgoing private sequence numbers are tracked
 * here. close() marks the IoSession as force-closed before closing it, so the close handler can
 * tell a deliberate close from a dropped link.
 */
package com.braronex.jjhcps.common.serverbase.server.online.base;

import com.braronex.jjhcps.common.constant.JjhOnlineConstant;
import com.braronex.jjhcps.common.serverbase.server.online.OnlineUid;
import com.braronex.storehouse.Storeable;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

/**
 * IoSession, 
 * 1、在线消息发送
 */
public class OnlineSession implements Storeable {
	/**
	 * Session attribute that close() sets to true; isForceClose reads it and treats a missing
	 * value as false.
	 */
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
	/**
	 * Session attribute holding the bound OnlineSession; getOnlineSession reads it, and
	 * bindOnlineSession refuses to overwrite it.
	 */
	private static final String ONLINESESSION_IOSESSION = "Cornu.common.OnlineSession.bindIosession";
	private static final Log log = LogFactory.getLog(OnlineSession.class);

	// ioSession 创建，第一次登陆时间, 活跃时间
	private long loginTime;
	/**
	 * checkDialog refreshes this on every call, whether or not the sequence number matches.
	 */
	private long lastAliveMills;
	private String loginIp;
	private long lastLoginTime;
	private String lastLoginIp;
	private int mcodeId;
	private int source;
	private String sourceVersion;

	// 只读登陆
	private boolean readOnlyLogin;

	private int userId;
	private int roleId;
	private int userType;
	private OnlineUid onlineUid;
	private IoSession ioSession;

	/** （私有与广播）最后一次对话序列号 */
	private long lastDialogSeqNo;
	/** 需要检测序列号的模块 */
	private Set<Short> seqSeries;
	/** 私有序列号 */
	private AtomicLong lastPrivateSeqNo;

	/** 消息模块接受权限 */
	private Set<Integer> authTids;

	/** OnlineSession 是否绑定 ioSession */
	private boolean isBindIoSession;

	public OnlineSession(IoSession ioSession, OnlineUid uid,
			Set<Short> seqSeries, boolean isbind) {
		this(ioSession, uid, seqSeries, isbind, null);
	}

	/**
	 * @param ioSession
	 *            可以为null
	 * @param uid
	 * @param seqSeries
	 *            需要检测序列号的模块
	 */
	public OnlineSession(IoSession ioSession, OnlineUid uid,
			Set<Short> seqSeries, boolean isbind, Set<Integer> authTids) {
		this.onlineUid = uid;

		// The user type is checked first, so an invalid type throws before the userId is examined;
		// a userId of zero or less is rejected below.
		JjhOnlineConstant.verifyUserType(uid.getUserType());
		this.userType = uid.getUserType();
		if (uid.getUserId() <= 0)
			throw new IllegalArgumentException("userId must greater than zero.");
		this.userId = uid.getUserId();

		// A null or empty set is rejected.
		if (seqSeries == null || seqSeries.size() <= 0)
			throw new IllegalArgumentException("seqSeires must have one MODE.");
		this.seqSeries = seqSeries;
		// The private counter exists only when series 1 is listed, and getLastPrivateSeqNo,
		// setLastPrivateSeqNo and nextPrivateSeqNo use it, so call them only on such sessions.
		if (seqSeries.contains((short) 1)) {
			this.lastPrivateSeqNo = new AtomicLong(0);
		}

		this.ioSession = ioSession;
		// A null authTids becomes ALL_AUTH here, whereas setAuthTids turns null into NON_AUTH.
		if (authTids == null)
			this.authTids = JjhOnlineConstant.ALL_AUTH;
		else
			this.authTids = authTids;

		// Binding runs last, so the object stored on the IoSession already has all its fields set.
		this.isBindIoSession = isbind;
		if (this.isBindIoSession)
			bindOnlineSession();
	}

	/** 绑定OnlineSession以后，可以使用 getOnlineSession(IoSession ioSession) 获取绑定对象 */
	protected void bindOnlineSession() {
		// A null IoSession is allowed and leaves nothing bound.
		if (ioSession != null) {
			OnlineSession old = getOnlineSession(ioSession);
			if (old != null)
				throw new IllegalStateException(
						"This ioSession have bind OnlineSession, " + "oldOnline=" + old + ";;newOnline=" + this);
			ioSession.setAttribute(ONLINESESSION_IOSESSION, this);
		}
	}

	/** 已经绑定 ioSession 才能使用 getOnlineSession(IoSession ioSession) */
	public boolean isBindIoSession() {
		return isBindIoSession;
	}

	/** 通过ioSession获取 OnlineSession, 使用之前需要调用isBindIoSession()，判断是否需要 */
	public static OnlineSession getOnlineSession(IoSession ioSession) {
		// Returns null when nothing has been bound to this IoSession.
		return (OnlineSession) ioSession.getAttribute(ONLINESESSION_IOSESSION);
	}

	/**
	 * 序列号同步校验(广播类)，seqNo == lastDialogSeqNo + 1, 则校验通过，并更新lastDialogSeqNo
	 */
	public boolean checkDialog(long seqNo) {
		this.setLastAliveMills(System.currentTimeMillis());
		// Example: with lastDialogSeqNo 4, seqNo 5 passes and becomes the new last value; 4 or 6
		// fail and leave it at 4.
		if (seqNo == lastDialogSeqNo + 1) {
			setLastDialogSeqNo(seqNo);
			return true;
		}
		return false;
	}

	/** 通过ioSession发送消息 */
	public void sendMsg(Object msg) {
		// With no IoSession the message is dropped and only a debug line is logged.
		if (ioSession != null)
			ioSession.write(msg);
		else if (log.isDebugEnabled())
			log.debug("UID [" + uid() + "], ioSession 为 null, 发不出消息");
	}

	/** 关闭ioSession */
	public void close() {
		// The flag is set before closing so sessionClosed sees it, and a second close() does
		// nothing because the flag is already true. MINA's close(false) lets queued writes flush
		// first.
		if (ioSession != null && isForceClose(ioSession) == false) {
			ioSession.setAttribute(FORCE_CLOSE_SESSION, true);
			ioSession.close(false);
		}
	}

	/** 是否是主动断开连接，如果是则不做掉线处理 */
	public static final boolean isForceClose(IoSession session) {
		// A null session counts as not force-closed.
		return session == null ? false : (Boolean) session.getAttribute(
				FORCE_CLOSE_SESSION, false);
	}

	public boolean containSeries(short seqSeries) {
		return this.seqSeries.contains(seqSeries);
	}

	/**
	 * 是否有权限 0权限 true
	 */
	public boolean hasAuthTid(int tid) {
		// Example: authTids {0} allows any tid; {0, 5} is not all-auth, so only tids 0 and 5 pass.
		return isAllAuth() ? true : authTids.contains(tid);
	}

	@Override
	public Object getKey() {
		// The store key is the OnlineUid given to the constructor.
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
		boolean ret = false;
		if (obj instanceof OnlineSession) {
			OnlineSession os = (OnlineSession) obj;
			// Two sessions are equal only when they hold the very same OnlineUid instance.
			if (os.onlineUid == this.onlineUid)
				ret = true;
		}
		return ret;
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
		return authTids.size() == 1 && authTids.contains(0);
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

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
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

	public void setLastAliveMills(long lastAliveMills) {
		this.lastAliveMills = lastAliveMills;
	}

	public Set<Integer> getAuthTids() {
		return authTids;
	}

	public void setAuthTids(Set<Integer> authTids) {
		if (authTids == null)
			this.authTids = JjhOnlineConstant.NON_AUTH;
		else
			this.authTids = authTids;
	}

	public long getLastDialogSeqNo() {
		return lastDialogSeqNo;
	}

	public void setLastDialogSeqNo(long lastDialogSeqNo) {
		this.lastDialogSeqNo = lastDialogSeqNo;
	}

	public IoSession getIoSession() {
		return ioSession;
	}

	public Set<Short> getSeqSeries() {
		return seqSeries;
	}

	public int getLastPrivateSeqNo() {
		// The counter's low 32 bits are returned as an int.
		return (int) (lastPrivateSeqNo.intValue() & 0x00000000FFFFFFFFL);
	}

	public void setLastPrivateSeqNo(int lastSeq) {
		lastPrivateSeqNo.set(lastSeq);
	}

	public int nextPrivateSeqNo() {
		// The counter starts at 0, so the first call on a new session returns 1.
		return (int) (lastPrivateSeqNo.incrementAndGet() & 0x00000000FFFFFFFFL);
	}

	public boolean isReadOnlyLogin() {
		return readOnlyLogin;
	}

	public void setReadOnlyLogin(boolean readOnlyLogin) {
		this.readOnlyLogin = readOnlyLogin;
	}

	public int getMcodeId() {
		return mcodeId;
	}

	public void setMcodeId(int mcodeId) {
		this.mcodeId = mcodeId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
}
