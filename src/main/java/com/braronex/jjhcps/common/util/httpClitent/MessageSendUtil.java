/*
 * Sends an SMS request, either to mobile numbers or to user ids, and returns a P120992 carrying
 * the service's return code. sendMessage picks an XML endpoint from sendByType, checks the
 * comma-separated targets against a limit of 100 and against the declared count, posts the XML
 * body and reads returnCode from the reply. sendMessageV2 drops the count match, posts a JSON body
 * and leaves reply parsing to SendUtil.jsonToP120992. escapeXml and escapeJson are
 * package-visible, so EmailSendUtil builds its bodies with the same escaping. Send failures are
 * logged and the default result is returned.
 */
package com.braronex.jjhcps.common.util.httpClitent;

import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p126.P126061;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * 类功能说明:短信发送工具类
 * 
 */
public class MessageSendUtil {
	private static Logger log = Logger.getLogger(MessageSendUtil.class);

	/**
	 * Private so only the static methods are used.
	 */
	private MessageSendUtil() {

	}

	/**
	 * 
	 * 发送短信
	 * 
	 * @param messageRequest
	 * @return
	 * @Deprecated 已废弃,请使用sendMessageV2方法
	 */
	@Deprecated
	public static P120992 sendMessage(P126061 messageRequest) {
		String uriPath;
		// Type 0 posts to the mobile endpoint and any other value posts to the user endpoint,
		// which matches the tag choice in createSendMessageContent.
		if (messageRequest.getSendByType() == 0) {
			uriPath = "/message/sms/send.htm";
		} else {
			uriPath = "/message/sms/sendbyuser.htm";
		}
		// Returned unchanged on failed validation or a caught exception.
		P120992 result = new P120992();
		if (validation(messageRequest)) {
			try {
				StringEntity entity = new StringEntity(createSendMessageContent(messageRequest), "utf-8");
				if (log.isDebugEnabled()) {
					log.debug("调用邮件发送接口..发送给: [ " + messageRequest.getMobOrCngUserIds() + " ] . 内容为: [ "
							+ messageRequest.getMsgContent() + " ] .. ");
				}
				// 发送数据
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("api.internal.example", uriPath, 80, entity,
						"XML");

				// 接口地址不存在(404)时记录错误
				if (rsp.getStatusLine().getStatusCode() == 404) {
					// A 404 is only logged. The body is still read and parsed, so a non-XML error
					// page throws during parsing and is caught below.
					log.error("MessageSendUtil.sendMessage()发送短信验证配置文件有误, 404NotFound~~~..." + new NullPointerException());
				}
				// 读取返回内容
				HttpEntity resEntity = rsp.getEntity();
				String xmlResultData = SendUtil.readUtf8(resEntity);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputStream inputStream = new ByteArrayInputStream(xmlResultData.getBytes("utf-8"));
				Document doc = builder.parse(inputStream);
				// This is the same extraction as the email path: the trimmed text of the first
				// returnCode under the first head, parsed as an int.
				Element dataNode = (Element) doc.getElementsByTagName("head").item(0);
				String return_code = dataNode.getElementsByTagName("returnCode").item(0).getFirstChild()
						.getNodeValue();
				// 设置返回值
				result.setRtCode(Integer.parseInt((return_code.trim())));
				return result;
			} catch (Exception e) {
				// The exception is logged and result keeps its default return code.
				log.error("MessageSendUtil.sendMessage()发送短信失败..." + e);
				e.printStackTrace();

			}
		}
		return result;
	}

	public static P120992 sendMessageV2(P126061 messageRequest) {
		// Unlike EmailSendUtil.sendEmailV2, the default here is the no-argument result, not
		// UNKNOWN_ERR.
		P120992 result = new P120992();
		if (validationV2(messageRequest)) {
			String uriPath = "/api/v2/message/internal/sms/send/";
			try {
				StringEntity entity = new StringEntity(createSendMessageContentV2(messageRequest), "utf-8");
				if (log.isDebugEnabled()) {
					log.debug("调用邮件发送接口..发送给: [ " + messageRequest.getMobOrCngUserIds() + " ] . 内容为: [ "
							+ messageRequest.getMsgContent() + " ] .. ");
				}
				// 发送数据
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("mc.api.example", uriPath, 80, entity,
						"JSONV2");
				// Reply status and body are interpreted by SendUtil.jsonToP120992.
				result = SendUtil.jsonToP120992(rsp);
			} catch (Exception e) {
				log.error("MessageSendUtil.sendMessage()发送短信失败..." + e);
				e.printStackTrace();

			}
		}
		return result;
	}

	/**
	 * 
	 * 构造短信内容
	 * 
	 * @param messageRequest
	 * @return
	 */
	private static String createSendMessageContent(P126061 messageRequest) {
		StringBuffer sb = new StringBuffer();
		SendUtil.appendStartXml(sb);
		// Type 0 writes mobiles/mobiCount and any other type writes userIds/userCount. Values are
		// escaped as XML text.
		if (messageRequest.getSendByType() == 0) {
			sb.append("<mobiles>" + escapeXml(messageRequest.getMobOrCngUserIds()) + "</mobiles>");
			// The count is written as given; validation has already required it to equal the
			// number of comma-separated targets.
			sb.append(" <mobiCount>" + messageRequest.getMobOrUser_count() + "</mobiCount>");
		} else {
			sb.append("<userIds>" + escapeXml(messageRequest.getMobOrCngUserIds()) + "</userIds>");
			sb.append("<userCount>" + messageRequest.getMobOrUser_count() + "</userCount>");
		}
		sb.append("<msg>" + escapeXml(messageRequest.getMsgContent()) + "</msg>");
		sb.append("<serialNum>" + escapeXml(messageRequest.getSerial_num()) + "</serialNum>");
		SendUtil.appendEndXml(sb);
		return sb.toString();

	}

	/**
	 * 
	 * 构造短信内容
	 * 
	 * @param messageRequest
	 * @return
	 */
	private static String createSendMessageContentV2(P126061 messageRequest) {
		StringBuffer sb = new StringBuffer();
		// Values are escaped as JSON strings. sendByType is sent as a quoted string, e.g. 2 becomes
		// "type":"2", and a null getter gives "null".
		sb.append("{\"recipient\":\"" + escapeJson(messageRequest.getMobOrCngUserIds()));
		sb.append("\",\"type\":\"" + messageRequest.getSendByType());
		sb.append("\",\"channel\":\"" + escapeJson(messageRequest.getChannel()));
		sb.append("\",\"templateId\":\"" + escapeJson(messageRequest.getTemplateId()));
		sb.append("\",\"content\":\"" + escapeJson(messageRequest.getMsgContent()));
		sb.append("\",\"macro\":\"" + escapeJson(messageRequest.getMacro()));
		sb.append("\",\"returnUuid\":\"" + escapeJson(messageRequest.getSerial_num()) + "\"}");
		return sb.toString();
	}

	/**
	 * Replaces &, < and > with entities so a value can sit in element text. Quotes are kept,
	 * because values are written only as element text. A null value becomes the text "null". For
	 * example, a<b&c gives a&lt;b&amp;c.
	 */
	static String escapeXml(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '&') {
				out.append("&amp;");
			} else if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	static String escapeJson(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * 
	 * 验证
	 * 
	 * @param messageRequest
	 * @return
	 */
	private static boolean validation(P126061 messageRequest) {
		// Targets are counted by splitting on commas, so 1,2,3 gives 3. split drops trailing empty
		// pieces, so 1,2, counts 2.
		boolean valid = false;
		if ("".equals(messageRequest.getMobOrCngUserIds())) {
			log.error("手机号码或者cngolduserid不能为空" + new NullPointerException());
		} else if ("".equals(messageRequest.getMsgContent())) {
			log.error("短信内容不能为空" + new NullPointerException());
		} else if (messageRequest.getMobOrCngUserIds().split(",").length > 100) {
			log.error("发送目标不能超过100." + new Exception());
		} else if (messageRequest.getMobOrCngUserIds().split(",").length != messageRequest.getMobOrUser_count()) {
			// The declared count must equal the split length exactly, so a count of 2 for 1,2,3 is
			// rejected.
			log.error("发送手机号和手机个数不相等" + new Exception());
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Runs the same checks as validation without the count match, so mobOrUser_count is not needed
	 * for V2.
	 */
	private static boolean validationV2(P126061 messageRequest) {
		boolean valid = false;
		if ("".equals(messageRequest.getMobOrCngUserIds())) {
			log.error("手机号码或者cngolduserid不能为空" + new NullPointerException());
		} else if ("".equals(messageRequest.getMsgContent())) {
			log.error("短信内容不能为空" + new NullPointerException());
		} else if (messageRequest.getMobOrCngUserIds().split(",").length > 100) {
			log.error("发送目标不能超过100." + new Exception());
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Manual run that sends one sample SMS to three numbers with sendByType 2 through
	 * sendMessageV2 and prints the return code.
	 */
	public static void main(String[] args) {
		P126061 messageRequest = new P126061();
		messageRequest.setMobOrCngUserIds("10000000001,10000000002,10000000003");
		messageRequest.setMsgContent("短信预警测试");
		messageRequest.setSendByType(2);
		messageRequest.setSerial_num("" + System.currentTimeMillis());
		messageRequest.setChannel("channel58");
		P120992 result = sendMessageV2(messageRequest);
		System.err.println(result.getRtCode());
	}
}
