/*
 * Declares a cache that stores, fetches and clears data keyed by stock code.
 */
package com.braronex.jjhcps.android.cache;

public interface CacheManager<T> {

    public void addDataToCache(Integer stockCode, T data);

    public void clearCacheById(int stockCode);

    public T getDataFromCache(Integer stockCode);

}
