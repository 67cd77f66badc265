package com.braronex.jjhcps.android.act.warning;

import static com.braronex.jjhcps.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The price warnings of the app against the quote stand-in and the push path behind it. */
@RunWith(RobolectricTestRunner.class)
public class WarningJobsTest {

	static final String RUNNING = "select count(*) from jjh_quoto_early_warning where user_id=2 and warn_time=0";

	@After
	public void tearDown() {
		stopQuoteConnection();
	}

	/** From home's warning screen: a warning added through search is listed, then deleted; the stand-in keeps each change. */
	@Test
	public void warningIsAddedListedAndDeleted() throws Exception {
		ActivityController<WarningSetActivity> set = openWarnings();
		int running = Integer.parseInt(db(RUNNING));
		String above = String.valueOf(addWarning(set, 200, 0));
		ListView list = (ListView) set.get().findViewById(R.id.lv_warning_set_list);
		int row = row(list, above);
		assertTrue(row >= 0);
		assertEquals(String.valueOf(running + 1), db(RUNNING));
		list.getAdapter().getView(row, null, list).findViewById(R.id.holder).performClick();
		assertTrue(await(5, () -> row(list, above) < 0));
		assertEquals(String.valueOf(running), db(RUNNING));
	}

	/**
	 * A warning the price crosses goes from the stand-in through the Baidu channel and the push
	 * relay to the app's receiver, which notifies the user and moves it to the warning history.
	 */
	@Test
	public void crossedWarningIsPushedAndKeptInHistory() throws Exception {
		ActivityController<WarningSetActivity> set = openWarnings();
		addWarning(set, 1, -1);
		NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(await(20, () -> !shadowOf(notes).getAllNotifications().isEmpty()));
		assertTrue(shadowOf(shadowOf(notes).getAllNotifications().get(0)).getContentText().toString().startsWith("白银T+D"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnAcitivity.class).putExtra("symbol_id", 1135).putExtra("source", 1);
		WarnAcitivity warn = Robolectric.buildActivity(WarnAcitivity.class, intent).setup().get();
		warn.findViewById(R.id.btn_warn_my_warning).performClick();
		assertTrue(await(5, () -> ((ListView) warn.findViewById(R.id.lv_my_warning_history)).getAdapter().getCount() > 0));
	}

	static ActivityController<WarningSetActivity> openWarnings() throws Exception {
		startLoggedIn("demo", "demo123").getCurrentActivity().findViewById(R.id.ll_home_warning).performClick();
		return Robolectric.buildActivity(WarningSetActivity.class, nextStarted(WarningSetActivity.class)).setup();
	}

	/**
	 * Adds, as the user does, a warning on 白银T+D (picked in search) above and/or below its price
	 * by the given steps (0: none); returns the price above.
	 */
	static int addWarning(ActivityController<WarningSetActivity> set, int up, int down) throws Exception {
		set.get().findViewById(R.id.iv_warning_set_add).performClick();
		set.pause();
		SearchActivity search = open(SearchActivity.class);
		shadowOf((ListView) search.findViewById(R.id.lv_search_symbols)).performItemClick(1);
		ActivityController<WarnAcitivity> warn = Robolectric.buildActivity(WarnAcitivity.class, nextStarted(WarnAcitivity.class)).setup();
		TextView price = (TextView) warn.get().findViewById(R.id.tv_warning_add_symbol_price);
		assertTrue(await(5, () -> price.getText().toString().matches("\\d+")));
		int now = Integer.parseInt(price.getText().toString());
		if (up != 0) {
			warn.get().findViewById(R.id.etb_warning_add_price_up).performClick();
			((EditText) warn.get().findViewById(R.id.et_warning_add_price_up)).setText(String.valueOf(now + up));
		}
		if (down != 0) {
			warn.get().findViewById(R.id.etb_warning_add_price_down).performClick();
			((EditText) warn.get().findViewById(R.id.et_warning_add_price_down)).setText(String.valueOf(now + down));
		}
		warn.get().findViewById(R.id.btn_warn_commit).performClick();
		String added = warn.get().getString(R.string.warning_add_warn_success);
		assertTrue(await(5, () -> added.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(warn.get().isFinishing());
		warn.pause();
		set.resume();
		return now + up;
	}

	/** The row of the list that shows that warning price, -1 when none does. */
	static int row(ListView list, String price) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (price.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.iv_warn_set_type_value)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}
}
