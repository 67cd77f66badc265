/*
 * Backs settings actions. custReset sends a reset for the cached customer's id; its 15591 reply
 * reaches the view under code 1012. loginTraderT220151 passes the login to Login4AccntResetControl
 * with the stored context and forwards the callback result under code 1013, so setContext should
 * be called first.
 */
package com.braronex.jjhcps.android.trader.control;

import android.content.Context;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustInfo;
import com.braronex.jjhcps.android.trader.data.callback.Callback;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class SetControl extends TraderBaseControl
{
	private Context context;

	private SetControl()
	{
	}

	private static class SetControlHolder
	{
		public static SetControl instance = new SetControl();
	}

	public static SetControl getInstance()
	{
		return SetControlHolder.instance;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		case 15591:
			toView(result, 1012);
			break;
		default:
			break;
		}
	}

	public boolean custReset()
	{
		boolean rt = true;
		CustInfo custInfo = GlobalDateProvider.getInstance()
				.getIData(CustInfo.class);
		// With no cached CustInfo no request is sent, and false tells the caller the reset did not
		// start.
		if (custInfo == null)
		{
			rt = false;
		}
		else
		{
			TraderServiceAPIManager.getInstance().custReset(custInfo.getId(),
					this);
		}
		return rt;
	}

	public void loginTraderT220151()
	{
		Login4AccntResetControl.getInstance().loginTraderT220151(context,
				new Callback()
				{

					@Override
					public void call(Object result)
					{
						// Qualified with SetControl.this so the result goes out through this
						// control's view channel from inside the anonymous callback.
						SetControl.this.toView(result, 1013);
					}
				});
	}
}
