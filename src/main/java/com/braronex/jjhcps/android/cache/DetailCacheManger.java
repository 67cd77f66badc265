/*
 * Hands out one lazily created DetailCacheManger, so callers share a single 30-entry LRU detail
 * cache whose evicted entries spill into soft references.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.entity.DetailDataEntity;

public class DetailCacheManger extends DefaultCacheManger<DetailDataEntity> {

    private static CacheManager<DetailDataEntity> mDetailCacheManger;

    public static CacheManager<DetailDataEntity> getInstance() {

        if (mDetailCacheManger == null) {
            mDetailCacheManger = new DetailCacheManger();
        }

        return mDetailCacheManger;

    }

}
