package com.braronex.jjhcps.android.cache;

import java.util.List;

public interface WarningCacheManager<T> {

    /**
     * add warning 
     * @param t
     */
    void addCache(T t);
    
    /**
     * In DefaultWarningCacheManager this clears the cache first, unlike addCache(List), which
     * appends.
     */
    void addAllCache(List<T> list);

    void addCache(List<T> list);
    
    void deleteCache(T t);
    
    void deleteAllCache();

    /**
     * 
     * @param gid
     *            stock warning gid is symbol_id
     * @return
     */
    List<T> findCache(int gid);

    /**
     * get
     * 
     * @return
     */
    List<T> getCache();

}
