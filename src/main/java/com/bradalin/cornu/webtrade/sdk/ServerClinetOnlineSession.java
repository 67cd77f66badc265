/*
 * Holds one logged-in user's state for the server side, linking an OnlineUid to the ServerClient
 * it arrived through. The constructor rejects a userId of zero or below with
 * IllegalArgumentException, copies the user type and id from the uid, and starts the ask-id
 * counter at 0. loginTime and groupId stay 0 until their setters run. Sessions are found again
 * through an attribute on the MINA IoSession.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.common.online.OnlineUid;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.mina.core.session.IoSession;

public class ServerClinetOnlineSession {
	
	/**
	 * The same key string appears in WebOnlineSession, so the cast in getOnlineSession throws
	 * ClassCastException if that attribute holds the other class. getOnlineSession returns null
	 * when the attribute is absent.
	 */
	private static final String ONLINESESSION_IOSESSION = "Cornu.common.OnlineSession.bindIosession";

	private OnlineUid onlineUid;

	private int userType;
	private int userId;

	private AtomicInteger tradeAskId;

	private long loginTime;
	
	private int groupId;
	
	private ServerClient commClient;

	
	public ServerClinetOnlineSession(ServerClient commClient, OnlineUid uid) {
		this.onlineUid = uid;
		
		this.userType = uid.getUserType();
		
		if( uid.getUserId() <= 0 ) {
			throw new IllegalArgumentException("userId must greater than zero.");
		}
		this.userId = uid.getUserId();
		
		tradeAskId = new AtomicInteger(0);
		
		this.commClient = commClient;
	}
	
	public static ServerClinetOnlineSession getOnlineSession(IoSession iosession) {
		return (ServerClinetOnlineSession) iosession.getAttribute(ONLINESESSION_IOSESSION, null);
	}
	
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
	public static final boolean isForceClose(IoSession ioSession) {
		// The attribute defaults to false when unset, and the result is unboxed. A stored value
		// that is not a Boolean fails the cast.
		return (Boolean) ioSession.getAttribute(FORCE_CLOSE_SESSION, false);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean rs = false;
		if (obj instanceof ServerClinetOnlineSession) {
			ServerClinetOnlineSession os = (ServerClinetOnlineSession) obj;
			// Equality checks that both sessions hold the very same OnlineUid reference. hashCode
			// stays consistent with this, because identical references give identical hashes.
			if (os.onlineUid == onlineUid) {
				rs = true;
			}
		}
		return rs;
	}

	@Override
	public int hashCode() {
		return onlineUid.hashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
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

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public ServerClient getServerClient() {
		return commClient;
	}
	
	public int getTradeAskId() {
		return tradeAskId.get();
	}
	public int getTradeAskIdAndIncrement() {
		// Counter starts at 0, so the first call returns 1, then 2, 3 and so on, even across
		// threads. Past Integer.MAX_VALUE it wraps to negative numbers.
		return tradeAskId.incrementAndGet();
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

}
