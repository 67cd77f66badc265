/*
 * Callbacks for committing a warning and refreshing the lists and header.
 */
package com.braronex.jjhcps.android.act.warning.fragment;

public interface WarnFragmentCallBack {
    public void commitWarning();

    public void updateAdapter();

    public void updateUI();

}
