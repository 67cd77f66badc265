/*
 * Callback contract for learning that the connection was closed.
 */
package com.bradalin.cornu.webtrade.sdk.base;

public interface NoticeSessionCloseHandler {
    //连接被关闭时的通知.
    public void beClosed();
}
