/*
 * Sends login and user-attribute requests to remote passport services over HTTP and turns their
 * XML or JSON replies into P126112 or P126072 message objects. Each public call first runs the
 * matching private validation overload. It then builds a request body with one of the
 * create...Content builders, posts it through SendUtil on port 80, and parses the reply. The two
 * JSON login paths share jsonToP126112 for parsing. Login paths report failure through return
 * codes, 10004 for a rejected request and 99999 for any exception, while attribute lookup just
 * returns the response as filled so far. The class holds no state besides a static logger and
 * cannot be instantiated.
 */
package com.braronex.jjhcps.common.util.httpClitent;

import com.braronex.jjhcps.common.massage.msg.p126.P126071;
import com.braronex.jjhcps.common.massage.msg.p126.P126072;
import com.braronex.jjhcps.common.massage.msg.p126.P126111;
import com.braronex.jjhcps.common.massage.msg.p126.P126112;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @Description:第三方登录相关接口
 */
public class CngoldLoginUtil {

	/**
	 * 日志文件
	 */
	private static Logger log = Logger.getLogger(CngoldLoginUtil.class);
	
	/**
	 * 封闭的构造函数
	 */
	private CngoldLoginUtil() {
	}
	
	/**
	 *  用户登录验证（XML接口）
	 * @param request
	 * @return
	 */
	@Deprecated
	public static P126112 cngoldLongin(P126111 request) {
		// The response is created first so that the rejected branch, the exception branch and the
		// success path all return an object carrying a return code.
		P126112 response = new P126112();
		if (validation(request)) {
			
			try {
				StringEntity entity = new StringEntity(createCngoldLonginContent(request), "utf-8");
				
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("auth-service.example", "/passport/login.htm", 80, entity,"XML");
				
				// A 404 is only logged; processing continues with whatever body came back.
				if(rsp.getStatusLine().getStatusCode()==404){
					log.error("CngoldLoginUtil.cngoldLongin()"+"用户登录验证配置文件有误, 404NotFound~~~..."+new NullPointerException());
				}
				HttpEntity resEntity = rsp.getEntity();
				String xmlResultData = SendUtil.readUtf8(resEntity);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External general and parameter entities and entity expansion are switched off,
				// so the parser neither fetches nor inlines entity content declared in the reply.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				// The decoded string is turned back into UTF-8 bytes so the parser reads the same
				// characters SendUtil.readUtf8 produced.
				InputStream inputStream = new ByteArrayInputStream(xmlResultData.getBytes("utf-8"));
				Document doc = builder.parse(inputStream);
				NodeList list = doc.getElementsByTagName("body");
				NodeList rootNode= doc.getElementsByTagName("head");
				// Only the first head element is used; if there is none, the cast value is null,
				// the next line throws, and the call ends with 99999.
				Element rootNodeElement = (Element)rootNode.item(0);

				String return_code=rootNodeElement.getElementsByTagName("returnCode").item(0).getFirstChild().getNodeValue();
				
				// The code is mapped through SendUtil.changeErrcode even when login fails, so
				// callers see the service's reason; a non-numeric returnCode throws
				// NumberFormatException and ends as 99999.
				response.setRtnCode(SendUtil.changeErrcode(Integer.parseInt(return_code.trim())));
				// Success means the trimmed returnCode equals "0": " 0 " matches, but "00" does
				// not.
				if (String.valueOf(0).equals(return_code.trim())) {
					Element element = (Element) list.item(0);
							
					// Each field is the text of the first matching tag inside the first body; a
					// missing tag throws, and the catch block then replaces the mapped code with
					// 99999.
					String return_key=element.getElementsByTagName("verifyString").item(0).getFirstChild().getNodeValue();
					
					String user_id=element.getElementsByTagName("userId").item(0).getFirstChild().getNodeValue();
					
					String expire_time=element.getElementsByTagName("expireTime").item(0).getFirstChild().getNodeValue();
					
					String nickname=element.getElementsByTagName("nickname").item(0).getFirstChild().getNodeValue();
					
					response.setRtnKey(return_key.trim());
					response.setUserId(Integer.parseInt(user_id.trim()));
					response.setExpireTime(Long.parseLong(expire_time.trim()));
					response.setNickName(nickname.trim());
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				log.error("CngoldLoginUtil.cngoldLongin()"+"用户登录验证失败..." + e);
				// Any exception, including parse errors after the code was set, overwrites the
				// return code with 99999.
				response.setRtnCode(99999);
			}
		} else {
			response.setRtnCode(10004);
		}
		return response;
	}

	
	/**
	 *  用户登录验证（JSON接口）
	 * @param request
	 * @return
	 */
	@Deprecated
	public static P126112 cngoldLonginPassport2(P126111 request, String passport2HostName) {
		P126112 response = new P126112();
		if (validation(request)) {
			try {
				// Same flow as the XML login, but the body is the JSON built by
				// createPassport2CngoldLonginContent and the host comes from the caller.
				StringEntity entity = new StringEntity(createPassport2CngoldLonginContent(request), "utf-8");
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse(passport2HostName, "/api/v1/internal/account/login.htm", 80, entity,"JSON");
				
				if(rsp.getStatusLine().getStatusCode()==404){
					log.error("CngoldLoginUtil.cngoldLonginPassport2()"+"用户登录验证配置文件有误, 404NotFound~~~..."+new NullPointerException());
				}
				// A 302 redirect is only logged and not followed; the redirect body is still
				// handed to the JSON parser.
				if(rsp.getStatusLine().getStatusCode()==302){
					log.error("CngoldLoginUtil.cngoldLonginPassport2()"+"用户登录验证配置文件/passport2 , 302NotFound~~~..."+new NullPointerException());
				}
				// The parsed object replaces the initial response; if parsing throws, the initial
				// empty object is kept and gets 99999.
				response= jsonToP126112(rsp.getEntity());
			} catch (Exception e) {
				log.error("CngoldLoginUtil.cngoldLonginPassport2()"+"用户登录验证异常..." + e);
				response.setRtnCode(99999);
			}
		} else {
			response.setRtnCode(10004);
		}
		return response;
	}

	/**
	 *  用户登录验证  --  带扩展字段
	 * @param request
	 * @return
	 */
	public static P126112 cngoldLonginPassport2Attr(P126111 request, String passport2HostName) {
		P126112 response = new P126112();
		if (validation(request)) {
			try {
				// This body adds source and extraKey, so the reply's extra section can carry the
				// two verification flags that jsonToP126112 reads.
				StringEntity entity = new StringEntity(createPassport2AttrCngoldLonginContent(request), "utf-8");
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse(passport2HostName, "/api/v1/internal/account/login.htm", 80, entity,"JSON");
				
				if(rsp.getStatusLine().getStatusCode()==404){
					log.error("CngoldLoginUtil.cngoldLonginPassport2Attr()"+"用户登录验证配置文件有误, 404NotFound~~~..."+new NullPointerException());
				}
				if(rsp.getStatusLine().getStatusCode()==302){
					log.error("CngoldLoginUtil.cngoldLonginPassport2Attr()"+"用户登录验证配置文件/passport2ATTR , 302NotFound~~~..."+new NullPointerException());
				}
				response= jsonToP126112(rsp.getEntity());
			} catch (Exception e) {
				log.error("CngoldLoginUtil.cngoldLonginPassport2Attr()"+"用户登录验证异常..." + e);
				response.setRtnCode(99999);
			}
		} else {
			response.setRtnCode(10004);
		}
		return response;
	}

	
	/**     
	 * 用户属性获取
	 * @param request
	 * @return
	 */
	public static P126072 cngoldQueryUserAttr(P126071 request) {
		P126072 response = new P126072();
		if (validation(request)) {
			try {
				
				// Unlike the login calls, no charset is passed here, so the entity uses
				// StringEntity's default encoding.
				StringEntity entity = new StringEntity(createQueryUserAttrContent(request));
				HttpResponse rsp = SendUtil.clientExecuteReturnResponse("auth-service.example", "/passport/userattr.htm", 80, entity,"XML");
				if(rsp.getStatusLine().getStatusCode()==404){
					log.error("EmailSendUtil.sendMessage()用户属性获取配置文件有误, 404NotFound~~~..."+new NullPointerException());
				}
				HttpEntity resEntity = rsp.getEntity();
				String xmlResultData = SendUtil.readUtf8(resEntity);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputStream inputStream = new ByteArrayInputStream(xmlResultData.getBytes("utf-8"));
				Document doc = builder.parse(inputStream);
				NodeList list = doc.getElementsByTagName("body");
				// Attributes are read only from the first body element.
				Element element = (Element) list.item(0);
				NodeList listAttr = element.getElementsByTagName("attr");
				// Each attrName/attrValue pair is trimmed and handed to setP126072; names it does
				// not know are ignored.
				for (int j = 0; j < listAttr.getLength(); j++) {
					Element attrElement = (Element) listAttr.item(j);
					 String attrName=attrElement.getElementsByTagName("attrName").item(0).getFirstChild().getNodeValue();
					 String attrValue=attrElement.getElementsByTagName("attrValue").item(0).getFirstChild().getNodeValue();
					 setP126072(response, attrName.trim(), attrValue.trim());
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				// No return code is set here or for a rejected request, so the caller gets a
				// response possibly holding attributes set before the failure.
				log.error("CngoldLoginUtil.cngoldQueryUserAttr"+"用户属性获取失败..." + e);
				e.printStackTrace();
			}
		}
		return response;
	}

	
	/**
	 * Login name and IP are XML-escaped; the password is replaced by SendUtil.createMd5Password's
	 * output. The elements are wrapped by SendUtil.appendStartXml and appendEndXml.
	 */
	public static String createCngoldLonginContent(P126111 request) {
		StringBuffer sb = new StringBuffer();
		SendUtil.appendStartXml(sb);
		sb.append("<cngoldUserName>" + StringEscapeUtils.escapeXml(request.getLoginName()) + "</cngoldUserName>");
		sb.append("<cngoldVerifyString>" + SendUtil.createMd5Password(request.getPwd()) + "</cngoldVerifyString>");
		sb.append("<loginIp>" + StringEscapeUtils.escapeXml(request.getIp()) + "</loginIp>");
		SendUtil.appendEndXml(sb);
		return sb.toString();
	}
	
	
	/**
	 * The JSON is built by concatenation: each append starts with the closing quote of the
	 * previous value. escapeJava keeps a value inside its string literal, e.g. the login name a"b
	 * becomes a\"b. clientType is fixed at "0".
	 */
	public static String createPassport2CngoldLonginContent(P126111 request) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"username\":\"" + StringEscapeUtils.escapeJava(request.getLoginName()));
		sb.append("\",\"password\":\"" + SendUtil.createMd5Password(request.getPwd()));
		sb.append("\",\"ip\":\"" + StringEscapeUtils.escapeJava(request.getIp()));
		sb.append("\",\"clientType\":\"0\"}");
		return sb.toString();
	}
	
	
	/**
	 * Same body as createPassport2CngoldLonginContent, plus a fixed source value and an extraKey
	 * field naming the two flags the reply should include.
	 */
	public static String createPassport2AttrCngoldLonginContent(P126111 request) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"username\":\"" + StringEscapeUtils.escapeJava(request.getLoginName()));
		sb.append("\",\"password\":\"" + SendUtil.createMd5Password(request.getPwd()));
		sb.append("\",\"ip\":\"" + StringEscapeUtils.escapeJava(request.getIp()));
		/**
		 * 帐户来源（jjh）
		 */
		sb.append("\",\"source\":\"" +"jjh"); 
		/**
		 * 需要返回的扩展字段
		 */
		sb.append("\",\"extraKey\":\"" +"mobileVerifyFlag,emailVerifyFlag");
		sb.append("\",\"clientType\":\"0\"}");
		return sb.toString();
	}
	
	/**
	 * One attrName element is written per requested name, in list order; e.g. [nickname, city]
	 * gives <attrName>nickname</attrName><attrName>city</attrName>. Values are inserted as they
	 * are.
	 */
	public static String createQueryUserAttrContent(P126071 request) {
		StringBuffer sb = new StringBuffer();
		SendUtil.appendStartXml(sb);
		sb.append("<userId>" + request.getUserId() + "</userId>");
		sb.append("<listAttrName>");
		for (int i = 0; i < request.getAttrNameList().size(); i++) {
			String str = request.getAttrNameList().get(i);
			sb.append("<attrName>" + str + "</attrName>");
		}
		sb.append("</listAttrName>");
		SendUtil.appendEndXml(sb);
		return sb.toString();
	}
	
	
	/**
	 * The request is valid only when userId is not equal to "" and the attribute name list is
	 * non-null and non-empty.
	 */
	private static boolean validation(P126071 request) {
		boolean valid = false;
		if ("".equals(request.getUserId())) {
			log.error("用户ID为空" + new NullPointerException());
		} else {
			if (request.getAttrNameList() == null || request.getAttrNameList().size() < 1) {
				log.error("查询属性为空" + new NullPointerException());
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * The request is rejected only when login name or password equals ""; null or whitespace-only
	 * values pass this check.
	 */
	private static boolean validation(P126111 request) {
		boolean valid = false;
		if ("".equals(request.getLoginName()))
			log.error("用户名为空" + new NullPointerException());
		else if ("".equals(request.getPwd()))
			log.error("密码为空" + new NullPointerException());
		else
			valid = true;
		return valid;
	}
	
	/**
	 * Copies one attribute onto the response by exact, case-sensitive name. The five flag
	 * attributes go through isTrue, and any other name leaves the response unchanged.
	 */
	private static void setP126072(P126072 response, String attrName, String attrValue) {
		if ("loginName".equals(attrName))
			response.setLoginName(attrValue);
		else if ("nickname".equals(attrName))
			response.setNickname(attrValue);
		else if ("realName".equals(attrName))
			response.setRealName(attrValue);
		else if ("sex".equals(attrName))
			response.setSex(attrValue);
		else if ("headPortrait".equals(attrName))
			response.setHeadPortrait(attrValue);
		else if ("attentionVariety".equals(attrName))
			response.setAttentionVariety(attrValue);
		else if ("money".equals(attrName))
			response.setMoney(attrValue);
		else if ("operationStyle".equals(attrName))
			response.setOperationStyle(attrValue);
		else if ("operationTime".equals(attrName))
			response.setOperationTime(attrValue);
		else if ("registerType".equals(attrName))
			response.setRegisterType(attrValue);
		else if ("registerIp".equals(attrName))
			response.setRegisterIp(attrValue);
		else if ("fromType".equals(attrName))
			response.setFromType(attrValue);
		else if ("fromUrl".equals(attrName))
			response.setFromUrl(attrValue);
		else if ("custId".equals(attrName))
			response.setCustId(attrValue);
		else if ("province".equals(attrName))
			response.setProvince(attrValue);
		else if ("city".equals(attrName))
			response.setCity(attrValue);
		else if ("mobileVerifyFlag".equals(attrName))
			response.setMobileVerifyFlag(isTrue(attrValue));
		else if ("emailVerifyFlag".equals(attrName))
			response.setEmailVerifyFlag(isTrue(attrValue));
		else if ("disableFlag".equals(attrName))
			response.setDisableFlag(isTrue(attrValue));
		else if ("activeFlag".equals(attrName))
			response.setActiveFlag(isTrue(attrValue));
		else if ("deleteFlag".equals(attrName))
			response.setDeleteFlag(isTrue(attrValue));
	}

	/**
	 * Only the exact string "true" gives true; "TRUE", "1" and null give false.
	 */
	private static boolean isTrue(String str) {
		return "true".equals(str);
	}
	
	
	/**
	 * 第三方登录后返回调用解析
	 * @param resEntity
	 * @return
	 * @throws Exception
	 */
	private static P126112 jsonToP126112(HttpEntity resEntity) throws Exception{
		
		// The body is read as UTF-8 and logged only when debug logging is on.
		String jsonResultData = SendUtil.readUtf8(resEntity);
		if (log.isDebugEnabled()) {
			log.debug("receive : " + jsonResultData);
		}
		P126112 response = new P126112();
		
		JSONObject js=JSONObject.fromObject(jsonResultData);
		// returnCode and message must be present; for a missing key get returns null, toString
		// throws, and the caller sets 99999.
		String return_code= js.get("returnCode").toString();
		String message= js.get("message").toString();
		response.setRtnCode(SendUtil.changeErrcode(Integer.parseInt(return_code.trim())));
		if (String.valueOf(0).equals(return_code.trim())) {			
			// data is re-parsed from its string form as its own JSON object.
			JSONObject dataJs= JSONObject.fromObject(js.get("data").toString());
			String return_key=dataJs.get("verfyString").toString();
			String user_id=dataJs.get("userId").toString();
			String expire_time=dataJs.get("expireTime").toString();
			String nickname=dataJs.get("nickname").toString();
			response.setRtnKey(return_key.trim());
			response.setUserId(Integer.parseInt(user_id.trim()));
			response.setExpireTime(Long.parseLong(expire_time.trim()));
			response.setNickName(nickname.trim());
			// The message is stored only on success.
			response.setMessage(message.trim());
			// The extra section is optional; the flags below are only ever set to true here, never
			// to false.
			if(dataJs.get("extra")!=null){
				JSONObject extraDataJs = JSONObject.fromObject(dataJs.get("extra").toString());
				if(extraDataJs != null){
					Object email=extraDataJs.get("emailVerifyFlag");
					Object mobile=extraDataJs.get("mobileVerifyFlag");
					// JSON null, blank text and the literal "null" are skipped. Only a value
					// parsing to 1 sets the flag: "1" gives true and "0" leaves it alone, while
					// non-numeric text throws and the caller sets 99999.
					if(email != JSONNull.getInstance() && StringUtils.isNotBlank(email.toString()) && !"null".equals(email.toString())){
						if(Integer.parseInt(email.toString()) == 1){
							response.setEmailVerifyFlag(true);
						}
					}
					if(mobile != JSONNull.getInstance() && StringUtils.isNotBlank(mobile.toString()) && !"null".equals(mobile.toString())){
						if(Integer.parseInt(mobile.toString()) == 1){
							response.setMobileVerifyFlag(true);
						}
					}
				}
			}
		}
		return response;
	}
	/**
	 * Manual run of the extended login against a sample host, printing the response to standard
	 * error.
	 */
	public static void main(String[] args) {
		P126111 request = new P126111();
		request.setLoginName("demo_user");
		request.setPwd("<password>");
		
		// 新接口测试地址
		String passport2HostName = "login-gateway.example";
		
		// 扩展字段
		P126112 response = cngoldLonginPassport2Attr(request, passport2HostName);
		System.err.println(response);
	}

}
