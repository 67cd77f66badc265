/*
 * Holds one logged-in user's state on the web side, tying an OnlineUid to the CommClient it was
 * created with. Creation fails with IllegalArgumentException unless the uid's userId is above
 * zero. Login time, group id and the read-only flag keep their default values of 0, 0 and false
 * until a setter runs. Trade requests draw increasing ask ids from an atomic counter. The session
 * is found again through an IoSession attribute.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.common.online.OnlineUid;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.mina.core.session.IoSession;

public class WebOnlineSession {
	/**
	 * The key string matches the one in ServerClinetOnlineSession. An IoSession therefore holds at
	 * most one of the two under this key, and getOnlineSession's cast fails if it holds the other
	 * one.
	 */
	private static final String ONLINESESSION_IOSESSION = "Cornu.common.OnlineSession.bindIosession";

	private OnlineUid onlineUid;

	private int userType;
	private int userId;

	private AtomicInteger tradeAskId;

	private long loginTime;
	
	private boolean readOnlyLogin;
	
	private int groupId;
	
	private CommClient commClient;

	
	public WebOnlineSession(CommClient commClient, OnlineUid uid) {
		this.onlineUid = uid;
		
		this.userType = uid.getUserType();
		
		if( uid.getUserId() <= 0 ) {
			throw new IllegalArgumentException("userId must greater than zero.");
		}
		this.userId = uid.getUserId();
		
		tradeAskId = new AtomicInteger(0);
		
		this.commClient = commClient;
	}
	
	public static WebOnlineSession getOnlineSession(IoSession iosession) {
		return (WebOnlineSession) iosession.getAttribute(ONLINESESSION_IOSESSION, null);
	}
	
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
	public static final boolean isForceClose(IoSession ioSession) {
		// When no flag has been stored, the default of false is returned.
		return (Boolean) ioSession.getAttribute(FORCE_CLOSE_SESSION, false);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean rs = false;
		if (obj instanceof WebOnlineSession) {
			WebOnlineSession os = (WebOnlineSession) obj;
			// Compares OnlineUid references rather than calling equals, so two sessions match only
			// when they share one uid instance.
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

	public boolean isReadOnlyLogin() {
		return readOnlyLogin;
	}

	public void setReadOnlyLogin(boolean readOnlyLogin) {
		this.readOnlyLogin = readOnlyLogin;
	}

	public CommClient getCommClient() {
		return commClient;
	}
	
	public int getTradeAskId() {
		return tradeAskId.get();
	}
	public int getTradeAskIdAndIncrement() {
		// Atomically adds one and returns the new value, so ids begin at 1. getTradeAskId reads
		// the most recent id without advancing the counter.
		return tradeAskId.incrementAndGet();
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
