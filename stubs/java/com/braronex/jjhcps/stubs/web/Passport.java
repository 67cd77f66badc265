/*
 * Web stand-in: the passport. Users come from data/passport/users.json (passwords as lower-case
 * MD5 hex, attributes by name) plus those registered here; API accounts from api-accounts.json;
 * the picture captcha (captcha.png showing the code in register.json) and the SMS code it "sends"
 * from register.json.
 * - passport2.example: account/authCode.htm (captcha image), account/mobileCode.htm (checks the
 *   mobile and captcha, gives a temporaryMemberId), account/register.htm (checks the SMS code and
 *   password, adds the user); JSON {"code":0|error,...} with the error codes the app knows.
 * - passport.example: register/mobileAdd.htm posted from its page (adds the user, then redirects
 *   to fromUrl), account/logout.htm (redirects to service), account/jump.htm (checks the signed
 *   login and redirects to u).
 * - Server side, for CngoldLoginUtil: PUT passport/login.htm and passport/userattr.htm (XML) and
 *   api/v1/internal/account/login.htm (JSON), each signed with an API account.
 */
package com.braronex.jjhcps.stubs.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class Passport {

	private static final Log log = LogFactory.getLog(Passport.class);

	static final int OK = 0;
	static final int NO_ACCOUNT = 10001;
	static final int WRONG_PASSWORD = 10002;
	static final int ACCOUNT_DISABLED = 10003;
	static final int API_REFUSED = 90001;
	static final int UNKNOWN = 99999;

	// register error codes as RegisterActivity shows them; MISSING_FIELD for an empty field it has no code for
	private static final int CAPTCHA_WRONG = 10020302;
	private static final int SMS_CODE_WRONG = 10020402;
	private static final int MOBILE_EMPTY = 10020701;
	private static final int MOBILE_FORMAT = 10020702;
	private static final int MOBILE_EXISTS = 10020703;
	private static final int SMS_TOO_MANY = 10020704;
	private static final int PASSWORD_FORMAT = 10021402;
	private static final int MISSING_FIELD = 10000001;

	private static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;

	/**
	 * Users live only in this list, so users registered here are kept in memory alone and are
	 * never written back to users.json, unlike a real passport, which keeps its accounts; a
	 * restart starts again from the seed file.
	 */
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final JSONObject apiAccounts;
	private final byte[] captchaImage;
	private final String captcha;
	private final String smsCode;
	private final int smsPerMobile;
	/** temporaryMemberId -> mobile */
	private final Map<String, String> temporaryMembers = new HashMap<String, String>();
	private final Map<String, Integer> smsCount = new HashMap<String, Integer>();
	private int lastTemporaryId;

	Passport(File data) throws IOException {
		JSONArray seed = WebStandIn.readArray(new File(data, "passport/users.json"));
		for (int i = 0; i < seed.size(); i++) {
			users.add(seed.getJSONObject(i));
		}
		apiAccounts = WebStandIn.readObject(new File(data, "passport/api-accounts.json"));
		JSONObject register = WebStandIn.readObject(new File(data, "passport/register.json"));
		captcha = register.getString("captcha");
		smsCode = register.getString("smsCode");
		smsPerMobile = register.getIntValue("smsPerMobile");
		captchaImage = Files.readAllBytes(new File(data, "passport/captcha.png").toPath());
	}

	boolean answer(Call call) throws IOException {
		String path = call.path();
		if ("/account/authCode.htm".equals(path)) {
			call.setHeader("Cache-Control", "no-cache");
			// This stub serves the same image for every request, and the code it shows is always
			// the fixed captcha from register.json, so asking for a new image does not change what
			// mobileCode checks.
			call.reply(200, "image/png", captchaImage);
		} else if ("/account/mobileCode.htm".equals(path)) {
			call.json(mobileCode(call));
		} else if ("/account/register.htm".equals(path)) {
			call.json(register(call));
		} else if ("/register/mobileAdd.htm".equals(path) && "POST".equals(call.method())) {
			webRegister(call);
		} else if ("/account/logout.htm".equals(path)) {
			call.redirect(call.param("service").length() > 0 ? call.param("service") : "/");
		} else if ("/account/jump.htm".equals(path)) {
			jump(call);
		} else if ("/passport/login.htm".equals(path)) {
			call.xml(loginXml(call.body()));
		} else if ("/passport/userattr.htm".equals(path)) {
			call.xml(userAttrXml(call.body()));
		} else if ("/api/v1/internal/account/login.htm".equals(path)) {
			call.json(loginJson(call));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Whether the API account signed this request: the signature is MD5 of
	 * "name:MD5(password):timestamp" (hex, case ignored).
	 */
	boolean apiSigned(String name, String timestamp, String signature) {
		String password = name == null ? null : apiAccounts.getString(name);
		if (password == null || timestamp == null || signature == null) {
			return false;
		}
		String expected = WebStandIn.md5(name + ":" + WebStandIn.md5(password).toUpperCase() + ":" + timestamp);
		return expected.equalsIgnoreCase(signature.trim());
	}

	synchronized String nickname(int userId) {
		JSONObject user = byId(userId);
		return user == null ? "网友" + userId : nickname(user);
	}

	synchronized boolean hasUser(int userId) {
		return byId(userId) != null;
	}

	// ---- register (app screen and web page) ----

	private synchronized JSONObject mobileCode(Call call) {
		String mobile = call.param("mobile");
		JSONObject result = new JSONObject();
		int code = checkMobile(mobile);
		if (code == OK && !captcha.equalsIgnoreCase(call.param("clientImg"))) {
			code = CAPTCHA_WRONG;
		} else if (code == OK && (call.param("registerType").length() == 0 || call.param("fromUrl").length() == 0)) {
			code = MISSING_FIELD;
		} else if (code == OK && smsCount.containsKey(mobile) && smsCount.get(mobile) >= smsPerMobile) {
			code = SMS_TOO_MANY;
		}
		result.put("code", code);
		if (code == OK) {
			String temporaryMemberId = String.valueOf(++lastTemporaryId);
			temporaryMembers.put(temporaryMemberId, mobile);
			smsCount.put(mobile, smsCount.containsKey(mobile) ? smsCount.get(mobile) + 1 : 1);
			// No SMS goes out in this stub: the fixed smsCode from register.json is only written
			// to this log line, and every mobile gets that same code.
			log.info("SMS code " + smsCode + " sent to " + mobile + " for temporary member " + temporaryMemberId);
			JSONObject data = new JSONObject();
			data.put("temporaryMemberId", temporaryMemberId);
			result.put("data", data);
		}
		return result;
	}

	private synchronized JSONObject register(Call call) {
		String mobile = call.param("mobile");
		String password = call.param("passwordMd5");
		int code = checkMobile(mobile);
		if (code == OK && (!mobile.equals(temporaryMembers.get(call.param("temporaryMemberId")))
				|| !smsCode.equals(call.param("authCode")))) {
			code = SMS_CODE_WRONG;
		} else if (code == OK && !isPasswordMd5(password) && (password.length() < 6 || password.length() > 16)) {
			code = PASSWORD_FORMAT;
		} else if (code == OK && (call.param("registerType").length() == 0 || call.param("fromUrl").length() == 0
				|| call.param("mold").length() == 0)) {
			code = MISSING_FIELD;
		}
		if (code == OK) {
			temporaryMembers.remove(call.param("temporaryMemberId"));
			addUser(mobile, password, call.param("registerType"), call.param("fromUrl"));
		}
		JSONObject result = new JSONObject();
		result.put("code", code);
		return result;
	}

	private void webRegister(Call call) throws IOException {
		String mobile = call.param("mobile");
		String password = call.param("password");
		int code;
		synchronized (this) {
			code = checkMobile(mobile);
			if (code == OK && (password.length() < 6 || password.length() > 16)) {
				code = PASSWORD_FORMAT;
			}
			if (code == OK) {
				addUser(mobile, password, "web", call.param("fromUrl"));
			}
		}
		if (code == OK) {
			call.redirect(call.param("fromUrl").length() > 0 ? call.param("fromUrl") : "/");
		} else {
			call.text(200, "text/html", "<html><head><meta charset=\"utf-8\"></head><body><p>注册失败（" + code
					+ "）</p><p><a href=\"javascript:history.back()\">返回</a></p></body></html>");
		}
	}

	private int checkMobile(String mobile) {
		if (mobile.length() == 0) {
			return MOBILE_EMPTY;
		} else if (!mobile.matches("1\\d{10}")) {
			return MOBILE_FORMAT;
		}
		for (JSONObject user : users) {
			if (mobile.equals(user.getString("loginName")) || mobile.equals(attrs(user).getString("mobile"))) {
				return MOBILE_EXISTS;
			}
		}
		return OK;
	}

	private static boolean isPasswordMd5(String password) {
		return password.matches("[0-9a-fA-F]{32}");
	}

	private void addUser(String mobile, String password, String registerType, String fromUrl) {
		int userId = 0;
		for (JSONObject user : users) {
			userId = Math.max(userId, user.getIntValue("userId"));
		}
		JSONObject user = new JSONObject();
		user.put("userId", userId + 1);
		user.put("loginName", mobile);
		user.put("passwordMd5", isPasswordMd5(password) ? password.toLowerCase() : WebStandIn.md5(password));
		JSONObject attrs = new JSONObject();
		attrs.put("nickname", mobile);
		attrs.put("mobile", mobile);
		attrs.put("registerType", registerType);
		attrs.put("fromUrl", fromUrl);
		attrs.put("mobileVerifyFlag", "true");
		attrs.put("emailVerifyFlag", "false");
		attrs.put("disableFlag", "false");
		attrs.put("activeFlag", "true");
		attrs.put("deleteFlag", "false");
		user.put("attrs", attrs);
		users.add(user);
		log.info("registered user " + (userId + 1) + " " + mobile);
	}

	/**
	 * The web login link: e is MD5 of "a:MD5(password):c:d" (a the passport id, c the expiry,
	 * d the send time); a valid, unexpired link goes on to u.
	 */
	private void jump(Call call) throws IOException {
		boolean valid = false;
		synchronized (this) {
			JSONObject user = call.param("a").matches("\\d{1,9}") ? byId(Integer.parseInt(call.param("a"))) : null;
			if (user != null && call.param("c").matches("\\d{1,18}")
					&& Long.parseLong(call.param("c")) > System.currentTimeMillis()) {
				String expected = WebStandIn.md5(call.param("a") + ":" + user.getString("passwordMd5") + ":"
						+ call.param("c") + ":" + call.param("d"));
				valid = expected.equalsIgnoreCase(call.param("e"));
			}
		}
		if (valid && call.param("u").length() > 0) {
			call.redirect(call.param("u"));
		} else {
			call.text(200, "text/html", "<html><head><meta charset=\"utf-8\"></head><body><p>登录已失效，请重新登录。</p></body></html>");
		}
	}

	// ---- login and attributes for servers ----

	/**
	 * The head and body of an XML request for servers; null when it does not parse or lacks either.
	 */
	private static Element[] headAndBody(String request) {
		try {
			Document doc = parse(request);
			Element head = (Element) doc.getElementsByTagName("head").item(0);
			Element body = (Element) doc.getElementsByTagName("body").item(0);
			return head == null || body == null ? null : new Element[] { head, body };
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Whether the head of an XML request is signed by an API account.
	 */
	private boolean apiSigned(Element head) {
		return apiSigned(text(head, "apiUserName"), text(head, "timestamp"), text(head, "apiVerifyString"));
	}

	private synchronized String loginXml(String request) {
		StringBuilder body = new StringBuilder();
		int code;
		Element[] message = headAndBody(request);
		if (message == null) {
			return xmlReply(UNKNOWN, "");
		}
		Element req = message[1];
		if (!apiSigned(message[0])) {
			code = API_REFUSED;
		} else {
			JSONObject user = byName(text(req, "cngoldUserName"));
			code = check(user, text(req, "cngoldVerifyString"));
			if (code == OK) {
				body.append("<verifyString>").append(token(user)).append("</verifyString>");
				body.append("<userId>").append(user.getIntValue("userId")).append("</userId>");
				body.append("<expireTime>").append(System.currentTimeMillis() + SESSION_MILLIS).append("</expireTime>");
				body.append("<nickname>").append(escape(nickname(user))).append("</nickname>");
			}
		}
		return xmlReply(code, body.toString());
	}

	private synchronized String userAttrXml(String request) {
		StringBuilder body = new StringBuilder();
		Element[] message = headAndBody(request);
		if (message == null) {
			return xmlReply(UNKNOWN, "");
		}
		Element req = message[1];
		if (!apiSigned(message[0])) {
			return xmlReply(API_REFUSED, "");
		}
		String userId = text(req, "userId");
		JSONObject user = userId != null && userId.matches("\\d{1,9}") ? byId(Integer.parseInt(userId)) : null;
		if (user == null) {
			return xmlReply(NO_ACCOUNT, "");
		}
		NodeList names = req.getElementsByTagName("attrName");
		for (int i = 0; i < names.getLength(); i++) {
			String name = names.item(i).getTextContent().trim();
			String value = "loginName".equals(name) ? user.getString("loginName") : attrs(user).getString(name);
			if (value != null && value.length() > 0) {
				body.append("<attr><attrName>").append(escape(name)).append("</attrName><attrValue>")
						.append(escape(value)).append("</attrValue></attr>");
			}
		}
		return xmlReply(OK, body.toString());
	}

	private synchronized JSONObject loginJson(Call call) {
		JSONObject result = new JSONObject();
		JSONObject request;
		try {
			request = JSON.parseObject(call.body());
		} catch (RuntimeException e) {
			request = null;
		}
		int code;
		if (!apiSigned(call.header("Api-Signature"), call.header("Api-Timestamp"), call.header("Api-Verification"))) {
			code = API_REFUSED;
		} else if (request == null) {
			code = UNKNOWN;
		} else {
			JSONObject user = byName(request.getString("username"));
			code = check(user, request.getString("password"));
			if (code == OK) {
				JSONObject data = new JSONObject();
				data.put("verfyString", token(user));
				data.put("userId", user.getIntValue("userId"));
				data.put("expireTime", System.currentTimeMillis() + SESSION_MILLIS);
				data.put("nickname", nickname(user));
				String extraKey = request.getString("extraKey");
				if (extraKey != null && extraKey.length() > 0) {
					JSONObject extra = new JSONObject();
					for (String key : extraKey.split(",")) {
						String value = attrs(user).getString(key.trim());
						extra.put(key.trim(), "true".equals(value) ? 1 : 0);
					}
					data.put("extra", extra);
				}
				result.put("data", data);
			}
		}
		result.put("returnCode", code);
		result.put("message", message(code));
		return result;
	}

	private int check(JSONObject user, String passwordMd5) {
		if (user == null) {
			return NO_ACCOUNT;
		} else if (passwordMd5 == null || !user.getString("passwordMd5").equalsIgnoreCase(passwordMd5.trim())) {
			return WRONG_PASSWORD;
		} else if ("true".equals(attrs(user).getString("disableFlag"))) {
			return ACCOUNT_DISABLED;
		}
		return OK;
	}

	private static String message(int code) {
		switch (code) {
		case OK:
			return "登录成功";
		case NO_ACCOUNT:
			return "账号不存在";
		case WRONG_PASSWORD:
			return "密码错误";
		case ACCOUNT_DISABLED:
			return "账号禁止登录";
		case API_REFUSED:
			return "API账号校验失败";
		default:
			return "请求无法解析";
		}
	}

	private static String token(JSONObject user) {
		return WebStandIn.md5(user.getString("loginName") + ":" + System.nanoTime()).toUpperCase();
	}

	private JSONObject byName(String loginName) {
		for (JSONObject user : users) {
			if (user.getString("loginName").equals(loginName == null ? null : loginName.trim())) {
				return user;
			}
		}
		return null;
	}

	private JSONObject byId(int userId) {
		for (JSONObject user : users) {
			if (user.getIntValue("userId") == userId) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject attrs(JSONObject user) {
		JSONObject attrs = user.getJSONObject("attrs");
		return attrs == null ? new JSONObject() : attrs;
	}

	private static String nickname(JSONObject user) {
		String nickname = attrs(user).getString("nickname");
		return nickname == null || nickname.length() == 0 ? user.getString("loginName") : nickname;
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Trimmed text of the first child element of that name, or null.
	 */
	static String text(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	static String xmlReply(int code, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><context><head><returnCode>" + code
				+ "</returnCode></head><body>" + body + "</body></context>";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
