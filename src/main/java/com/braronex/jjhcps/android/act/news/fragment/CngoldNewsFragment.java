/*
 * Shows a news list from one feed address through the CnNewsControl singleton, which owns the
 * adapter and its list. BaseFragment's setup calls findUI to configure the list and its item
 * clicks, listener to wire pull-to-refresh and error retry, and init to send the first request.
 * After that the host drives the fragment through the FragmentCallBack methods: redraw the
 * adapter, re-request when the cache says a reload is due, store the list as JSON, or force a
 * refresh. Every request passes the activity, the feed address, the entity class, a stage number
 * (1, 2 or 3) and the list view.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.NewsDetailActivity;
import com.braronex.jjhcps.android.control.news.CnNewsControl;
import com.braronex.jjhcps.android.entity.news.express.CngoldNewsEntity;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.DefaultFastJsonUtil;
import com.braronex.jjhcps.android.widget.status.StatusListView;

public class CngoldNewsFragment extends BaseFragment
{
    private StatusListView statusListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public int getLayout()
    {
        return R.layout.listview_cngold_news_layout;
    }

    @Override
    public Object dataInit()
    {
        return null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void findUI()
    {
        statusListView= (StatusListView) view.findViewById(R.id.cn_news_lv_listview);
        statusListView.setMode(1);
        statusListView.setAutoMoreLoad(true);
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
            {
                // position - 1 maps the clicked row to a list index, so row 1 opens entry 0. The
                // null and size check keeps get from running on a missing or empty list.
                if(CnNewsControl.getInstance().getCnAdapter().getmList()!=null&&CnNewsControl.getInstance().getCnAdapter().getmList().size()>0)
                {
                    CnNewsControl.getInstance().getCnAdapter().getmList().get(position-1).setFlag(true);
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),NewsDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The detail screen receives the entry's title, publish date and HTML content
                    // under three string keys.
                    bundle.putString("cngold_title",CnNewsControl.getInstance().getCnAdapter().getmList().get(position-1).getTitle());
                    bundle.putString("cngold_time",CnNewsControl.getInstance().getCnAdapter().getmList().get(position-1).getPubDate());
                    bundle.putString("cngold_content",CnNewsControl.getInstance().getCnAdapter().getmList().get(position-1).getHtmlContent());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void listener()
    {
        statusListView.setonRefreshListener(new StatusListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // getActivity returns null once the fragment is detached, so the request is
                // skipped then. Pull-to-refresh sends stage 2.
                if(getActivity()!=null)
                    CnNewsControl.getInstance().get(getActivity(),"http://feed.news.example/",null,CngoldNewsEntity.class,
                            2,statusListView);
            }

            @Override
            public void onMore()
            {
            }

            @Override
            public void onDataError()
            {
                // On a data error the same request is sent again with stage 3.
                if(getActivity()!=null)
                    CnNewsControl.getInstance().get(getActivity(),"http://feed.news.example/",null,CngoldNewsEntity.class,
                            3,statusListView);
            }
        });
    }

    @Override
    public void adapter()
    {

    }

    @Override
    public void init()
    {
        // The initial load sends stage 1 and is skipped if the fragment is not attached.
        if(getActivity()!=null)
            CnNewsControl.getInstance().get(getActivity(),"http://feed.news.example/",null,CngoldNewsEntity.class,1,statusListView);

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void refreshAdpater()
    {
        if(CnNewsControl.getInstance().getCnAdapter()!=null)
            CnNewsControl.getInstance().getCnAdapter().notifyDataSetChanged();
    }

    @Override
    public void TimeRequestData(Context context)
    {
        // getDataTimeTen decides from the cache entry stored under the feed address whether a
        // reload is due. The context is cast to Activity, so callers must pass an Activity.
        if(CacheUtil.getInstance().getDataTimeTen((Activity) context,"http://feed.news.example/"))
        {
            // The refreshing header is shown only when the list has no footer views, but the
            // stage-2 request below is sent either way.
            if(statusListView.getFooterViewsCount()==0)
                statusListView.setRefreshing();
            CnNewsControl.getInstance().get(getActivity(),"http://feed.news.example/",null,CngoldNewsEntity.class,2,statusListView);
        }
    }

    @Override
    public void save()
    {
        // Serializes the adapter's current list with fastjson and stores it under the feed
        // address, the same key that TimeRequestData checks.
        CacheUtil.getInstance().setData(getActivity(),"http://feed.news.example/",
                DefaultFastJsonUtil.toJsonString(CnNewsControl.getInstance().getCnAdapter().getmList()));
    }

    @Override
    public void reConnect()
    {
        // Unlike TimeRequestData, this shows the refreshing state and requests without consulting
        // the cache.
        statusListView.setRefreshing();
        CnNewsControl.getInstance().get(getActivity(),"http://feed.news.example/",null,CngoldNewsEntity.class,2,statusListView);
    }
}
