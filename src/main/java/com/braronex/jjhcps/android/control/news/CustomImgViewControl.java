/*
 * Downloads images by address for a viewer screen and keeps each decoded bitmap in an in-memory
 * map keyed by that address. A repeat request for a cached address answers at once with code 100.
 * Otherwise the caller first gets 102, and later one of three results: 100 with the bitmap, 103
 * when the body is empty or won't decode, or 101 when the request fails. Every report carries the
 * caller's sequence number, and entries stay in the map until fluchCache empties it.
 */
package com.braronex.jjhcps.android.control.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.braronex.jjhcps.android.act.news.callback.ActCallBack;
import com.braronex.jjhcps.android.control.news.basenews.NewsHttpControl;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 大图查看：按地址下载图片，结果以 100 图片、101 请求失败、102 加载中、103 无图片 交给界面，
 * 并带上请求时的序号，界面只处理最近一次请求的结果。
 */
public class CustomImgViewControl extends NewsHttpControl {

	/**
	 * Created lazily on the first getInstance call without locking; the context argument is not
	 * used.
	 */
	private static CustomImgViewControl mInstance;

	/** Bitmaps already loaded, kept until fluchCache. */
	private Map<String, Bitmap> mCache = new HashMap<String, Bitmap>();

	public static CustomImgViewControl getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CustomImgViewControl();
		}
		return mInstance;
	}

	/**
	 * Called on the main thread; the response handler then reports back on it too.
	 */
	public void loadBitmaps(final String url, final ActCallBack back, final int seq) {
		// A cache hit returns before the 102 report, so the caller sees no loading state for it.
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			back.toViewResult(cached, 100, seq);
			return;
		}
		back.toViewResult(null, 102, seq);
		get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Bitmap bitmap = null;
				if (responseBody != null && responseBody.length > 0) {
					bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
				}
				if (bitmap == null) {
					back.toViewResult(null, 103, seq);
				} else {
					// Only decoded bitmaps are stored, so after a 101 or 103 result the next call
					// for the same address requests it again.
					mCache.put(url, bitmap);
					back.toViewResult(bitmap, 100, seq);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				back.toViewResult(null, 101, seq);
			}
		});
	}

	/**
	 * 清空已加载的图片
	 */
	public void fluchCache() {
		mCache.clear();
	}

	@Override
	public void onViewResult(Object res, int resCode) {
	}
}
