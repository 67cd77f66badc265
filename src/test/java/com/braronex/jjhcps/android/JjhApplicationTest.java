/*
 * Checks JjhApplication's uncaught-exception handling under Robolectric. With an InitActivity open
 * and a setting held in memory, the handler must write the exception to the log file, finish and
 * unregister every tracked activity, and save the user settings to preferences.
 */
package com.braronex.jjhcps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.PreferenceUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JjhApplicationTest {

	@Test
	public void crashWritesLogAndExits() throws Exception {
		// The crash log is read back from ConfigConstant.LOG_FILE_PATH below, so external storage
		// is reported as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JjhApplication app = (JjhApplication) RuntimeEnvironment.getApplication();
		InitActivity act = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The activity is tracked here, so the later size of 0 shows that the handler cleared the
		// tracked activities.
		assertTrue(ActivityManager.getInstance().getSize() > 0);
		// Set in memory only; the preference read at the end shows that the exit saved it.
		UserConfig.getInstance().setValueByKey("LastClickBoard", "7");

		app.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-marker"));

		String log = new String(Files.readAllBytes(new File(ConfigConstant.LOG_FILE_PATH).toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("[exception]") && log.contains("crash-marker"));
		assertEquals(0, ActivityManager.getInstance().getSize());
		assertTrue(act.isFinishing());
		// the exit saves the user settings held only in memory
		assertEquals("7", PreferenceUtils.getPrefString(app, "LastClickBoard", "0"));
	}
}
