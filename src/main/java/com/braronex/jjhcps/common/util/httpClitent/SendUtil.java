/*
 * Sends a request body to a remote HTTP host and turns its JSON reply into a P120992 result, with
 * helpers for request headers, XML framing and MD5 verification strings.
 * clientExecuteReturnResponse picks PUT or POST and a header set from the request type, executes
 * on a freshly built client, buffers the reply and shuts the client down; jsonToP120992 then reads
 * that buffered body. The two header builders differ in content type and in whether they carry a
 * timestamped MD5 signature. The XML helpers only produce balanced output when appendStartXml and
 * appendEndXml are called around the caller's body content, and changeErrcode maps external result
 * codes to JjhErrCode values.
 */
package com.braronex.jjhcps.common.util.httpClitent;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.util.JjhLoginUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendUtil {	
	private static Logger log = LoggerFactory.getLogger(SendUtil.class);
	
	//返回成功
	public static final int ERROR_CODE_SUCCESS = 0;
	//错误码: 账号不存在
	public static final int ERROR_CODE_NOT_EXIST_ACCNT = 10001;
	//错误码: 密码输入错误
	public static final int ERROR_CODE_ERROR_PASSWORD = 10002;
	//错误码: 账号禁止登陆
	public static final int ERROR_CODE_FORBIDDEN_ACCNT = 10003;
	//错误码: API账号禁止发送信息
	public static final int ERROR_CODE_FORBIDDEN_APIACCNT = 90001;
	//错误码: 未知错误信息
	public static final int ERROR_CODE_ERROR_UNKNOWN = 99999;
	
	//外部错误码映射到本项目错误码
	private static final Map<Integer, Integer> ERROR_CODE_CHANGES = new HashMap<Integer, Integer>();
	/**
	 * Filled once at class load; the map is private and afterwards only read by changeErrcode.
	 */
	static
	{
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_SUCCESS, JjhErrCode.SUCCESS);
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_NOT_EXIST_ACCNT, JjhErrCode.LOGIN_USER_NOT_EXIST);
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_ERROR_PASSWORD, JjhErrCode.LOGIN_PWD_WRONG);
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_FORBIDDEN_ACCNT, JjhErrCode.LOGIN_USER_FORBIDDEN);
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_FORBIDDEN_APIACCNT, JjhErrCode.PASSPORT_API_ACCOUNT_FORBIDDEN);
		ERROR_CODE_CHANGES.put(SendUtil.ERROR_CODE_ERROR_UNKNOWN, JjhErrCode.UNKNOWN_ERR);
	}
	
	/**
	 * 外部的错误码转换为本项目中错误码
	 */
	public static final int changeErrcode(int cngoldErrcode)
	{
		// Any code missing from the table, e.g. 12345, gives null here and falls back to
		// UNKNOWN_ERR, while 10002 maps to LOGIN_PWD_WRONG.
		Integer temp = ERROR_CODE_CHANGES.get(cngoldErrcode);
		return null == temp ? JjhErrCode.UNKNOWN_ERR : temp;
	}
	
	/**
	 * Runs one request and returns the response with its body already held in memory. requestType
	 * chooses method and headers: "JSON" sends PUT with the signed JSON headers of one API
	 * account, "JSONV2" sends POST signed for another account, and any other value, null included,
	 * sends PUT with the XML headers. An IOException from execute propagates after the finally
	 * block has shut the client down.
	 */
	public static HttpResponse clientExecuteReturnResponse(String hostName, String uri, int port, StringEntity entity, String requestType) throws ClientProtocolException, IOException {
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		// 注册类, 注册http和端口
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
		// 连接池参数
		HttpParams params = new BasicHttpParams();
		// 设置协议版本号
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 设置字符集
		HttpProtocolParams.setContentCharset(params, "gb2312");
		// 设置Expect响应是否激活
		HttpProtocolParams.setUseExpectContinue(params, true);
		// 实例话线程安全的连接类
		ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params, supportedSchemes);
		// 创建连接对像
		DefaultHttpClient client = new DefaultHttpClient(connMgr, params);
		
		// The client used below comes from createRequest, and its connection manager is the one
		// shut down in the finally block.
		client = createRequest(port);
		
		HttpHost target = new HttpHost(hostName, port);
		HttpResponse rsp = null;
		List<Header> headers = null;
		try {
		if ("JSON".equals(requestType)) 
		{
			// PUT方式
			HttpPut req = new HttpPut(uri);
			// Headers are rebuilt on every call, so each request carries its own timestamp and
			// signature.
			headers = createPassport2Header(hostName, "", uri, "API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");
			req.setHeaders(headers.toArray(new Header[] {}));
			// 发送文本
			req.setEntity(entity);
			rsp = client.execute(target, req);
		} 
		else if("JSONV2".equals(requestType))
		{
			//POST方式
			HttpPost req = new HttpPost(uri);
			headers = createPassport2Header(hostName, "", uri, "API_V2_USER_PLACEHOLDER", "API_V2_PASSWORD_PLACEHOLDER");
			req.setHeaders(headers.toArray(new Header[] {}));
			// 发送文本
			req.setEntity(entity);
			rsp = client.execute(target, req);
		}else {
			// PUT方式
			HttpPut req = new HttpPut(uri);
			headers = createHeader(hostName, "", uri);
			req.setHeaders(headers.toArray(new Header[] {}));
			// 发送文本（xml）
			req.setEntity(entity);
			rsp = client.execute(target, req);
		}

		// 关闭链接
		rsp.setEntity(new BufferedHttpEntity(rsp.getEntity()));
		} finally {
		// The response entity was wrapped in a BufferedHttpEntity just before this, so the
		// returned response stays readable after the shutdown closes the connection.
		client.getConnectionManager().shutdown();
		}
		return rsp;
	}

	/**
	 * Builds a new client with its own thread-safe connection manager, registering only the http
	 * scheme with the given port as its default, HTTP/1.1, a gb2312 content charset and Expect:
	 * 100-continue enabled. Each call creates a separate pool, so the caller owns the client and
	 * has to shut its connection manager down, as clientExecuteReturnResponse does.
	 */
	public static DefaultHttpClient createRequest(int port) throws ClientProtocolException, IOException {
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		// 注册类, 注册http和端口
		supportedSchemes.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), port));
		// 连接池参数
		HttpParams params = new BasicHttpParams();
		// 设置协议版本号
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 设置字符集
		HttpProtocolParams.setContentCharset(params, "gb2312");
		// 设置Expect响应是否激活
		HttpProtocolParams.setUseExpectContinue(params, true);
		// 实例话线程安全的连接类
		ClientConnectionManager connMgr = new ThreadSafeClientConnManager(
				params, supportedSchemes);
		// 创建连接对像
		return new DefaultHttpClient(connMgr, params);
	}

	/**
	 * 生成请求头
	 * 
	 * @param passportBase 
	 * 				主机
	 * @param uriBase
	 * 				主机下的基础uri（可为null）
	 * @param subUri
	 * 				上面主机的下级uri
	 */
	public static List<Header> createHeader(String passportBase, String uriBase, String subUri) 
	{
		// A null uriBase is treated as empty so the Referer below never contains the text null.
		String base = uriBase == null ? "" : uriBase;
		List<Header> headers = new ArrayList<Header>();

		headers.add(new BasicHeader("Host", passportBase));
		headers.add(new BasicHeader("Accept", "text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2"));
		headers.add(new BasicHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:16.0) Gecko/20100101 Firefox/16.0"));
		headers.add(new BasicHeader("Accept-Language", "zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3"));
		headers.add(new BasicHeader("Accept-Encoding", "deflate"));
		headers.add(new BasicHeader("Connection", "Keep-Alive"));
		headers.add(new BasicHeader("Content-Type","application/xml"));
		headers.add(new BasicHeader("X-Requested-With", "XMLHttpRequest"));
		headers.add(new BasicHeader("Referer", "http://" + passportBase + base + subUri));
		headers.add(new BasicHeader("Cookie", ""));
		headers.add(new BasicHeader("Pragma", "no-cache"));
		headers.add(new BasicHeader("Cache-Control", "no-cache"));
		return headers;
	}
	
	/**
	 * 生成带API校验信息的请求头
	 * 
	 * @param passportBase 
	 * 				主机
	 * @param subUri
	 * 				上面主机的下级uri
	 * @param apiName
	 * 				API账号
	 * @param apiPwd
	 * 				API密码
	 */
	public static List<Header> createPassport2Header(String passportBase, String uriBase, String subUri, String apiName, String apiPwd) 
	{
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Connection", "Keep-Alive"));
		headers.add(new BasicHeader("Host", passportBase));
		headers.add(new BasicHeader("Accept", "application/json"));
		headers.add(new BasicHeader("Content-Type", "application/json"));
		headers.add(new BasicHeader("Accept-Encoding", "deflate"));
		headers.add(new BasicHeader("Cache-Control", "no-cache"));
		headers.add(new BasicHeader("Accept-Language", "zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3"));
		headers.add(new BasicHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:16.0) Gecko/20100101 Firefox/16.0"));
		headers.add(new BasicHeader("Cache-Control", "no-cache"));
		// The same millisecond value is hashed and sent in Api-Timestamp; both come from this one
		// read, so the two always match.
		long timestatmp = System.currentTimeMillis();
		String temp = SendUtil.createMd54Passport2(apiPwd);
		String toMd5 = apiName + ":" + temp + ":" + timestatmp;
		// The verification value is md5(apiName + ":" + md5(apiPwd) + ":" + timestamp); only the
		// outer hash is lowercased, the inner keeps whatever case JjhLoginUtil.md5 returns. A
		// hashing failure gives an empty string rather than an exception.
		String rt = createMd54Passport2(toMd5);
		headers.add(new BasicHeader("Api-Verification", rt.toLowerCase()));
		headers.add(new BasicHeader("Api-Signature", apiName));
		headers.add(new BasicHeader("Api-Timestamp", timestatmp + ""));
		return headers;
	}
	
	/**
	 * 生成开头的XML字符串
	 * 
	 * @param sb
	 * @return
	 */
	public static StringBuffer appendStartXml(StringBuffer sb) {

		String userName = "API_USER_PLACEHOLDER";
		String password = "API_PASSWORD_PLACEHOLDER";
		long timeTemp = System.currentTimeMillis();

		// Opens context, writes the head with user name, current timestamp and verification
		// string, then opens body; the caller appends the body content and must finish with
		// appendEndXml. The same buffer is returned for chaining.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<context>");
		// 头
		sb.append("<head>");
		// 固定用户名
		sb.append("<apiUserName>" + userName + "</apiUserName>");
		// 当前时间戳
		sb.append("<timestamp>" + timeTemp + "</timestamp>");
		// 生成为了校验的md5密码
		sb.append("<apiVerifyString>" + SendUtil.createMd5ApiVerifyString(userName, password, timeTemp) + "</apiVerifyString>");
		sb.append("</head>");
		// 内容体
		sb.append("<body>");
		return sb;
	}
	/**
	 * 生成结尾的XML字符串
	 * 
	 * @param sb
	 * @return
	 */
	public static StringBuffer appendEndXml(StringBuffer sb) {
		// 内容体
		sb.append("</body>");
		// Closes the context element opened by appendStartXml, right after the body element.
		sb.append("</context>");
		return sb;
	}
	
	/**
	 * 生成xml需要的MD5校验密码(passport一)
	 * 
	 * @param userName
	 *            账号
	 * 
	 * @param password
	 *            密码
	 * @param timeTemp
	 *            毫秒数(精确到豪秒)
	 * @return
	 */
	public static String createMd5ApiVerifyString(String userName, String password, long timeTemp) {
		// Result is upper(md5(userName + ":" + upper(lower(md5(password))) + ":" + timeTemp)); the
		// inner hash is lowercased by createMd5Password and then uppercased here, so it always
		// ends up in upper case. An encoding failure is logged and leaves the empty string.
		String temp = "";
		try 
		{
			//对一级md5(密码)的结果转大写,再使用md5生成校验密码
			temp =  JjhLoginUtil.md5(userName + ":" + SendUtil.createMd5Password(password).toUpperCase() + ":" + timeTemp).toUpperCase();
		} 
		catch (UnsupportedEncodingException e) 
		{
			log.error("SendUtil.createMd5ApiVerifyString方法生成md5用户密码校验串错误..." + e);
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * 生成xml需要的MD5密码(passport一)
	 * 
	 * @param password
	 * @return
	 */
	public static String createMd5Password(String password) {
		// An encoding failure leaves this empty, so the method returns "" instead of throwing.
		String md5PwdStr = "";
		try 
		{
			md5PwdStr = JjhLoginUtil.md5(password);
		} 
		catch (UnsupportedEncodingException e) 
		{
			log.error("SendUtil.createMd5Password方法生成md5密码校验串错误..." + e);
			e.printStackTrace();
		}
		return md5PwdStr.toLowerCase();
	}
	
	/**
	 * 生成xml需要的MD5密码(passport二)
	 * 
	 * @param password
	 * @return
	 */
	public static String createMd54Passport2(String password) {
		// Same as createMd5Password except the hash is returned without any case change; an
		// encoding failure still yields an empty string.
		String md5PwdStr = "";
		try 
		{
			md5PwdStr = JjhLoginUtil.md5(password);
		} 
		catch (UnsupportedEncodingException e) 
		{
			log.error("SendUtil.createMd5Password方法生成md5密码校验串错误..." + e);
			e.printStackTrace();
		}
		return md5PwdStr;
	}
	
	/**
	 * The entity's content read as UTF-8 text; the reader is closed whatever happens.
	 */
	static String readUtf8(HttpEntity entity) throws IOException {
		// Decodes as UTF-8 regardless of any charset the response declares.
		InputStreamReader reader = new InputStreamReader(entity.getContent(), "utf-8");
		try {
			StringBuffer text = new StringBuffer();
			char[] buff = new char[1024];
			// Reads up to 1024 chars at a time until read returns -1; only the first length chars
			// are appended because a read may fill the buffer partly.
			for (int length = 0; (length = reader.read(buff)) != -1;) {
				text.append(new String(buff, 0, length));
			}
			return text.toString();
		} finally {
			reader.close();
		}
	}

	public static P120992 jsonToP120992(HttpResponse rsp)
	{
		HttpEntity resEntity = rsp.getEntity();
		// Starts as UNKNOWN_ERR so any failure below returns that code rather than null.
		P120992 p120992 = new P120992(JjhErrCode.UNKNOWN_ERR);
		boolean isReturn = false;
		
		String jsonResultData = "";
		try {
			jsonResultData = readUtf8(resEntity);
		} 
		catch (Exception e) 
		{
			// A failed read skips JSON parsing entirely, leaving the UNKNOWN_ERR result.
			isReturn = true;
			log.error("SendUtil.jsonToP120992异常(发邮件或者短信回包异常)..." + e);
			e.printStackTrace();
		}
		// 404 and 302 are only logged; the body is still parsed, and the result code comes from
		// the body alone.
		if(rsp.getStatusLine().getStatusCode() == 404)
		{
			log.error("EmailSendUtil.sendMessage()发送邮件配置文件有误, 404NotFound~~~..." + new NullPointerException());
		}
		if(rsp.getStatusLine().getStatusCode() == 302)
		{
			log.error("CngoldLoginUtil.cngoldLonginPassport2()用户登录验证配置文件/passport2 , 302NotFound~~~..." + new NullPointerException());
		}
		if(!isReturn){//系统异常呢, 是不用处理的
			try {
			// Expects returnCode and message fields; both are read before either setter runs, so a
			// missing field or a non-numeric code, caught below, leaves the result untouched. The
			// stored code is the raw external value, e.g. "10002" becomes 10002, without
			// changeErrcode.
			JSONObject js = JSONObject.fromObject(jsonResultData);
			String return_code = js.get("returnCode").toString();
			String message = js.get("message").toString();
			p120992.setRtCode(Integer.parseInt(return_code.trim()));
			p120992.setUtf8msg(message);
			} catch (Exception e) {
				log.error("SendUtil.jsonToP120992异常(回包内容解析异常)..." + e);
			}
		}
		return p120992;
	}

}
