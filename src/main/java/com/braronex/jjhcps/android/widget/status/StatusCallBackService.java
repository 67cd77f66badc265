package com.braronex.jjhcps.android.widget.status;

import android.os.Handler;
import android.os.Looper;

import com.braronex.jjhcps.android.act.news.callback.StatusCallBack;
import com.braronex.jjhcps.android.control.callback.ControlCallback;

/**
 * Hands out the StatusCallBack of a control. Each page state reaches the control's onViewResult
 * on the main thread, whatever thread reports it: -3 loading, -2 data error, -1 no data, 0 data
 * from the cache, 1 data from the network.
 */
public class StatusCallBackService
{
	private ControlCallback controlCallback;

	private Handler handler = new Handler(Looper.getMainLooper());

	private StatusCallBack statusCallBack = new StatusCallBack()
	{
		@Override
		public void onDataError()
		{
			toView(null, -2);
		}

		@Override
		public void onLoading()
		{
			toView(null, -3);
		}

		@Override
		public void onNoData()
		{
			toView(null, -1);
		}

		@Override
		public <T> void onComplete(T data)
		{
			toView(data, 1);
		}

		@Override
		public <T> void onCacheComplete(T data)
		{
			toView(data, 0);
		}
	};

	public StatusCallBackService(ControlCallback controlCallback)
	{
		this.controlCallback = controlCallback;
	}

	public StatusCallBack getStatusCallBack()
	{
		return statusCallBack;
	}

	private void toView(final Object data, final int action)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				controlCallback.onViewResult(data, action);
			}
		});
	}
}
