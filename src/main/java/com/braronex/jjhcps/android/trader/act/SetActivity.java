/*
 * Settings screen with two features: a profit display mode and an account reset. The mode is
 * stored in TraderConfig under "profit_show_mode" as "1", "2" or "3", and showProfitDisplayMode
 * shows the check icon for the stored choice. A reset goes through a confirmation dialog and
 * SetControl.custReset. The server's answers arrive in onTraderViewResult as actions 1012 and
 * 1013, and doServerCallback then restores the reset button and closes the loading dialog.
 * SetControl receives this activity as its context in onCreate.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradalin.cornu.webtrade.sdk.message.all.MB15992;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.constant.ErrCode;
import com.braronex.jjhcps.android.trader.control.SetControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.utils.DialogUtil;
import com.braronex.jjhcps.android.trader.utils.ErrorBarUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;

/**
 * 设置界面
 * 
 */
public class SetActivity extends TraderBaseActivity
{

	private Button btnBack;
	private LinearLayout llProfitDisplayMoney;
	private ImageView ivProfitDisplayMoney;
	private LinearLayout llProfitDisplayLot;
	private ImageView ivProfitDisplayLot;
	private LinearLayout llProfitDisplayCurrency;
	private ImageView ivProfitDisplayCurrency;
	private Button btnReset;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The context is handed to SetControl before the layout is set, so the control refers to
		// this instance from the start.
		SetControl.getInstance().setContext(this);
		setContentView(R.layout.activity_trader_set_layout);
	}

	@Override
	public Object dataInit()
	{
		return null;
	}

	@Override
	public void findUI()
	{
		btnBack = (Button) this.findViewById(R.id.btn_trader_back);
		llProfitDisplayMoney = (LinearLayout) this.findViewById(R.id.ll_trader_profit_display_money);
		ivProfitDisplayMoney = (ImageView) this.findViewById(R.id.iv_trader_profit_display_money);
		llProfitDisplayLot = (LinearLayout) this.findViewById(R.id.ll_trader_profit_display_lot);
		ivProfitDisplayLot = (ImageView) this.findViewById(R.id.iv_trader_profit_display_lot);
		llProfitDisplayCurrency = (LinearLayout) this.findViewById(R.id.ll_trader_profit_display_currency);
		ivProfitDisplayCurrency = (ImageView) this.findViewById(R.id.iv_trader_profit_display_currency);
		btnReset = (Button) this.findViewById(R.id.btn_trader_reset);
	}

	@Override
	public void listener()
	{
		Click click = new Click();

		btnBack.setOnClickListener(click);
		llProfitDisplayMoney.setOnClickListener(click);
		llProfitDisplayLot.setOnClickListener(click);
		llProfitDisplayCurrency.setOnClickListener(click);
		btnReset.setOnClickListener(click);
	}

	@Override
	public void adapter()
	{

	}

	@Override
	public void init()
	{
		showProfitDisplayMode();
	}

	@Override
	public void onTraderViewResult(Object data, int action)
	{
		super.onTraderViewResult(data, action);
		switch (action)
		{
			// Action 1008 triggers a login. If a loading dialog exists, it is flagged so that
			// closing it also closes this activity.
			case 1008:// 自动登陆
				SetControl.getInstance().loginTraderT220151();
				if (this.getLoadingDialog() != null)
				{
					this.getLoadingDialog().setCloseParentActivity(true);
				}
				break;

			// This action handles only failures. A nonzero code restores the button and shows the
			// mapped error text.
			case 1012:// 重置帐户的返回
				MB15992 reset = (MB15992) data;
				int errorCode = reset.getRtnCode();
				// A zero code shows nothing here. The reset-success toast comes from action 1013.
				if (errorCode != 0)
				{
					this.doServerCallback();
					// 重置帐户失败
					String errMsg = ErrorBarUtil.getErrorText(ErrCode.getErrorCodeValue(errorCode), errorCode);
					ToastUtil.showToast(errMsg, this);
				}
				break;

			case 1013:
				// data is an Integer here. -111 has its own message, and any other nonzero code is
				// mapped through ErrCode and ErrorBarUtil.
				int rtnCode = (Integer) data;
				this.doServerCallback();
				if (rtnCode == 0)
				{
					// 重置帐户成功
					ToastUtil.showToast(R.string.trader_reset_success, this);
				}
				else if (rtnCode == -111)
				{
					// 重置帐户失败
					ToastUtil.showToast("模拟交易登陆IP信息有误！", this);
				}
				else
				{
					// 重置帐户失败
					String errMsg = ErrorBarUtil.getErrorText(ErrCode.getErrorCodeValue(rtnCode),
							rtnCode);
					ToastUtil.showToast(errMsg, this);
				}
				break;
		}
	}

	@Override
	protected TraderBaseControl getTraderControl()
	{
		return SetControl.getInstance();
	}

	/**
	 * 显示值盈利显示模式
	 */
	private void showProfitDisplayMode()
	{
		// Any value other than "1" or "2", including no stored value, selects the currency icon.
		// This method only makes icons visible, so each click handler hides all three first to
		// leave exactly one shown.
		String targetValue = TraderConfig.getInstance().getValueByKey("profit_show_mode", this);
		if ("1".equals(targetValue))
		{
			ivProfitDisplayMoney.setVisibility(View.VISIBLE);
		}
		else if ("2".equals(targetValue))
		{
			ivProfitDisplayLot.setVisibility(View.VISIBLE);
		}
		else
		{
			ivProfitDisplayCurrency.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重置帐户
	 */
	private void resetAccnt()
	{
		DialogUtil.showResetAccntDialog(new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The connection is checked only after the user confirms in the dialog.
				if (!SetActivity.this.getTraderControl().haveConnect())
				{
					// 当前网络不可用
					ToastUtil.showToast(R.string.trader_disconnect, SetActivity.this);
				}
				else
				{
					// 重置帐户
					SetActivity.this.showLoading(false);
					// The button is blanked and made unclickable while the reset is outstanding,
					// so a second reset cannot be started.
					SetActivity.this.switchButton(false);

					boolean isAccept = SetControl.getInstance().custReset();
					// A request that is not accepted restores the button and closes the dialog
					// right away, then shows the disconnect message.
					if (!isAccept)
					{
						SetActivity.this.doServerCallback();
						// 重置帐户失败 当前网络不可用
						ToastUtil.showToast(R.string.trader_disconnect, SetActivity.this);
					}
				}
			}
		}, new DialogInterface.OnClickListener()
		{

			// Cancel only closes the dialog.
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}, this);
	}

	/**
	 * 服务器callback后关闭dialog和恢复button状态
	 */
	private void doServerCallback()
	{
		this.switchButton(true);
		this.dismissDialog();
	}

	/**
	 * @param isEnabled 重置按钮是否可用
	 */
	private void switchButton(boolean isEnabled)
	{
		if (isEnabled)
		{
			btnReset.setText(this.getResources().getString(R.string.trader_set_accnt_reset));
			btnReset.setBackgroundResource(R.drawable.jjh_onclick_red);
		}
		else
		{
			btnReset.setText("");
			btnReset.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
		}
		// Clickability follows isEnabled, so the disabled state also blocks taps, not just the
		// look of the button.
		btnReset.setClickable(isEnabled);
	}

	class Click implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_trader_back:
					SetActivity.this.finish();
					break;
				case R.id.ll_trader_profit_display_money:
					// 盈利显示模式
					// 盈利显示 - 显示金额模式
					ivProfitDisplayMoney.setVisibility(View.GONE);
					ivProfitDisplayLot.setVisibility(View.GONE);
					ivProfitDisplayCurrency.setVisibility(View.GONE);
					// Each mode row stores its own value ("1" money, "2" lot, "3" currency) and
					// redraws immediately, so the choice takes effect without reopening the
					// screen.
					TraderConfig.getInstance().setValueByKey(SetActivity.this, "profit_show_mode", "1");
					showProfitDisplayMode();
					break;
				case R.id.ll_trader_profit_display_lot:
					// 盈利显示 - 显示手数模式
					ivProfitDisplayMoney.setVisibility(View.GONE);
					ivProfitDisplayLot.setVisibility(View.GONE);
					ivProfitDisplayCurrency.setVisibility(View.GONE);
					TraderConfig.getInstance().setValueByKey(SetActivity.this, "profit_show_mode", "2");
					showProfitDisplayMode();
					break;
				case R.id.ll_trader_profit_display_currency:
					// 盈利显示 - 显示币种模式
					ivProfitDisplayMoney.setVisibility(View.GONE);
					ivProfitDisplayLot.setVisibility(View.GONE);
					ivProfitDisplayCurrency.setVisibility(View.GONE);
					TraderConfig.getInstance().setValueByKey(SetActivity.this, "profit_show_mode", "3");
					showProfitDisplayMode();
					break;
				case R.id.btn_trader_reset:
					// 重置帐户
					resetAccnt();
					break;
			}
		}

	}
}
