package com.braronex.jjhcps.android.act;

import static com.braronex.jjhcps.android.AppTestSupport.await;
import static com.braronex.jjhcps.android.AppTestSupport.nextStarted;
import static com.braronex.jjhcps.android.AppTestSupport.open;
import static com.braronex.jjhcps.android.AppTestSupport.startLoggedIn;
import static com.braronex.jjhcps.android.AppTestSupport.startMain;
import static com.braronex.jjhcps.android.AppTestSupport.stopQuoteConnection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.DirectAdapter;
import com.braronex.jjhcps.android.act.more.OpenAccountReplyActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.stubs.web.WebStandInRule;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register (app screen and web page), get password, bind mobile and open account, against the web stand-in's passport. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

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
	 * Sets the text of the EditText with that id; a view of any other type fails the cast with
	 * ClassCastException.
	 */
	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/**
	 * True only once an alert dialog exists and its message equals the resource text; the null
	 * check lets await poll before any dialog has been shown.
	 */
	private static boolean told(Activity act, int message) {
		return ShadowAlertDialog.getLatestAlertDialog() != null && act.getString(message)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The address the screen's web view loaded, and the page the web stand-in serves there. */
	private static String page(Activity act, int webView) throws Exception {
		// The shadow only records the last address given to the view, so the body is fetched by a
		// separate request to that address.
		String url = shadowOf((WebView) act.findViewById(webView)).getLastLoadedUrl();
		// Address and body are joined by a newline, so a caller can match an address ending
		// exactly at a line break, as the bind-mobile test does.
		return url + "\n" + new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void registerWithCaptchaAndSmsCodeIsAcceptedByThePassport() throws Exception {
		// The main screen serves as the parent of the register screen and as the context the final
		// user-name check reads from.
		MainActivity main = startLoggedIn();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(main, RegisterActivity.class)).setup().get();
		// The captcha request is done once the code view's background is a bitmap, so the code is
		// typed only after that.
		assertTrue(await(10, () -> reg.findViewById(R.id.tv_code).getBackground() instanceof BitmapDrawable));
		type(reg, R.id.et_phone_number, "13900000001");
		type(reg, R.id.et_code, "2468");
		reg.findViewById(R.id.btn_get_msg).performClick();
		// The passport accepting the SMS request shows the OK dialog, and the button must then be
		// disabled.
		assertTrue(await(10, () -> told(reg, R.string.reg_return_msg_ok)));
		assertFalse(reg.findViewById(R.id.btn_get_msg).isEnabled());
		// Registering with the SMS code field still empty is refused at once with a toast, which
		// is read without waiting.
		reg.findViewById(R.id.btn_reg).performClick();
		assertEquals(reg.getString(R.string.reg_return_code_msg_empty), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_msg, "135790");
		type(reg, R.id.et_pwd, "abc12345");
		type(reg, R.id.et_pwd_affirm, "abc12345");
		reg.findViewById(R.id.btn_reg).performClick();
		assertTrue(await(10, () -> told(reg, R.string.reg_succeed)));
		// Confirming the success dialog must finish the register screen within two seconds.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(2, () -> reg.isFinishing()));
		// the app logs out and back in as the new user, whom the quote server checks with the passport
		assertTrue(await(20, () -> UserManager.getInstance().isSuccessLogin()
				&& "13900000001".equals(UserConfig.getInstance().getValueByKey("UserName", main))));
		// isRegUser sets the new user apart from the guest; MoreJobsTest checks the guest side
		// after logout.
		assertTrue(UserManager.getInstance().isRegUser(main));
	}

	/** The guest asked to log in chooses to register: the passport's page, once posted, goes on to the done page. */
	@Test
	public void webRegisterClosesOnTheDonePageAndOpensLogin() throws Exception {
		startLoggedIn().getCurrentActivity().findViewById(R.id.ll_home_optional).performClick();
		// The negative button of the dialog this tap brings up is the choice that leads to the web
		// register screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		RegisterWebViewActivity reg = open(RegisterWebViewActivity.class);
		WebView view = (WebView) reg.findViewById(R.id.wv_register_webview_content);
		assertTrue(page(reg, R.id.wv_register_webview_content).contains("<title>手机注册"));
		// the page posts its form with the fromUrl it was opened with; the passport answers with a redirect
		HttpURLConnection post = (HttpURLConnection) new URL("http://passport.example/register/mobileAdd.htm").openConnection();
		// Redirects are not followed, so the Location header, the page the passport sends the
		// browser on to, can be read.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		// The fromUrl is taken from the query of the loaded address and encoded again, as the
		// page's form would post it.
		post.getOutputStream().write(("mobile=13900000002&password=abc12345&fromUrl=" + URLEncoder.encode(
				Uri.parse(shadowOf(view).getLastLoadedUrl()).getQueryParameter("fromUrl"), "UTF-8")).getBytes());
		// Handing the redirect target to the screen's WebViewClient plays the part of the view
		// starting that page; the client must then toast success, finish and start login.
		shadowOf(view).getWebViewClient().onPageStarted(view, post.getHeaderField("Location"), null);
		assertEquals(reg.getString(R.string.reg_succeed), ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		nextStarted(LoginActivity.class);
	}

	@Test
	public void getPasswordOpensThePassportPageFromLogin() throws Exception {
		// openLogin, from QuoteJobsTest, leads from the main screen to the login screen where the
		// get-password link sits.
		QuoteJobsTest.openLogin(startLoggedIn()).findViewById(R.id.login_text_get_pwd).performClick();
		assertTrue(page(open(GetPasswordActivity.class), R.id.wv_get_password_content).contains("<title>找回密码"));
	}

	/** trader (passport 1004) must bind a mobile before entering the gold room. */
	@Test
	public void liveRoomSendsAnUnboundUserToBindAMobile() throws Exception {
		ListView rooms = ExplainJobsTest.explainList(startLoggedIn("trader", "trader123"), DirectAdapter.class, 3);
		// Row 1 of the room list is the room this unbound user may not enter.
		rooms.performItemClick(ExplainJobsTest.row(rooms, 1), 1, 1);
		String shown = page(open(BindMobileActivity.class), R.id.wv_bind_mobile_content);
		// The newline that page puts after the address makes the id match exactly: an address
		// ending in memberId=10040 would fail.
		assertTrue(shown, shown.contains("mobileBind.htm?memberId=1004\n") && shown.contains("<title>绑定手机"));
	}

	@Test
	public void openAccountFromHomeDialsTheService() throws Exception {
		startMain().getCurrentActivity().findViewById(R.id.ll_home_jtw).performClick();
		OpenAccountReplyActivity account = open(OpenAccountReplyActivity.class);
		account.findViewById(R.id.btn_open_account_call).performClick();
		// ACTION_DIAL only fills in the dialer, so the test reads the intent's action and its tel:
		// data instead of placing a call.
		Intent dial = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
