/*
 * Singleton control for the pending-order fragment; its result and push overrides only call
 * TraderBaseControl, so all handling is inherited.
 */
package com.braronex.jjhcps.android.trader.control;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;

public class PendingFragControl extends TraderBaseControl
{
	private PendingFragControl()
	{
	}

	private static class PendingFragmentControlHolder
	{
		/**
		 * Created once, the first time getInstance loads the holder class.
		 */
		public static PendingFragControl instance = new PendingFragControl();
	}

	public static PendingFragControl getInstance()
	{
		return PendingFragmentControlHolder.instance;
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
