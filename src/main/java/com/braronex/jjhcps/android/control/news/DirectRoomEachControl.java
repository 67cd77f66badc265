/*
 * Manages the list of entries for one room and the sending of comments to it, through a single
 * shared instance. get() stores the activity, list view, mode and adapter callback, then starts an
 * inherited list request; results come back through onViewResult() with an action code that picks
 * the list-view state. comment() sends a request whose result is posted to a Handler that shows a
 * message and, on success, clears the saved draft. Drafts are kept through CacheUtil under a key
 * built from the class string, a target key and the user id, as the draft methods below show.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectRoomEachAdapter;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.control.callback.CommonCallBack;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomEach;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class DirectRoomEachControl extends CommonHttpControl
{
	/**
	 * One shared instance for the whole app; clear() drops it so that the next getInstance()
	 * builds a fresh one with no adapter and empty lists.
	 */
	private static DirectRoomEachControl control;
	private String id = "";
	private String edit_message = "";
	private String send_message = "";
	private Activity context;
	private DirectRoomEachAdapter adapter;
	private StatusListView statusListView;
	private StatusCallBackService statusCallBackService;
	private DirectRoomEachAdapter.DirectRoomCommentCallBack directRoomCommentCallBack;
	private CommonCallBack back;
	/**
	 * String resource shown after a successful comment; comment() replaces it with the caller's
	 * id.
	 */
	int successId = R.string.comment_success_one;
	private String name = "";
	/**
	 * Action mode handed to the list view; onViewResult() only rebuilds the list on success when
	 * it is 1 or 2.
	 */
	private int mode = 1;

	/**
	 * Last non-null filtered list from a successful load; getContent_list() returns it.
	 */
	private List<DirectRoomEach> content_list = new ArrayList<DirectRoomEach>();
	/**
	 * Scratch reference for the list being filtered in onViewResult().
	 */
	private List<DirectRoomEach> temp = new ArrayList<DirectRoomEach>();

	public static DirectRoomEachControl getInstance()
	{
		if (control == null)
		{
			control = new DirectRoomEachControl();
		}

		return control;
	}

	/**
	 * The adapter and status service are only created on the first call, so later calls reuse
	 * them. Every result of the request reaches onViewResult() through the status callback.
	 */
	public <T> void get(Activity context, String path, RequestParams params, Class<T> cla, StatusListView statusListView, int mode, DirectRoomEachAdapter.DirectRoomCommentCallBack directRoomCommentCallBack, String name)
	{
		this.name = name;
		this.mode = mode;
		this.context = context;
		this.statusListView = statusListView;
		this.directRoomCommentCallBack = directRoomCommentCallBack;
		statusListView.setActionMode(mode);

		// An empty adapter is attached at once so the list view has something to show before the
		// first result arrives.
		if (adapter == null)
		{
			adapter = new DirectRoomEachAdapter(context, new ArrayList<DirectRoomEach>(), directRoomCommentCallBack, name);
			statusListView.setAdapter(adapter);
		}

		if (this.statusCallBackService == null)
		{
			statusCallBackService = new StatusCallBackService(this);
		}

		this.getList(context, path, params, cla, mode, statusCallBackService.getStatusCallBack());
	}

	/**
	 * The values are also passed along with the result rather than read back from the fields. This
	 * way a later call to comment() cannot change which callback, message or draft key an earlier
	 * reply uses.
	 */
	public void comment(final Activity activity, String path, RequestParams params, Class<?> cla, final CommonCallBack back, final int successId, final String id)
	{
		this.id = id;
		this.successId = successId;
		this.context = activity;
		this.back = back;
		Tool.getInstance().Log(" comment url=" + path);
		this.getSimple(activity, path, params, cla, new SimpleCallBack()
		{
			@Override
			public <T> void back(int action, T result)
			{
				DirectRoomComment comment = (DirectRoomComment) result;
				// Action -1 sends the reply to the handler's comment branch. The array order here
				// must match the casts in handleMessage().
				sendHandler(-1, new Object[] { comment, activity, back, successId, id });
			}

		}, 0);
	}

	private <T> void sendHandler(int action, T result)
	{
		Message message = new Message();
		message.what = action;
		message.obj = result;
		handler.sendMessage(message);
	}

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * built this instance.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// comment result
				case -1:
				{
					Object[] data = (Object[]) msg.obj;
					DirectRoomComment comment = (DirectRoomComment) data[0];
					Activity context = (Activity) data[1];
					CommonCallBack back = (CommonCallBack) data[2];
					int successId = (Integer) data[3];
					String id = (String) data[4];
					if (comment != null)
					{
						if (comment.isFlag())
						{
							if (back != null)
							{
								back.back();
							}
							// successId must be a string resource id, since it is resolved through
							// getRString.
							Tool.getInstance().show(context, Tool.getInstance().getRString(context, successId));
							// This key is built exactly as in the draft methods below, so a
							// successful send removes the saved draft for that id and user.
							CacheUtil.getInstance().clearCache(context, DirectRoomEachControl.this.getClass().toString() + id + UserConfig.getInstance().getValueByKey("UserId", context));
						}
						else
						{
							Tool.getInstance().show(context, Tool.getInstance().getRString(context, R.string.direct_room_edit_new_send_error));
						}
					}
					else
					{
						Tool.getInstance().show(context, Tool.getInstance().getRString(context, R.string.direct_room_edit_new_send_error));
					}
				}
					break;
				// new list
				case 1:
					adapter = new DirectRoomEachAdapter(context, (List<DirectRoomEach>) msg.obj, directRoomCommentCallBack, name);
					statusListView.setAdapter(adapter);
					break;
			}
		}
	};

	/**
	 * Keeps entries whose delete flag and public flag are both not "1". For example, entries with
	 * flags (0,0), (1,0) and (0,1) leave only the first. A null input gives null, which
	 * onViewResult() shows as a data error. Both flags must be non-null, because equals is called
	 * on them.
	 */
	private List<DirectRoomEach> getFilteredList(List<DirectRoomEach> list)
	{
		List<DirectRoomEach> temp = new ArrayList<DirectRoomEach>();
		if (list != null)
		{
			for (DirectRoomEach each : list)
			{
				if (!each.getDeleteFlag().equals("1") && !each.getPublicFlag().equals("1"))
				{
					temp.add(each);
				}
			}
		}
		else
		{
			temp = null;
		}
		return temp;
	}

	@Override
	public <T> List<T> combareData(String body, Class<T> cla)
	{
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewResult(Object response, int action)
	{
		super.onViewResult(response, action);

		switch (action)
		{
			case 1:
				statusListView.onRefreshComplete();

				// In any mode other than 1 or 2, a successful result only ends the refresh and
				// leaves the list unchanged.
				switch (mode)
				{
					case 1:
					case 2:
						temp = (List<DirectRoomEach>) response;
						temp = this.getFilteredList(temp);
						if (temp != null)
						{
							this.content_list = temp;
							if (this.content_list.size() == 0)
							{
								adapter = new DirectRoomEachAdapter(context, new ArrayList<DirectRoomEach>(), directRoomCommentCallBack, name);
								statusListView.setAdapter(adapter);
								statusListView.onNoData();
							}
							else
							{
								adapter = new DirectRoomEachAdapter(context, this.content_list, directRoomCommentCallBack, name);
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
				adapter = new DirectRoomEachAdapter(context, new ArrayList<DirectRoomEach>(), directRoomCommentCallBack, name);
				statusListView.setAdapter(adapter);
				statusListView.onNoData();
				break;
			case 0:
				temp = (List<DirectRoomEach>) response;
				temp = this.getFilteredList(temp);
				adapter = new DirectRoomEachAdapter(context, temp, directRoomCommentCallBack, name);
				statusListView.setAdapter(adapter);
				statusListView.setRefreshing();
				break;
			case -3:
				statusListView.onLoading();
				break;
			case -2:
				statusListView.onDataError();
				break;
		}
	}

	public void clear()
	{
		if (control != null)
		{
			control = null;
		}
	}

	/**
	 * Draft key is the class string, then key, then user id. For example, key "42" and user "7"
	 * give "class com.braronex.jjhcps.android.control.news.DirectRoomEachControl427". Drafts are
	 * therefore kept per target and per user. It uses the context from the last get() or comment()
	 * call.
	 */
	public String getEdit_message(String key)
	{
		return CacheUtil.getInstance().getData(context, this.getClass().toString() + key + UserConfig.getInstance().getValueByKey("UserId", context));
	}

	/**
	 * Stores the draft under the same key that getEdit_message() reads and that
	 * clearEdit_message() and a successful comment() remove.
	 */
	public void setEdit_message(String key, String edit_message)
	{
		CacheUtil.getInstance().setData(context, this.getClass().toString() + key + UserConfig.getInstance().getValueByKey("UserId", context), edit_message);
	}

	public void clearEdit_message(String key)
	{
		CacheUtil.getInstance().clearCache(context, this.getClass().toString() + key + UserConfig.getInstance().getValueByKey("UserId", context));
	}

	public List<DirectRoomEach> getContent_list()
	{
		return content_list;
	}
}
