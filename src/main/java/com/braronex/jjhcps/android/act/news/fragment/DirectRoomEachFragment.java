/*
 * Shows a live room's public comment list and lets the user post top-level comments or replies to
 * it. The list is loaded and reloaded through DirectRoomEachControl, always with the URL built by
 * geEachUrl. Posting starts at the bottom bar or at the adapter's reply callback, either of which
 * opens the comment dialog. Submitting first asks a user-status endpoint whether this user may
 * speak, and that answer reaches the handler. The handler then shows a block dialog or sends the
 * comment and reloads the list. The message field carries the pending comment from the dialog to
 * the handler.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectRoomEachAdapter;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.callback.CommonCallBack;
import com.braronex.jjhcps.android.control.news.DirectRoomDirectControl;
import com.braronex.jjhcps.android.control.news.DirectRoomEachControl;
import com.braronex.jjhcps.android.entity.news.direct.CheckUser;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomCommentMessage;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomEach;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.CommonCommentDialog;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

/**
 * 直播间Fragment--网友大家说
 */
public class DirectRoomEachFragment extends Fragment {

	private StatusListView lv_listview;// 大家说ListView
	private ImageView iv_explain_market_share;// 分享
	private DirectContent directContent;// 直播间实体类

	private RelativeLayout direct_room_edit_bottom_layout;// 底部评论栏

	private CommonCommentDialog dialog;// 评论框

	private DirectRoomEachAdapter.DirectRoomCommentCallBack directRoomCommentCallBack;// 回复大家说
	/**
	 * Pending comment for the next send: replaced by the adapter's object for a reply, or by a
	 * fresh type "0" object for a top-level comment, then read by the handler to build the send
	 * URL.
	 */
	private DirectRoomCommentMessage message = new DirectRoomCommentMessage();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_direct_room_each_layout,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The callback must exist before initData hands it to the control, and initViews must run
		// before initListener and initData, which use the views it looks up.
		initDirectRoomCommentCallBack();
		initArgument();
		initViews();
		initListener();
		initData();
	}

	/**
	 * 评论回调
	 */
	private void initDirectRoomCommentCallBack() {
		// The null check keeps one callback instance if onActivityCreated runs again on the same
		// fragment.
		if (directRoomCommentCallBack == null) {
			directRoomCommentCallBack = new DirectRoomEachAdapter.DirectRoomCommentCallBack() {

				@Override
				public void back(DirectRoomCommentMessage message) {
					// Keeping the adapter's object preserves its type, commentId and receiveId,
					// which getCommentUrl reads for type "5" replies.
					DirectRoomEachFragment.this.message = message;
					showCommentDialog(message.getName());
				}
			};
		}
	}

	private void initArgument() {
		if (getArguments() != null) {
			// Callers must store a DirectContent under "content"; its id and studio name are read
			// by every request below.
			directContent = (DirectContent) getArguments().get("content");
		} else {
			directContent = new DirectContent();
		}
	}

	private void initData() {
		// The initial load passes 1 as the mode; every other load in this class passes 2.
		DirectRoomEachControl.getInstance().get(getActivity(),
				geEachUrl("http://api.liveroom.example/comment/", directContent.getId()),
				null, DirectRoomEach.class, lv_listview, 1,
				directRoomCommentCallBack, directContent.getStudioName());
	}

	private void initListener() {
		lv_listview.setonRefreshListener(new StatusListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (getActivity() != null) {
					BaidustatUtil.onEvent(
							getActivity(),
							"live_house_ref_net_interation",
							getResources().getString(
									R.string.baidu_stat_live_house_refresh_net_inter));
					DirectRoomEachControl
							.getInstance()
							.get(getActivity(),
									geEachUrl(
											"http://api.liveroom.example/comment/",
											directContent.getId()),
									null,
									DirectRoomEach.class,
									lv_listview,
									2,
									directRoomCommentCallBack,
                                    directContent.getStudioName());
				}
			}

			@Override
			public void onMore() {
			}

			@Override
			public void onDataError() {
				// Reloads with the same arguments as pull-to-refresh, but logs no stat event.
				DirectRoomEachControl.getInstance()
						.get(getActivity(),
								geEachUrl("http://api.liveroom.example/comment/",
										directContent.getId()),
								null,
								DirectRoomEach.class,
								lv_listview,
								2,
								directRoomCommentCallBack,
                                directContent.getStudioName());

			}
		});

		// 评论
		direct_room_edit_bottom_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty tag marks a top-level comment: the dialog gets type 1, and the submit
				// callback creates a new type "0" message.
				showCommentDialog("");
			}
		});

		// 分享
		iv_explain_market_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BaidustatUtil
						.onEvent(getActivity(),
								"live_house_share_onclick",
								getResources()
										.getString(
												R.string.baidu_stat_net_inter_share));
				ShareDialog share = new ShareDialog(4, getActivity());
				share.load(getActivity());
				share.show();
			}
		});
	}

	private void initViews() {
		lv_listview = (StatusListView) getView().findViewById(
				R.id.lv_listview);
		direct_room_edit_bottom_layout = (RelativeLayout) getView()
				.findViewById(R.id.direct_room_bottom_layout);
		iv_explain_market_share = (ImageView) getView().findViewById(
				R.id.iv_explain_market_share);
		lv_listview.setMode(1);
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
	 * Appends the id and a fixed suffix to the base. For ID "42" the result is base +
	 * "42/commentList/". The same string is also the cache key in tenMinuteRefresh, so both must
	 * stay identical.
	 */
	private String geEachUrl(String url, String ID) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append(ID);
		sb.append("/");
		sb.append("commentList/");
		Tool.getInstance().Log("url=");
		Tool.getInstance().Log(sb.toString());
		return sb.toString();
	}
	
	AlertDialog outAlertDialog;
	AlertDialog.Builder outDialog;
	/**
	 * Modal notice whose only button closes the dialog and finishes the hosting activity.
	 */
	private void showNoSpeak() {
		// 创建退出对话框
		DialogInterface.OnClickListener listenerPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getActivity().finish();
			}
		};
		// 显示对话框
		outDialog = new AlertDialog.Builder(getActivity());
		outDialog.setTitle(R.string.explain_market_direct_notice);
		outDialog.setMessage(R.string.explain_market_direct_notice_content);
		outDialog.setNegativeButton(R.string.explain_market_direct_sure,
				listenerPositive);
		// show() returns the created AlertDialog, so the outside-touch and key settings are
		// applied to the dialog already on screen.
		outAlertDialog = outDialog.show();
		outAlertDialog.setCanceledOnTouchOutside(false);
		outAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back closes the dialog and finishes the activity. Returning true for every key
				// consumes all key events while the dialog is up.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					outAlertDialog.dismiss();
					getActivity().finish();
				}
				return true;
			}
		});
	}
		
	/**
	 * Notice with a dial button and a cancel button; the user stays on the page either way.
	 */
	private void NoSpeak(){
		// 创建禁言提示对话框
		DialogInterface.OnClickListener listenerPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("tel:4000000000");
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// confirms the call.
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				getActivity().startActivity(it);
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener listenerNegative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		Tool.getInstance().showDialog(getActivity(),
				R.string.explain_market_direct_notice,
				R.string.explain_market_direct_notice_content_no_speak,
				R.string.explain_market_direct_tel,
				R.string.explain_market_direct_cancel, listenerPositive, listenerNegative);
	}

	/**
	 * Message code that ties the user check started in checkUser to its case in handleMessage.
	 */
	private final int CHECK_USER = 100;// 检查用户权限

	/**
	 * For ID "42", userID "u1" and DEVICE_FLAG "personal", this returns the kickout base +
	 * "42/u1/personal/".
	 */
	private String getUserStatusUrl(String ID, String userID, String DEVICE_FLAG) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://api.liveroom.example/kickout/");
		sb.append(ID);
		sb.append("/");
		sb.append(userID);
		sb.append("/");
		sb.append(DEVICE_FLAG);
		sb.append("/");
		return sb.toString();
	}

	/**
	 * Starts the user-status request for this room and the stored PassportId. The callback only
	 * forwards the result to the handler, which does the UI work.
	 */
	private void checkUser(final int what) {
		SimpleCallBack callBack = new SimpleCallBack() {
			@Override
			public <T> void back(int requestType, T t) {
				Message message = new Message();
				message.what = what;
				// The result may be null; handleMessage then does nothing.
				message.obj = t;
				handler.sendMessage(message);
			}
		};
		DirectRoomDirectControl.getInstance().getSimple(getActivity(),
				getUserStatusUrl(directContent.getId(), UserConfig.getInstance().getValueByKey("PassportId", getActivity()), "personal"), null,
				CheckUser.class, callBack, 0);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The result type picks the outcome: 1 shows the dial notice, 2 shows the notice that
			// finishes the activity, 3 posts nothing, and any other value sends the comment.
			switch (msg.what) {
			case CHECK_USER:
				CheckUser check = (CheckUser) msg.obj;
				if (check != null) {
					switch (check.getType()) {
					case 1:
						NoSpeak();
						break;
					case 2:
						showNoSpeak();
						Tool.getInstance().Log("被禁言或踢出");
						break;
					case 3:
						
						break;
					default:
						// Shows the sending notice before the request starts.
						Tool.getInstance().show(getActivity(), Tool.getInstance().getRString(getActivity(), R.string.direct_room_edit_sending));
						String url = getCommentUrl(directContent.getId(), message, UserConfig.getInstance().getValueByKey("PassportId", getActivity()));
						// Top-level comments (type "0") get comment_success_two; every other type
						// keeps comment_success_one.
						int successMsgRes = R.string.comment_success_one;
						if (message.getType().equals("0")) {
							successMsgRes = R.string.comment_success_two;
						} else if (message.getType().equals("5")) {
						}
						DirectRoomEachControl.getInstance().comment(
								getActivity(),
								url,
								null,
								DirectRoomComment.class,
								new CommonCallBack() {

									@Override
									public void back() {
										if (getActivity() != null) {
										}
										// After the send completes, reloads the list in mode 2 so
										// that the new comment appears.
										DirectRoomEachControl
												.getInstance()
												.get(getActivity(),
														geEachUrl(
																"http://api.liveroom.example/comment/",
																directContent
																		.getId()),
														null,
														DirectRoomEach.class,
														lv_listview,
														2,
														directRoomCommentCallBack,
                                                        directContent.getStudioName());
									}
								}, successMsgRes, directContent.getId());
						break;
					}
				}
				break;
			}
		}
	};

	/**
	 * 弹出评论框
	 */
	private void showCommentDialog(final String tag) {
		BaidustatUtil
				.onEvent(getActivity(),
						"live_house_net_interact_click",
						getResources()
								.getString(
										R.string.baidu_stat_live_house_net_inter_onclick));

		// A non-empty tag is the reply target's name and switches the dialog to type -1.
		int type = 1;
		if (!tag.equals("")) {
			type = -1;
		}
		dialog = new CommonCommentDialog(getActivity(), Tool.getInstance()
				.getRString(getActivity(), R.string.direct_room_net_each),
				tag, type, directContent.getId());
		dialog.setOnCallBackListener(new CommonCommentDialog.CommentBack() {

			@Override
			public void back(String content) {
				// The result only comes back through the handler's queue. handleMessage therefore
				// runs after this method returns, by which time the type and content below are
				// already in message.
				checkUser(CHECK_USER);
				if (tag.equals("")) {
					// Replies keep the object stored by the adapter callback; only top-level
					// comments get a fresh type "0" message.
					message = new DirectRoomCommentMessage();
					message.setType("0");
				}
				message.setContent(content);
			}
		});
	}

	/**
	 * For directId "42", userId "u1" and type "0", this yields base + "42/u1/?content=" + the
	 * filtered text + "&type=0". Type "5" also appends commentId and receiveId.
	 */
	private String getCommentUrl(String directId, DirectRoomCommentMessage message, String userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://api.liveroom.example/comment/");
		sb.append(directId);
		sb.append("/");
		sb.append(userId);
		sb.append("/");
		sb.append("?content=");
		// The content is passed through Tool's unlawful before it goes into the query string.
		sb.append(Tool.getInstance().unlawful(message.getContent()));
		sb.append("&type=");
		sb.append(message.getType());
		if (message.getType().equals("5")) {
			sb.append("&commentId=");
			sb.append(message.getCommentId());
			sb.append("&receiveId=");
			sb.append(message.getReceiveId());
		}
		return sb.toString();
	}
	
	/**
	 * 10分钟后刷新
	 */
	public void tenMinuteRefresh() {
		if (getActivity() != null) {
			if (CacheUtil.getInstance().getDataTimeTen(
					getActivity(),
					geEachUrl("http://api.liveroom.example/comment/",
							directContent.getId()))) {
				if (DirectRoomEachControl.getInstance().getContent_list()
						.size() != 0) {
					lv_listview.setRefreshing();
					DirectRoomEachControl
							.getInstance()
							.get(getActivity(),
									geEachUrl(
											"http://api.liveroom.example/comment/",
											directContent.getId()),
									null,
									DirectRoomEach.class,
									lv_listview,
									2,
									directRoomCommentCallBack,
                                    directContent.getStudioName());
				} else {
					DirectRoomEachControl
							.getInstance()
							.get(getActivity(),
									geEachUrl(
											"http://api.liveroom.example/comment/",
											directContent.getId()),
									null,
									DirectRoomEach.class,
									lv_listview,
									2,
									directRoomCommentCallBack,
                                    directContent.getStudioName());
				}
			}
		}
	}
	
}
