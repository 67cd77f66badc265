/*
 * Runs phone-number registration against the passport service over HTTP, and reports each result
 * to the view under a fixed code. The steps run in order: picture captcha (27), then SMS code
 * (29), then registration (28). The temporary member id returned by the SMS step is a required
 * argument to reg. The SMS and registration requests share one static Referer header, which the
 * private constructor sets when the singleton is first built. Failures reach the view as null for
 * the image, or as -1 for the two JSON steps.
 */
package com.braronex.jjhcps.android.control;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.control.base.HttpControl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterControl extends HttpControl{
	public static final String TAG = RegisterControl.class.getSimpleName();
	
	private static RegisterControl mInstance;
    
	/**
	 * Shared by every instance; filled by the constructor, so it is only set once getInstance has
	 * run.
	 */
	private static 	Header[] headers = new Header[1];
    
    
	private RegisterControl() {
		headers[0] = new BasicHeader(
		        "Referer",
		        "http://passport.example/register/mobileAdd.htm?fromUrl=&recommendMemberId="
		        						);
    }
    
    public static RegisterControl getInstance() {
    	if (mInstance == null)
    		mInstance = new RegisterControl();
    	return mInstance;
    }
    
    /**
     * type 27
     */
    public void requestPicCaptcha() {
    	String url = "http://passport2.example/account/authCode.htm";
    	get(url, null, new BinaryHttpResponseHandler() {
			
    		@Override
    		public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
    			if (binaryData != null) {
    				BitmapFactory.Options options = new BitmapFactory.Options(); 
    				options.inJustDecodeBounds = false;
    				toView(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, options), 27);
    			}else {
    				toView(null, 27);
				}
    		}
    		
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				toView(null, 27);
			}
		});
    }
    
    /**type 29
     * 请求短信验证码 
     */
    public void requestSMS(Context context ,String mobile, String regType, String picCaptcha, String fromUrl) {
    	String url = "http://passport2.example/account/mobileCode.htm";
    	RequestParams params = new RequestParams();
    	try {
			params.put("mobile", mobile);
			params.put("registerType", URLDecoder.decode(regType, "UTF-8"));
			params.put("clientImg", picCaptcha);
			params.put("fromUrl", fromUrl);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

    	get(context,url, headers, params, new JsonHttpResponseHandler() {
    		@Override
    		public void onSuccess(int statusCode, Header[] headers,
    				JSONObject response) {
    			try {
    				int code = response.getInt("code");
    				if (code == 0) {
    					toView(response.getJSONObject("data").getString("temporaryMemberId"), 29);
    				}else {
    					toView(code, 29);
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    				toView(-1, 29);
    			}
    		}
    		
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable error) {
				toView(-1, 29);
			}
		});
    }
    
    /** type 28
     * 提交注册信息
     */
    public void reg(Context context ,String mobile, String pwd, String regType, String smsCaptcha, 
    		String fromUrl, String temporaryMemberId) {
    	String url = "http://passport2.example/account/register.htm";
    	RequestParams params = new RequestParams();
    	try {
			params.put("mobile", mobile);
			params.put("registerType", URLDecoder.decode(regType, "UTF-8"));
			params.put("authCode", smsCaptcha);
			params.put("fromUrl", fromUrl);
			params.put("passwordMd5", pwd);
			params.put("temporaryMemberId", temporaryMemberId);
			params.put("mold", "2");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

    	get(context,url,headers, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					toView(response.getInt("code"), 28);
				} catch (JSONException e) {
					e.printStackTrace();
					toView(-1, 28);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable error) {
				toView(-1, 28);
			}
		});
    }
}
