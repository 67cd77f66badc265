/*
 * Operations that a host can call on a fragment to redraw, re-request, persist or reconnect.
 */
package com.braronex.jjhcps.android.act.news.callback;

import android.content.Context;

/**
 * 抽象的接口定义
 */
public interface FragmentCallBack
{
     void refreshAdpater();
     void TimeRequestData(Context context);
     void save();
     void reConnect();
}
