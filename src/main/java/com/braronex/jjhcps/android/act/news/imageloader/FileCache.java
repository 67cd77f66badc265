/*
 * Stores downloaded news images as files in one directory, chosen once per instance: the
 * configured external path when storage is mounted, otherwise the app's internal cache directory.
 * The constructor also empties that directory when it already holds more than ten entries. Files
 * are found by URL through getFromFileCache, and localImageView4SDK writes a bitmap to that same
 * file on a background thread.
 */
package com.braronex.jjhcps.android.act.news.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {
	private static final String TAG = FileCache.class.getSimpleName();
	
	private File cacheDir;

	public FileCache(Context context){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(ConfigConstant.NEWS_IMAGE_PATH);
		else
			cacheDir = context.getCacheDir();
		// mkdir creates only the last path segment, so the directory is not created if its parent
		// is missing. More than ten entries, e.g. eleven, clears every file; ten or fewer are
		// kept.
		if(!cacheDir.exists()){
			cacheDir.mkdir();
		}else {
			File[] cached = cacheDir.listFiles();
			if (cached != null && cached.length>10){
				clearCache();
				LogUtil.w(TAG, "资讯图片文件清除成功！");
			}
		}	
	}

	//根据URL查找本地缓存文件
	public File getFromFileCache(String url) {
		// Returns the File even when nothing is stored there yet, so callers must check exists().
		String fileName = urlToFileName(url);
		return new File(cacheDir, fileName);
	}

	//清除缓存
	public void clearCache() {
		// Deletes only direct children; File.delete returns false without throwing on a non-empty
		// subdirectory.
		File[] files = cacheDir.listFiles();
		if (null != files) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	//URL转成文件名
	private String urlToFileName(String url) {
		// The name is the URL's decimal hashCode, which can be negative, and two URLs with equal
		// hash codes map to the same file.
		return String.valueOf(url.hashCode());
	}

	/**
	 * 为SDK提供的本地文件缓存方法
	 * 
	 * @param bitmap
	 * @param url
	 */
	public void localImageView4SDK(final Bitmap bitmap, final String url) {
		// Returns at once; the write finishes later on its own thread, and errors are only
		// printed.
		new Thread() {
			@Override
			public void run() {
				BufferedOutputStream os = null;
				try {
					os = new BufferedOutputStream(new FileOutputStream(
							getFromFileCache(url)));
					// Saved as JPEG at quality 80 whatever the source format, overwriting any
					// earlier file for this URL.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
					os.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}.start();
	}

}
