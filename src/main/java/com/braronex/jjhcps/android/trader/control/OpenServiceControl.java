/*
 * Singleton listener that forwards the result of request 220141 unchanged to the view under code
 * 41; errors go to BaseControl with no extra handling.
 */
package com.braronex.jjhcps.android.trader.control;

import com.braronex.jjhcps.android.control.base.BaseControl;

/**
 * Profile:点击调仓记录按钮登陆交易服务器 <br>
 * （1）点击之前正常登陆了app，但是之后被顶了，再次登陆时再进行引导登陆； <br>
 * （2）app在其他界面的时候打开了模拟交易界面，进行此引导登陆；<br>
 */
public class OpenServiceControl extends BaseControl
{
	private OpenServiceControl()
	{
	}

	private static class OpenServiceControlHolder
	{
		public static OpenServiceControl instance = new OpenServiceControl();
	}

	public static OpenServiceControl getInstance()
	{
		return OpenServiceControlHolder.instance;
	}

	@Override
	public void onError(int code)
	{
		super.onError(code);
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		// Any other request id is dropped, so only 220141 reaches the view.
		case 220141:
			toView(result, 41);
			break;
		default:
			break;
		}
	}

}
