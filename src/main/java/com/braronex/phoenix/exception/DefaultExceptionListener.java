/*
 * Exception listener that ignores every report: it neither logs anything nor closes the session.
 */
package com.braronex.phoenix.exception;

import org.apache.mina.core.session.IoSession;

public class DefaultExceptionListener implements ExceptionListener
{
    @Override
    public void exceptionThrown(String expDesc, IoSession ioSession, Exception exception)
    {

    }
}
