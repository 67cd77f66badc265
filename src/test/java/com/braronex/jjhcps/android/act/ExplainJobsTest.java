/*
 * Robolectric tests drive the app from its main screen into tab index 2 and through its analysis
 * list, live rooms, a room's feeds, the comment dialog and the large-image screen, against the web
 * server held by the class rule. Lists are found by the adapter type behind them, unwrapping
 * header adapters, and rows are addressed by adapter position, where position 1 is the first item
 * after the pull header. enterRoom chains a login, the room list and a tap into
 * DirectInformationActivity; roomList and shows then poll that room's lists for expected text.
 * After each test the quote connection is stopped.
 */
package com.braronex.jjhcps.android.act;

import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.AppTestSupport.open;
import static com.braronex.jjhcps.android.AppTestSupport.pullDown;
import static com.braronex.jjhcps.android.AppTestSupport.startLoggedIn;
import static com.braronex.jjhcps.android.AppTestSupport.startMain;
import static com.braronex.jjhcps.android.AppTestSupport.stopQuoteConnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectAdapter;
import com.braronex.jjhcps.android.act.adapter.DirectRoomDirectAdapter;
import com.braronex.jjhcps.android.act.adapter.DirectRoomEachAdapter;
import com.braronex.jjhcps.android.act.adapter.DirectRoomMyAdapter;
import com.braronex.jjhcps.android.act.adapter.WatchAdapter;
import com.braronex.jjhcps.android.act.news.CustomImageViewActivity;
import com.braronex.jjhcps.android.widget.ZoomImageView;
import com.braronex.jjhcps.stubs.web.WebStandInRule;


import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The explain-market tab: analysis list, live rooms, a room's feed, comments, my replies, large images. */
@RunWith(RobolectricTestRunner.class)
public class ExplainJobsTest {

	/**
	 * One static rule serves every test in the class, so a test that stops the server must start
	 * it again before it ends, as the large-image test does in its finally block.
	 */
	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	/** The list view under root whose rows come from an adapter of that type, or null. */
	static ListView listOf(View root, Class<?> adapterType) {
		// The search is depth-first and treats a ListView as a leaf: its children are not
		// searched, and a list with some other adapter yields null so the search moves on to the
		// next sibling.
		if (root instanceof ListView) {
			ListAdapter adapter = ((ListView) root).getAdapter();
			// A list with header or footer views wraps its adapter, so the wrapped one is what
			// gets compared with adapterType.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			return adapterType.isInstance(adapter) ? (ListView) root : null;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = listOf(((ViewGroup) root).getChildAt(i), adapterType);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The explain-market tab's list of that adapter type once it holds rows (after the pull header). */
	static ListView explainList(MainActivity main, Class<?> adapterType, int rows) throws Exception {
		// Index 2 is the tab that MainActivityTest expects to be ExplainMarketActivity.
		main.changeAt(2);
		final Activity explain = main.getCurrentActivity();
		final ListView[] list = new ListView[1];
		// The adapter also counts the pull header, so for rows = 3 the wait ends at a count of 4
		// with more than two children laid out, which gives rows 1 and 2 views; the one-element
		// array lets the lambda hand the found list back.
		assertTrue(awaitInTime(20, () -> (list[0] = listOf(explain.getWindow().getDecorView(), adapterType)) != null
				&& list[0].getAdapter().getCount() == rows + 1 && list[0].getChildCount() > 2));
		return list[0];
	}

	/** The row shown for that list position (1 is the first item, after the pull header). */
	static View row(ListView list, int position) {
		// getChildAt counts only laid-out children, so the position is offset by the first visible
		// one; with no scrolling, position 1 is child 1, and a row off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * The id must name a TextView under root; if no view has that id, this throws
	 * NullPointerException.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Whether a row of the list (as it shows when scrolled to) has that text in its content. */
	static boolean shows(ListView list, String content) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built afresh through getView with no recycled view, so rows off screen
			// are checked too; every list is searched on the same content id, and rows without it,
			// such as the header, are skipped.
			View row = adapter.getView(i, null, list).findViewById(R.id.iv_adapter_explain_market_watch_item_content);
			if (row != null && ((TextView) row).getText().toString().contains(content)) {
				return true;
			}
		}
		return false;
	}

	@After
	public void closeQuoteConnection() {
		// Runs after every test so that the next test starts without an open quote connection.
		stopQuoteConnection();
	}

	/** demo (a registered user, passport 1002) logs in, opens the live rooms and taps the room at that list position. */
	static DirectInformationActivity enterRoom(int position) throws Exception {
		// The demo user logs in and three rooms must be listed; the same value is passed as the
		// row's position and its id.
		ListView rooms = explainList(startLoggedIn("demo", "demo123"), DirectAdapter.class, 3);
		rooms.performItemClick(row(rooms, position), position, position);
		return open(DirectInformationActivity.class);
	}

	/** The room's list of that adapter type. */
	static ListView roomList(final Activity room, final Class<?> adapterType) throws Exception {
		final ListView[] list = new ListView[1];
		// Unlike explainList, this waits only until the list exists and not for rows, so callers
		// then poll with shows.
		assertTrue(awaitInTime(20, () -> (list[0] = listOf(room.getWindow().getDecorView(), adapterType)) != null));
		return list[0];
	}

	@Test
	public void analysisListOpensItsImageLarge() throws Exception {
		ListView list = explainList(startMain(), WatchAdapter.class, 3);
		View first = row(list, 1);
		assertEquals("黄金直播室", text(first, R.id.tv_adapter_explain_market_watch_item_title));
		assertEquals("白银直播室", text(row(list, 2), R.id.tv_adapter_explain_market_watch_item_title));
		first.findViewById(R.id.iv_adapter_explain_market_watch_item_image).performClick();
		final CustomImageViewActivity large = open(CustomImageViewActivity.class);
		final ZoomImageView image = (ZoomImageView) large.findViewById(R.id.custom_img_iv_img);
		// The picture loads asynchronously, so its drawable is polled for up to ten seconds.
		assertTrue(awaitInTime(10, () -> image.getDrawable() != null));
		// The state container has no children, which the test takes to mean that neither an error
		// view nor a loading view is left.
		assertEquals(0, ((ViewGroup) large.findViewById(R.id.custom_img_ll_state)).getChildCount());
	}

	@Test
	public void liveRoomsListOpenRoomsWithTheirStatistics() throws Exception {
		final ListView list = explainList(startMain(), DirectAdapter.class, 3);
		assertEquals("黄金直播室", text(row(list, 1), R.id.tv_adapter_explain_market_direct_item_title));
		assertEquals("实盘VIP直播室", text(row(list, 3), R.id.tv_adapter_explain_market_direct_item_title));
		// The popularity count fills in after the titles, so it is polled rather than read once.
		assertTrue(awaitInTime(10, () -> "1236".equals(text(row(list, 1), R.id.tv_adapter_explain_market_direct_item_direct_pop_num))));
	}

	@Test
	public void roomShowsAnalysisAndComments() throws Exception {
		DirectInformationActivity room = enterRoom(1);
		assertEquals("黄金直播室", text(room.getWindow().getDecorView(), R.id.tv_explain_market_direct_room_title));
		final ListView analysis = roomList(room, DirectRoomDirectAdapter.class);
		assertTrue(awaitInTime(10, () -> shows(analysis, "金价回踩1320获得支撑")));
		final ListView comments = roomList(room, DirectRoomEachAdapter.class);
		assertTrue(awaitInTime(10, () -> shows(comments, "今天金价能站上1330吗？")));
	}

	@Test
	public void postedCommentIsStoredAndShownInTheRoomAndMyReplies() throws Exception {
		final DirectInformationActivity room = enterRoom(1);
		final ListView comments = roomList(room, DirectRoomEachAdapter.class);
		assertTrue(awaitInTime(10, () -> shows(comments, "今天金价能站上1330吗？")));
		// Tapping the bottom bar opens the comment dialog, which is then taken as the latest
		// dialog.
		room.findViewById(R.id.direct_room_bottom_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_common_comment_content)).setText("1325附近可以进多单吗？");
		dialog.findViewById(R.id.btn_common_comment_send).performClick();
		assertTrue(awaitInTime(10, () -> shows(comments, "1325附近可以进多单吗？")));
		room.findViewById(R.id.tv_explain_market_direct_room_my).performClick();
		final ListView mine = roomList(room, DirectRoomMyAdapter.class);
		// Pulling down refreshes the replies list so that it fetches the comment just posted.
		pullDown(mine);
		assertTrue(awaitInTime(10, () -> shows(mine, "1325附近可以进多单吗？")));
	}

	/** The room's analysis picture, opened large while the picture server is down, loads on retry. */
	@Test
	public void largeImageFailsWithoutServiceAndLoadsOnRetry() throws Exception {
		DirectInformationActivity room = enterRoom(1);
		final ListView analysis = roomList(room, DirectRoomDirectAdapter.class);
		// Waiting for more than one child ensures that row 1 has a view before the server goes
		// down.
		assertTrue(awaitInTime(10, () -> shows(analysis, "金价回踩1320获得支撑") && analysis.getChildCount() > 1));
		// Stopped before the tap, so the large image's first load fails and the error view
		// appears.
		web.stop();
		try {
			row(analysis, 1).findViewById(R.id.iv_adapter_explain_market_watch_item_image).performClick();
			final CustomImageViewActivity large = open(CustomImageViewActivity.class);
			assertTrue(awaitInTime(10, () -> large.findViewById(R.id.common_page_status_data_error_image) != null));
			// The server is restarted before the error image is tapped, so the retry that the tap
			// starts can succeed.
			web.start();
			large.findViewById(R.id.common_page_status_data_error_image).performClick();
			assertTrue(awaitInTime(10, () -> ((ZoomImageView) large.findViewById(R.id.custom_img_iv_img)).getDrawable() != null));
		} finally {
			// Stopping and then starting leaves the shared server running for later tests, whether
			// the try block ended with the server up or down.
			web.stop();
			web.start();
		}
	}

	/** The shared guest account (a public account) may not enter: it is asked to log in or register. */
	@Test
	public void publicAccountIsAskedToLogInBeforeEntering() throws Exception {
		// With no arguments the shared guest account logs in, which is refused entry to the room.
		ListView rooms = explainList(startLoggedIn(), DirectAdapter.class, 3);
		rooms.performItemClick(row(rooms, 1), 1, 1);
		assertTrue(awaitInTime(5, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(rooms.getContext().getString(R.string.tips_not_permission), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		open(LoginActivity.class);
	}

	@Test
	public void passwordRoomRefusesAWrongPasswordAndOpensOnTheRightOne() throws Exception {
		ListView rooms = explainList(startLoggedIn("demo", "demo123"), DirectAdapter.class, 3);
		Context context = rooms.getContext();
		// A wrong password gives a second dialog carrying the error notice; the right one opens no
		// new dialog, so enterWith returns null.
		assertEquals(context.getString(R.string.explain_market_direct_password_error_notice), enterWith(rooms, "1234"));
		assertEquals(null, enterWith(rooms, "8888"));
		DirectInformationActivity room = open(DirectInformationActivity.class);
		assertEquals("白银直播室", text(room.getWindow().getDecorView(), R.id.tv_explain_market_direct_room_title));
	}

	/** Taps the password room, types the password and returns the message of the dialog that follows, null if none. */
	private static String enterWith(ListView rooms, String password) throws Exception {
		// Position 2 is the password room, which the test later sees titled 白银直播室.
		rooms.performItemClick(row(rooms, 2), 2, 2);
		final String asked = rooms.getContext().getString(R.string.explain_market_direct_in_notice_content);
		assertTrue(awaitInTime(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& asked.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.edit)).setText(password);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition is never true, so this only lets about one second pass for the app to
		// answer the password; the false result is ignored.
		awaitInTime(1, () -> false);
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		// If no new dialog appeared, the latest is still the password dialog and null is returned;
		// otherwise the new dialog's message is returned.
		return next == ask ? null : shadowOf(next).getMessage().toString();
	}
}
