/*
 * Gives subclasses a single shared asynchronous HTTP client with a 25-second timeout and a
 * protected get helper. Each GET is issued on that client with the caller's response handler, and
 * the returned request handle is passed to HttpControl.addHandle together with this instance's
 * handle set, so all requests from one control are tracked in one place.
 */
package com.braronex.jjhcps.android.control.news.basenews;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.control.base.HttpControl;

import java.util.HashSet;
import java.util.Set;

public abstract class NewsHttpControl extends BaseHttpControl {
	public static final String TAG = HttpControl.class.getSimpleName();
	private AsyncHttpClient mClient = null;
	private Set<RequestHandle> mSet = null;
	
	public NewsHttpControl() {
		mClient = new AsyncHttpClient();
 		// The loopj client counts this timeout in milliseconds.
 		mClient.setTimeout(25000);
 		mSet = new HashSet<RequestHandle>();
	}
	
	/**
	 * Every returned handle is kept in mSet; finished or cancelled handles are dropped on each add.
	 */
	protected void get(String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
		HttpControl.addHandle(mSet, mClient.get(url, params, responseHandler));
	}
}
