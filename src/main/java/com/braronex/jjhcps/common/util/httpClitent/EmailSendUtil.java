/*
 * Sends an email request to an HTTP service in one of two wire formats and returns a P120992
 * carrying the reply's return code. sendEmail validates the request, builds an XML body with
 * createSendEmailContent, posts it through SendUtil and reads returnCode from the XML reply.
 * sendEmailV2 validates with looser rules, builds a JSON body with createSendEmailContentV2 and
 * leaves reply parsing to SendUtil.jsonToP120992. Both catch exceptions from the send step, log
 * them and return their prepared result instead of throwing. Values are escaped with
 * MessageSendUtil's escapeXml and escapeJson.
 */
package com.braronex.jjhcps.common.util.httpClitent;

import com.bradalin.cornu.common.util.StringUtil;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p126.P126051;
import com.braronex.jjhcps.common.util.JjhStringUtil;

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
 * 类功能说明: 邮件发送
 * 
 */
public class EmailSendUtil {
	private static Logger log = Logger.getLogger(EmailSendUtil.class);

	/**
	 * Private so the class is used only through its static methods.
	 */
	private EmailSendUtil() {

	}

	/**
	 * 
	 * 发送邮件
	 * 
	 * @param emailRequest
	 * @return
	 * @Deprecated 已废弃,请使用sendEmailV2方法
	 */
	@Deprecated
	public static P120992 sendEmail(P126051 emailRequest) {
		// Returned unchanged when validation fails or an exception is caught, so its return code
		// is whatever the no-argument constructor sets.
		P120992 result = new P120992();
		if (validation(emailRequest)) {
			String uriPath = "/message/email/send.htm";
			try {
				StringEntity entity = new StringEntity(createSendEmailContent(emailRequest), "utf-8");
				if (log.isDebugEnabled()) {
					log.debug("调用邮件发送接口..发送给: [ " + emailRequest.getEmailLists().toString() + " ] . 内容为: [ "
							+ emailRequest.getMsg() + " ] .. ");
				}
				// 发送数据
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("api.internal.example", uriPath, 80, entity,
						"XML");

				// 读取返回内容
				HttpEntity resEntity = rsp.getEntity();
				// The body is read before the status checks, so 404 and 302 replies are consumed
				// before their early return.
				String xmlResultData = SendUtil.readUtf8(resEntity);

				// 接口地址不存在(404)时返回错误码
				if (rsp.getStatusLine().getStatusCode() == 404) {
					log.error("EmailSendUtil.sendMessage()发送邮件配置文件有误, 404NotFound~~~..." + new NullPointerException());
					result = new P120992(JjhErrCode.UNKNOWN_ERR);
					return result;
				}

				// 接口被重定向(302)时返回错误码
				if (rsp.getStatusLine().getStatusCode() == 302) {
					log.error("CngoldLoginUtil.cngoldLonginPassport2()用户登录验证配置文件/passport2 , 302NotFound~~~..."
							+ new NullPointerException());
					result = new P120992(JjhErrCode.UNKNOWN_ERR);
					return result;
				}

				// Parses the reply as XML and takes the text of the first returnCode element
				// inside the first head element. If either element is absent, item(0) returns null
				// and the resulting NullPointerException is caught below, as is a non-numeric
				// code.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// With this feature set, a reply that carries a DOCTYPE declaration fails to parse
				// and ends in the catch block.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputStream inputStream = new ByteArrayInputStream(xmlResultData.getBytes("utf-8"));
				Document doc = builder.parse(inputStream);
				Element dataNode = (Element) doc.getElementsByTagName("head").item(0);
				String return_code = dataNode.getElementsByTagName("returnCode").item(0).getFirstChild()
						.getNodeValue();
				// 设置返回值
				result.setRtCode(Integer.parseInt(return_code.trim()));
				// For example, a returnCode text of " 0 " is trimmed and stored as 0.
				return result;
			} catch (Exception e) {
				// Errors are only logged, so the caller gets the default result and must check its
				// return code.
				log.error("EmailSendUtil.sendMessage()发送邮件失败..." + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 
	 * 发送邮件
	 * 
	 * @param emailRequest
	 * @return
	 */
	public static P120992 sendEmailV2(P126051 emailRequest) {
		// Starts as UNKNOWN_ERR, so a failed validation or a caught exception reports that code
		// rather than the constructor default that sendEmail uses.
		P120992 result = new P120992(JjhErrCode.UNKNOWN_ERR);
		if (validationV2(emailRequest)) {
			String uriPath = "/api/v2/message/internal/mail/send/";
			try {
				StringEntity entity = new StringEntity(createSendEmailContentV2(emailRequest), "utf-8");
				if (log.isDebugEnabled()) {
					log.debug("调用邮件发送接口..发送给: [ " + emailRequest.getEmailLists().toString() + " ] . 内容为: [ "
							+ emailRequest.getMsg() + " ] .. ");
				}
				// 发送数据
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("mc.api.example", uriPath, 80, entity,
						"JSONV2");
				// Status handling and reply parsing are left to SendUtil.jsonToP120992; if it
				// throws, result keeps UNKNOWN_ERR.
				result = SendUtil.jsonToP120992(rsp);
			} catch (Exception e) {
				log.error("EmailSendUtil.sendMessage()发送邮件失败..." + e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 
	 * 构造邮件内容
	 * 
	 * @param emailRequest
	 * @return
	 */
	private static String createSendEmailContent(P126051 emailRequest) {
		// Request values are escaped as XML text.
		StringBuffer sb = new StringBuffer();
		// The fields sit between SendUtil's start and end wrappers, so the order appendStartXml,
		// fields, appendEndXml must be kept.
		SendUtil.appendStartXml(sb);
		// 发送邮件地址
		sb.append("<listEmail>" + MessageSendUtil.escapeXml(emailRequest.getEmailLists()) + "</listEmail>");
		sb.append("<listCcEmail>" + MessageSendUtil.escapeXml(emailRequest.getEmailCcLists()) + "</listCcEmail>");
		sb.append("<title>" + MessageSendUtil.escapeXml(emailRequest.getTitle()) + "</title>");// 邮件标题
		sb.append("<from>" + MessageSendUtil.escapeXml(emailRequest.getFrom()) + "</from>");// 发件人名
		sb.append("<fromEmail>" + MessageSendUtil.escapeXml(emailRequest.getFrom_email()) + "</fromEmail>");// from
		sb.append("<msg>" + MessageSendUtil.escapeXml(emailRequest.getMsg()) + "</msg>");// 邮件内容
		sb.append("<mailCount>" + emailRequest.getMail_count() + "</mailCount>");// 邮箱个数
		sb.append("<serialNum>" + MessageSendUtil.escapeXml(emailRequest.getSerial_num()) + "</serialNum>");
		SendUtil.appendEndXml(sb);
		return sb.toString();
	}

	/**
	 * 
	 * [构造邮件内容]
	 * 
	 * @param emailRequest
	 * @return
	 */
	private static String createSendEmailContentV2(P126051 emailRequest) {
		StringBuffer sb = new StringBuffer();
		// Each append first closes the previous value's quote. Values are escaped as JSON strings,
		// and a null getter gives the text "null". For example, a null cc list becomes
		// "ccRecipient":"null".
		sb.append("{\"recipient\":\"" + MessageSendUtil.escapeJson(emailRequest.getEmailLists()));// 邮件地址
		sb.append("\",\"ccRecipient\":\"" + MessageSendUtil.escapeJson(emailRequest.getEmailCcLists()));// 抄送邮件地址
		sb.append("\",\"bccRecipient\":\"" + MessageSendUtil.escapeJson(emailRequest.getEmailBccLists()));// 密送邮件地址
		// type is written without escapeJson but still inside quotes, so a value of 2 becomes
		// "type":"2".
		sb.append("\",\"type\":\"" + emailRequest.getType());// type
		sb.append("\",\"doSplit\":\"" + MessageSendUtil.escapeJson(emailRequest.getDoSplit()));// doSplit
		sb.append("\",\"title\":\"" + MessageSendUtil.escapeJson(emailRequest.getTitle()));// 邮件标题
		sb.append("\",\"channel\":\"" + MessageSendUtil.escapeJson(emailRequest.getChannel()));// channel
		sb.append("\",\"templateId\":\"" + MessageSendUtil.escapeJson(emailRequest.getTemplateId()));// templateId
		sb.append("\",\"content\":\"" + MessageSendUtil.escapeJson(emailRequest.getMsg()));// msg
		sb.append("\",\"macro\":\"" + MessageSendUtil.escapeJson(emailRequest.getMacro()));// macro
		// The last value closes its quote and the object, so the body is one JSON object with
		// every field as a string.
		sb.append("\",\"returnUuid\":\"" + MessageSendUtil.escapeJson(emailRequest.getSerial_num()) + "\"}");
		return sb.toString();
	}

	/**
	 * 
	 * 验证邮件内容
	 * 
	 * @param emailRequest
	 * @return
	 */
	private static boolean validation(P126051 emailRequest) {
		// Checks run in order and only the first failure is logged.
		boolean valid = false;
		if (StringUtil.isBlank(emailRequest.getEmailLists())) {
			log.error("email地址为空" + new NullPointerException());
		} else if ("".equals(emailRequest.getMsg())) {
			// Only an empty string is rejected here, whereas validationV2 applies isBlank to the
			// message.
			log.error("发送内容为空" + new NullPointerException());
		} else if (emailRequest.getMail_count() > 100) {
			// The limit is strictly greater-than: a mail_count of 100 passes and 101 is rejected.
			log.error("邮件个数超过100" + new NullPointerException());
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Requires only a non-blank address list and a non-blank message, with no limit on mail_count.
	 */
	private static boolean validationV2(P126051 emailRequest) {
		boolean valid = false;
		if (StringUtil.isBlank(emailRequest.getEmailLists())) {
			log.error("email地址为空" + new NullPointerException());
		} else if (JjhStringUtil.isBlank(emailRequest.getMsg())) {
			log.error("发送内容为空" + new NullPointerException());
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Manual run that sends one sample email through sendEmailV2 and prints the return code to
	 * standard error.
	 */
	public static void main(String[] args) {
		P126051 emailRequest = new P126051();
		emailRequest.setEmailLists("user@mail.example");
		emailRequest.setType((short) 2);
		emailRequest.setDoSplit((short) 1);
		emailRequest.setMsg("测试新的邮件预警接口(V2)~~");
		emailRequest.setSerial_num("" + System.currentTimeMillis());
		emailRequest.setTitle("邮件预警接口(V2)");
		emailRequest.setChannel("channel13");
		P120992 result = sendEmailV2(emailRequest);
		System.err.println("rtnCode: " + result.getRtCode());
	}
}
