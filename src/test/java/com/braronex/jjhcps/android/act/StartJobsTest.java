package com.braronex.jjhcps.android.act;

import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.AppTestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.apk.DownLoadApkService;
import com.braronex.jjhcps.stubs.web.WebStandInRule;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start's splash image, the update check and the APK download, against the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private static final File DATA = new File("stubs/web/data");
	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	private static int splashWidth(InitActivity act) {
		// The first child of android.R.id.content is the root of the activity's own layout, whose
		// background holds the splash image.
		Drawable bg = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0).getBackground();
		// -1 can never equal a real width, so an await keeps polling until a bitmap is set.
		return bg instanceof BitmapDrawable ? ((BitmapDrawable) bg).getBitmap().getWidth() : -1;
	}

	private static boolean endsWithIend(File png) throws Exception {
		// A missing file reads as empty, which fails the length check, so polling may begin before
		// the file exists.
		byte[] b = png.exists() ? Files.readAllBytes(png.toPath()) : new byte[0];
		// A PNG ends with the IEND chunk: four type bytes and then a four-byte CRC, so the type
		// starts eight bytes from the end; for a 1000-byte file that is bytes 992 to 995.
		return b.length > 8 && "IEND".equals(new String(b, b.length - 8, 4, StandardCharsets.US_ASCII));
	}

	private static InitActivity splash() {
		Application app = RuntimeEnvironment.getApplication();
		UserConfig.getInstance().getValueByKey("UserId", app);
		UserConfig.getInstance().saveLocal(app, UserConfig.KEY_WELCOME_PAGE_FLAG, "true");
		return Robolectric.buildActivity(InitActivity.class).setup().get();
	}

	@Test
	public void splashShowsWelcomeImageAndKeepsItForAStartWithoutService() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final InitActivity first = splash();
		assertTrue(awaitInTime(10, () -> splashWidth(first) == 360));
		final File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".load.png");
		// written by a thread of the app: whole once the PNG's closing IEND chunk is in
		assertTrue(awaitInTime(5, () -> endsWithIend(cached)));
		web.stop();
		try {
			assertEquals(360, splashWidth(splash()));
		} finally {
			web.start();
		}
	}

	@Test
	public void updateCheckOffersNewerVersionAndDownloadsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = startMain();
		// Index 4 selects the More tab, where the update row lives.
		main.changeAt(4);
		main.getCurrentActivity().findViewById(R.id.layout_more_item_update).performClick();
		assertTrue(awaitInTime(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(offer).getMessage().toString();
		assertTrue(message, message.contains("1.1") && message.contains("新增直播室我的回复"));

		// The negative button of this offer is the one that starts the download.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		final Intent[] download = new Intent[1];
		// The lambda stores the intent in a one-slot array because a lambda can capture only
		// effectively final locals; getNextStartedService removes each intent it returns, so the
		// one found by the poll is kept.
		assertTrue(awaitInTime(5, () -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& DownLoadApkService.class.getName().equals(download[0].getComponent().getClassName())));
		// Robolectric only records started services, so the recorded intent is used to build and
		// start the service by hand.
		Robolectric.buildService(DownLoadApkService.class, download[0]).create().startCommand(0, 1);
		final File apk = new File(ConfigConstant.JJH_APK_PATH, "jjh_android_1.1.apk");
		final Intent[] install = new Intent[1];
		assertTrue(awaitInTime(10, () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null));
		// The install request is a view intent whose MIME type is the Android package type.
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved APK must match the served file byte for byte, so a short or padded write
		// fails.
		assertArrayEquals(Files.readAllBytes(new File(DATA, "www/app.example/update/jjh_android_1.1.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	/** a download the server refuses (404) ends in the failure notice, which a tap clears */
	@Test
	public void refusedDownloadShowsAClearableFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// the update dialog creates the file before it starts the download
		File apk = new File(ConfigConstant.JJH_APK_PATH, "none.apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		// The service is given the source address and the target file name through these two
		// extras.
		Intent download = new Intent(app, DownLoadApkService.class).putExtra("downloadurl", "http://app.example/update/none.apk")
				.putExtra("updateApkName", "none.apk");
		Robolectric.buildService(DownLoadApkService.class, download).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The failure notice is the notification posted under id 11; FLAG_AUTO_CANCEL set means a
		// tap on it removes it.
		assertTrue(awaitInTime(10, () -> (shadowOf(nm).getNotification(11).flags & Notification.FLAG_AUTO_CANCEL) != 0));
	}

	/** a download sent without a length (chunked) is installed once it is read to its end */
	@Test
	public void chunkedDownloadIsInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		byte[] body = Files.readAllBytes(new File(DATA, "www/app.example/update/jjh_android_1.1.apk").toPath());
		// Port 0 lets the system pick a free loopback port, read back through getAddress when the
		// URL is built.
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", exchange -> {
			// A length of 0 makes the JDK server send the body with chunked transfer encoding, so
			// the answer has no Content-Length.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the chunked body, which is the end the service must read
			// up to.
			exchange.close();
		});
		chunked.start();
		try {
			File apk = new File(ConfigConstant.JJH_APK_PATH, "chunked.apk");
			apk.getParentFile().mkdirs();
			apk.createNewFile();
			String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + chunked.getAddress().getPort() + "/chunked.apk";
			Robolectric.buildService(DownLoadApkService.class, new Intent(app, DownLoadApkService.class).putExtra("downloadurl", url)
					.putExtra("updateApkName", "chunked.apk")).create().startCommand(0, 1);
			assertTrue(awaitInTime(10, () -> shadowOf(app).getNextStartedActivity() != null));
			assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
		} finally {
			// stop(0) shuts the server at once, without waiting for open exchanges.
			chunked.stop(0);
		}
	}
}
