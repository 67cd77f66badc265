/*
 * Deprecated per-connection record that ties an OnlineSession to a MINA IoSession and a sequence
 * series. It holds login statistics, the last-alive time, free-form attributes and a running
 * sequence counter. Equality and hash code both use the io-session id, the series and the owning
 * OnlineSession, and the hash is computed once at construction, so those three fields never change
 * afterwards. Closing marks the IoSession with a force-close attribute before closing it.
 * isForceClose later reads that attribute to tell a server-initiated disconnect from other
 * disconnects.
 */
package com.bradalin.cornu.common.online;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.mina.core.session.IoSession;

/**
 * 不推荐使用
 */
@Deprecated
public class CommChannel {
	/**
	 * Key of the IoSession attribute that close sets; isForceClose reads it back, with false as
	 * the default.
	 */
	private static final String FORCE_CLOSE_SESSION = "Cornu.CommChannel.FORCE_CLOSE_SESSION";
	/**
	 * Process-wide counter for channel uids; getAndIncrement hands out 100 first.
	 */
	private static final AtomicLong _channelUid = new AtomicLong(100);
	
	//通讯源
	private int source;
	
	//正常连接信息
	private long channelUid;
	private OnlineSession onlineSession;
	private IoSession ioSession;
	private long ioSessionId;
	private short seqSeries;
	private Map<Object, Object> attributes;
	
	//最后存活时间
	private long lastAliveMills;
	
	//统计信息
	private long loginTime;
	private String loginIp;
	private String sourceVersion;
	private AtomicLong lastSeqNo;
	
	//hashCode
	private int _hashCode;
	
	/**
	 * Package-private and requires both a session and a connection. The connection id is stored
	 * separately so that equality works from the id, not the IoSession object.
	 */
	CommChannel(OnlineSession onlineSession, IoSession ioSession, short seqSeries){
		if (onlineSession == null || ioSession == null){
			throw new NullPointerException("onlineSession or ioSession is null.");
		}
		
		this.channelUid = _channelUid.getAndIncrement();
		this.onlineSession = onlineSession;
		this.ioSession = ioSession;
		this.ioSessionId = ioSession.getId();
		this.seqSeries = seqSeries;
		this.lastAliveMills = System.currentTimeMillis();
		// Login time starts equal to the first alive time.
		this.loginTime = this.lastAliveMills;

		this.loginIp = "";
		this.sourceVersion = "";
		this.lastSeqNo = new AtomicLong(0);
		this.attributes = new ConcurrentHashMap<Object, Object>(4);
		
		// The hash is fixed here from the same three fields that equals compares, so equal
		// channels share a hash.
		this._hashCode = new HashCodeBuilder().append(ioSessionId).
				append(seqSeries).append(onlineSession).toHashCode();
	}
	
	/**
	 * Builds a channel with no live connection: ioSession stays null, so sendMsg and close do
	 * nothing on it.
	 */
	CommChannel(OnlineSession onlineSession, long ioSessionId, short seqSeries){
		if (onlineSession == null){
			throw new NullPointerException("onlineSession or ioSession is null.");
		}
		
		this.onlineSession = onlineSession;
		this.ioSessionId = ioSessionId;
		this.seqSeries = seqSeries;
		this.lastAliveMills = System.currentTimeMillis();
		this.loginTime = this.lastAliveMills;

		this.loginIp = "";
		this.sourceVersion = "";
		this.lastSeqNo = new AtomicLong(0);
		this.attributes = new ConcurrentHashMap<Object, Object>(4);
		
		this._hashCode = new HashCodeBuilder().append(ioSessionId).
				append(seqSeries).append(onlineSession).toHashCode();
	}
	
	////////////////////////////////////////////////////////////////////////
	// attribute
	////////////////////////////////////////////////////////////////////////
	
	public void setAttribute(Object key, Object value) {
		this.attributes.put(key, value);
	}

	public Object getAttribute(Object key) {
		return this.attributes.get(key);
	}

	public Set<Object> getAttributeKeys() {
		return this.attributes.keySet();
	}
	
	////////////////////////////////////////////////////////////////////////
	// IoSession
	////////////////////////////////////////////////////////////////////////
	
	public void sendMsg(Object msg){
		// Writes only when a live connection is attached; otherwise the message is dropped without
		// notice.
		if (this.ioSession != null)
			this.ioSession.write(msg);
	}
	
	public void close(){
		// The attribute check means a second close call does nothing. close(false) lets pending
		// writes flush before the connection closes.
		if (this.ioSession != null && !isForceClose(this.ioSession)){
			this.ioSession.setAttribute(FORCE_CLOSE_SESSION, true);
			this.ioSession.close(false);
		}
	}
	
	/**
	 * 判断这个session是否被服务器强制断开
	 * @param session
	 * @return
	 */
	public static final boolean isForceClose(IoSession session){
		// A null session counts as not force-closed, and a session without the attribute defaults
		// to false.
		return session == null ? 
				false : 
					(Boolean)session.getAttribute(FORCE_CLOSE_SESSION, false);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CommChannel){
			CommChannel cc = (CommChannel)obj;
			if (cc.ioSessionId == this.ioSessionId &&
				cc.seqSeries == this.seqSeries &&
				cc.onlineSession.equals(this.onlineSession)){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this._hashCode;
	}

	@Override
	public String toString() {
		// Reflection lists every field, including the attribute map and the IoSession.
		return ToStringBuilder.reflectionToString(this);
	}
	
	////////////////////////////////////////////////////////////////////////
	// get/set
	////////////////////////////////////////////////////////////////////////

	public long uid() {
		return this.channelUid;
	}
	
	public int nextSeq(){
		// Increments first, so the first call returns 1. Only the low 32 bits are kept, so a
		// counter of 2147483648 comes back as -2147483648.
		return (int)(this.lastSeqNo.incrementAndGet() & 0xFFFFFFFFL);
	}
	
	public int getLastSeq(){
		// Reads the low 32 bits of the counter as an int.
		return this.lastSeqNo.intValue();
	}
	
	public void setLastSeq(int lastSeq){
		this.lastSeqNo.set(lastSeq & 0xFFFFFFFF);
	}
	
	public OnlineSession getOnlineSession() {
		return onlineSession;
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

	public AtomicLong getLastSeqNo() {
		// Returns the live counter, so changes made through it affect nextSeq and getLastSeq.
		return lastSeqNo;
	}

	public void setLastSeqNo(long lastSeqNo) {
		this.lastSeqNo.set(lastSeqNo);
	}

	public short getSeqSeries() {
		return seqSeries;
	}

	public long getIoSessionId() {
		return ioSessionId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
