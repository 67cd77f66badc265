/*
 * Declares get and set of a MINA IoSession for implementers, plus two long durations and five
 * string keys whose names tie them to login name, source, version, challenge and challenge
 * validity.
 */
package com.braronex.jjhcps.common.event;

import org.apache.mina.core.session.IoSession;

public interface Unloginable {
	
	long LOGIN_KEY_VALIDITY = 90L;
	
	long CHALLENGE_VALIDITY = 180L;
	
	String IOSESSION_LOGIN_NAME = "IOSESSION.LOGIN.NAME";
	String IOSESSION_LOGIN_SOURCE = "IOSESSION.LOGIN.SOURCE";
	String IOSESSION_LOGIN_VERSION = "IOSESSION.LOGIN.VERSION";
	String IOSESSION_LOGIN_CHALLENGE = "IOSESSION.LOGIN.CHALLENGE";
	String IOSESSION_LOGIN_CHALLENGE_VALIDITY = "IOSESSION.LOGIN.CHALLENGE.VALIDITY";
	
	public IoSession getIoSession();
	
	public void setIoSession(IoSession ioSession);
}
