/*
 * Callback contract for asynchronous notices that arrive outside any dialog.
 */
package com.bradalin.cornu.webtrade.sdk.base;

import com.braronex.phoenix.cornu.CornuMessage;

public interface NoticeMsgHandler {
    /*接收非同步的notice通知消息.
     */
    public void noticeMsg(CornuMessage message);
}
