package com.braronex.jjhcps.android.trader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.AppTestSupport;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.trader.act.OpenServiceActivity;
import com.braronex.jjhcps.android.trader.act.OrderCreatorActivity;
import com.braronex.jjhcps.android.trader.act.OrderResultSuccessActivity;
import com.braronex.jjhcps.android.trader.act.TraderMainActivity;
import com.braronex.jjhcps.android.trader.act.adapter.TradeAdapter;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.control.TraderMainControl;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.stubs.trade.TradeServerMain;

import java.util.LinkedList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app's trading screens: the trade stand-in where the quote stand-in's trader entry
 * points (127.0.0.1:20020), a user login, the app's clock run on with real time.
 */
public final class TraderTestSupport {

	/** the trade stand-in, started once per JVM; its prices move only when a test moves them */
	private static TradeServerMain trade;

	/**
	 * The screens the tests opened, the top last: as Android would, the one below pauses while a
	 * screen is on top, and resumes, with the result, when it closes.
	 */
	private static final LinkedList<ActivityController<? extends Activity>> screens = new LinkedList<ActivityController<? extends Activity>>();

	private TraderTestSupport() {
	}

	public static synchronized TradeServerMain tradeServer() throws Exception {
		if (trade == null) {
			trade = new TradeServerMain(TradeServerMain.PORT, 24 * 3600 * 1000L);
			trade.start();
		}
		return trade;
	}

	/**
	 * Starts the app with that registered user stored (as after a login) and waits for its login;
	 * MainActivity is the first screen.
	 */
	public static MainActivity startAs(String name, String pwd) throws Exception {
		tradeServer();
		MainActivity main = AppTestSupport.startLoggedIn(name, pwd);
		screens.add(AppTestSupport.main);
		if (!UserManager.getInstance().isRegUser(main)) {
			throw new AssertionError(name + " did not log in");
		}
		return main;
	}

	/** Stores the user the app logs in with at its start (the guest: the app's default). */
	public static void store(UserManager.UserMode mode, String name, String pwd) {
		Application app = RuntimeEnvironment.getApplication();
		UserConfig.getInstance().load(app);
		UserManager.getInstance().setLoginMode(mode);
		UserManager.getInstance().setLoginName(name);
		UserManager.getInstance().setLoginPwd(pwd);
		UserConfig.getInstance().save(app);
	}

	/**
	 * Clicks a trade entry (home or detail), opens the trade service when the app offers it, and
	 * waits for the trade screen to log in and list the trade quotes.
	 */
	public static TraderMainActivity enter(View entry) throws Exception {
		entry.performClick();
		Activity next = openNext(OpenServiceActivity.class, TraderMainActivity.class);
		if (next instanceof OpenServiceActivity) {
			next.findViewById(R.id.btn_trader_open_service).performClick();
			next = openNext(TraderMainActivity.class);
		}
		final ListView list = ((TraderMainActivity) next).findViewById(R.id.tv_trader_trade_list);
		if (!AppTestSupport.awaitInTime(10, new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		})) {
			throw new AssertionError("no trade quotes");
		}
		return (TraderMainActivity) next;
	}

	/** Gold's buy and sell prices as the trade quotes show them. */
	public static double ask(TraderMainActivity trader) {
		return ((WebQuotoLine) list(trader, TradeAdapter.class).getAdapter().getItem(0)).getHighPrice().getPrice();
	}

	public static double bid(TraderMainActivity trader) {
		return ((WebQuotoLine) list(trader, TradeAdapter.class).getAdapter().getItem(0)).getLowPrice().getPrice();
	}

	/** The order screen for gold (buy from the trade quotes), on its market or pending page. */
	public static View orderPage(TraderMainActivity trader, int probe, boolean pending) throws Exception {
		ListView quotes = list(trader, TradeAdapter.class);
		quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.ll_trader_trade_item_buy).performClick();
		Activity creator = openNext(OrderCreatorActivity.class);
		if (pending) {
			creator.findViewById(R.id.btn_trader_trade_pending).performClick();
		}
		return page((ViewPager) creator.findViewById(R.id.vp_trader_order_creator), probe);
	}

	/** A market buy of gold; the result page it opens. */
	public static OrderResultSuccessActivity buy(TraderMainActivity trader, String lots) throws Exception {
		View imm = orderPage(trader, R.id.et_trader_order_creator_lots, false);
		((EditText) imm.findViewById(R.id.et_trader_order_creator_lots)).setText(lots);
		imm.findViewById(R.id.btn_trader_order_creator_commit).performClick();
		return (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
	}

	/** A limit buy of gold at the price; the result page it opens. */
	public static OrderResultSuccessActivity place(TraderMainActivity trader, double price) throws Exception {
		View pending = orderPage(trader, R.id.et_trader_order_creator_price, true);
		((EditText) pending.findViewById(R.id.et_trader_order_creator_price)).setText(String.format("%.2f", price));
		pending.findViewById(R.id.btn_trader_order_creator_commit).performClick();
		return (OrderResultSuccessActivity) openNext(OrderResultSuccessActivity.class);
	}

	/** The order number a result page shows. */
	public static int orderId(OrderResultSuccessActivity result) {
		String text = ((TextView) result.findViewById(R.id.tv_order_result_order_id)).getText().toString();
		return Integer.parseInt(text.substring(text.indexOf("单号") + 2));
	}

	/** Shows the trade screen's tab and returns its list, once it lists something. */
	public static ListView tab(final TraderMainActivity trader, int button, final Class<?> adapterType) throws Exception {
		trader.findViewById(button).performClick();
		final ListView[] list = new ListView[1];
		AppTestSupport.awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				list[0] = list(trader, adapterType);
				return list[0] != null && list[0].getAdapter().getCount() > 0;
			}
		});
		return list[0];
	}

	/**
	 * Logs out of trading (as the trade screen's home button does), closes the quote connection and
	 * stores the app's guest again.
	 */
	public static void leave() throws Exception {
		TraderMainControl.getIntance().logOut();
		AppTestSupport.awaitInTime(5, new Callable<Boolean>() {
			public Boolean call() {
				return TraderActivityManager.getInstance().getSize() == 0
						&& !TraderServiceAPIManager.getInstance().haveConnected();
			}
		});
		AppTestSupport.stopQuoteConnection();
		screens.clear();
		store(UserManager.UserMode.MODE_GUEST, "jjh", "GUEST_PASSWORD");
	}

	/** The list (of the trade screen's pages, which share one id) that an adapter of that type fills. */
	public static ListView list(Activity screen, Class<?> adapterType) {
		return (ListView) find(screen.getWindow().getDecorView(), adapterType);
	}

	private static View find(View view, Class<?> adapterType) {
		if (view instanceof ListView && adapterType.isInstance(((ListView) view).getAdapter())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), adapterType);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the button of the dialog on screen that reads the label. */
	public static void press(int label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = dialog.getContext().getString(label);
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (text.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The text of the view of that id on the pager page that shows the list. */
	public static String onPage(ListView list, int id) {
		View page = list;
		while (!(page.getParent() instanceof ViewPager)) {
			page = (View) page.getParent();
		}
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The page of a screen's pager that holds the view of that id. */
	public static View page(ViewPager pager, int id) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The text a list row shows in the view of that id. */
	public static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The next activity the app starts, of any of the given classes, opened as Android would; null if none. */
	@SafeVarargs
	public static Activity openNext(final Class<? extends Activity>... types) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] found = new Intent[1];
		final Class<?>[] type = new Class<?>[1];
		AppTestSupport.awaitInTime(10, new Callable<Boolean>() {
			public Boolean call() {
				for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null;) {
					for (Class<? extends Activity> t : types) {
						if (next.getComponent() != null && t.getName().equals(next.getComponent().getClassName())) {
							found[0] = next;
							type[0] = t;
						}
					}
				}
				return found[0] != null;
			}
		});
		if (found[0] == null) {
			return null;
		}
		// a screen that closed itself was opened over the one below, which is paused since then
		boolean closed = false;
		while (!screens.isEmpty() && screens.getLast().get().isFinishing()) {
			screens.removeLast();
			closed = true;
		}
		if (!screens.isEmpty() && !closed) {
			screens.getLast().pause();
		}
		ActivityController<? extends Activity> opened = Robolectric.buildActivity(type[0].asSubclass(Activity.class),
				found[0]).setup();
		screens.add(opened);
		return opened.get();
	}

	/** Whether the app starts no screen within the seconds. */
	public static boolean nothingStarted(int seconds) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		return !AppTestSupport.awaitInTime(seconds, new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
	}

	/** Closes the top screen (unless it closed itself) and resumes the one below with its result. */
	public static void back() throws Exception {
		Activity top = screens.removeLast().get();
		if (!top.isFinishing()) {
			top.finish();
		}
		try {
			shadowOf(screens.getLast().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
					shadowOf(top).getResultIntent());
		} catch (RuntimeException notForResult) {
			// started without startActivityForResult: no result to deliver
		}
		screens.getLast().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
