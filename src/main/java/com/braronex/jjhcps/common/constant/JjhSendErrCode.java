package com.braronex.jjhcps.common.constant;

/**
 * 
 *  发送类错误码， 2WWXX ：WW :短信，邮件， XX: 具体错误码定义
 *              短信：20XXX：  邮件：21XXX
 *
 */

public class JjhSendErrCode extends JjhErrCode{

//	"连接成功"
	public final static int  CMS_ERROR_CODE_SUCCESS    	= 0;
	
//	"未知错误"
	public final static int  CMS_ERROR_CODE_UNKNOWN_ERROR = 99999;
	
//	”接口验证失败“
	public final static int  CMS_ERROR_CODE_API_VERIFY_FAILURE = 90001;
	
//	""邮件：pram 收件人参数为空""
	public final static int  CMS_SEND_EMAIL_CODE_NULL_PARAMETERS 					= 21001;
	
//	"邮件：单次发送邮件个数过多"
	public final static int  CMS_SEND_EMAIL_CODE_TOO_MANY_ADDRESS 					= 21002;
	
//	"邮件：各分表msgserialnum数量不一致"
	public final static int  CMS_SEND_EMAIL_CODE_NOT_EQUAL_EMAIL_NUMBER			= 21003;
	
//	"邮件：邮件地址发送达到上限后未更换邮件内容-邮件发送失败"
	public final static int  CMS_SEND_EMAIL_CODE_EMAIL_PASS_HUNDRED				= 21011;
	
//	"邮件：不是合法的邮箱地址格式-邮件发送失败"
	public final static int  CMS_SEND_EMAIL_CODE_NOT_FORMAT_EMAILADDRESS			= 21010;
	
	//短信：302
	public final static int  CMS_SEND_302_LAOGUO_KENG	 							= 302;
	
	//短信404
	public final static int  CMS_SEND_404_NOT_FOUND	 								= 404;
	
	
// "短信：[Address]:收件人参数为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_ADDRESS 		= 20001;
	
// "短信：[Content]:发送短信内容参数为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_CONTENT			= 20002;
	
// "短信：[MsgSerialNum]:消息编号参数为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_MSGSERIALNUM	= 20003;
	
// "邮件：[Addresser]:邮件发送人为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_ADDRESSER		= 20004;
	
// "邮件：[Addresser_email]:邮件发送人邮箱为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_ADDRESSER_EMALI	= 20005;
	
//	"邮件：[Addressees_list]:收件人列表参数为空"
	public final static int  CMS_SEND_MESSAGE_CODE_NULL_ADDRESSEES_LIST = 20006;
	
//	"邮件：邮件内容等待发送超时"
	public final static int  CMS_SEND_EMAIL_CODE_SEND_WAIT_TIMEOUT		= 21101;
	
//	"邮件：邮件发送接收失败"
	public final static int  CMS_SEND_EMALI_SENDORRECEIVE_failure		= 21102;
	
//	"邮件：接收结果等待超时"
	public final static int  CMS_SEND_EMAIL_CODE_RECEIVE_WAIT_TIMEOUT	= 21103;
	
}
