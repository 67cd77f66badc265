/*
 * Hands out one lazily created TsCacheManager, so callers share a single stock-code-keyed cache of
 * TsDataHolder data.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;

public class TsCacheManager extends DefaultCacheManger<TsDataHolder> {

    private static CacheManager<TsDataHolder> mTsCacheManager;

    public static CacheManager<TsDataHolder> getInstance() {
        if (mTsCacheManager == null) {
            mTsCacheManager = new TsCacheManager();
        }

        return mTsCacheManager;
    }
}
