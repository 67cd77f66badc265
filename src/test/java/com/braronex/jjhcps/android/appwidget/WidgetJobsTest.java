package com.braronex.jjhcps.android.appwidget;

import static com.braronex.jjhcps.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.appwidget.service.Widget2Service;
import com.braronex.jjhcps.android.host.ShadowProviderAppWidgetManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home-screen widget against the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderAppWidgetManager.class)
public class WidgetJobsTest {

	static final Application APP = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		stopQuoteConnection();
	}

	/**
	 * The widget shows the user's optional list three rows a page, with their prices: NEXT and PREV
	 * turn the pages, REFRESH fetches again, and a row opens that symbol's detail page.
	 */
	@Test
	public void widgetPagesRefreshAndRowClick() throws Exception {
		quoteServer().getLists().addOptional(3, Arrays.asList(3, 1, 1172, 4)); // the last added on top
		startLoggedIn("test", "test123");
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		int id = shadowOf(widgets).createWidget(QuotaProvider2.class, R.layout.widget_quota_2_page);
		runWidgetService();
		assertTrue(await(10, () -> "1/2".equals(text(widgets, id, R.id.widget2_tv_page_info))));
		assertEquals("现货黄金", text(widgets, id, R.id.widget2_tv_quote1_1));
		assertTrue(text(widgets, id, R.id.widget2_tv_quote1_3).matches("\\d+\\.\\d\\d"));

		click(widgets, id, R.id.widget2_ib_Right);
		assertTrue(await(10, () -> "2/2".equals(text(widgets, id, R.id.widget2_tv_page_info))));
		assertEquals("黄金9999", text(widgets, id, R.id.widget2_tv_quote1_1));
		assertEquals("", text(widgets, id, R.id.widget2_tv_quote2_1));
		click(widgets, id, R.id.widget2_ib_left);
		assertTrue(await(10, () -> "1/2".equals(text(widgets, id, R.id.widget2_tv_page_info))));

		// prices move each second: a refresh shows a new one (a few tries, as a moved price may come back)
		String price = text(widgets, id, R.id.widget2_tv_quote1_3);
		for (int i = 0; i < 5 && price.equals(text(widgets, id, R.id.widget2_tv_quote1_3)); i++) {
			click(widgets, id, R.id.widget2_ib_refresh_time);
			await(2, () -> !price.equals(text(widgets, id, R.id.widget2_tv_quote1_3)));
		}
		assertNotEquals(price, text(widgets, id, R.id.widget2_tv_quote1_3));

		shadowOf(widgets).getViewFor(id).findViewById(R.id.widget2_ll_row1).performClick();
		Widget2RowClickActivity row = Robolectric.buildActivity(Widget2RowClickActivity.class, nextStarted(Widget2RowClickActivity.class)).setup().get();
		assertTrue(row.isFinishing());
		assertEquals(4, nextStarted(DetailActivity.class).getIntExtra("id", 0));
	}

	static String text(AppWidgetManager widgets, int id, int view) {
		return ((TextView) shadowOf(widgets).getViewFor(id).findViewById(view)).getText().toString();
	}

	static void click(AppWidgetManager widgets, int id, int view) {
		shadowOf(widgets).getViewFor(id).findViewById(view).performClick();
		runWidgetService();
	}

	/** As Android would, runs the widget service for each command the app sent it. */
	static void runWidgetService() {
		for (Intent sent; (sent = shadowOf(APP).getNextStartedService()) != null;) {
			if (Widget2Service.class.getName().equals(sent.getComponent().getClassName())) {
				Robolectric.buildService(Widget2Service.class, sent).create().startCommand(0, 1);
			}
		}
	}
}
