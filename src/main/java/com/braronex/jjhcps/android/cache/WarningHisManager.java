/*
 * Hands out one lazily created WarningHisManager whose list is separate from WarningManager's, so
 * historical warnings never mix with current ones.
 */
package com.braronex.jjhcps.android.cache;

import com.braronex.jjhcps.android.entity.WarningEntity;

/**
 * history warning
 *
 */
public class WarningHisManager extends DefaultWarningCacheManager {

    private static WarningCacheManager<WarningEntity> warningHisManager;

    public static WarningCacheManager<WarningEntity> getInstance() {

        if (warningHisManager == null) {
            warningHisManager = new WarningHisManager();
        }

        return warningHisManager;
    }
}
