/*
 * Lazily created singleton that forwards image requests to ImageDownloader, choosing the
 * placeholder drawable for each kind of load. The three load methods do nothing when the context
 * is null. Adding to the memory cache has no such check and stores the bitmap under its URL.
 */
package com.braronex.jjhcps.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.imageloader.ImageDownloader;

public class BitmapManager {

	private static BitmapManager manager;
	
	public static BitmapManager getInstance(){
		if(manager == null){
			manager = new BitmapManager();
		}
		return manager;
	}
	
	/**
	 * cacheImage is the caller's placeholder resource id and is passed through unchanged.
	 */
	public void downLoadImageView(Context context, String url, ImageView imageView, int cacheImage){
		if(context != null){
			ImageDownloader.getInstance(context).download(url, imageView, cacheImage);
		}
	}
	
	public void loadRoundImage(Context context, String url, ImageView imageView){
		if(context != null){
			// Round images use default_image_bg as their placeholder, while big images use
			// image_default.
			ImageDownloader.getInstance(context).loadLoundImage(url, imageView, R.drawable.default_image_bg);
		}
	}
	
	public void downLoadBigImageView(Context context, String url, ImageView imageView){
		if(context != null){
			ImageDownloader.getInstance(context).download(url, imageView, R.drawable.image_default);
		}
	}
	
	public void addToMemoryCache(Activity context, String url, Bitmap bitmap){
		ImageDownloader.getInstance(context).addToMemoryCache(url, bitmap);
	}
	
}
