/*
 * Loads a single news-flash detail and hands every status result straight to an activity callback
 * through one shared instance. get() stores the callback and starts the inherited get() request.
 * onViewResult() runs the base handling, then forwards the response and action code unchanged.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.act.news.callback.ActivityCallBack;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;

import java.util.List;

/**
 * @Class name: 快讯详情类
 */
public class ExpressDetailControl extends CommonHttpControl
{
	private static ExpressDetailControl expressControl;
	private StatusCallBackService statusCallBackService;
	private ActivityCallBack aCallBack;

	public static ExpressDetailControl getInstance()
	{
		if (expressControl == null)
		{
			expressControl = new ExpressDetailControl();
		}

		return expressControl;
	}

	@Override
	public <T> List<T> combareData(String body, Class<T> cla)
	{
		return null;
	}

	/**
	 * The callback is replaced on each call, so only the most recent caller receives results.
	 */
	public <T> void get(Activity context, String path, RequestParams params, Class<T> cla, int mode, ActivityCallBack aCallBack)
	{
		this.aCallBack = aCallBack;
		
		if (this.statusCallBackService == null)
		{
			statusCallBackService = new StatusCallBackService(this);
		}

		this.get(context, path, params, cla, mode, statusCallBackService.getStatusCallBack());
	}

	@Override
	public void onViewResult(Object response, int action)
	{
		super.onViewResult(response, action);
		// aCallBack is set only by get(), so get() must run before any result arrives.
		aCallBack.toView(response, action);
	}
}
