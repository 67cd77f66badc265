package com.braronex.jjhcps.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.PreferenceUtils;
import com.braronex.jjhcps.stubs.quote.QuoteServerConfig;
import com.braronex.jjhcps.stubs.quote.QuoteServerMain;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app under Robolectric as a user would: start through InitActivity, run the main
 * looper while the app's threads and HTTP replies come in, open the screens the app starts.
 */
public final class AppTestSupport {

	/** the quote stand-in where the app's jjhConfigSys.xml points (127.0.0.1:38810) */
	private static QuoteServerMain quote;

	private AppTestSupport() {
	}

	/** The quote stand-in, started once per JVM on the test database (jjhcps_quote_test) laid anew. */
	public static synchronized QuoteServerMain quoteServer() throws Exception {
		if (quote == null) {
			// registers the driver as loaded here: DriverManager hands out only drivers of the caller's class loader,
			// and Robolectric's is not the one of a JVM's earlier plain tests
			Class.forName("org.mariadb.jdbc.Driver");
			Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "jjh", "jjh");
			db.createStatement().execute("drop database if exists jjhcps_quote_test");
			db.close();
			quote = new QuoteServerMain(new QuoteServerConfig());
			quote.start();
		}
		return quote;
	}

	/** Stops the quote stand-in (its connections close), checks whileDown, and starts it again on the same database. */
	public static synchronized boolean restartQuoteServer(Callable<Boolean> whileDown) throws Exception {
		quoteServer().stop();
		boolean down = whileDown.call();
		quote = new QuoteServerMain(new QuoteServerConfig());
		quote.start();
		return down;
	}

	/** With the quote stand-in up, starts the app and waits for its login (the guest unless a user is stored). */
	public static MainActivity startLoggedIn() throws Exception {
		quoteServer();
		MainActivity main = startMain();
		if (!await(10, new Callable<Boolean>() {
			public Boolean call() {
				return UserManager.getInstance().isSuccessLogin();
			}
		})) {
			throw new AssertionError("the app did not log in");
		}
		return main;
	}

	/** As startLoggedIn, with the user's name and password stored as a login leaves them. */
	public static MainActivity startLoggedIn(String name, String password) throws Exception {
		ReflectionHelpers.setStaticField(PreferenceUtils.class, "settings", null);
		UserConfig.getInstance().load(RuntimeEnvironment.getApplication());
		UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
		UserManager.getInstance().setLoginName(name);
		UserManager.getInstance().setLoginPwd(password);
		UserConfig.getInstance().save(RuntimeEnvironment.getApplication());
		return startLoggedIn();
	}

	/** Closes the app's quote connection, so no later test's session sees this one (a relogin kicks it, pushes reach it). */
	public static void stopQuoteConnection() {
		// disabled, the app leaves the connection closed: JjhService tells no screen, none connects again
		UserManager.getInstance().setStatusBy_DISABLED();
		ServiceAPIManager.getInstance().disconnect(1);
		// as a new process would, the next test's app has no service until its own is bound
		ReflectionHelpers.setField(ServiceAPIManager.getInstance(), "mJjhService", null);
		// nor the stored settings it cached: the next test's app reads its own
		ReflectionHelpers.setStaticField(PreferenceUtils.class, "settings", null);
	}

	/** The first column of the first row the quote stand-in's database answers, as text. */
	public static String db(String sql) throws Exception {
		Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/jjhcps_quote_test", "jjh", "jjh");
		try {
			ResultSet rs = db.createStatement().executeQuery(sql);
			rs.next();
			return rs.getString(1);
		} finally {
			db.close();
		}
	}

	/** MainActivity as the last startMain opened it */
	public static ActivityController<MainActivity> main;

	/** Starts the app from InitActivity (guide already seen) and returns MainActivity. */
	public static MainActivity startMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserConfig.getInstance().getValueByKey("UserId", app); // loads the config, which names the flag's key
		UserConfig.getInstance().saveLocal(app, UserConfig.KEY_WELCOME_PAGE_FLAG, "true");
		Robolectric.buildActivity(InitActivity.class).setup();
		main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
		return main.get();
	}

	/** Runs the main looper until the condition holds, at most the given seconds; false on time out. */
	public static boolean await(int seconds, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < seconds * 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * As await, but the main looper's clock moves on with the wait, so what the app posts for later
	 * (layout frames, delayed tasks) runs as on a device.
	 */
	public static boolean awaitInTime(int seconds, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < seconds * 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Pulls the list down from its top and lets go, as a user asks a list to refresh. */
	public static void pullDown(View list) {
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 40 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		}
	}

	/** Waits up to 10 seconds for the app to start an activity of that class and returns its intent. */
	public static Intent nextStarted(final Class<? extends Activity> type) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] found = new Intent[1];
		await(10, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
					if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
						found[0] = next;
					}
				}
				return found[0] != null;
			}
		});
		if (found[0] == null) {
			throw new AssertionError(type.getSimpleName() + " was not started");
		}
		return found[0];
	}

	/** Opens the activity the app has just started, as Android would. */
	public static <T extends Activity> T open(Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
	}
}
