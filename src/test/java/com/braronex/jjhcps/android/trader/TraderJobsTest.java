package com.braronex.jjhcps.android.trader;

import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.trader.TraderTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.client2.DefaultCommClient2;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.braronex.jjhcps.android.AppTestSupport;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.trader.act.SetActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.act.adapter.HoldingAdapter;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.stubs.trade.TradeServerMain;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Trading from the app's start: entry (service opened on a user's first entry), trade quotes,
 * settings and account reset, logout, and the kick and stop-out pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class TraderJobsTest {

	@After
	public void tearDown() throws Exception {
		// leave runs after every test, including those that never entered trading.
		leave();
	}

	@Test
	public void enterFromHomeShowsLiveTradeQuotes() throws Exception {
		MainActivity main = startAs("demo", "demo123");
		TraderMainActivity trader = enter(main.getCurrentActivity().findViewById(R.id.ll_home_trader));
		assertEquals("模拟交易", ((TextView) trader.findViewById(R.id.tv_trader_title)).getText().toString());
		final ListView list = (ListView) trader.findViewById(R.id.tv_trader_trade_list);
		// The trade quote list has three rows, with gold on row 0.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("现货黄金", rowText(list, 0, R.id.tv_trader_symbol_name));
		double sell = bid(trader);
		// moveTo's first argument 1 is the symbol on row 0 here, since that row is checked for the
		// new price.
		tradeServer().moveTo(1, sell + 1.5);
		final String moved = String.format("%.2f", sell + 1.5);
		// The row's sell column must show the moved price, formatted to two decimals, within 5.
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				return moved.equals(rowText(list, 0, R.id.tv_trader_trade_item_sell));
			}
		}));
	}

	@Test
	public void enterFromDetail() throws Exception {
		// a user no other test enters trading with: the service is opened here
		MainActivity main = startAs("test", "test123");
		// The fourth home row opens a symbol's DetailActivity, whose trader button is the second
		// way into trading.
		main.getCurrentActivity().findViewById(R.id.ll_item_4).performClick();
		Activity detail = openNext(DetailActivity.class);
		TraderMainActivity trader = enter(detail.findViewById(R.id.btn_trader));
		assertEquals(3, ((ListView) trader.findViewById(R.id.tv_trader_trade_list)).getAdapter().getCount());
	}

	@Test
	public void unregisteredUserIsAskedToLogIn() throws Exception {
		// A guest is stored before the app starts, so UserManager reports the user as public.
		store(UserManager.UserMode.MODE_GUEST, "jjh", "GUEST_PASSWORD");
		MainActivity main = AppTestSupport.startLoggedIn();
		assertTrue(UserManager.getInstance().isPublic(main));
		main.getCurrentActivity().findViewById(R.id.ll_home_trader).performClick();
		// The guest is offered login, LoginActivity opens, and no other screen follows within the
		// wait of 2.
		press(R.string.login_login);
		assertNotNull(openNext(LoginActivity.class));
		assertTrue(nothingStarted(2));
	}

	@Test
	public void offlineWithoutSavedTradeDataIsTold() throws Exception {
		MainActivity main = startAs("demo", "demo123");
		AppTestSupport.stopQuoteConnection();
		// The app must notice the lost quote connection before the trader entry is tapped. Without
		// this wait, the tap could still find a connection.
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				return !ServiceAPIManager.getInstance().haveConnect();
			}
		}));
		main.getCurrentActivity().findViewById(R.id.ll_home_trader).performClick();
		// Offline, and with no saved trade data, the entry gives this toast and opens nothing.
		assertEquals("模拟交易无本地数据，请连接网络再试！", ShadowToast.getTextOfLatestToast());
		assertTrue(nothingStarted(2));
	}

	@Test
	public void homeButtonLogsOutAndHomeEntersAgain() throws Exception {
		MainActivity main = startAs("demo", "demo123");
		TraderMainActivity trader = enter(main.getCurrentActivity().findViewById(R.id.ll_home_trader));
		trader.findViewById(R.id.btn_trader_home).performClick();
		// The home button must both disconnect the trading service and empty
		// TraderActivityManager's list within 5.
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				return !TraderServiceAPIManager.getInstance().haveConnected()
						&& TraderActivityManager.getInstance().getSize() == 0;
			}
		}));
		assertTrue(trader.isFinishing());
		// After the logout the trader entry works again, and enter returns a new trading screen.
		back();
		assertNotNull(enter(main.getCurrentActivity().findViewById(R.id.ll_home_trader)));
	}

	@Test
	public void settingsAndAccountReset() throws Exception {
		TraderMainActivity trader = enter(startAs("demo", "demo123").getCurrentActivity().findViewById(R.id.ll_home_trader));
		// A one-lot buy gives the account a holding, so the reset below has something to clear.
		assertNotNull(buy(trader, "1"));
		back();
		back();
		trader.findViewById(R.id.btn_trader_setting).performClick();
		final SetActivity set = (SetActivity) openNext(SetActivity.class);
		set.findViewById(R.id.ll_trader_profit_display_lot).performClick();
		assertEquals(View.VISIBLE, set.findViewById(R.id.iv_trader_profit_display_lot).getVisibility());
		// Choosing per-lot profit display shows its tick and stores "2" under profit_show_mode.
		assertEquals("2", TraderConfig.getInstance().getValueByKey("profit_show_mode", set));
		set.findViewById(R.id.btn_trader_reset).performClick();
		// The reset takes effect only after the confirm dialog's affirm button, and its success
		// toast may take up to 10.
		press(R.string.affirm);
		assertTrue(awaitInTime(10, new Callable<Boolean>() {
			public Boolean call() {
				return set.getString(R.string.trader_reset_success).equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		back();
		final ListView holdings = tab(trader, R.id.btn_trader_holding, HoldingAdapter.class);
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				// After the reset the holding tab is empty and the balance is back to 100000.00.
				return holdings.getAdapter().getCount() == 0 && "100000.00".equals(onPage(holdings, R.id.tv_trader_balance));
			}
		}));
	}

	@Test
	public void anotherLoginKicksTheTradeScreen() throws Exception {
		final TraderMainActivity trader = enter(startAs("demo", "demo123").getCurrentActivity().findViewById(
				R.id.ll_home_trader));
		DefaultCommClient2 other = new DefaultCommClient2(new WebTraderConfig("127.0.0.1", TradeServerMain.PORT, "t"));
		other.connect();
		try {
			// demo is user 2 of passport 1002 on the quote stand-in
			other.loginKey(JjhLoginUtil.encryptToken(2, 1, 1002, System.currentTimeMillis() + 60000));
			assertTrue(awaitInTime(5, new Callable<Boolean>() {
				public Boolean call() {
					// The app shows the kick by changing the trading title to its not-connected
					// form.
					return "模拟交易（未连接）".equals(((TextView) trader.findViewById(R.id.tv_trader_title)).getText().toString());
				}
			}));
		} finally {
			// The extra client is disconnected even if the wait fails.
			other.disconnect();
		}
	}

	@Test
	public void stopOutClosesHoldingsAndLeavesTooLittleForMore() throws Exception {
		final TraderMainActivity trader = enter(startAs("trader", "trader123").getCurrentActivity().findViewById(
				R.id.ll_home_trader));
		double ask = ask(trader);
		double bid = bid(trader);
		// 50 lots, accepted here, is the largest order placed in these tests.
		assertNotNull(buy(trader, "50"));
		back();
		back();
		final ListView holdings = tab(trader, R.id.btn_trader_holding, HoldingAdapter.class);
		try {
			// 50 lots of 100 ounces, 19 below the buy price: 95000 of the 100000 lost, equity a tenth of the margin
			tradeServer().moveTo(1, ask - 19);
			assertTrue(awaitInTime(5, new Callable<Boolean>() {
				public Boolean call() {
					return holdings.getAdapter().getCount() == 0;
				}
			}));
		} finally {
			// In finally, the price goes back to the bid read before the buy, even if the wait
			// fails, so symbol 1 is left where it was for the tests that follow.
			tradeServer().moveTo(1, bid);
		}
		// the account as the stop-out left it, shown with the next quotes
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				// 5000.00 is the 100000 start less the 95000 lost in the stop-out.
				return "5000.00".equals(onPage(holdings, R.id.tv_trader_balance));
			}
		}));
		// A new 10-lot market order is tried on the account's remaining 5000.
		trader.findViewById(R.id.btn_trader_trade).performClick();
		View imm = orderPage(trader, R.id.et_trader_order_creator_lots, false);
		((EditText) imm.findViewById(R.id.et_trader_order_creator_lots)).setText("10");
		imm.findViewById(R.id.btn_trader_order_creator_commit).performClick();
		final TextView err = (TextView) imm.findViewById(R.id.tv_err_bar_content);
		assertTrue(awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				// The refusal comes back as an error bar whose text contains code 21013.
				return err.getText().toString().contains("21013");
			}
		}));
	}
}
