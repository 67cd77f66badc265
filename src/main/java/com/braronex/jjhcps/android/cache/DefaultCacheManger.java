package com.braronex.jjhcps.android.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Two-level cache keyed by stock code. Up to 30 entries are held strongly in access order; evicted
 * ones move to a soft-reference map that the garbage collector may clear.
 */
public abstract class DefaultCacheManger<T> implements CacheManager<T> {

    // Hard cache, with a fixed maximum capacity
    private final HashMap<Integer, T> sHardCache = new LinkedHashMap<Integer, T>(15, 0.75f, true) {

        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, T> eldest) {
            boolean flag = false;

            // When a put makes the map hold 31 entries, the least recently accessed one is copied
            // to the soft cache and dropped here.
            if (size() > 30) {
                sSoftCache.put(eldest.getKey(), new SoftReference<T>(eldest.getValue()));

                flag = true;
            }
            return flag;
        }

    };

    // Soft cache for data kicked out of hard cache
    private final ConcurrentHashMap<Integer, SoftReference<T>> sSoftCache = new ConcurrentHashMap<Integer, SoftReference<T>>(15);

    @Override
    public void addDataToCache(Integer stockCode, T data) {
        // Null data is ignored, so null never marks a real entry.
        if (data != null) {
            synchronized (sHardCache) {
                sHardCache.put(stockCode, data);
            }
        }
    }

    @Override
    public T getDataFromCache(Integer stockCode) {
        // First try the hard reference cache
        synchronized (sHardCache) {
            final T data = sHardCache.get(stockCode);
            if (data != null) {
                // Data found in hard cache
                // Move element to first position, so that it
                // is removed last
                sHardCache.remove(stockCode);
                sHardCache.put(stockCode, data);
                return data;
            }
        }

        // Then try the soft reference cache
        SoftReference<T> dataReference = sSoftCache.get(stockCode);
        // A soft hit is returned without being moved back into the hard cache.
        if (dataReference != null) {
            final T data = dataReference.get();
            if (data != null) {
                return data;
            } else {
                // Soft reference has been Garbage Collected
                sSoftCache.remove(stockCode);
            }
        }
        return null;
    }

    @Override
    public void clearCacheById(int stockCode) {
        // Storing null keeps the key but makes get return null, so later lookups treat it as
        // absent there.
        synchronized (sHardCache) {
            if (sHardCache.get(stockCode) != null) {
                sHardCache.put(stockCode, null);
            }
        }
        if (sSoftCache.get(stockCode) != null) {
            // ConcurrentHashMap does not accept null values
            sSoftCache.remove(stockCode);
        }
    }
}
