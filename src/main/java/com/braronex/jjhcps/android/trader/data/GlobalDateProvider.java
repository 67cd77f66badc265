/*
 * Process-wide singleton of the data provider, created by the holder class on the first
 * getInstance call; it also makes clearAllData public.
 */
package com.braronex.jjhcps.android.trader.data;

public class GlobalDateProvider extends BaseDataProvider {
    private GlobalDateProvider() {
    }

    public static GlobalDateProvider getInstance() {
        return GlobalDateProviderHolder.instance;
    }

    @Override
    public void clearAllData() {
        super.clearAllData();
    }

    private static class GlobalDateProviderHolder {
        public static GlobalDateProvider instance = new GlobalDateProvider();
    }
}
