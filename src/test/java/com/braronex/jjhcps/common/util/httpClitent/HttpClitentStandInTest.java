/*
 * Runs the mail, SMS and passport utilities against the web server of WebStandInRule. The class
 * rule starts it before the first test and stops it after the last, so every test shares one
 * outbox. Results are checked by return codes and by the lines the server records per message,
 * each shaped "mail <recipients>: <title>" or "sms <numbers>: <text>". stderrOf captures what the
 * utilities' main methods print.
 */
package com.braronex.jjhcps.common.util.httpClitent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braronex.jjhcps.common.massage.msg.p126.P126051;
import com.braronex.jjhcps.common.massage.msg.p126.P126061;
import com.braronex.jjhcps.common.massage.msg.p126.P126071;
import com.braronex.jjhcps.common.massage.msg.p126.P126072;
import com.braronex.jjhcps.common.massage.msg.p126.P126111;
import com.braronex.jjhcps.common.massage.msg.p126.P126112;
import com.braronex.jjhcps.stubs.web.WebStandInRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Mail, SMS and passport calls against the web stand-in on port 80 (the utils name no port),
 * their host names resolved by -Djdk.net.hosts.file=stubs/hosts.
 */
public class HttpClitentStandInTest {

	@ClassRule
	public static final WebStandInRule web = new WebStandInRule();

	/**
	 * Swaps System.err for a buffer and restores it in finally even if main throws, so later
	 * output reaches the real stream. Autoflush makes each println land in the buffer at once.
	 */
	private static String stderrOf(Runnable main) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setErr(err);
		}
		// Decodes with the default charset, the same one the PrintStream used to encode.
		return out.toString();
	}

	private static P126111 login(String name, String pwd) {
		P126111 request = new P126111();
		request.setLoginName(name);
		request.setPwd(pwd);
		request.setIp("127.0.0.1");
		return request;
	}

	@Test
	public void scratchMainsSendMailAndSmsAndLogIn() {
		// EmailSendUtil and CngoldLoginUtil print more than their code, so they are matched by
		// substring. MessageSendUtil prints only the code, so its trimmed output must equal "0".
		assertTrue(stderrOf(() -> EmailSendUtil.main(null)).contains("rtnCode: 0"));
		assertEquals("0", stderrOf(() -> MessageSendUtil.main(null)).trim());
		assertTrue(stderrOf(() -> CngoldLoginUtil.main(null)).contains("rtnCode=0, "));
		assertTrue(web.getMessages().getOutbox().containsAll(Arrays.asList("mail user@mail.example: 邮件预警接口(V2)",
				"sms 10000000001,10000000002,10000000003: 短信预警测试")));
	}

	@Test
	public void mailIsRefusedOrNotSentOnBadInput() {
		P126051 mail = new P126051();
		mail.setEmailLists("not-an-address");
		mail.setMsg("x");
		// A malformed address gives 99999. With an empty message the code is 9999 and the outbox
		// keeps its size, so nothing was sent.
		assertEquals(99999, EmailSendUtil.sendEmailV2(mail).getRtCode());
		mail.setMsg("");
		int sent = web.getMessages().getOutbox().size();
		assertEquals(9999, EmailSendUtil.sendEmailV2(mail).getRtCode());
		assertEquals(sent, web.getMessages().getOutbox().size());
	}

	@Test
	public void xmlSendersReachTheirApi() {
		P126051 mail = new P126051();
		mail.setEmailLists("a@mail.example,b@mail.example");
		mail.setTitle("t");
		mail.setMsg("m");
		assertEquals(0, EmailSendUtil.sendEmail(mail).getRtCode());
		P126061 sms = new P126061();
		sms.setMobOrCngUserIds("1002,4242");
		sms.setMobOrUser_count(2);
		sms.setMsgContent("m");
		sms.setSendByType(1);
		// With sendByType 1 the ids are user ids and the reply is 10001. With sendByType 0 and a
		// phone number the reply is 0 and the text reaches the outbox.
		assertEquals(10001, MessageSendUtil.sendMessage(sms).getRtCode());
		sms.setMobOrCngUserIds("13900000001");
		sms.setMobOrUser_count(1);
		sms.setSendByType(0);
		assertEquals(0, MessageSendUtil.sendMessage(sms).getRtCode());
		assertTrue(web.getMessages().getOutbox().containsAll(Arrays.asList("mail a@mail.example,b@mail.example: t",
				"sms 13900000001: m")));
		// the text goes out as it was typed
		sms.setMsgContent("金 > 1200 & 银 < 20");
		assertEquals(0, MessageSendUtil.sendMessage(sms).getRtCode());
		// The recorded line must equal the typed text, including the <, > and & characters and the
		// non-ASCII text.
		assertTrue(web.getMessages().getOutbox().contains("sms 13900000001: 金 > 1200 & 银 < 20"));
	}

	@Test
	public void passportLoginGivesUserAndFlags() {
		// One Passport2Attr call returns the user id and both verify flags. cngoldLongin returns a
		// 32-character rtnKey, and cngoldQueryUserAttr reads the attributes named in the list.
		P126112 ok = CngoldLoginUtil.cngoldLonginPassport2Attr(login("demo", "demo123"), "login-gateway.example");
		assertEquals(0, ok.getRtnCode());
		assertEquals(1002, ok.getUserId());
		assertTrue(ok.isMobileVerifyFlag());
		assertFalse(ok.isEmailVerifyFlag());
		P126112 xml = CngoldLoginUtil.cngoldLongin(login("test", "test123"));
		assertEquals(1003, xml.getUserId());
		assertEquals(32, xml.getRtnKey().length());
		P126071 attr = new P126071();
		attr.setUserId(1002);
		attr.setAttrNameList(Arrays.asList("nickname", "mobileVerifyFlag", "emailVerifyFlag"));
		P126072 attrs = CngoldLoginUtil.cngoldQueryUserAttr(attr);
		assertEquals("demo", attrs.getNickname());
		assertTrue(attrs.isMobileVerifyFlag());
	}

	@Test
	public void passportFailuresMapToProjectCodes() {
		// A wrong or empty password maps to 10004 and an unknown user to 10006. A gateway host
		// name that cannot be resolved gives 99999.
		assertEquals(10004, CngoldLoginUtil.cngoldLonginPassport2(login("demo", "wrong"), "login-gateway.example").getRtnCode());
		assertEquals(10006, CngoldLoginUtil.cngoldLongin(login("nobody", "x")).getRtnCode());
		assertEquals(10004, CngoldLoginUtil.cngoldLonginPassport2Attr(login("demo", ""), "login-gateway.example").getRtnCode());
		assertEquals(99999, CngoldLoginUtil.cngoldLonginPassport2Attr(login("demo", "demo123"), "unmapped.invalid").getRtnCode());
	}
}
