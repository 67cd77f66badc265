/*
 * Each method reports one page state, and the two generic ones also carry the loaded or cached
 * data.
 */
package com.braronex.jjhcps.android.act.news.callback;

/**
 * 功能页面状态回调
 */
public interface StatusCallBack
{
    void onDataError();

    void onLoading();

    void onNoData();

    <T> void onComplete(T data);

    <T> void onCacheComplete(T data);
}
