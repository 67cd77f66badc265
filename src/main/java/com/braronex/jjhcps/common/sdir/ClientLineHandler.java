/*
 * Base handler for a one-shot exchange. A received SdirMessage is handed to the subclass's
 * receiveMsg, and every received message then closes the connection and disposes the client's
 * connector.
 */
package com.braronex.jjhcps.common.sdir;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public abstract class ClientLineHandler extends IoHandlerAdapter {

    public void messageReceived(IoSession session, Object message) throws Exception  {
        super.messageReceived(session, message);
        
        if(message instanceof SdirMessage){
            receiveMsg( (SdirMessage)message);
        }
 
        session.close(true);//主动断开连接
        SdirClient connector = (SdirClient) session.getAttribute(SdirClient.CONNECTOR);
        if(connector != null){
            connector.clean();
        }
    }
    
    protected abstract void receiveMsg( SdirMessage revMsg);
}
