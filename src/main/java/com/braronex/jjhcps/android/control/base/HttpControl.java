/*
 * Base for controls that make HTTP calls through one AsyncHttpClient per instance, with a
 * 25-second timeout. Each request's handle is kept in a set, which addHandle prunes of finished or
 * cancelled handles every time a new one is added.
 */
package com.braronex.jjhcps.android.control.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.Header;

/**
 * HTTP控制层基类
 */
public abstract class HttpControl extends BaseControl
{
    /**
     * Declared again so log lines from this class carry its own name rather than BaseControl's.
     */
    public static final String TAG = HttpControl.class.getSimpleName();
    private AsyncHttpClient mClient = null;
    private Set<RequestHandle> mSet = null;
    
    public HttpControl()
    {
        this.mClient = new AsyncHttpClient();
        // The timeout, 25000 ms, applies to every request made by this control's client.
        mClient.setTimeout(25000);
        this.mSet = new HashSet<RequestHandle>();
    }
    
    
    /**
     * 参数1:url<br>
     * 参数2:RequestParams对象，网络请求参数<br>
     * 参数3:AsyncHttpResponseHandler回调<br>
     */
    protected void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        // Every request handle is added to mSet; finished or cancelled handles are dropped on each add.
        addHandle(this.mSet, this.mClient.get(url, params, responseHandler));
    }
    
    /**
     * 参数1:context<br>
     * 参数2:url<br>
     * 参数3:Header[]<br>
     * 参数4:RequestParams对象，网络请求参数<br>
     * 参数5:AsyncHttpResponseHandler回调<br>
     */
    protected void get(Context context, String url, Header[] headers, RequestParams params,
            AsyncHttpResponseHandler responseHandler)
    {
        addHandle(this.mSet, this.mClient.get(context, url, headers, params, responseHandler));
    }
    
    /**
     * 参数1:url<br>
     * 参数2:RequestParams对象，网络请求参数<br>
     * 参数3:AsyncHttpResponseHandler回调<br>
     */
    protected void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {
        addHandle(this.mSet, this.mClient.post(url, params, responseHandler));
    }
    
    /**
     * Adds the handle to the set, after dropping the set's finished or cancelled handles.
     */
    public static void addHandle(Set<RequestHandle> set, RequestHandle handle)
    {
        // Pruning runs before the add, so a handle that has already finished is still added and
        // stays until the next call; the set is a HashSet, so adding the same handle twice keeps
        // one entry.
        Iterator<RequestHandle> it = set.iterator();
        while (it.hasNext())
        {
            RequestHandle h = it.next();
            if (h.isFinished() || h.isCancelled())
            {
                it.remove();
            }
        }
        set.add(handle);
    }
    
}
