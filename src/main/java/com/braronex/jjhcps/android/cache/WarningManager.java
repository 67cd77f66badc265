/*
 * Hands out one lazily created WarningManager holding the current warnings, in a list separate
 * from the history kept by WarningHisManager.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.entity.WarningEntity;

/**
 * warning current
 * 
 */
public class WarningManager extends DefaultWarningCacheManager {

    private static WarningCacheManager<WarningEntity> mWarningManager;

    public static WarningCacheManager<WarningEntity> getInstance() {

        if (mWarningManager == null) {
            mWarningManager = new WarningManager();
        }

        return mWarningManager;
    }
}
