/*
 * A Robolectric test marks the welcome guide as seen, so InitActivity starts MainActivity
 * directly. It then builds MainActivity from the intent that InitActivity sent. Next it switches
 * through the five tabs by index, checking each child activity's class and that the child is not
 * finishing.
 */
package com.braronex.jjhcps.android.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braronex.jjhcps.android.act.news.NewsHttpActivity;
import com.braronex.jjhcps.android.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startReachesMainAndEachTabOpens() throws Exception {
		UserConfig.getInstance().load(RuntimeEnvironment.getApplication()); // names the flag's key
		UserConfig.getInstance().setValueByKey(UserConfig.getInstance().KEY_WELCOME_PAGE_FLAG, "true");
		Robolectric.buildActivity(InitActivity.class).setup();
		Intent next = InitActivityTest.awaitStarted(RuntimeEnvironment.getApplication());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent that InitActivity sent, so MainActivity gets the same extras as in
		// a real start.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		Class<?>[] tabs = { HomeActivity.class, QuoteActivity.class, ExplainMarketActivity.class,
				NewsHttpActivity.class, MoreActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.changeAt(i);
			// Idling runs the work the tab switch posted before the current child is read.
			shadowOf(Looper.getMainLooper()).idle();
			Activity child = main.getCurrentActivity();
			assertEquals(tabs[i], child.getClass());
			// The tab's class name is the message, so a failure names the tab.
			assertEquals(tabs[i].getName(), false, child.isFinishing());
		}
	}
}
