/*
 * MINA filter that handles exceptions raised in a session's chain. It first hands every cause,
 * wrapped in a new Exception, to the optional listener. It then acts by type: decoder errors are
 * logged as warnings and the session can optionally be closed; SSL handshake failures close the
 * session at once; other IOExceptions are logged only when isIoExceptionLogErr is set; anything
 * else is logged as an error. The cause is not forwarded to nextFilter.
 */
package com.braronex.phoenix.filter;

import com.braronex.phoenix.exception.ExceptionListener;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;

public class DealExceptionFilter extends IoFilterAdapter{

	private static final Log log = LogFactory.getLog(DealExceptionFilter.class);

	/**
	 * By default, decode errors leave the session open and IOExceptions are logged. The
	 * no-argument and one-argument constructors leave the listener null.
	 */
	private boolean isExceptionCloseSession = false;
	
	private boolean isIoExceptionLogErr = true;

	private ExceptionListener exceptionListener;
	
	public DealExceptionFilter(){
		super();
	}
	
	public DealExceptionFilter(boolean isExceptionCloseSession){
		this.isExceptionCloseSession = isExceptionCloseSession;
	}

	public DealExceptionFilter(boolean isExceptionCloseSession, ExceptionListener exceptionListener, boolean isIoExceptionLogErr)
	{
		this.isExceptionCloseSession = isExceptionCloseSession;

		this.exceptionListener = exceptionListener;

		this.isIoExceptionLogErr = isIoExceptionLogErr;
	}


	public DealExceptionFilter(boolean isExceptionCloseSession, ExceptionListener exceptionListener)
	{
		this(isExceptionCloseSession, exceptionListener, true);
	}


	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession ioSession, Throwable cause) throws Exception
	{
		if(exceptionListener != null)
		{
			// The listener sees every cause, including plain IOExceptions, before the type checks
			// below.
			exceptionListener.exceptionThrown("codec error ",ioSession, new Exception(cause));
		}

		if (cause instanceof ProtocolDecoderException) {
			if (log.isWarnEnabled())
				log.warn("Decode Error: ", cause);
			if(isExceptionCloseSession)
			{
				// close(false) lets queued writes flush before closing, whereas close(true) below
				// drops them immediately.
				ioSession.close(false);
			}
		}
		else if(cause instanceof SSLHandshakeException){
			log.error("Not SSL Data:" + cause);
			ioSession.close(true);
		}
		else if(cause instanceof IOException)
		{
			if (isIoExceptionLogErr)
				log.error("IOException", cause);
		}
		else {
			log.error("unhande exception: ", cause);
		}
	}
}
