/*
 * Hands a result object, a stage number and a code to a view.
 */
package com.braronex.jjhcps.android.act.news.callback;

public interface ActCallBack
{
    void toViewResult(Object obj,int stage,int code);
}
