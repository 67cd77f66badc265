/*
 * Stand-in for the Baidu Frontia SDK's share listener (com.baidu.frontia.api). The members the
 * app's share implements.
 */
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {

	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
