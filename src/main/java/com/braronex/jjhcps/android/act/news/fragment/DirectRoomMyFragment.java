/*
 * Shows the current user's replies in a live room and lets the user submit a new comment. The list
 * comes from DirectRoomMyControl, using a URL built from the room id and the stored PassportId. It
 * is reloaded on pull-to-refresh, on a data error, and on resume when the cache check allows.
 * Setup order matters: arguments are read first, then views, which also get the refresh listener,
 * then the click listeners, then the first load.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.news.DirectRoomMyControl;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomEach;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.CommonCommentDialog;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

/**
 * 直播间Fragment--我的评论
 */
public class DirectRoomMyFragment extends Fragment {

	private StatusListView lv_listview;//大家说ListView
	private ImageView iv_explain_market_share;//分享
	private DirectContent directContent;//直播间实体类

	private RelativeLayout direct_room_edit_bottom_layout;//底部评论栏

	private CommonCommentDialog dialog;//评论框

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_direct_room_my_layout,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initArgument();
		initViews();
		initListener();
		initData();
	}

	private void initArgument() {
		if (getArguments() != null) {
			// Callers must store a DirectContent under "content"; its id and studio name feed
			// every request.
			directContent = (DirectContent) getArguments().get("content");
		}else {
			directContent = new DirectContent();
		}
	}

	private void initData() {
		// PassportId is read at each request, so the URL follows whichever user is stored at that
		// moment. The initial load passes 1; the refresh paths pass 2.
		DirectRoomMyControl.getInstance().get(getActivity(), geMyUrl("http://api.liveroom.example/comment/myReply/", directContent.getId(),UserConfig.getInstance().getValueByKey("PassportId", getActivity())),
				null, DirectRoomEach.class, lv_listview, 1,directContent.getStudioName());
	}


	private void initListener() {
		//评论
		direct_room_edit_bottom_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each tap, with an empty title and type 0.
				dialog = new CommonCommentDialog(getActivity(), "", 0, directContent.getId());
				dialog.setOnCallBackListener(new CommonCommentDialog.CommentBack() {
					
					@Override
					public void back(String content) {
						// The submitted text goes straight to DirectRoomMyControl.comment with the
						// room id and the stored PassportId; no user check runs first.
						DirectRoomMyControl.getInstance().comment(directContent.getId(), 
								UserConfig.getInstance().getValueByKey("PassportId", getActivity()), 
								content, null, DirectRoomComment.class);
					}
				});
			}
		});

		//分享
		iv_explain_market_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

	}

	private void initViews() {
		lv_listview = (StatusListView) getView().findViewById(R.id.lv_listview);
		direct_room_edit_bottom_layout = (RelativeLayout) getView()
				.findViewById(R.id.direct_room_bottom_layout);
		iv_explain_market_share = (ImageView) getView()
				.findViewById(R.id.iv_explain_market_share);
		lv_listview.setMode(1);
		
		// The refresh listener is attached here, right after the list view is found, and not in
		// initListener.
		lv_listview.setonRefreshListener(new StatusListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (getActivity() != null) {
					BaidustatUtil.onEvent(getActivity(), "live_house_ref_my_reply", getResources().getString(R.string.baidu_stat_live_house_refresh_my_reply));
					DirectRoomMyControl.getInstance().get(getActivity(), 
							geMyUrl("http://api.liveroom.example/comment/myReply/", directContent.getId(),UserConfig.getInstance().getValueByKey("PassportId", getActivity())), 
							null, DirectRoomEach.class, lv_listview, 2,directContent.getStudioName());
				}
			}
			
			@Override
			public void onMore() {
				
			}

			@Override
			public void onDataError() {
				// Reloads with the same URL and mode as a pull-to-refresh, but logs no stat event.
				DirectRoomMyControl.getInstance().get(getActivity(), 
						geMyUrl("http://api.liveroom.example/comment/myReply/", directContent.getId(),UserConfig.getInstance().getValueByKey("PassportId", getActivity())), 
						null, DirectRoomEach.class, lv_listview, 2,directContent.getStudioName());
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		tenMinuteRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * For ID "42" and USERID "u1", this returns base + "42/u1/". tenMinuteRefresh uses the same
	 * string as its cache key.
	 */
	private String geMyUrl(String url, String ID, String USERID) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append(ID);
		sb.append("/");
		sb.append(USERID);
		sb.append("/");
		Tool.getInstance().Log("url=");
		Tool.getInstance().Log(sb.toString());
		return sb.toString();
	}

	/**
	 * 10分钟后刷新
	 */
	public void tenMinuteRefresh() {
		if (getActivity() != null) {
			if (CacheUtil.getInstance().getDataTimeTen(
					getActivity(),
					geMyUrl("http://api.liveroom.example/comment/myReply/",
							directContent.getId(),UserConfig.getInstance()
							.getValueByKey("PassportId", getActivity())))) {
				if (DirectRoomMyControl.getInstance()
						.getContent_list().size() != 0) {
					lv_listview.setRefreshing();
					DirectRoomMyControl
					.getInstance()
					.get(getActivity(), 
							geMyUrl("http://api.liveroom.example/comment/myReply/", directContent.getId(),UserConfig.getInstance().getValueByKey("PassportId", getActivity())), 
							null, DirectRoomEach.class, lv_listview, 2,directContent.getStudioName());
				} else {
					DirectRoomMyControl
					.getInstance()
					.get(getActivity(),
							geMyUrl("http://api.liveroom.example/comment/myReply/", directContent.getId(),UserConfig.getInstance().getValueByKey("PassportId", getActivity())), 
							null, DirectRoomEach.class, lv_listview, 2,directContent.getStudioName());
				}
			}
		}
	}
}
