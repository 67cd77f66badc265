/*
 * Loads the short-video list into a list view through one shared instance. get() records the
 * activity, list view and mode, attaches an empty adapter the first time, and starts an inherited
 * list request. Its status results arrive in onViewResult(), where a new adapter is built for each
 * update. Unlike the other list controls here, entries are shown without filtering, and
 * onViewResult() does not call the base implementation. Success, no-data and error results are
 * also logged.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.act.adapter.WatchAdapter;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.entity.news.watch.WatchContent;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 微拍
 * 
 */
public class WatchControl extends CommonHttpControl
{
	private static WatchControl control;
	private WatchAdapter adapter;
	private StatusListView statusListView;
	private StatusCallBackService statusCallBackService;
	private Activity context;
	/**
	 * Only modes 1 and 2 replace the list on a successful load.
	 */
	private int mode = 1;

	private List<WatchContent> content_list = new ArrayList<WatchContent>();
	private List<WatchContent> temp = new ArrayList<WatchContent>();

	public static WatchControl getInstance()
	{
		if (control == null)
		{
			control = new WatchControl();
		}

		return control;
	}

	/**
	 * The status service is created once, so every later request reports back to this same
	 * instance.
	 */
	public <T> void get(Activity context, String path, RequestParams params, Class<T> cla, int mode, StatusListView statusListView)
	{
		this.context = context;
		this.statusListView = statusListView;
		this.mode = mode;
		statusListView.setActionMode(mode);

		if (adapter == null)
		{
			adapter = new WatchAdapter(context, new ArrayList<WatchContent>());
			this.statusListView.setAdapter(adapter);
		}

		if (this.statusCallBackService == null)
		{
			statusCallBackService = new StatusCallBackService(this);
		}

		this.getList(context, path, params, cla, mode, statusCallBackService.getStatusCallBack());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewResult(Object response, int action)
	{
		switch (action)
		{
			case 1:
				Tool.getInstance().Log("SUCCESS");
				statusListView.onRefreshComplete();

				switch (mode)
				{
					case 1:
					case 2:
						temp = (List<WatchContent>) response;
						// A null response counts as a data error; an empty one shows the no-data
						// state with an empty adapter.
						if (temp != null)
						{
							this.content_list = temp;
							if (this.content_list.size() == 0)
							{
								adapter = new WatchAdapter(context, new ArrayList<WatchContent>());
								statusListView.setAdapter(adapter);
								statusListView.onNoData();
							}
							else
							{
								adapter = new WatchAdapter(context, this.content_list);
								statusListView.setAdapter(adapter);
							}
						}
						else
						{
							statusListView.onDataError();
						}
						break;
				}
				break;
			case -1:
				// No-data also resets content_list, so getContent_list() returns an empty list
				// afterwards rather than the entries from the previous load.
				this.content_list = new ArrayList<WatchContent>();
				adapter = new WatchAdapter(context, new ArrayList<WatchContent>());
				statusListView.setAdapter(adapter);
				statusListView.onNoData();
				Tool.getInstance().Log("NO_DATA");
				break;
			case 0:
				// The response is shown as it is, and the view is then put into its refreshing
				// state.
				temp = (List<WatchContent>) response;
				adapter = new WatchAdapter(context, temp);
				statusListView.setAdapter(adapter);
				statusListView.setRefreshing();
				break;
			case -3:
				statusListView.onLoading();
				break;
			case -2:
				statusListView.onDataError();
				Tool.getInstance().Log("DATA_ERROR");
				break;
		}
	}

	public List<WatchContent> getContent_list()
	{
		return content_list;
	}

	@Override
	public <T> List<T> combareData(String body, Class<T> cla)
	{
		return null;
	}
}
