/*
 * Handles the reply list for a room and the posting of replies to it, through one shared instance.
 * get() records the activity, list view and mode, then starts an inherited list request whose
 * results arrive in onViewResult(). comment() builds a request address from the target ids and the
 * text, and it uses the context stored by get(). The reply is passed to a Handler that shows the
 * server's message. Entries flagged as deleted are dropped before they are shown.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectRoomMyAdapter;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomEach;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 直演播室_回复列表
 * 
 */
public class DirectRoomMyControl extends CommonHttpControl
{
	/**
	 * Lazily created shared instance; clear() sets it to null so that the next getInstance()
	 * starts with no adapter and empty lists.
	 */
	private static DirectRoomMyControl control;
	private Activity context;
	private DirectRoomMyAdapter adapter;
	private StatusListView statusListView;
	private StatusCallBackService statusCallBackService;
	private String name = "";
	/**
	 * Only modes 1 and 2 rebuild the list when a load succeeds.
	 */
	private int mode = 1;
	private List<DirectRoomEach> content_list = new ArrayList<DirectRoomEach>();
	private List<DirectRoomEach> temp = new ArrayList<DirectRoomEach>();

	public static DirectRoomMyControl getInstance()
	{
		if (control == null)
		{
			control = new DirectRoomMyControl();
		}

		return control;
	}

	/**
	 * The adapter and status service are created once and then reused. The first adapter has a
	 * null callback and an empty name; later adapters use the name given here.
	 */
	public <T> void get(Activity context, String path, RequestParams params, Class<T> cla, StatusListView statusListView, int mode, String name)
	{
		this.name = name;
		this.mode = mode;
		this.context = context;
		this.statusListView = statusListView;
		statusListView.setActionMode(mode);
		
		if (adapter == null)
		{
			adapter = new DirectRoomMyAdapter(context, new ArrayList<DirectRoomEach>(), null, "");
			this.statusListView.setAdapter(adapter);
		}
		if (statusCallBackService == null)
		{
			statusCallBackService = new StatusCallBackService(this);
		}

		this.getList(context, path, params, cla, mode, statusCallBackService.getStatusCallBack());
	}

	/**
	 * Uses the context stored by the last get(), so get() must run first. id and memberId go into
	 * the address as given, content through Tool.unlawful as the other rooms' comments do.
	 */
	public void comment(String id, String memberId, String content, RequestParams params, Class<?> cla)
	{
		this.getSimple(context, this.getCommentUrl(id, memberId, content), params, cla, new SimpleCallBack()
		{
			@Override
			public <T> void back(int action, T result)
			{
				DirectRoomComment comment = (DirectRoomComment) result;
				sendHandler(-1, comment);
			}

		}, 0);
	}

	/**
	 * Wraps the action and result in a Message. The handler then runs them on the looper of the
	 * thread that created this instance.
	 */
	private <T> void sendHandler(int action, T result)
	{
		Message message = new Message();
		message.what = action;
		message.obj = result;
		handler.sendMessage(message);
	}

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
					// Only the reply object is passed here, so the message is shown on the context
					// of the most recent get(), not on the one in use when comment() was called.
					DirectRoomComment comment = (DirectRoomComment) msg.obj;
					if (comment != null)
					{
						// Both branches show the server's own message, so success and failure
						// differ only in the text the server returns. A null reply falls back to
						// the local send-error string.
						if (comment.isFlag())
						{
							Tool.getInstance().show(context, comment.getMsg());
						}
						else
						{
							Tool.getInstance().show(context, comment.getMsg());
						}
					}
					else
					{
						Tool.getInstance().show(context, Tool.getInstance().getRString(context, R.string.direct_room_edit_send_error));
					}
				}
					break;
				// new list
				case 1:
					adapter = new DirectRoomMyAdapter(context, (List<DirectRoomEach>) msg.obj, null, name);
					statusListView.setAdapter(adapter);
					break;
			}
		}
	};

	/**
	 * Builds the base address, then id, a slash, memberId and a slash. After that come the content
	 * query value, passed through Tool.unlawful, and a fixed type of 5. For example, id "12" and
	 * memberId "34" give a path ending in "/12/34/", followed by the two query values. The result
	 * is logged before it is returned.
	 */
	private String getCommentUrl(String id, String memberId, String content)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://kp.goldnews.example/comment/");
		buffer.append(id);
		buffer.append("/");
		buffer.append(memberId);
		buffer.append("/?content=");
		buffer.append(Tool.getInstance().unlawful(content));
		buffer.append("&type=");
		buffer.append("5");
		Tool.getInstance().Log(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * Drops only entries whose delete flag is "1"; unlike the room list, the public flag is not
	 * checked. A null list gives null, which a successful load turns into a data error. The delete
	 * flag must be non-null.
	 */
	private List<DirectRoomEach> getFilteredList(List<DirectRoomEach> list)
	{
		if (list == null)
		{
			return null;
		}
		List<DirectRoomEach> temp = new ArrayList<DirectRoomEach>();
		for (DirectRoomEach each : list)
		{
			if (!each.getDeleteFlag().equals("1"))
			{
				temp.add(each);
			}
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

				switch (mode)
				{
					case 1:
					case 2:
						temp = (List<DirectRoomEach>) response;
						temp = this.getFilteredList(temp);
						// A null list means the filter got no data; an empty list means every
						// entry was deleted or none came back, and it shows the no-data state.
						if (temp != null)
						{
							this.content_list = temp;
							if (this.content_list.size() == 0)
							{
								adapter = new DirectRoomMyAdapter(context, new ArrayList<DirectRoomEach>(), null, name);
								statusListView.setAdapter(adapter);
								statusListView.onNoData();
							}
							else
							{
								adapter = new DirectRoomMyAdapter(context, this.content_list, null, name);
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
				adapter = new DirectRoomMyAdapter(context, new ArrayList<DirectRoomEach>(), null, name);
				statusListView.setAdapter(adapter);
				statusListView.onNoData();
				break;
			case 0:
				temp = (List<DirectRoomEach>) response;
				temp = this.getFilteredList(temp);
				adapter = new DirectRoomMyAdapter(context, temp, null, name);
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

	public List<DirectRoomEach> getContent_list()
	{
		return content_list;
	}
}
