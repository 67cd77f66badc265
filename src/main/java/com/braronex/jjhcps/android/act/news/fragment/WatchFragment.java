/*
 * Shows a refreshable list of market-analysis content loaded from one fixed URL through the
 * WatchControl singleton, which fills lv_status_listview. onActivityCreated runs initViews before
 * initListener, because the first load and the listener in initListener both use that field. Each
 * onResume checks the cache time and refreshes when it is due; the other lifecycle callbacks only
 * log. Load-more is turned on, but onMore does nothing, so no further pages are requested.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.control.news.WatchControl;
import com.braronex.jjhcps.android.entity.news.watch.WatchContent;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

public class WatchFragment extends Fragment {
	private StatusListView lv_status_listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_watch_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initListener();
	}

	/**
	 * Sends the first request with mode 1 and no parameters, then installs the listener;
	 * onDataError reuses this same mode 1 call as its retry.
	 */
	private void initListener() {
		if (getActivity() != null) {
			WatchControl.getInstance().get(
					getActivity(),
					"http://market-view.example/analyze/20/",
					null,
					WatchContent.class,
					1, lv_status_listview);
		}
		lv_status_listview
				.setonRefreshListener(new StatusListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Records a statistics event, labelled with a string resource, before the
						// refresh request is sent.
						BaidustatUtil
								.onEvent(getActivity(),
										"explain_maket_ref_casual_look",
										getResources()
												.getString(
														R.string.baidu_stat_em_refresh_casual_look));
						if (getActivity() != null) {
							WatchControl.getInstance().get(
									getActivity(),
									"http://market-view.example/analyze/20/",
									null,
									WatchContent.class,
									2,
									lv_status_listview);
						}
					}

					@Override
					public void onMore() {
					}

					@Override
					public void onDataError() {
						if (getActivity() != null) {
							WatchControl.getInstance().get(
									getActivity(),
									"http://market-view.example/analyze/20/",
									null,
									WatchContent.class,
									1,
									lv_status_listview);
						}
					}
				});
	}

	private void initViews() {
		lv_status_listview = (StatusListView) getView().findViewById(
				R.id.lv_status_listview);
		// Mode 1 here, where ExpressFragment sets 0 on the same widget type.
		lv_status_listview.setMode(1);
		lv_status_listview.setAutoMoreLoad(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		Tool.getInstance().Log("onResume");
		// onResume comes after onActivityCreated, so lv_status_listview is already set when
		// tenMinuteRefresh uses it.
		tenMinuteRefresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		Tool.getInstance().Log("onStart");
	}

	@Override
	public void onPause() {
		super.onPause();
		Tool.getInstance().Log("onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Tool.getInstance().Log("onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Tool.getInstance().Log("onDestroy");
	}

	/**
	 * 打开应用执行定时刷新功能
	 * 
	 */
	private void tenMinuteRefresh() {
		if (getActivity() != null
				&& CacheUtil.getInstance().getDataTimeTen(getActivity(),
						"http://market-view.example/analyze/20/")) {
			// Both branches send the same mode 2 request; only a non-empty content list shows the
			// refreshing indicator first, so an empty list is refreshed without it.
			if (WatchControl.getInstance().getContent_list().size() == 0) {
				WatchControl
						.getInstance()
						.get(getActivity(),
								"http://market-view.example/analyze/20/",
								null,
								WatchContent.class,
								2,
								lv_status_listview);
			} else {
				lv_status_listview.setRefreshing();
				WatchControl
						.getInstance()
						.get(getActivity(),
								"http://market-view.example/analyze/20/",
								null,
								WatchContent.class,
								2,
								lv_status_listview);
			}
		}
	}
}
