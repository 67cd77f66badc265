/*
 * Hands out one lazily created KchartCacheManager, so all callers share a single stock-code-keyed
 * cache of HisDataEntity history data.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.entity.HisDataEntity;

public class KchartCacheManager extends DefaultCacheManger<HisDataEntity>
{
    private static CacheManager<HisDataEntity> mCacheManager;

    public static CacheManager<HisDataEntity> getInstance()
    {
        if (mCacheManager == null)
        {
            mCacheManager = new KchartCacheManager();
        }

        return mCacheManager;
    }

}
