package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.message.all.MB10032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13512;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.List;

/**
 * Login is two requests: loginChallenge (10031), then login (10041) with the challenge code and
 * salt. Both need a connection opened by connect().
 */
public interface IBaseSkyFallClient {

    /**
     * 建立连接
     *
     * @throws java.lang.Exception
     */
    void connect() throws Exception;

    void setCommHandler(CommHandler commHandler);

    /**
     * Callers should check this before sending requests, because connect() and disconnect() change
     * it.
     */
    boolean isConnected();

    /**
     * This is declared apart from disconnect(). Unlike disconnect(), it declares no checked
     * exception.
     */
    void logOut();

    /**
     * 断开连接
     *
     * @throws java.lang.Exception
     */
    void disconnect() throws Exception;

    /**
     * L10031	挑战请求
     *
     * @param loginName 登录帐号
     * @return
     */
    public MB10032 loginChallenge(String loginName);

    /**
     * L10041	建立会话请求
     *
     * @param loginName 登录账号
     * @param encode 挑战码
     * @param salt 盐
     * @return
     */
    public MB10042 login(String loginName, String encode, String salt);

    /**
     * 系统初始化获取所有行情
     *
     * @param groups
     * @return
     */
    MB13512 getTradeSymbolsForSkyfall2(List<QueryType> groups);

    /**
     * L10141 心跳
     *
     */
    public void heartBeat();

    /**
     * L10153 发送时间同步请求
     *
     * @return
     */
    public long timeSyn();

}
