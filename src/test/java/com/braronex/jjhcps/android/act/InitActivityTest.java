/*
 * Robolectric tests start InitActivity as a first run and as a later run, and check whether its
 * welcome guide shows and which screen it starts next. The next screen is started from a worker
 * thread, so awaitStartedWithin idles the main looper and polls the application's started intents
 * every 50 ms. The first run resets static preference and config state and mounts external storage
 * before starting. awaitStarted allows five seconds and is also used by MainActivityTest.
 */
package com.braronex.jjhcps.android.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.PreferenceUtils;
import com.braronex.jjhcps.android.widget.dialog.WelcomeDialog;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	/** Runs the main looper until InitActivity's worker thread starts the next screen. */
	static Intent awaitStarted(Application app) throws InterruptedException {
		// Five seconds means up to 100 polls of 50 ms each.
		return awaitStartedWithin(app, 5);
	}

	@Test
	public void firstRunShowsGuideThenGoesToMain() throws Exception {
		// a fresh install: no preferences or config kept by earlier tests in this JVM
		ReflectionHelpers.setStaticField(PreferenceUtils.class, "settings", null);
		// Clears the config kept in the process so the welcome flag is unset, as on a fresh
		// install.
		UserConfig.getInstance().clear();
		// Storage reports mounted so the board directory can be created, as the BOARD_PATH check
		// then asserts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		InitActivity act = Robolectric.buildActivity(InitActivity.class).setup().get();

		// mDialog is private, so the guide is read through reflection.
		Field f = InitActivity.class.getDeclaredField("mDialog");
		f.setAccessible(true);
		WelcomeDialog guide = (WelcomeDialog) f.get(act);
		assertNotNull(guide);
		assertTrue(guide.isShowing());
		assertTrue(new File(ConfigConstant.BOARD_PATH).isDirectory());
		// dataInit alone does not leave the splash while the guide is up
		assertEquals(null, awaitStartedWithin(app, 3));

		// Clicking the guide's last view lets the app move on, after which MainActivity is
		// expected.
		guide.mViews[guide.mViews.length - 1].performClick();
		Intent next = awaitStarted(app);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The flag is stored as "true", so a later run skips the guide.
		assertEquals("true", UserConfig.getInstance().getValueByKey(UserConfig.getInstance().KEY_WELCOME_PAGE_FLAG, app));
	}

	@Test
	public void laterRunGoesStraightToMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserConfig.getInstance().load(app); // names the flag's key
		// With the flag set, no guide is created and mDialog stays null.
		UserConfig.getInstance().setValueByKey(UserConfig.getInstance().KEY_WELCOME_PAGE_FLAG, "true");
		InitActivity act = Robolectric.buildActivity(InitActivity.class).setup().get();
		Field f = InitActivity.class.getDeclaredField("mDialog");
		f.setAccessible(true);
		assertEquals(null, f.get(act));
		Intent next = awaitStarted(app);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A plain start passes no jump_source extra to MainActivity.
		assertFalse(next.hasExtra("jump_source"));
	}

	private static Intent awaitStartedWithin(Application app, int seconds) throws InterruptedException {
		// The loop runs seconds * 20 times with a 50 ms sleep each; for 3 seconds that gives 60
		// polls.
		for (int i = 0; i < seconds * 20; i++) {
			// Idling runs the tasks posted to the main thread, including any that the worker
			// thread posted.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		// Returns null when no screen was started in time, which the first-run test expects while
		// the guide is up.
		return null;
	}
}
