package com.bradalin.cornu.webtrade.sdk.message;

/**
 * 标记接口：可以在未登录时发送的消息
 */
public interface UnloginAble {
}
