/*
 * Shows a pull-to-refresh list of flash-news items fetched from one fixed URL, with the
 * ExpressControl singleton sending each request and filling statusListView. findUI binds and sets
 * up the list view, init sends the first load, and listener wires refresh, load-more and error
 * retry. TimeRequestData and reConnect repeat the refresh request when called from outside. A
 * tapped row is looked up in the control's adapter list, and that entry's id is passed to
 * ExpressDetailActivity. Every request first checks that getActivity() is not null, so nothing is
 * sent while the fragment is detached.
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

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.ExpressDetailActivity;
import com.braronex.jjhcps.android.control.news.ExpressControl;
import com.braronex.jjhcps.android.entity.news.express.ExpressEntity;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.widget.status.StatusListView;

/** 快讯ListView */
public class ExpressFragment extends BaseFragment {
	/**
	 * Assigned in findUI; init, listener, TimeRequestData and reConnect all dereference it, so
	 * findUI must run before any of them.
	 */
	private StatusListView statusListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getLayout() {
		return R.layout.listview_express_layout;
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		statusListView = (StatusListView) view.findViewById(R.id.express_lv_listview);
		statusListView.setOnItemClickListener(onItemClickListener);
		statusListView.setMode(0);
		statusListView.setAutoMoreLoad(true);
	}

	/**
	 * Opens the detail screen only when the control's adapter list has data; the click position is
	 * shifted down by one to index that list, so position 1 reads element 0.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (ExpressControl.getInstance().getExpressAdapter().getmList() != null
					&& ExpressControl.getInstance().getExpressAdapter().getmList().size() > 0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ExpressDetailActivity.class);
				intent.putExtra("express_id", ExpressControl.getInstance().getExpressAdapter().getmList()
						.get(position - 1).getId());
				startActivity(intent);
			}
		}
	};

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		RequestParams resParams = new RequestParams();
		resParams.put("pageSize", ExpressControl.getInstance().getPageSize());
		if (getActivity() != null) {
			// Passes 1 as the mode argument, while onRefresh, TimeRequestData and reConnect pass 2
			// and onMore and onDataError pass 3, all to the same URL and entity class.
			ExpressControl.getInstance().get(getActivity(), "http://news-flash.example/ajaxGetNewsPage.html", resParams,
					ExpressEntity.class, 1, statusListView);
		}
	}

	@Override
	public void listener() {
		statusListView.setonRefreshListener(new StatusListView.OnRefreshListener() {
			// Shared by onRefresh and onMore, but each of them replaces it with a fresh
			// RequestParams before use.
			RequestParams resParams = null;

			@Override
			public void onRefresh() {
				if (getActivity() != null) {
					resParams = new RequestParams();
					resParams.put("pageSize", ExpressControl.getInstance().getPageSize());
					ExpressControl.getInstance().get(getActivity(),
							"http://news-flash.example/ajaxGetNewsPage.html", resParams, ExpressEntity.class,
							2, statusListView);
				}
			}

			@Override
			public void onMore() {
				if (getActivity() != null) {
					resParams = new RequestParams();
					// Asks for 31 more items than the control's page size, e.g. a page size of 20
					// sends pageSize=51.
					resParams.put("pageSize", ExpressControl.getInstance().getPageSize() + 31);
					ExpressControl.getInstance().get(getActivity(),
							"http://news-flash.example/ajaxGetNewsPage.html", resParams, ExpressEntity.class,
							3, statusListView);
				}
			}

			@Override
			public void onDataError() {
				// Retries with no request parameters, so no pageSize is sent, and with mode 3 like
				// onMore.
				if (getActivity() != null)
					ExpressControl.getInstance().get(getActivity(),
							"http://news-flash.example/ajaxGetNewsPage.html", null, ExpressEntity.class,
							3, statusListView);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void refreshAdpater() {
	}

	@Override
	public void save() {
	}

	@Override
	public void TimeRequestData(Context mContext) {
		getActivity();
		// mContext must be an Activity or the cast throws ClassCastException; the request runs
		// only when CacheUtil.getDataTimeTen returns true for this URL.
		if (CacheUtil.getInstance().getDataTimeTen((Activity) mContext, "http://news-flash.example/ajaxGetNewsPage.html")) {
			// The refreshing indicator is shown only while the list has no footer view.
			if (statusListView.getFooterViewsCount() == 0) {
				statusListView.setRefreshing();
			}
			RequestParams resParams = new RequestParams();
			resParams.put("pageSize", ExpressControl.getInstance().getPageSize());
			if (getActivity() != null) {
				ExpressControl.getInstance().get(getActivity(),
						"http://news-flash.example/ajaxGetNewsPage.html", resParams, ExpressEntity.class,
						2, statusListView);
			}
		}
	}

	@Override
	public void reConnect() {
		// Unlike TimeRequestData, this shows the refreshing indicator every time and skips the
		// cache-time check before requesting.
		statusListView.setRefreshing();
		RequestParams resParams = new RequestParams();
		resParams.put("pageSize", ExpressControl.getInstance().getPageSize());
		if (getActivity() != null) {
			ExpressControl.getInstance().get(getActivity(),
					"http://news-flash.example/ajaxGetNewsPage.html", resParams, ExpressEntity.class,
					2, statusListView);
		}
	}
}
