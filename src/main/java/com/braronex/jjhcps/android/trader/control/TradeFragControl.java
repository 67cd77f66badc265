/*
 * Singleton control for the trade fragment; its result and push overrides only call
 * TraderBaseControl, so all handling is inherited.
 */
package com.braronex.jjhcps.android.trader.control;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;

public class TradeFragControl extends TraderBaseControl
{
	private TradeFragControl()
	{
	}

	private static class TradeFragmentControlHolder
	{
		/**
		 * Created once, the first time getInstance loads the holder class.
		 */
		public static TradeFragControl instance = new TradeFragControl();
	}

	public static TradeFragControl getInstance()
	{
		return TradeFragmentControlHolder.instance;
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
	}

	@Override
	public void onPush(int tid, Object result)
	{
		super.onPush(tid, result);
	}
}
