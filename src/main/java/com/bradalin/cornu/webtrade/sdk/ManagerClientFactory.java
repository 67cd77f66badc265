package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.managerclient.DefaultManagerClient;

public class ManagerClientFactory {

    private ManagerClientFactory() {

    }

    /**
     * Despite its name, this returns a ManagerClient: a new DefaultManagerClient on every call.
     */
    public static ManagerClient creatCommClient(WebTraderConfig config) {
        return new DefaultManagerClient(config);
    }
}
