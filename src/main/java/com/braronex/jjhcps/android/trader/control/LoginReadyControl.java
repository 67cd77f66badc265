/*
 * Prepares the simulated-trading session before the trading screens open. doLoginTraderReady and
 * doReconnect store the caller's Context and a login mode. Unless TraderServiceAPIManager already
 * reports a connection, they send request 220151 through ServiceAPIManager with this object as
 * listener. The reply reaches onResult and is handled by doLoginReadyResult according to the
 * stored mode. A usable reply saves the server address and token in TraderConfig, then binds the
 * trader service or reconnects it. doLoginTraderReady4NoNet instead loads locally saved trader
 * data. Every message to the view goes out under code 40.
 */
package com.braronex.jjhcps.android.trader.control;

import android.content.Context;

import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.CustInfo;
import com.braronex.jjhcps.android.trader.data.local.TraderDataLocalManager;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120152;

/**
 * Profile: 登陆模拟交易前的准备 <br>
 * （1）先登陆中控服务器返回登陆IP，再登陆模拟交易服务器成功，启动模拟交易服务成功，则进入交易界面。 <br>
 * （2）模拟交易服务已经启动，则直接进入交易界面。
 */
public class LoginReadyControl extends BaseControl
{
	/**
	 * Read when the 220151 reply arrives. It is set by whichever of doLoginTraderReady or
	 * doReconnect ran last, so a reply is handled by that caller's rules.
	 */
	private short loginMode = LOGIN_MODE_AUTO;

	private static final short LOGIN_MODE_AUTO = 1;

	private static final short LOGIN_MODE_RECONNECT = 2;
	/**
	 * Set by doLoginTraderReady and doReconnect, and used by saveTraderConfig and service binding,
	 * so a reply must only arrive after one of those calls.
	 */
	private Context context;

	private LoginReadyControl()
	{
	}

	private static class LoginReadyControlHolder
	{
		/**
		 * Built the first time getInstance touches the holder class; JVM class initialisation
		 * makes this happen once.
		 */
		public static LoginReadyControl instance = new LoginReadyControl();
	}

	public static LoginReadyControl getInstance()
	{
		return LoginReadyControlHolder.instance;
	}

	@Override
	public void onResult(Object result, int tid)
	{
		super.onResult(result, tid);
		switch (tid)
		{
		// Reply to the login request sent by doLoginTraderReady or doReconnect; other ids are
		// ignored here.
		case 220151:
			doLoginReadyResult((P120152) result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int code)
	{
		super.onError(code);
		// Communication failures use the same view code 40 as login outcomes, with the error code
		// appended to the text.
		toView("模拟交易服务器通信失败，错误码:" + code, 40);
	}

	/**
	 * 类似于适配器，把TCP模拟交易登陆的服务器返回值，适配到Trader的Service处理模块
	 * 
	 * @param response
	 */
	private void doLoginReadyResult(P120152 response)
	{
		if (loginMode == LOGIN_MODE_AUTO)
		{
			// Auto mode has three cases: account-not-opened, return code 0, or any other code,
			// which is shown with its value.
			if (response.getRtnCode() == JjhErrCode.LOGIN_USER_SKYFALL_ACCOUNT_NO_OPEN)
			{
				toView("1", 40);
			}
			else if (response.getRtnCode() == 0)
			{

				// The address must be in host:port form, otherwise nothing is saved and an error
				// text is shown.
				boolean isSaved = saveTraderConfig(response.getServerAddress(),
						response.getLoginToken());
				if (!isSaved)
				{
					toView("模拟交易登陆IP信息有误！", 40);
				}
				else
				{
					// 启动模拟交易服务
					((JjhApplication) context.getApplicationContext())
							.bindTraderService();

					// The view gets "2" only when no trader activity exists yet; when one is open,
					// binding the service is the only step.
					if (!haveTraderActivity())// 当没有模拟交易界面创建
					{
						toView("2", 40);
					}
				}
			}
			else
			{
				toView("交易服务器有问题，错误Code：" + response.getRtnCode(),
						40);
			}
		}
		else
		{
			// Reconnect mode does not check the return code, only whether the address parses; a
			// failed parse sends nothing to the view.
			boolean isSaved = saveTraderConfig(response.getServerAddress(),
					response.getLoginToken());
			if (isSaved)
			{
				// The service is found by its fully qualified class name. If it is running, the
				// existing manager reconnects with connect(0); otherwise binding starts it.
				boolean isTraderServiceAlive = AppUtil.isServiceRun(context,
						"com.braronex.jjhcps.android.trader.service.TraderService");
				// 服务已运行则重连，否则启动模拟交易服务
				if (isTraderServiceAlive)
				{
					TraderServiceAPIManager.getInstance().connect(0);
				}
				else
				{
					((JjhApplication) context.getApplicationContext())
							.bindTraderService();
				}
			}
		}

	}

	public void doLoginTraderReady(Context context)
	{
		this.context = context;
		loginMode = LOGIN_MODE_AUTO;
		// 模拟交易服务器是否已经登陆
		boolean isTraderServerConnected = TraderServiceAPIManager.getInstance()
				.haveConnected();
		// Already connected: no request is sent and the view gets "2" at once.
		if (isTraderServerConnected)
		{
			toView("2", 40);
		}
		else
		{
			// 去登陆模拟交易服务器
			// 1.登陆模拟交易服务器，返回IP、端口
			// 2.模拟交易服务启动
			ServiceAPIManager.getInstance().loginTraderT220151(this);
		}

	}

	public void doLoginTraderReady4NoNet()
	{
		// Loads persisted data into GlobalDateProvider first, so the CustInfo check reflects what
		// was saved locally.
		TraderDataLocalManager.getInstance().initTraderDatas(
				GlobalDateProvider.getInstance());
		CustInfo custInfo = GlobalDateProvider.getInstance()
				.getIData(CustInfo.class);
		if (custInfo == null)
		{
			toView("模拟交易无本地数据，请连接网络再试！", 40);
		}
		else
		{
			toView("2", 40);
		}
	}

	private boolean saveTraderConfig(String serverAddress, String loginToken)
	{
		boolean rt = false;
		String[] loginInfo = serverAddress.split(":");
		if (loginInfo.length == 2)
		{
			TraderConfig.getInstance().setValueByKey(context,
					"ip", loginInfo[0]);
			TraderConfig.getInstance().setValueByKey(context,
					"port", loginInfo[1]);
			TraderConfig.getInstance().setValueByKey(context,
					"token", loginToken);
			rt = true;
		}
		return rt;
	}

	private boolean haveTraderActivity()
	{
		// True when TraderActivityManager tracks at least one activity.
		return TraderActivityManager.getInstance().getSize() != 0;
	}

	public void doReconnect(Context context)
	{
		this.context = context;
		loginMode = LOGIN_MODE_RECONNECT;
		boolean isTraderServerConnected = TraderServiceAPIManager.getInstance()
				.haveConnected();
		// Unlike doLoginTraderReady, nothing is sent to the view when a connection already exists.
		if (!isTraderServerConnected)
		{
			ServiceAPIManager.getInstance().loginTraderT220151(this);
		}
	}
}
