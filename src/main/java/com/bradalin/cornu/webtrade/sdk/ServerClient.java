/*
 * Server-side client contract: it extends the base SkyFall client with a bound
 * ServerClinetOnlineSession, trade-log queries after a given id, a notice-switch check and symbol
 * lookup by group.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13532;

public interface ServerClient extends IBaseSkyFallClient {

    ServerClinetOnlineSession getServerClientOnlineSession();

    void setServerClientOnlineSession(ServerClinetOnlineSession serverClinetOnlineSession);

    @Override
    boolean isConnected();

    MB13532 queryTradeLogAfterId(long afterId);

    boolean queryNoticeSwitchOn();

    MB13032 querySymbols(int groupId);
}
