/*
 * Callback contract for replies to synchronous request–reply dialogs.
 */
package com.bradalin.cornu.webtrade.sdk.base;

import com.braronex.phoenix.cornu.CornuMessage;

public interface DialogMsgHandler {
    /*接收同步对话消息的回包.
    譬如用户登录过程
     */
    public void receiveMsg(CornuMessage cornuMessage);
}
