/*
 * Submits user feedback as a form POST and reports the outcome to the view under action 32. The
 * server's "code" field is passed on as the result. A reply without that field, or a failed
 * request, yields -1 instead.
 */
package com.braronex.jjhcps.android.control;

import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.control.base.HttpControl;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackControl extends HttpControl {
	private static FeedbackControl mInstance;

	public static FeedbackControl getInstance() {
		if (mInstance == null) {
			mInstance = new FeedbackControl();
		}
		return mInstance;
	}

	public static final String TAG = RegisterControl.class.getSimpleName();

	private FeedbackControl() {
	}

	/**
	 * 提交意见反馈
	 */
	public void commit(String content, String mail, String model) {
		// Each request carries the content, a fixed productId of "7", the device model as sysPara,
		// and an email only when one is non-empty.
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("productId", "7");
		params.put("sysPara", model);
		if (!TextUtils.isEmpty(mail)) {
			params.put("email", mail);
		}
		post("http://feedback.example/create.htm", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// Prints the raw response to standard output before the code is read from
						// it.
						System.out.println(response.toString());
						try {
							toView(response.getInt("code"), 32);
						} catch (JSONException e) {
							e.printStackTrace();
							toView(-1, 32);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable e) {
						toView(-1, 32); // 失败
					}
				});
	}
}
