/*
 * Loads and shows the news-flash list through one shared instance and one adapter that is reused
 * across loads. Before each request, get() resets the time and date kept by CacheUtil for a fixed
 * key, then starts get4Express(). The response body is parsed in combareData(), where the result
 * list is cut to 31 entries in place. Status results then reach onViewResult(), which puts the
 * entries into the adapter and sets the list view's state. The page size from the last successful
 * response is kept, with a floor of 30.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.act.adapter.ExpressAdapter;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.entity.news.express.ExpressChildEntity;
import com.braronex.jjhcps.android.entity.news.express.ExpressEntity;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.DefaultFastJsonUtil;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Class name: 快讯类
 */
public class ExpressControl extends CommonHttpControl
{
	private static ExpressControl expressControl;
	private StatusListView statusListView;
	private StatusCallBackService statusCallBackService;
	private ExpressAdapter expressAdapter;
	/**
	 * Set from each successful response; getPageSize() never reports less than 30.
	 */
	private int pageSize = 30;
	private int mode = 1; 

	public static ExpressControl getInstance()
	{
		if (expressControl == null)
		{
			expressControl = new ExpressControl();
		}

		return expressControl;
	}

	public <T> void get(Activity context, String path, RequestParams params, Class<T> cla, int mode, StatusListView statusListView)
	{
		this.statusListView = statusListView;
		this.mode = mode;
		this.statusListView.setActionMode(mode);
		
		if (expressAdapter == null)
		{
			expressAdapter = new ExpressAdapter(context);
			this.statusListView.setAdapter(expressAdapter);// 初始化adapter	
		}
		if (statusCallBackService == null)
		{
			statusCallBackService = new StatusCallBackService(this);
		}

		// The cache time and date for this feed are reset before each request.
		CacheUtil.getInstance().resetTimeAndDate("DATA", context, "http://news-flash.example/ajaxGetNewsPage.html");
		
		this.get4Express(context, path, params, cla, mode, statusCallBackService.getStatusCallBack());
	}
	
	@Override
	public void onViewResult(Object response, int action)
	{
		super.onViewResult(response, action);

		switch (action)
		{
		// Shows the given entries and then puts the view into its refreshing state.
		case 0:
			List<ExpressChildEntity> cacheList = ((ExpressEntity) response).getData().getResult();			
			expressAdapter.setmList(cacheList);
			statusListView.setAdapter(expressAdapter);
			statusListView.setRefreshing();			
			break;
		case 1:
			statusListView.onRefreshComplete();
			// A successful result is only applied when the adapter already holds a non-null list.
			if (expressAdapter.getmList() != null)
			{
				pageSize = ((ExpressEntity) response).getData().getPageSize();
				List<ExpressChildEntity> mList = ((ExpressEntity) response).getData().getResult();				
				switch (mode)
				{
					case 1:
					case 2:											
						expressAdapter.setmList(((ExpressEntity) response).getData().getResult());
						statusListView.setAdapter(expressAdapter);
						if (mList != null && mList.size() == 0)
						{							
							statusListView.onNoData();								
						}
						break;
					// Mode 3 only refreshes the existing adapter when entries are present, and it
					// re-attaches the adapter only to show the no-data state.
					case 3:	
						expressAdapter.setmList(((ExpressEntity) response).getData().getResult());
						if (mList != null && mList.size() == 0)
						{
							statusListView.setAdapter(expressAdapter);							
							statusListView.onNoData();								
						}
						else if (mList != null && mList.size() > 0)
						{
							expressAdapter.notifyDataSetChanged();
						}
						break;
				}
			}
			break;
		case -1:
			statusListView.onNoData();
			break;
		case -3:
			statusListView.onLoading();
			break;
		case -2:
			statusListView.onDataError();
			break;

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> combareData(String body, Class<T> cla)
	{
		// Always returns one element, the parsed entity, even when parsing gives null. The caller
		// therefore gets a single-item list in every case.
		List<ExpressEntity> mList = new ArrayList<ExpressEntity>();
		ExpressEntity response = (ExpressEntity) DefaultFastJsonUtil.parseObject(body, cla);
		if(response != null)
		{
			cutData(response.getData().getResult());
		}
		mList.add(response);
		return (List<T>) mList;
	}

	/**
	 * For example, a stored size of 20 gives 30, and 50 gives 50.
	 */
	public int getPageSize()
	{
		return pageSize >= 30?pageSize:30;
	}

	public ExpressAdapter getExpressAdapter()
	{
		return expressAdapter;
	}
	
	@SuppressWarnings("unchecked")
	protected <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException  
	{
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);
		
		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		return (List<T>) in.readObject();
	}
	
	// keeps only the first 31 entries
	private void cutData(List<ExpressChildEntity> mList)
	{
		try
		{			
			// The copy is needed because subList returns a view of mList. Once mList is cleared,
			// that view could no longer be read. For example, 40 entries leave indices 0 to 30 in
			// the same list object. If copying fails, the list keeps all its entries.
			if (mList != null && mList.size() > 31)
			{
				List<ExpressChildEntity> newList = deepCopy(mList);
				mList.clear();
				mList.addAll(newList.subList(0, 31));
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}

	}
}
