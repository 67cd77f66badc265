/*
 * Static wrappers around the Baidu Channel push client. Each method gets a client from
 * BaiduPushSdkUtil with the given key pair, fills one request, calls the service and returns the
 * success amount, message list or bind info from the response. Client and server exceptions are
 * caught and logged, never rethrown, so a failed call shows up as 0, an empty list or null.
 */
package com.braronex.jjhcps.common.sdk;

import com.baidu.yun.channel.client.BaiduChannelClient;
import com.baidu.yun.channel.exception.ChannelClientException;
import com.baidu.yun.channel.exception.ChannelServerException;
import com.baidu.yun.channel.model.BindInfo;
import com.baidu.yun.channel.model.ChannelMessage;
import com.baidu.yun.channel.model.FetchMessageRequest;
import com.baidu.yun.channel.model.FetchMessageResponse;
import com.baidu.yun.channel.model.PushBroadcastMessageRequest;
import com.baidu.yun.channel.model.PushBroadcastMessageResponse;
import com.baidu.yun.channel.model.PushTagMessageRequest;
import com.baidu.yun.channel.model.PushTagMessageResponse;
import com.baidu.yun.channel.model.PushUnicastMessageRequest;
import com.baidu.yun.channel.model.PushUnicastMessageResponse;
import com.baidu.yun.channel.model.QueryBindListRequest;
import com.baidu.yun.channel.model.QueryBindListResponse;
import com.braronex.jjhcps.common.constant.BaiduPushConstant;
import com.braronex.jjhcps.common.util.BaiduPushSdkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class  BaiduPushSdkAssistant {

	/**
	 * Shared by every method. Server failures are logged with the service's request id, error code
	 * and message.
	 */
	private static Logger LOG = Logger.getLogger(BaiduPushSdkAssistant.class);
	
	/**
	 * 广播消息推送
	 */
	public static int pushBroadcastMsgByAndroid(String apiKey, String secretKey, String msg) {
		// Broadcast request that carries only a device type and the message, with no channel or
		// user.
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		// Stays 0 when either exception is caught, so 0 means either that no device accepted the
		// message or that the call failed.
		int result = 0;
		try {
			PushBroadcastMessageRequest request = new PushBroadcastMessageRequest();
			// The Android device type comes from BaiduPushConstant rather than a literal number.
			request.setDeviceType(BaiduPushConstant.DeviceType.ANDROID.getValue());// 广播消息
            request.setMessage(msg);
            
            PushBroadcastMessageResponse response = channelClient
                    .pushBroadcastMessage(request);
            // The success amount reported by the service is returned as is.
            result = response.getSuccessAmount();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		return result;
	}
	 
	/**
     * 推送消息（指定用户推送）
     * @param channelId 百度终端ID
     * @param baiduUserId 百度userId
     * @param msg 消息体
     */
    public static int pushMsgByAndroid(String apiKey, String secretKey, long channelId, String baiduUserId, String msg) {
        // Unicast: the request targets the given channel id and user id together.
        BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(apiKey, secretKey);
        try {
            // Each call builds its own request object.
            PushUnicastMessageRequest request = new PushUnicastMessageRequest();
            request.setDeviceType(BaiduPushConstant.DeviceType.ANDROID.getValue());
            request.setChannelId(channelId);
            request.setUserId(baiduUserId);
            request.setMessage(msg);

            PushUnicastMessageResponse response = channelClient
                    .pushUnicastMessage(request);
            return response.getSuccessAmount();

        } catch (ChannelClientException e) {
            // 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
        } catch (ChannelServerException e) {
            // 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s, " +
                    "channelId:%s, baiduUserId:%s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg(),
                    channelId, baiduUserId));
        }
        // Reached only after a caught exception; a successful call returns inside the try.
        return 0;
    }
	
	/**
	 * Same unicast as pushMsgByAndroid, but with device type 4, a deploy status chosen by
	 * isProduction, and message type 1.
	 */
	public static int pushMsg2Ios(String apiKey, String secretKey, long channelId, String baiduUserId, String msg, boolean isProduction) {
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
			try {
				PushUnicastMessageRequest request = new PushUnicastMessageRequest();
				// Device type 4 is the same value pushBroadcastMsgByIOS uses.
				request.setDeviceType(4);
				request.setChannelId(channelId);
				request.setUserId(baiduUserId);
				request.setDeployStatus(isProduction? 2 : 1);// IOS发布状态(2:生产状态, 1:开发状态)
				request.setMessageType(1);// 0：透传消息， 1：通知消息
				request.setMessage(msg);

				PushUnicastMessageResponse response = channelClient
						.pushUnicastMessage(request);
				return response.getSuccessAmount();

			} catch (ChannelClientException e) {
				// 处理客户端错误异常
                LOG.error("百度推送客户端异常", e);
			} catch (ChannelServerException e) {
				// 处理服务端错误异常
                LOG.error(String.format(
                        "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s, " +
                        "channelId:%s, baiduUserId:%s",
                        e.getRequestId(), e.getErrorCode(), e.getErrorMsg(),
                        channelId, baiduUserId));
			}
			return 0;
	}
    
    /**
     * The device type comes from the caller, and the body is always the fixed Notification JSON,
     * sent as message type 1.
     */
    public static int pushNotificationByAndroid(String apiKey, String secretKey, long channelId, String baiduUserId, String msg, int deviceType){
		// Fixed JSON with a title and a description, built on each call as a local constant.
		final String Notification = "{\"title\":\"Notify_title_danbo\",\"description\":\"Notify_description_content\"}";
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		try {
			PushUnicastMessageRequest request = new PushUnicastMessageRequest();
			request.setDeviceType(deviceType);
			request.setChannelId(channelId);
			request.setUserId(baiduUserId);
			request.setMessageType(1);
			request.setMessage(Notification);
			
			PushUnicastMessageResponse response = channelClient
					.pushUnicastMessage(request);
			// A response gives its success amount; either exception leads to 0 at the end.
			return response.getSuccessAmount();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		return 0;
	}
    
    /**
     * Fetches offline messages for the channel and user, up to BaiduPushConstant.OFFMESSAGE_LIMIT,
     * starting at BaiduPushSdkUtil.getOffmsgDefStart().
     */
    public static List<ChannelMessage> fetchMessageByAndroid(String apiKey, String secretKey, long channelId,String baiduUserId){
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
		apiKey,
		secretKey);

		// Returned unchanged when an exception is caught, so a failure gives an empty list rather
		// than null.
		List<ChannelMessage> messlist = new ArrayList<ChannelMessage>();
		try {
			FetchMessageRequest request = new FetchMessageRequest();
			request.setChannelId(channelId);
			request.setLimit(BaiduPushConstant.OFFMESSAGE_LIMIT);
			// The start value is narrowed to int and boxed before it is set.
			request.setStart(new Integer((int) BaiduPushSdkUtil.getOffmsgDefStart()));
			request.setUserId(baiduUserId);

			FetchMessageResponse response = channelClient
				.fetchMessage(request);
			// Replaces the empty list with whatever the response holds.
			messlist = response.getMessages();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		return messlist;
	}
    
	/**
	 * 通过标签为Android用户推送消息
	 */
	public static int pushTagMsgByAndroid(String apiKey, String secretKey, long channelId, String baiduUserId, String msg,String tagName) {
		// Tag push: only the device type, the tag name and the message go into the request.
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		try {
			PushTagMessageRequest request = new PushTagMessageRequest();
			request.setDeviceType(BaiduPushConstant.DeviceType.ANDROID.getValue());
			request.setTagName(tagName);
			request.setMessage(msg);

			PushTagMessageResponse response = channelClient
					.pushTagMessage(request);
			// Success amount from the service, or 0 below if either exception was caught.
			return response.getSuccessAmount();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		return 0;
	}
	
	/**
	 * Returns the user's bindings from the response, or null (not an empty list) when an exception
	 * is caught.
	 */
	public static List<BindInfo> queryBindList(String apiKey, String secretKey, String baiduUserId) {
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		try {
			QueryBindListRequest request = new QueryBindListRequest();
			request.setUserId(baiduUserId);

			QueryBindListResponse response = channelClient
					.queryBindList(request);
			// The list is returned directly, as the response holds it.
			return response.getBinds();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		// Callers get null here, so they need a null check before iterating.
		return null;
	}
	
	/**
	 * Fetches the user's bindings and scans them in order for the first one whose channel id
	 * equals baiduChanelId.
	 */
	public static BindInfo queryBindInfo(String apiKey, String secretKey,  String baiduUserId, long baiduChanelId) {
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		try {
			QueryBindListRequest request = new QueryBindListRequest();
			request.setUserId(baiduUserId);

			QueryBindListResponse response = channelClient
					.queryBindList(request);
			List<BindInfo> listResult = response.getBinds();
			// 在绑定列表中查找指定终端ID
			Iterator<BindInfo> it = listResult.iterator();
			while (it.hasNext()) {
				BindInfo info = it.next();
				// Example: bindings with channel ids 11 and 22, with baiduChanelId 22, return the
				// second; no match falls through to null.
				if(info.getChannelId()==baiduChanelId){
					return info;
				}
			}

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		// Null both when no binding matches and when an exception is caught.
		return null;
	}

	/**
     * ios广播接口
     */
    public static int pushBroadcastMsgByIOS(String apiKey, String secretKey, String msg,boolean isProduction){
		// iOS counterpart of pushBroadcastMsgByAndroid: device type 4, the notification message
		// type, and deploy status 2 when isProduction is true, 1 otherwise.
		BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
				apiKey,
				secretKey);
		int result = 0;
		try {
			PushBroadcastMessageRequest request = new PushBroadcastMessageRequest();
			request.setDeviceType(4);// ios通过广播消息
			request.setMessageType(1);//通知消息
			request.setDeployStatus(isProduction? 2 : 1);
            request.setMessage(msg);
            
            PushBroadcastMessageResponse response = channelClient
                    .pushBroadcastMessage(request);
            result = response.getSuccessAmount();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		// 0 when no device accepted the message or when an exception was caught.
		return result;
    }

    //ios发送消息接口
    // 发送消息,返回值为推送认可数量
    public static int pushNoticeByIOS(String apiKey, String secretKey, long channelId, String baiduUserId, String msg, int deviceType) {

        // Fixed APS payload with a single alert text; it is the whole message body.
        final String NOTIFICATION = "{\"aps\":{\"alert\":\"Hello Baidu Channel\"}}";
        // Sends the fixed NOTIFICATION payload as a notification with the caller's device type.
        BaiduChannelClient channelClient = BaiduPushSdkUtil.getBaiduChannelClient(
    			apiKey,
    			secretKey);
		try {
			PushUnicastMessageRequest request = new PushUnicastMessageRequest();
			request.setDeviceType(deviceType);
			// Deploy status is always 2 here, unlike pushMsg2Ios, which picks it from
			// isProduction.
			request.setDeployStatus(2);
			request.setChannelId(channelId);
			request.setUserId(baiduUserId);
			request.setMessageType(1); // 0：透传消息， 1：通知消息
			request.setMessage(NOTIFICATION);
			PushUnicastMessageResponse response = channelClient
					.pushUnicastMessage(request);
			return response.getSuccessAmount();

		} catch (ChannelClientException e) {
			// 处理客户端错误异常
            LOG.error("百度推送客户端异常", e);
		} catch (ChannelServerException e) {
			// 处理服务端错误异常
            LOG.error(String.format(
                    "百度推送服务端异常，request_id: %d, error_code: %d, error_message: %s",
                    e.getRequestId(), e.getErrorCode(), e.getErrorMsg()));
		}
		// 0 after a logged exception, the same as the other unicast methods.
		return 0;
    }
}
