/*
 * Extends IActivity with getLayout, the layout resource BaseWarnFragment inflates.
 */
package com.braronex.jjhcps.android.act.warning.fragment;

import com.braronex.jjhcps.android.act.base.IActivity;

public interface WarnFragment extends IActivity {
    public int getLayout();
}
