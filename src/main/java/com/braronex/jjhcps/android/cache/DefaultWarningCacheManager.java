/*
 * Keeps warnings in one synchronized list, supporting append, replace-all, removal, lookup by
 * symbol id and direct access. Because iterating a synchronized list needs a lock on the list
 * itself, findCache locks it. It copies the matching entries into a new list, so callers can
 * change the result without affecting the cache.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.entity.WarningEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultWarningCacheManager implements WarningCacheManager<WarningEntity> {

    public List<WarningEntity> mList = Collections.synchronizedList(new ArrayList<WarningEntity>());

    @Override
    public void addCache(WarningEntity t) {

        if (mList != null) {
            mList.add(t);
        }
    }

    @Override
    public void addAllCache(List<WarningEntity> list) {
        if (mList != null) {
            // Clear and addAll are two separate locked steps, so another thread can see the list
            // empty between them.
            mList.clear();
            mList.addAll(list);
        }
    }

    @Override
    public void deleteAllCache() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public List<WarningEntity> findCache(int gid) {

        List<WarningEntity> newList = new ArrayList<WarningEntity>();

        if (mList != null) {
            synchronized (mList) {
                for (WarningEntity warningEntity : mList) {
                    // Entries with no quote warning are skipped rather than failing.
                    if (warningEntity.getJjhQuotoEarlyWarning() != null
                            && warningEntity.getJjhQuotoEarlyWarning().getSymbol_id() == gid) {
                        newList.add(warningEntity);
                    }
                }
            }
        }
        return newList;
    }

    @Override
    public List<WarningEntity> getCache() {
        if (mList == null) {
            mList = new ArrayList<WarningEntity>();
        }

        // Returns the live list, not a copy; changes made by the caller alter the cache.
        return mList;
    }

    @Override
    public void addCache(List<WarningEntity> list) {
        if (mList != null) {
            mList.addAll(list);
        }
    }

    @Override
    public void deleteCache(WarningEntity t) {
        if (mList != null && mList.size() > 0) {
            mList.remove(t);
        }
    }
}
