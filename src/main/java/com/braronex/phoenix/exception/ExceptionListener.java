/*
 * Callback given a description, the session and the exception for each reported error.
 */
package com.braronex.phoenix.exception;

import org.apache.mina.core.session.IoSession;

/**
 * 抛出异常或收到非法包时通知用户端
 */
public interface ExceptionListener
{
    void exceptionThrown(String expDesc, IoSession ioSession, Exception exception);
}
