/*
 * Static factory that returns a new DefaultCommClient2 built from the given config on every call;
 * the private constructor keeps the class from being instantiated.
 */
package com.bradalin.cornu.webtrade.sdk;

import com.bradalin.cornu.webtrade.sdk.client2.DefaultCommClient2;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;

public class CommClientFectory {

    private CommClientFectory() {

    }

    public static CommClient creatCommClient(WebTraderConfig config) {
        return new DefaultCommClient2(config);
    }
}
