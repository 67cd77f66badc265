/*
 * Handles exceptions raised during demultiplexed decoding: it always logs them and, if a listener
 * was supplied, also reports them to it.
 */
package com.braronex.phoenix.server;

import com.braronex.phoenix.exception.ExceptionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.ExceptionHandler;

public class CodecExceptionHander implements ExceptionHandler<Exception>{
    private static final Log log = LogFactory.getLog(CodecExceptionHander.class);
    private ExceptionListener exceptionListener;

    /**
     * Leaves the listener null, so errors are only logged.
     */
    public CodecExceptionHander() {
    }
    
    public CodecExceptionHander(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
    
    @Override
    public void exceptionCaught(IoSession session, Exception cause) throws Exception {
        log.error("CodecExceptionHander>>>", cause);
        if(exceptionListener != null){
            // The cause is wrapped in a fresh Exception, which carries it as its cause.
            exceptionListener.exceptionThrown("Demuxing codec error ", session, new Exception(cause));
        }
    }

}
