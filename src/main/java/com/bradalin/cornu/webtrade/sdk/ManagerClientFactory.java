package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.managerclient.DefaultManagerClient;

public class ManagerClientFactory {

    private ManagerClientFactory() {

    }

    /**
     * Returns a ManagerClient: a new DefaultManagerClient on every call.
     */
    public static ManagerClient creatManagerClient(WebTraderConfig config) {
        return new DefaultManagerClient(config);
    }
}
