/*
 * Stand-in for the Baidu Frontia SDK's authorization (com.baidu.frontia.api). Only the media types
 * the app's share names.
 */
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE
	}
}
