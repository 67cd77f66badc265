package com.braronex.jjhcps.android.act.news;

import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.AppTestSupport.open;
import static com.braronex.jjhcps.android.AppTestSupport.pullDown;
import static com.braronex.jjhcps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.stubs.web.WebStandInRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News tab: express list and detail, news feed list and detail, against the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	/** The news tab's list of that id, once laid out (the pager makes its pages then). */
	private static ListView tabList(int id) throws Exception {
		MainActivity main = startMain();
		main.changeAt(3);
		final Activity news = main.getCurrentActivity();
		assertTrue(awaitInTime(5, () -> news.findViewById(id) != null));
		return (ListView) news.findViewById(id);
	}

	private static ListView newsList(int id) throws Exception {
		final ListView list = tabList(id);
		// a list made anew gets the control's adapter (kept from an earlier screen) with the answer
		assertTrue(awaitInTime(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
		return list;
	}

	private static String shown(Activity act, int id) {
		// Searches the whole window from its decor view, not only the content view.
		return shown(act.getWindow().getDecorView(), id);
	}

	private static String shown(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String page(Activity act, int id) {
		return shadowOf((WebView) act.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void expressListOpensDetail() throws Exception {
		ListView list = newsList(R.id.express_lv_listview);
		// Child 1 is the first item, child 0 being the pull header that the count of 4 below
		// includes.
		assertEquals("现货黄金短线拉升，报1328.50美元/盎司", shown(list.getChildAt(1), R.id.express_tv_content));
		// No view is passed; position 2 is the second item after the header.
		list.performItemClick(null, 2, 2);
		final ExpressDetailActivity detail = open(ExpressDetailActivity.class);
		assertTrue(awaitInTime(10, () -> shown(detail, R.id.express_detail_tv_title).startsWith("美国上周初请")));
		assertTrue(page(detail, R.id.express_detail_wv_content).contains("数据公布后美元指数小幅回落。"));
	}

	@Test
	public void newsFeedListOpensDetailUpToRelated() throws Exception {
		ListView list = newsList(R.id.cn_news_lv_listview);
		list.performItemClick(null, 1, 1);
		NewsDetailActivity detail = open(NewsDetailActivity.class);
		assertEquals("金价周四小幅走高，市场关注美联储会议纪要", shown(detail, R.id.tv_cngold_news_title));
		// The expected time is formatted in the test's default time zone, so the screen must show
		// 1400740200000 ms with the same pattern and zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1400740200000L)),
				shown(detail, R.id.tv_cngold_news_time));
		String page = page(detail, R.id.wv_cngold_news_webview);
		assertTrue(page, page.contains("短线金价仍将在1320至1330区间内震荡") && !page.contains("相关文章"));
	}

	@Test
	public void pullWithoutServiceShowsErrorAndReloadsOnTap() throws Exception {
		final ListView list = newsList(R.id.express_lv_listview);
		web.stop();
		pullDown(list);
		// The error image is looked for inside the list, where the status page is shown.
		assertTrue(awaitInTime(10, () -> list.findViewById(R.id.common_page_status_data_error_image) != null));
		web.start();
		list.findViewById(R.id.common_page_status_data_error_image).performClick();
		// the pull header and the three items, no status page below them
		assertTrue(awaitInTime(10, () -> list.getAdapter().getCount() == 4));
		assertEquals(null, list.findViewById(R.id.common_page_status_data_error_image));
	}

	@Test
	public void expressDetailFailsWithoutServiceThenShowsFromCache() throws Exception {
		ListView list = newsList(R.id.express_lv_listview);
		web.stop();
		list.performItemClick(null, 3, 3);
		final ExpressDetailActivity failed = open(ExpressDetailActivity.class);
		assertTrue(awaitInTime(10, () -> failed.findViewById(R.id.common_page_status_data_error_image) != null));
		web.start();
		failed.findViewById(R.id.common_page_status_data_error_image).performClick();
		// The retry after the restart fills in the title.
		assertTrue(awaitInTime(10, () -> shown(failed, R.id.express_detail_tv_title).startsWith("上海黄金交易所")));
		web.stop();
		list.performItemClick(null, 3, 3);
		ExpressDetailActivity cached = open(ExpressDetailActivity.class);
		assertTrue(shown(cached, R.id.express_detail_tv_title).startsWith("上海黄金交易所"));
		web.start();
	}
}
