/*
 * Loads live room posts into a status list view and posts comments, handing results to the UI
 * through a Handler. get stores the context, name, mode and list view on the shared instance, then
 * starts two requests with the same arguments. One goes through the status callback service, whose
 * action codes reach onViewResult. The other goes through a simple callback whose result is
 * filtered and sent as message 1, which replaces the adapter. comment sends its outcome as message
 * -1, and on success the saved draft for the comment id is cleared from CacheUtil.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectRoomDirectAdapter;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.control.callback.CommonCallBack;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomDirect;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

/***
 * 直播室直播业务逻辑
 * 
 * 
 */
public class DirectRoomDirectControl extends CommonHttpControl {
	private static DirectRoomDirectControl control;
	private StatusListView statusListView;
	private StatusCallBackService statusCallBackService;
	private DirectRoomDirectAdapter adapter;
	private Activity context;
	private CommonCallBack back;

	private String id = "";
	private String edit_message = "";
	private int mode = 1; // 记录下拉或上拉模式
	private String name = "";
	private List<DirectRoomDirect> content_list = new ArrayList<DirectRoomDirect>(); // 列表

	/**
	 * Scratch list set by onViewResult; getFilteredList has its own local list with the same name.
	 */
	private List<DirectRoomDirect> temp = new ArrayList<DirectRoomDirect>();

	public static DirectRoomDirectControl getInstance() {
		if (control == null) {
			control = new DirectRoomDirectControl();
		}
		return control;
	}

	public <T> void get(Activity context, String url, RequestParams params,
			Class<T> cla, StatusListView statusListView, String name, int mode) {
		this.mode = mode;
		this.name = name;
		this.context = context;
		this.statusListView = statusListView;
		this.statusListView.setActionMode(mode);
		
		if (adapter == null) {
			adapter = new DirectRoomDirectAdapter(this.context,
					new ArrayList<DirectRoomDirect>(), name);
			this.statusListView.setAdapter(adapter);
		}

		if (statusCallBackService == null) {
			statusCallBackService = new StatusCallBackService(this);
		}

		getList(context, url, params, cla, mode,
				statusCallBackService.getStatusCallBack());
		// This second request's filtered result replaces the adapter through the handler, apart
		// from what onViewResult does with the first one.
		getSimpleList(context, url, params, cla, new SimpleCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> void back(int position, T result) {
				if (result != null) {
					List<DirectRoomDirect> list = (List<DirectRoomDirect>) result;
					if (list != null) {
						list = getFilteredList(list);
						sendHandler(1, list);
					}
				}
			}
		},0);
	}

	public void comment(Activity context, String url, RequestParams params,
			Class<?> cla, CommonCallBack back, String id) {
		this.back = back;
		this.id = id;
		getSimple(context, url, params, cla, new SimpleCallBack() {
			@Override
			public <T> void back(int position, T result) {
				DirectRoomComment comment = (DirectRoomComment) result;
				// Both branches send the result, null included; the handler shows the send-error
				// string for null.
				if (comment != null) {
					sendHandler(-1, comment);
				} else {
					sendHandler(-1, comment);
				}
			}
		},0);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates this instance, so
	 * messages are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Replaces the content list and adapter with the filtered list from the second
				// request made in get.
				content_list = (List<DirectRoomDirect>) msg.obj;
				adapter = new DirectRoomDirectAdapter(context, content_list,
						name);
				statusListView.setAdapter(adapter);
				break;

			case -1:
				DirectRoomComment directRoomComment = (DirectRoomComment) msg.obj;
				if (directRoomComment != null) {
					if (directRoomComment.isFlag()) {
						Tool.getInstance()
								.show(context,
										Tool.getInstance().getRString(
												context,
												R.string.comment_success_ask));
						// The draft for the commented id is cleared only when the post succeeds.
						clearEdit_message(id);
					} else {
						Tool.getInstance()
								.show(context,
										Tool.getInstance()
												.getRString(
														context,
														R.string.direct_room_edit_new_send_error));
					}
				} else {
					Tool.getInstance().show(
							context,
							Tool.getInstance().getRString(context,
									R.string.direct_room_edit_new_send_error));
				}
				break;

			default:
				break;
			}
		};
	};

	private <T> void sendHandler(int action, T result) {
		Message message = new Message();
		message.what = action;
		message.obj = result;
		handler.sendMessage(message);
	}

	/***
	 * 过滤掉隐藏和已删除的数据
	 */
	private List<DirectRoomDirect> getFilteredList(List<DirectRoomDirect> list) {
		// Example: an entry with tradeFlag 1 whose advise has hideFlag 1 is skipped; any other
		// entry is kept unless its deleteFlag is 1. A null input gives null, which case 1 of
		// onViewResult shows as a data error.
		List<DirectRoomDirect> temp = new ArrayList<DirectRoomDirect>();
		if (list != null) {
			for (DirectRoomDirect directRoomDirect : list) {
				if (directRoomDirect.getTradeFlag().equals("1")) {
					// 交易建议被隐藏的不显示
					if (directRoomDirect.getTradeAdvise() != null
							&& directRoomDirect.getTradeAdvise()
									.getHideFlag().equals("1")) {
						continue;
					}
				}
				if (!directRoomDirect.getDeleteFlag().equals("1")) {
					// 如果不是被删除的数据才会被加载
					temp.add(directRoomDirect);
				}
			}
		} else {
			temp = null;
		}
		return temp;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewResult(Object result, int action) {
		super.onViewResult(result, action);
		switch (action) {
		case -3:
			statusListView.onLoading();
			break;
		case -2:
			statusListView.onDataError();
			break;
		// An empty adapter is set before the no-data view, so entries from before are not left
		// showing.
		case -1:
			adapter = new DirectRoomDirectAdapter(context,
					new ArrayList<DirectRoomDirect>(), name);
			statusListView.setAdapter(adapter);
			statusListView.onNoData();
			break;
		case 0:
			temp = (List<DirectRoomDirect>) result;
			temp = getFilteredList(temp);
			adapter = new DirectRoomDirectAdapter(context, temp, name);
			statusListView.setAdapter(adapter);
			statusListView.setRefreshing();
			break;
		case 1:
			// 上拉或下拉刷新数据
			statusListView.onRefreshComplete();
			// Only modes 1 and 2 change the list; other modes just end the refresh.
			switch (mode) {
			case 1:
			case 2:
				temp = (List<DirectRoomDirect>) result;
				temp = getFilteredList(temp);
				if (temp != null) {
					content_list = temp;
					if (content_list.size() != 0) {
						adapter = new DirectRoomDirectAdapter(context,
								content_list, name);
						statusListView.setAdapter(adapter);
					} else {
						adapter = new DirectRoomDirectAdapter(context,
								new ArrayList<DirectRoomDirect>(), name);
						statusListView.setAdapter(adapter);
						statusListView.onNoData();
					}
				} else {
					statusListView.onDataError();
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public <T> List<T> combareData(String result, Class<T> cla) {
		return null;
	}

	/**
	 * Drops the shared instance so the next getInstance builds a new one with a fresh adapter and
	 * lists; references already held keep working.
	 */
	public void clear() {
		if (control != null) {
			control = null;
		}
	}

	/**
	 * The cache key is the class's toString, as in "class ...DirectRoomDirectControl", plus the
	 * key and the user id. It uses the context stored by get, so get must run first.
	 */
	public String getEdit_message(String key) {
		return CacheUtil.getInstance().getData(
				context,
				getClass().toString() + key
						+ UserConfig.getInstance().getValueByKey("UserId", context));
	}

	public void setEdit_message(String key, String edit_message) {
		CacheUtil.getInstance().setData(
				context,
				getClass().toString() + key
						+ UserConfig.getInstance().getValueByKey("UserId", context), edit_message);
	}

	public void clearEdit_message(String key) {
		CacheUtil.getInstance().clearCache(
				context,
				getClass().toString() + key
						+ UserConfig.getInstance().getValueByKey("UserId", context));
	}

	public List<DirectRoomDirect> getContent_list() {
		return content_list;
	}
}
