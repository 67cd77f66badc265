/*
 * Logs out of simulated trading. When connected, logOut records the start time and sends a logout
 * request, and the 10061 reply picks a wait from the elapsed time; otherwise the wait is 100 ms at
 * once. doLogoutClear then disconnects and unbinds the service if setAppContext supplied a
 * context. It also starts a thread that sleeps for the wait, then clears TraderConfig, saves
 * trader data and finishes all trader activities.
 */
package com.braronex.jjhcps.android.trader.control;

import android.content.Context;

import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.local.TraderDataLocalManager;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.concurrent.TimeUnit;

public class TraderMainControl extends TraderBaseControl
{
	/**
	 * Holds the logout start time, then the elapsed time, then the wait passed to doLogoutClear.
	 */
	private long time;
	private Context appContext;

	private TraderMainControl()
	{
	}

	private static class TraderMainControlHolder
	{
		public static TraderMainControl instance = new TraderMainControl();
	}

	public static TraderMainControl getIntance()
	{
		return TraderMainControlHolder.instance;
	}

	public void logOut()
	{
		if (haveConnect())
		{
			time = System.currentTimeMillis();
			TraderServiceAPIManager.getInstance().logOut(this); // 主动登出通知服务器
		}
		else
		// 解除服务绑定，从内存中清除trader的运营数据
		{
			doLogoutClear(100L);
		}
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		case 10061:
			// 登出耗时超过300毫秒则等待150毫秒，否则等待300毫秒
			time = System.currentTimeMillis() - time;
			if (time > 300)// 毫秒
			{
				time = 150;
			}
			else
			{
				time = 300;
			}
			doLogoutClear(time);
			break;
		default:
			break;
		}
	}

	/**
	 * 解除服务绑定，从内存中清除trader的运营数据
	 * 
	 * @param waitDisConnTime
	 */
	private void doLogoutClear(long waitDisConnTime)
	{
		// 断开连接(无条件断开)
		TraderServiceAPIManager.getInstance().disconnect();
		if (appContext != null)
		{
			// 解除服务绑定
			((JjhApplication) appContext).unbindService();
		}
		// 清空逻辑数据
		Thread thread = new Thread(new LogOutThread(waitDisConnTime));
		thread.start();
	}

	/**
	 * 等待一段时间，然后清空一系列的数据，以便下次登陆
	 */
	private class LogOutThread implements Runnable
	{
		private long waitDisConnTime;

		public LogOutThread(long waitDisConnTime)
		{
			this.waitDisConnTime = waitDisConnTime;
		}

		@Override
		public void run()
		{
			try
			{
				// The sleep runs off the caller's thread; if it is interrupted, the clearing,
				// saving and finishing steps are skipped and only the stack trace is printed.
				TimeUnit.MILLISECONDS.sleep(waitDisConnTime);
				TraderConfig.getInstance().clear();
				TraderDataLocalManager.getInstance().saveTraderDatas(
						GlobalDateProvider.getInstance(), true);

				/**********************************************
				 * 结束TraderActivity
				 **********************************************/
				TraderActivityManager.getInstance().finishAll();
			}
			catch (InterruptedException e)
			{
				ExceptionUtil.printStackTrace(e);
			}
		}
	}

	public void setAppContext(Context appContext)
	{
		this.appContext = appContext;
	}

}
