/*
 * Hands an object and a stage number to a view.
 */
package com.braronex.jjhcps.android.act.news.callback;

public interface ActivityCallBack
{
    void toView(Object obj, int stage);
}
