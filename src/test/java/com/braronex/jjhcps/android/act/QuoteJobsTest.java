package com.braronex.jjhcps.android.act;

import static com.braronex.jjhcps.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.detail.SelectActivity;
import com.braronex.jjhcps.android.act.manager.QuoteLandManager;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.android.chart.plugin.MACDPlugin;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.service.phoenix.AndroidClient;
import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.widget.PullToRefreshListView;
import com.braronex.jjhcps.android.widget.SlidingMenu;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The quote jobs of the app against the quote stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

	@After
	public void tearDown() {
		stopQuoteConnection();
	}

	/** The shared guest account logs in at start; the home blocks then show its quotes as they move. */
	@Test
	public void guestLoginAtStartAndHomeBlocksShowMovingQuotes() throws Exception {
		MainActivity main = startLoggedIn();
		assertEquals("jjh", UserConfig.getInstance().getValueByKey("UserName", main));
		assertTrue(UserManager.getInstance().isPublic(main));
		HomeActivity home = (HomeActivity) main.getCurrentActivity();
		TextView price = (TextView) home.findViewById(R.id.tv_home_quote_price_1);
		assertTrue(await(5, () -> price.getText().toString().matches("\\d+")));
		String first = price.getText().toString();
		assertTrue(await(10, () -> !price.getText().toString().equals(first)));
	}

	/** Home's optional shortcut asks the guest to log in; demo/demo123 in LoginActivity logs in as that user. */
	@Test
	public void userLogsInFromLoginActivity() throws Exception {
		LoginActivity login = openLogin(startLoggedIn());
		typeAndLogin(login, "demo", "demo123");
		assertTrue(await(10, () -> UserManager.getInstance().isSuccessLogin() && UserManager.getInstance().isRegUser(login)));
		assertEquals("demo", UserConfig.getInstance().getValueByKey("UserName", login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsToldAndFallsBackToGuest() throws Exception {
		LoginActivity login = openLogin(startLoggedIn());
		typeAndLogin(login, "demo", "wrong");
		String told = login.getString(R.string.code_login_pwd);
		assertTrue(await(10, () -> told.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserManager.getInstance().isSuccessLogin());
		assertEquals("jjh", UserConfig.getInstance().getValueByKey("UserName", login));
		assertFalse(login.isFinishing());
	}

	/**
	 * The stand-in goes down and comes back: the app tells a user of the drop, then logs in again with its
	 * token after its back-off (which grows with each failed attempt and each screen that hears it).
	 */
	@Test
	public void reconnectsWithItsTokenAfterTheServerDrops() throws Exception {
		MainActivity main = startLoggedIn("demo", "demo123");
		String dropped = main.getString(R.string.code_disconnect);
		assertTrue(restartQuoteServer(() -> await(5, () -> dropped.equals(ShadowToast.getTextOfLatestToast()))
				&& !UserManager.getInstance().isSuccessLogin()));
		String back = main.getString(R.string.code_reconnect);
		assertTrue(await(45, () -> ShadowToast.showedToast(back)));
		assertTrue(UserManager.getInstance().isSuccessLogin());
	}

	/** Set to poll, the home screen stops its polling when it pauses, also while the connection is down, and polls again once resumed. */
	@Test
	public void pollingStopsOnPauseWhileTheServerIsDown() throws Exception {
		HomeActivity home = (HomeActivity) startLoggedIn().getCurrentActivity();
		UserConfig.getInstance().setValueByKey("Push", "1");
		main.pause();
		main.resume();
		assertTrue(await(5, () -> ReflectionHelpers.getField(home, "mTimer") != null));
		assertTrue(restartQuoteServer(() -> await(5, () -> !UserManager.getInstance().isSuccessLogin())
				&& main.pause() != null && ReflectionHelpers.getField(home, "mTimer") == null));
		// resumed, it logs in again and polls: no retry of this test's app is left to reach the next one
		main.resume();
		assertTrue(await(20, () -> UserManager.getInstance().isSuccessLogin() && ReflectionHelpers.getField(home, "mTimer") != null));
		UserConfig.getInstance().setValueByKey("Push", "5");
	}

	/** The same user logging in elsewhere kicks the app, which falls back to the guest and asks to log in again. */
	@Test
	public void secondLoginOfTheUserKicksTheApp() throws Exception {
		MainActivity main = startLoggedIn("demo", "demo123");
		AndroidClient elsewhere = new AndroidClient("127.0.0.1", 38810, (PhoenixCallback) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { PhoenixCallback.class }, (p, m, a) -> null));
		elsewhere.connect();
		elsewhere.reconnect(UserConfig.getInstance().getValueByKey("UserToken", main), "elsewhere");
		// the kick push runs on the message pool and the close on the connection's thread, so the app may
		// already be logging in again as the guest: the kick's lasting sign is the dialog
		String kicked = main.getString(R.string.code_kick);
		assertTrue(await(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& kicked.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		assertEquals("jjh", UserConfig.getInstance().getValueByKey("UserName", main));
		elsewhere.disconnect(1);
	}

	/** The home shortcut to the combined quotes switches MainActivity to the quote tab. */
	@Test
	public void homeShortcutSwitchesTab() throws Exception {
		MainActivity main = startLoggedIn();
		main.getCurrentActivity().findViewById(R.id.ll_home_zhhq).performClick();
		assertEquals(QuoteActivity.class, main.getCurrentActivity().getClass());
	}

	/** The quote tab lists the default tag in its order; the side panel switches board; pushed prices change the rows. */
	@Test
	public void quoteBoardsSidePanelAndLivePrices() throws Exception {
		QuoteActivity quote = quoteTab(startLoggedIn());
		ListView list = ((PullToRefreshListView) quote.findViewById(R.id.list_quote)).getRefreshableView();
		assertTrue(await(5, () -> "黄金T+D 白银T+D 黄金9999".equals(rows(list, R.id.quote_item_name))));
		quote.findViewById(R.id.btn_board_type).performClick();
		assertTrue(quote.getSlidingMenu().isMenuShowing());
		shadowOf((ListView) quote.getSlidingMenu().getMenu().findViewById(R.id.list_quote_panel)).performItemClick(5);
		assertTrue(await(5, () -> "现货黄金 现货白银".equals(rows(list, R.id.quote_item_name))));
		assertEquals("贵金属现货", ((TextView) quote.findViewById(R.id.btn_board_type)).getText().toString());
		assertFalse(quote.getSlidingMenu().isMenuShowing());
		String prices = rows(list, R.id.quote_item_price);
		assertTrue(await(10, () -> !rows(list, R.id.quote_item_price).equals(prices)));
	}

	/** The side panel opened before its first layout shows once it is laid out. */
	@Test
	public void sidePanelOpenedBeforeLayoutShows() {
		SlidingMenu panel = new SlidingMenu(RuntimeEnvironment.getApplication());
		panel.setMenu(new View(RuntimeEnvironment.getApplication()));
		panel.setContent(new View(RuntimeEnvironment.getApplication()));
		panel.toggle();
		panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		panel.layout(0, 0, 480, 800);
		assertEquals(View.VISIBLE, panel.getMenu().getVisibility());
	}

	/** Turned to landscape, the quote tab shows its rows with all columns in the HVListView. */
	@Test
	public void landscapeShowsTheColumns() throws Exception {
		// the landscape holder is one per process: this test's QuoteActivity makes its own
		ReflectionHelpers.setStaticField(QuoteLandManager.class, "mQuoteLandManager", null);
		MainActivity main = startLoggedIn();
		QuoteActivity quote = quoteTab(main);
		RuntimeEnvironment.setQualifiers("+land");
		main.onConfigurationChanged(main.getResources().getConfiguration());
		ListView columns = (ListView) quote.findViewById(R.id.hl_optional_land_listview);
		assertTrue(await(5, () -> rows(columns, R.id.tv_quote_land_buy_price).matches("[\\d. ]+")));
		assertEquals("黄金T+D 白银T+D 黄金9999", rows(columns, R.id.tv_quote_land_quotename));
		assertTrue(rows(columns, R.id.tv_quote_land_open).matches("[\\d. ]+"));
	}

	/** Search finds a symbol by code; its icon adds it to the user's optional list and then removes it. */
	@Test
	public void searchAddsAndRemovesOptional() throws Exception {
		MainActivity main = startLoggedIn("test", "test123");
		main.getCurrentActivity().findViewById(R.id.iv_home_search).performClick();
		SearchActivity search = open(SearchActivity.class);
		((EditText) search.findViewById(R.id.et_search_input)).setText("eur");
		ListView found = (ListView) search.findViewById(R.id.lv_search_symbols);
		assertEquals("欧元美元", rows(found, R.id.tv_search_list_item_name));
		String inList = "select count(*) from jjh_set_symbol_tag where symbol_id=8 and tag_id=(select id from jjh_set_tag where owner_id=3)";
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_search_list_item_flag).performClick();
		assertTrue(await(5, () -> "1".equals(db(inList))));
		// the stand-in stores the row before it answers: the app's toast follows its answer
		assertTrue(await(5, () -> ShadowToast.showedToast(search.getString(R.string.optional_add_success))));
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_search_list_item_flag).performClick();
		assertTrue(await(5, () -> "0".equals(db(inList))));
	}

	/** The optional list shows in the quote tab; its edit screen moves a row to the top and deletes one, both kept by the stand-in. */
	@Test
	public void optionalListEditReordersAndDeletes() throws Exception {
		quoteServer().getLists().addOptional(2, Arrays.asList(1, 1172, 4)); // the last added on top
		QuoteActivity quote = quoteTab(startLoggedIn("demo", "demo123"));
		quote.findViewById(R.id.btn_board_type).performClick();
		shadowOf((ListView) quote.getSlidingMenu().getMenu().findViewById(R.id.list_quote_panel)).performItemClick(1);
		ListView list = ((PullToRefreshListView) quote.findViewById(R.id.list_quote)).getRefreshableView();
		assertTrue(await(5, () -> "现货黄金 现货白银 黄金T+D".equals(rows(list, R.id.quote_item_name))));
		quote.findViewById(R.id.btn_quote_edit).performClick();
		ActivityController<OptionalEditActivity> edit = Robolectric.buildActivity(OptionalEditActivity.class, nextStarted(OptionalEditActivity.class)).setup();
		ListView rows = (ListView) edit.get().findViewById(R.id.lv_optional_edit_symbols);
		rows.getChildAt(1).findViewById(R.id.iv_optional_edit_colume_delete).performClick();
		assertTrue(await(5, () -> "现货黄金 黄金T+D".equals(rows(rows, R.id.tv_optional_edit_colume_name))));
		shadowOf(Looper.getMainLooper()).idle();
		View last = rows.getChildAt(1), move = last.findViewById(R.id.iv_optional_edit_colume_move);
		int x = move.getLeft() + move.getWidth() / 2, y = last.getTop() + last.getHeight() / 2;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : 1, 0));
		}
		assertEquals("黄金T+D 现货黄金", rows(rows, R.id.tv_optional_edit_colume_name));
		edit.pause();
		String order = "select group_concat(symbol_id order by index_value desc) from jjh_set_symbol_tag where tag_id=(select id from jjh_set_tag where owner_id=2)";
		assertTrue(await(5, () -> "1,4".equals(db(order))));
	}

	/** A quote row opens the detail page on its time-share; the k-line then takes a period and an indicator from SelectActivity. */
	@Test
	public void detailTimeShareAndKLineWithPeriodAndIndicator() throws Exception {
		QuoteActivity quote = quoteTab(startLoggedIn());
		ListView list = ((PullToRefreshListView) quote.findViewById(R.id.list_quote)).getRefreshableView();
		assertTrue(await(5, () -> rows(list, R.id.quote_item_name).startsWith("黄金T+D")));
		shadowOf(list).performItemClick(1);
		ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(DetailActivity.class)).setup();
		assertEquals("黄金T+D", ((TextView) detail.get().findViewById(R.id.tv_detail_title)).getText().toString());
		assertTrue(await(5, () -> chart(detail.get(), "mTSPage").getData().size() > 0));
		// recreated by the system, the page shows the same product's time-share again
		detail.recreate();
		assertTrue(await(5, () -> chart(detail.get(), "mTSPage").getData().size() > 0));
		detail.get().findViewById(R.id.btn_page_change).performClick();
		int days = Integer.parseInt(db("select count(*) from jjh_set_symbol_quote_his where symbol_id=1")) + 1;
		assertTrue(await(5, () -> chart(detail.get(), "mKChartPage").getData().size() == days));

		Object kLine = ReflectionHelpers.getField(detail.get(), "mKChartPage");
		TextView period = ReflectionHelpers.getField(kLine, "mTypeBtn"), indicator = ReflectionHelpers.getField(kLine, "mIndexBtn");
		select(detail, period, 4);
		assertEquals("5分", period.getText().toString());
		assertTrue(await(5, () -> chart(detail.get(), "mKChartPage").getData().size() > 0));
		assertTrue(chart(detail.get(), "mKChartPage").getData().size() < days);
		select(detail, indicator, 2);
		assertEquals("MACD", indicator.getText().toString());
		assertEquals(MACDPlugin.class, chart(detail.get(), "mKChartPage").getPlugin(1).getClass());
	}

	/** As Android does: the detail pauses while SelectActivity picks an entry, then takes its result and resumes. */
	static void select(ActivityController<DetailActivity> detail, TextView button, int entry) throws Exception {
		button.performClick();
		detail.pause();
		Intent asked = nextStarted(SelectActivity.class);
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, asked).setup().get();
		shadowOf((ListView) select.findViewById(R.id.lv_select)).performItemClick(entry);
		assertTrue(select.isFinishing());
		shadowOf(detail.get()).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		detail.resume();
	}

	static PluginBox chart(DetailActivity detail, String page) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(detail, page), "mPluginBox");
	}

	static QuoteActivity quoteTab(MainActivity main) {
		main.changeAt(1);
		return (QuoteActivity) main.getCurrentActivity();
	}

	/** The texts a list shows in one column of its rows (header rows have none), space-separated. */
	static String rows(ListView list, int column) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(column);
			if (text != null) {
				shown.append(shown.length() > 0 ? " " : "").append(text.getText());
			}
		}
		return shown.toString();
	}

	static LoginActivity openLogin(MainActivity main) throws Exception {
		main.getCurrentActivity().findViewById(R.id.ll_home_optional).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return open(LoginActivity.class);
	}

	static void typeAndLogin(LoginActivity login, String name, String password) {
		EditText nameEdit = (EditText) login.findViewById(R.id.login_edit_name);
		nameEdit.setText(name);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
		shadowOf(login).setCurrentFocus(nameEdit);
		login.findViewById(R.id.login_btn).performClick();
	}
}
