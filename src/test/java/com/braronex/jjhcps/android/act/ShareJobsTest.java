/*
 * Enters a live room through ExplainJobsTest, opens its share dialog, picks WeChat, and reads the
 * share back from the log lines under the FrontiaSocialShare tag. The screenshot is checked only
 * by its width, taken from the room window's decor view, because the log line carries the image
 * size. The test then builds the WeChat callback screen directly and expects it to finish while
 * the room stays open.
 */
package com.braronex.jjhcps.android.act;

import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.AppTestSupport.stopQuoteConnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.wxapi.WXEntryActivity;
import com.braronex.jjhcps.stubs.web.WebStandInRule;

import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a live room (a screenshot of it) to WeChat, and WeChat's callback. Trading's result-page share: OrderJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	@After
	public void closeQuoteConnection() {
		stopQuoteConnection();
	}

	@Test
	public void roomSharedToWeChatSendsItsScreenshotAndWeChatsCallbackReturnsToIt() throws Exception {
		DirectInformationActivity room = ExplainJobsTest.enterRoom(1);
		// The share icon may appear only after the room is filled, so it is polled for up to ten
		// seconds.
		assertTrue(awaitInTime(10, () -> room.findViewById(R.id.iv_explain_market_share) != null));
		room.findViewById(R.id.iv_explain_market_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
		assertEquals(room.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("FrontiaSocialShare");
		// Only the last log line counts, so an earlier share in the same run cannot satisfy the
		// check.
		String last = shared.get(shared.size() - 1).msg;
		View screen = room.getWindow().getDecorView();
		// For a decor view 480 pixels wide the line must contain imageData=480x, followed by the
		// height.
		assertTrue(last, last.startsWith("share to WEIXIN_FRIEND") && last.contains("imageData=" + screen.getWidth() + "x"));
		// WeChat hands the share's result back to the app's callback screen, which closes on the room
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent(room, WXEntryActivity.class)).setup().get()
				.isFinishing());
		assertFalse(room.isFinishing());
	}
}
