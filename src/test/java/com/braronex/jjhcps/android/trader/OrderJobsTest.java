/*
 * Robolectric tests of placing and managing orders from the trading screen. setUp logs in as demo
 * and enters trading through the home screen's trader entry, and tearDown calls leave, so each
 * test starts on a fresh TraderMainActivity. A test moves forward with clicks and openNext, and
 * returns with back. It then switches to the holding, pending or history tab and finds its order
 * by id through lists or open, the two helpers at the end of the file.
 */
package com.braronex.jjhcps.android.trader;

import static com.braronex.jjhcps.android.trader.TraderTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.HoldingDetailActivity;
import com.braronex.jjhcps.android.trader.act.HoldingEditorActivity;
import com.braronex.jjhcps.android.trader.act.OrderResultSuccessActivity;
import com.braronex.jjhcps.android.trader.act.PendingDetailActivity;
import com.braronex.jjhcps.android.trader.act.PendingEditorActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.act.adapter.HistoryAdapter;
import com.braronex.jjhcps.android.trader.act.adapter.HoldingAdapter;
import com.braronex.jjhcps.android.trader.act.adapter.PendingAdapter;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.widget.dialog.TraderShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders on gold (the trade quotes' first row): market and pending orders, close, stop-loss and
 * take-profit, pending order changes, each ending on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Set anew by setUp before each test, so no test sees another test's trading screen.
	 */
	TraderMainActivity trader;

	@Before
	public void setUp() throws Exception {
		// The home screen's current tab activity holds the trader entry view that enter is given.
		trader = enter(startAs("demo", "demo123").getCurrentActivity().findViewById(R.id.ll_home_trader));
	}

	@After
	public void tearDown() throws Exception {
		leave();
	}

	@Test
	public void marketOrderOpensHoldingAndResultPageShares() throws Exception {
		// The "2" lots typed for the market order come back on the result page as "2手".
		OrderResultSuccessActivity result = buy(trader, "2");
		assertEquals("现货黄金", ((TextView) result.findViewById(R.id.tv_order_result_symbol_name)).getText().toString());
		assertEquals("2手", ((TextView) result.findViewById(R.id.tv_order_result_lots)).getText().toString());
		result.findViewById(R.id.iv_order_result_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TraderShareDialog);
		// Tapping the WeChat entry of the share dialog ends with the share_success toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
		assertEquals(result.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		// The order id is read from the result page before leaving it, because the tab lookup at
		// the end needs it.
		int id = orderId(result);
		result.findViewById(R.id.btn_order_result_ok).performClick();
		// As in every test here, two back() calls follow the result page before the trading
		// screen's tabs are used again.
		back();
		back();
		// The market order just placed must show up as a row of the holding tab.
		assertTrue(lists(tab(trader, R.id.btn_trader_holding, HoldingAdapter.class), id));
	}

	@Test
	public void lotsOutsideTheGroupsRangeAreRefused() throws Exception {
		// The third argument is false for this market order and true in the pending price test
		// below.
		View imm = orderPage(trader, R.id.et_trader_order_creator_lots, false);
		// the + button steps whole lots only
		((EditText) imm.findViewById(R.id.et_trader_order_creator_lots)).setText("1.5");
		// With 1.5 in the field, the + button leaves the lots error rather than stepping to a new
		// value.
		imm.findViewById(R.id.ibtn_trader_order_creator_lots_add).performClick();
		assertEquals(trader.getString(R.string.trader_order_lots_error),
				((TextView) imm.findViewById(R.id.tv_trader_order_creator_lots_err_msg)).getText().toString());
		((EditText) imm.findViewById(R.id.et_trader_order_creator_lots)).setText("51");
		imm.findViewById(R.id.btn_trader_order_creator_commit).performClick();
		assertEquals(trader.getString(R.string.trader_order_lots_error),
				((TextView) imm.findViewById(R.id.tv_trader_order_creator_lots_err_msg)).getText().toString());
		// Neither refusal may open a new screen within the helper's wait of 2.
		assertTrue(nothingStarted(2));
	}

	@Test
	public void pendingOrderIsPlacedAndListed() throws Exception {
		// The pending price is 5 below the current ask.
		OrderResultSuccessActivity result = place(trader, ask(trader) - 5);
		int id = orderId(result);
		// The result line for a placed pending order begins with 下单成功.
		assertTrue(((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString().startsWith("下单成功"));
		result.findViewById(R.id.btn_order_result_ok).performClick();
		back();
		back();
		assertTrue(lists(tab(trader, R.id.btn_trader_pending, PendingAdapter.class), id));
	}

	@Test
	public void pendingPriceOutsideTheRangeIsRefused() throws Exception {
		View pending = orderPage(trader, R.id.et_trader_order_creator_price, true);
		((EditText) pending.findViewById(R.id.et_trader_order_creator_price)).setText(String.format("%.2f", ask(trader) - 0.5));
		pending.findViewById(R.id.btn_trader_order_creator_commit).performClick();
		assertNotEquals("", ((TextView) pending.findViewById(R.id.tv_trader_order_creator_price_err_msg)).getText().toString());
		assertTrue(nothingStarted(2));
	}

	@Test
	public void closeHoldingMovesItToHistory() throws Exception {
		// A one-lot market buy gives the holding that is then closed.
		int id = orderId(buy(trader, "1"));
		back();
		back();
		HoldingDetailActivity detail = (HoldingDetailActivity) open(tab(trader, R.id.btn_trader_holding, HoldingAdapter.class),
				id, HoldingDetailActivity.class);
		detail.findViewById(R.id.btn_holding_detail_close_order).performClick();
		OrderResultSuccessActivity result = (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
		// The result line is 平仓成功，单号 followed by the same order id.
		assertEquals("平仓成功，单号" + id, ((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString());
		back();
		back();
		// Once closed, the order is listed under the history tab with its id unchanged.
		assertTrue(lists(tab(trader, R.id.btn_trader_history, HistoryAdapter.class), id));
	}

	@Test
	public void stopLossAndTakeProfitAreSet() throws Exception {
		// The bid is read before the buy, so the stop levels are set 5 either side of it.
		double bid = bid(trader);
		int id = orderId(buy(trader, "1"));
		back();
		back();
		HoldingDetailActivity detail = (HoldingDetailActivity) open(tab(trader, R.id.btn_trader_holding, HoldingAdapter.class),
				id, HoldingDetailActivity.class);
		detail.findViewById(R.id.btn_holding_detail_edit).performClick();
		HoldingEditorActivity editor = (HoldingEditorActivity) openNext(HoldingEditorActivity.class);
		((EditText) editor.findViewById(R.id.et_holding_editor_stop_loss)).setText(String.format("%.2f", bid + 5));
		editor.findViewById(R.id.btn_holding_editor_modify).performClick();
		// A stop-loss above the bid is refused with an error on the editor.
		assertNotEquals("", ((TextView) editor.findViewById(R.id.tv_holding_editor_stop_loss_error)).getText().toString());
		((EditText) editor.findViewById(R.id.et_holding_editor_stop_loss)).setText(String.format("%.2f", bid - 5));
		((EditText) editor.findViewById(R.id.et_holding_editor_stop_profit)).setText(String.format("%.2f", bid + 5));
		editor.findViewById(R.id.btn_holding_editor_modify).performClick();
		OrderResultSuccessActivity result = (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
		assertEquals("修改成功，单号" + id, ((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString());
		back();
		back();
		// After the two back() calls, the same detail screen shows the new stop-loss and
		// take-profit, formatted to two decimals.
		assertEquals(String.format("%.2f", bid - 5), ((TextView) detail.findViewById(R.id.tv_holding_detail_stop_loss)).getText().toString());
		assertEquals(String.format("%.2f", bid + 5), ((TextView) detail.findViewById(R.id.tv_holding_detail_stop_profit)).getText().toString());
	}

	@Test
	public void pendingOrderIsMovedThenCancelled() throws Exception {
		// The new price, 8 below the ask, is fixed before the order is placed 5 below the ask.
		final double moved = ask(trader) - 8;
		int id = orderId(place(trader, ask(trader) - 5));
		back();
		back();
		PendingDetailActivity detail = (PendingDetailActivity) open(tab(trader, R.id.btn_trader_pending, PendingAdapter.class),
				id, PendingDetailActivity.class);
		detail.findViewById(R.id.btn_pending_detail_edit).performClick();
		PendingEditorActivity editor = (PendingEditorActivity) openNext(PendingEditorActivity.class);
		((EditText) editor.findViewById(R.id.et_modify_pending_price)).setText(String.format("%.2f", moved));
		editor.findViewById(R.id.btn_modify_pending_modify_order).performClick();
		OrderResultSuccessActivity result = (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
		// The edit result line is 修改成功，单号 followed by the same id.
		assertEquals("修改成功，单号" + id, ((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString());
		back();
		back();
		// The delete starts from the same detail screen, reached again after the two back() calls.
		detail.findViewById(R.id.btn_pending_detail_delete_order).performClick();
		result = (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
		assertEquals("删除成功，单号" + id, ((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString());
	}

	/** Whether the list shows the order. */
	static boolean lists(ListView list, int orderId) {
		// The scan checks each adapter row by its TradeOrders id and returns false for an empty
		// list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TradeOrders) list.getAdapter().getItem(i)).getId() == orderId) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the order's row and opens the screen it starts. */
	static Activity open(ListView list, int orderId, Class<? extends Activity> screen) throws Exception {
		// Each row with the order's id is clicked with a freshly built row view, its position
		// passed as both position and row id.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TradeOrders) list.getAdapter().getItem(i)).getId() == orderId) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		// Whatever screen the click started is what openNext returns, cast by the caller.
		return openNext(screen);
	}
}
