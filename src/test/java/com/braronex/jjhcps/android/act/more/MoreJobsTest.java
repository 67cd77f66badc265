package com.braronex.jjhcps.android.act.more;

import static com.braronex.jjhcps.android.AppTestSupport.await;
import static com.braronex.jjhcps.android.AppTestSupport.awaitInTime;
import static com.braronex.jjhcps.android.AppTestSupport.open;
import static com.braronex.jjhcps.android.AppTestSupport.startLoggedIn;
import static com.braronex.jjhcps.android.AppTestSupport.startMain;
import static com.braronex.jjhcps.android.AppTestSupport.stopQuoteConnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.act.QuoteActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.PreferenceUtils;
import com.braronex.jjhcps.stubs.web.WebStandInRule;

import java.util.Arrays;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's settings and screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	/**
	 * Runs after each test whether it passed or failed.
	 */
	@After
	public void closeQuoteConnection() {
		stopQuoteConnection();
	}

	/**
	 * Reads any TextView, EditText included, so both labels and input fields can be checked.
	 */
	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Taps the More row and opens the screen it starts. */
	private static <T extends Activity> T openFromMore(MainActivity main, int row, Class<T> screen) throws Exception {
		// Index 4 selects the More tab, and the row is then looked up in that tab's current
		// activity.
		main.changeAt(4);
		main.getCurrentActivity().findViewById(row).performClick();
		return open(screen);
	}

	/** Leaves the screen with its back button and comes back to the More tab, which shows the settings anew. */
	private static Activity backToMore(MainActivity main, Activity screen) {
		screen.findViewById(R.id.btn_back).performClick();
		// A back button that does not finish its screen fails here, so every call also checks that
		// button.
		assertTrue(screen.isFinishing());
		main.changeAt(0);
		main.changeAt(4);
		return main.getCurrentActivity();
	}

	/** What the app stored on the device under that key. */
	private static String stored(String key) {
		// null is the default, so a key the app never wrote reads as null.
		return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, null);
	}

	@Test
	public void refreshRateChosenIsStoredAndShownInMore() throws Exception {
		MainActivity main = startMain();
		RefreshRateActivity rate = openFromMore(main, R.id.layout_more_item_refresh, RefreshRateActivity.class);
		rate.findViewById(R.id.ll_refreshrate_1min).performClick();
		// Only the chosen row shows its tick; the real-time row's tick is hidden.
		assertEquals(View.VISIBLE, rate.findViewById(R.id.iv_refreshrate_1min).getVisibility());
		assertEquals(View.GONE, rate.findViewById(R.id.iv_refreshrate_real_time).getVisibility());
		assertEquals("1分钟", text(backToMore(main, rate), R.id.tv_more_item_refresh_value));
		// The one-minute choice is stored under the key Push as 3.
		assertEquals("3", stored("Push"));
	}

	@Test
	public void blackBackgroundTurnsOpenScreensToTheNightTheme() throws Exception {
		MainActivity main = startMain();
		// The quote tab is opened before the theme changes, so the test checks that a screen
		// already open is repainted.
		main.changeAt(1);
		QuoteActivity quote = (QuoteActivity) main.getCurrentActivity();
		BackgroundSetActivity background = openFromMore(main, R.id.layout_more_item_background_setting,
				BackgroundSetActivity.class);
		background.findViewById(R.id.ll_bgs_blackbg).performClick();
		assertEquals(View.VISIBLE, background.findViewById(R.id.iv_bgs_blackbg).getVisibility());
		assertEquals("黑色背景", text(backToMore(main, background), R.id.tv_more_item_background_setting_value));
		// The quote layout's background must be a plain ColorDrawable; any other drawable fails
		// the cast.
		assertEquals(quote.getResources().getColor(R.color.night_layout_bg),
				((ColorDrawable) quote.findViewById(R.id.rl_quote_layout).getBackground()).getColor());
		assertEquals("1", stored("ThemeMode"));
	}

	@Test
	public void greenUpDisplaySwapsTheQuoteColours() throws Exception {
		MainActivity main = startMain();
		DisPlaySetActivity display = openFromMore(main, R.id.layout_more_item_display_setting, DisPlaySetActivity.class);
		display.findViewById(R.id.ll_display_setting_greenup).performClick();
		assertEquals("绿涨红跌", text(backToMore(main, display), R.id.tv_more_item_show_setting_value));
		// After the green-up choice, DisplayUtil.RED holds the quote green colour, which is the
		// swap this test checks.
		assertEquals(main.getResources().getColor(R.color.quote_green), DisplayUtil.RED);
		assertEquals("1", stored("UpOrDwon"));
	}

	@Test
	public void aboutNewsSettingsAndDisclaimerOpenFromMore() throws Exception {
		MainActivity main = startMain();
		AboutUsActivity about = openFromMore(main, R.id.layout_more_item_about, AboutUsActivity.class);
		// The about screen shows the version name 1.0.
		assertEquals("当前版本：1.0", text(about, R.id.tv_aboutus_version_name));
		about.findViewById(R.id.bt_aboutus_call_service).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Each of the three screens is left through backToMore, so each one's back button is
		// checked as well.
		backToMore(main, about);
		backToMore(main, openFromMore(main, R.id.layout_more_item_information, NewsSettingActivity.class));
		ReliefDeclarationActivity disclaimer = openFromMore(main, R.id.layout_more_item_disclaimer,
				ReliefDeclarationActivity.class);
		backToMore(main, disclaimer);
	}

	@Test
	public void feedbackSentIsStoredByTheServiceAndTheFormCleared() throws Exception {
		MainActivity main = startMain();
		FeedbackActivity feedback = openFromMore(main, R.id.layout_more_item_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加白银T+D的预警");
		((EditText) feedback.findViewById(R.id.et_feed_back_email_value)).setText("user@mail.example.com");
		feedback.findViewById(R.id.btn_commit).performClick();
		String thanks = feedback.getString(R.string.feed_back_return_succeed);
		assertTrue(awaitInTime(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& thanks.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		assertEquals(Arrays.asList("希望增加白银T+D的预警"), web.getMessages().getFeedback());
		// After success the content field is emptied.
		assertEquals("", text(feedback, R.id.et_feedback_content));
	}

	@Test
	public void feedbackEmptyOrTooLongIsRefused() throws Exception {
		MainActivity main = startMain();
		FeedbackActivity feedback = openFromMore(main, R.id.layout_more_item_feedback, FeedbackActivity.class);
		// An empty form is refused at once with a toast, read without waiting.
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals(feedback.getString(R.string.feed_back_return_empty_error), ShadowToast.getTextOfLatestToast());
		// 501 characters are filled in, a length the app must refuse.
		char[] tooLong = new char[501];
		Arrays.fill(tooLong, '金');
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(new String(tooLong));
		feedback.findViewById(R.id.btn_commit).performClick();
		String refused = feedback.getString(R.string.feed_back_return_length_error);
		// Unlike the empty case, this refusal comes as a dialog and is polled for.
		assertTrue(awaitInTime(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		// The refused text stays in the field, all 501 characters of it.
		assertEquals(501, text(feedback, R.id.et_feedback_content).length());
	}

	@Test
	public void accountLogoutReturnsTheAppToTheGuest() throws Exception {
		MainActivity main = startLoggedIn("demo", "demo123");
		AccountManagerActivity account = openFromMore(main, R.id.layout_more_item_user_manager, AccountManagerActivity.class);
		assertEquals("demo", text(account, R.id.tv_accountmgr_user));
		account.findViewById(R.id.btn_accountmgr_logout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog logs out; the user label must then show the not-logged-in text
		// within two seconds.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(2, () -> account.getString(R.string.account_manager_not_login).equals(text(account, R.id.tv_accountmgr_user))));
		// The stored user name becomes jjh, the guest's.
		assertEquals("jjh", UserConfig.getInstance().getValueByKey("UserName", account));
		// the app logs in again, as the shared guest account
		assertTrue(await(10, () -> UserManager.getInstance().isSuccessLogin()));
		// isRegUser false marks the guest, unlike a registered user.
		assertFalse(UserManager.getInstance().isRegUser(account));
	}

	@Test
	public void testAddressCommittedIsStored() throws Exception {
		MainActivity main = startMain();
		// Built directly from an intent, since no More row is used to reach this screen here.
		TestAddressActivity address = Robolectric.buildActivity(TestAddressActivity.class,
				new Intent(main, TestAddressActivity.class)).setup().get();
		((EditText) address.findViewById(R.id.et_ip_and_port)).setText("127.0.0.1:38811");
		address.findViewById(R.id.btn_test_commit).performClick();
		// The address is stored under the key serverIpAndPort exactly as typed.
		assertEquals("127.0.0.1:38811", stored("serverIpAndPort"));
		// an empty field keeps the stored address
		((EditText) address.findViewById(R.id.et_ip_and_port)).setText("");
		address.findViewById(R.id.btn_test_commit).performClick();
		assertEquals("127.0.0.1:38811", stored("serverIpAndPort"));
	}
}
