/*
 * Checks StatusListView inside a Robolectric activity. Before each test a listener that only
 * records "refresh", "more" and "error" is installed. The tests then switch the list between rows
 * and its loading, no-data and error states, and read back the footer page, the header and the
 * recorded calls. Touches are dispatched as real MotionEvents.
 */
package com.braronex.jjhcps.android.widget.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.widget.PullToRefreshBase.LoadingLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusListViewTest {

	/**
	 * Each test instance builds its own activity and list, so the calls list starts empty for
	 * every test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final StatusListView list = new StatusListView(activity, null);
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity.setContentView(list);
		list.setonRefreshListener(new StatusListView.OnRefreshListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onMore() {
				calls.add("more");
			}

			public void onDataError() {
				calls.add("error");
			}
		});
	}

	@Test
	public void eachStateShowsItsPageAndTappingTheErrorReloads() {
		// With no rows the status pages appear as the footer; each call replaces the page text,
		// and only tapping the error image reaches the listener, so calls holds one entry.
		rows(0);
		list.onLoading();
		assertEquals("正在加载...", text(footer()));
		list.onNoData();
		assertEquals("暂无数据", text(footer()));
		list.onDataError();
		footer().findViewById(R.id.common_page_status_data_error_image).performClick();
		assertEquals(Arrays.asList("error"), calls);

		rows(3);
		// Setting an adapter with rows leaves no footer, even though the error state was the last
		// one set.
		assertNull(footer());
		list.onLoading();
		assertEquals("正在加载...", text(footer()));
		list.onRefreshComplete();
		assertNull(footer());
		// a refresh keeps the rows and shows the refreshing header instead
		list.setActionMode(2);
		list.onLoading();
		assertNull(footer());
		assertTrue(header().isRefreshing());
	}

	@Test
	public void pullFromTheTopRefreshesAndStoppingAtTheBottomAsksForMore() {
		rows(3);
		// Idling the main looper runs pending main-thread work before the touches arrive.
		shadowOf(Looper.getMainLooper()).idle();
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 60);
		// The drag runs from y 10 to 600, a pull of 590 pixels, which the release at 600 turns
		// into one refresh.
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_UP, 600);
		assertEquals(Arrays.asList("refresh"), calls);
		assertTrue(header().isRefreshing());
		list.onRefreshComplete();
		assertFalse(header().isRefreshing());

		// The scroll listener is private, so reflection fetches it to report an idle scroll
		// directly.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// Only one "more" is expected at the end, so this idle report before setMode(0) asks for
		// nothing; mode 0 lets the second one call onMore.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.setMode(0);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(Arrays.asList("refresh", "more"), calls);
	}

	private void rows(int count) {
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(count, "row")));
	}

	private LoadingLayout header() {
		// The header sits at adapter position 0, ahead of the rows.
		return (LoadingLayout) list.getAdapter().getView(0, null, list);
	}

	/** The status page below the rows, or null while the data shows. */
	private ViewGroup footer() {
		ListAdapter adapter = list.getAdapter();
		// With a footer present it is the adapter's last position, after the header and rows.
		return list.getFooterViewsCount() == 0 ? null : (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
	}

	private static String text(ViewGroup page) {
		// The message is the page's last child.
		return ((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString();
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
		list.dispatchTouchEvent(event);
		// Recycling returns the event to MotionEvent's pool once dispatch is done.
		event.recycle();
	}
}
