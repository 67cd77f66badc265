/*
 * Delivers a flag and an object of any type back to a caller.
 */
package com.braronex.jjhcps.android.act.news.callback;

public interface SimpleCallBack
{
    <T> void back(int flag, T obj);
}
