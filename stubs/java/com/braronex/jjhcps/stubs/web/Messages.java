/*
 * Web stand-in: the mail and SMS APIs that EmailSendUtil and MessageSendUtil call, and the
 * feedback service of the app's feedback screen.
 * - api.internal.example (PUT, XML signed in its head): message/email/send.htm,
 *   message/sms/send.htm (to mobiles), message/sms/sendbyuser.htm (to passport user ids); reply
 *   <context><head><returnCode>.
 * - mc.api.example (POST, JSON signed in Api-* headers): api/v2/message/internal/mail/send/ and
 *   .../sms/send/; reply {"returnCode","message"}.
 * Codes: 0 sent, 90001 API account refused, 10001 unknown user id, 99999 a missing or malformed
 * field. What is sent is kept (and logged) in the outbox, it goes nowhere else.
 * - feedback.example/create.htm (form: content, productId, sysPara, email): {"code"} with 0 or the
 *   codes the feedback screen shows; data/feedback/feedback.json gives the products, the longest
 *   content and the submissions a device may make per day. Feedback is kept in memory.
 */
package com.braronex.jjhcps.stubs.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Messages {

	private static final Log log = LogFactory.getLog(Messages.class);

	private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
	private static final String MOBILE = "1\\d{10}";

	private static final int FEEDBACK_EMPTY = 10001;
	private static final int FEEDBACK_TOO_MANY = 10002;
	private static final int FEEDBACK_NO_PRODUCT = 10003;
	private static final int FEEDBACK_TOO_LONG = 10004;
	private static final int FEEDBACK_EMAIL = 10005;

	private final Passport passport;
	private final JSONObject feedbackRules;
	private final List<String> outbox = new ArrayList<String>();
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();

	Messages(File data, Passport passport) throws IOException {
		this.passport = passport;
		this.feedbackRules = WebStandIn.readObject(new File(data, "feedback/feedback.json"));
	}

	/**
	 * What was sent so far, one line each: "mail <recipients>: <title>" or "sms <recipients>: <text>".
	 */
	public synchronized List<String> getOutbox() {
		return new ArrayList<String>(outbox);
	}

	/**
	 * The feedback contents taken so far, oldest first.
	 */
	public synchronized List<String> getFeedback() {
		List<String> contents = new ArrayList<String>();
		for (JSONObject item : feedback) {
			contents.add(item.getString("content"));
		}
		return contents;
	}

	boolean answer(Call call) throws IOException {
		String path = call.path();
		if ("/message/email/send.htm".equals(path)) {
			call.xml(sendXml(call.body(), "mail"));
		} else if ("/message/sms/send.htm".equals(path)) {
			call.xml(sendXml(call.body(), "sms"));
		} else if ("/message/sms/sendbyuser.htm".equals(path)) {
			call.xml(sendXml(call.body(), "smsbyuser"));
		} else if ("/api/v2/message/internal/mail/send/".equals(path)) {
			call.json(sendJson(call, "mail"));
		} else if ("/api/v2/message/internal/sms/send/".equals(path)) {
			call.json(sendJson(call, "sms"));
		} else if ("/create.htm".equals(path) && "POST".equals(call.method())) {
			call.json(feedback(call));
		} else {
			return false;
		}
		return true;
	}

	private String sendXml(String request, String kind) {
		Element head;
		Element body;
		try {
			Document doc = Passport.parse(request);
			head = (Element) doc.getElementsByTagName("head").item(0);
			body = (Element) doc.getElementsByTagName("body").item(0);
		} catch (Exception e) {
			log.warn("unreadable " + kind + " request: " + e);
			return Passport.xmlReply(Passport.UNKNOWN, "");
		}
		if (head == null || body == null) {
			return Passport.xmlReply(Passport.UNKNOWN, "");
		}
		if (!passport.apiSigned(Passport.text(head, "apiUserName"), Passport.text(head, "timestamp"),
				Passport.text(head, "apiVerifyString"))) {
			return Passport.xmlReply(Passport.API_REFUSED, "");
		}
		int code;
		if ("mail".equals(kind)) {
			code = send(kind, Passport.text(body, "listEmail"), Passport.text(body, "msg"), Passport.text(body, "title"));
		} else if ("sms".equals(kind)) {
			code = countMatches(Passport.text(body, "mobiles"), Passport.text(body, "mobiCount"))
					? send(kind, Passport.text(body, "mobiles"), Passport.text(body, "msg"), null) : Passport.UNKNOWN;
		} else {
			code = countMatches(Passport.text(body, "userIds"), Passport.text(body, "userCount"))
					? send(kind, Passport.text(body, "userIds"), Passport.text(body, "msg"), null) : Passport.UNKNOWN;
		}
		return Passport.xmlReply(code, "");
	}

	private JSONObject sendJson(Call call, String kind) {
		int code;
		if (!passport.apiSigned(call.header("Api-Signature"), call.header("Api-Timestamp"),
				call.header("Api-Verification"))) {
			code = Passport.API_REFUSED;
		} else {
			JSONObject request;
			try {
				request = JSON.parseObject(call.body());
			} catch (RuntimeException e) {
				request = null;
			}
			if (request == null) {
				code = Passport.UNKNOWN;
			} else {
				String content = request.getString("content");
				if (blank(content) && !blank(request.getString("templateId")) && !"0".equals(request.getString("templateId"))) {
					content = "template " + request.getString("templateId");
				}
				code = send("mail".equals(kind) ? "mail" : "smsany", request.getString("recipient"), content,
						request.getString("title"));
			}
		}
		JSONObject result = new JSONObject();
		result.put("returnCode", code);
		result.put("message", code == Passport.OK ? "发送成功" : code == Passport.API_REFUSED ? "API账号校验失败"
				: code == Passport.NO_ACCOUNT ? "用户不存在" : "参数错误");
		return result;
	}

	/**
	 * Checks the recipients (mail: addresses; sms: mobiles; smsbyuser: passport user ids; smsany:
	 * mobiles or user ids) and the text, then puts the message in the outbox.
	 */
	private synchronized int send(String kind, String recipients, String text, String title) {
		if (blank(recipients) || blank(text)) {
			return Passport.UNKNOWN;
		}
		for (String recipient : recipients.split(",")) {
			String r = recipient.trim();
			boolean known = r.matches("\\d{1,9}") && passport.hasUser(Integer.parseInt(r));
			if ("mail".equals(kind) && !r.matches(EMAIL) || "sms".equals(kind) && !r.matches(MOBILE)
					|| "smsany".equals(kind) && !r.matches(MOBILE) && !known) {
				return Passport.UNKNOWN;
			}
			if ("smsbyuser".equals(kind) && !known) {
				return Passport.NO_ACCOUNT;
			}
		}
		String line = ("mail".equals(kind) ? "mail " : "sms ") + recipients + ": " + ("mail".equals(kind) ? title : text);
		outbox.add(line);
		log.info("sent " + line);
		return Passport.OK;
	}

	private static boolean countMatches(String list, String count) {
		return list != null && count != null && count.matches("\\d+")
				&& list.split(",").length == Integer.parseInt(count);
	}

	private static boolean blank(String value) {
		return value == null || value.trim().length() == 0 || "null".equals(value.trim());
	}

	private synchronized JSONObject feedback(Call call) {
		String content = call.param("content");
		String email = call.param("email");
		String device = call.param("sysPara");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int sentToday = 0;
		for (JSONObject item : feedback) {
			if (device.equals(item.getString("sysPara")) && today.equals(item.getString("day"))) {
				sentToday++;
			}
		}
		int code = Passport.OK;
		if (content.length() == 0) {
			code = FEEDBACK_EMPTY;
		} else if (!feedbackRules.getJSONArray("products").contains(call.param("productId"))) {
			code = FEEDBACK_NO_PRODUCT;
		} else if (content.length() > feedbackRules.getIntValue("maxLength")) {
			code = FEEDBACK_TOO_LONG;
		} else if (email.length() > 0 && !email.matches(EMAIL)) {
			code = FEEDBACK_EMAIL;
		} else if (sentToday >= feedbackRules.getIntValue("maxPerDay")) {
			code = FEEDBACK_TOO_MANY;
		}
		if (code == Passport.OK) {
			JSONObject item = new JSONObject();
			item.put("content", content);
			item.put("productId", call.param("productId"));
			item.put("sysPara", device);
			item.put("email", email);
			item.put("day", today);
			feedback.add(item);
			log.info("feedback from " + device + ": " + content);
		}
		JSONObject result = new JSONObject();
		result.put("code", code);
		return result;
	}
}
