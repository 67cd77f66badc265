/*
 * Loads images into ImageView rows from an in-memory LRU cache, else a file cache, else an HTTP
 * download on a three-thread pool, and posts results to the main thread. Each view is tagged with
 * its cache key before the work starts, and a bitmap is set only while the tag still matches. This
 * way a recycled view shows its newest request. Round images are cropped on the worker and cached
 * under their own key, and the single instance is built from the application context.
 */
package com.braronex.jjhcps.android.act.news.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.braronex.jjhcps.android.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资讯图片加载：先查内存缓存，再查文件缓存，最后下载。加载期间显示默认图片，图片取到后只设置给仍在等待
 * 同一地址的ImageView，所以列表中复用的行不会显示别行的图片。
 */
public class ImageDownloader {
	private static final String TAG = ImageDownloader.class.getSimpleName();

	private static ImageDownloader mInstance;

	private LruCache<String, Bitmap> mMemoryCache;
	private FileCache mFileCache;
	/**
	 * Three workers cap concurrent loads, and further requests wait in the pool's queue.
	 */
	private ExecutorService mPool = Executors.newFixedThreadPool(3);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private ImageDownloader(Context context) {
		// An eighth of the heap, counted in kilobytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are measured in kilobytes to match the cache size. For example, a 100 by
				// 100 ARGB_8888 bitmap usually has 400 bytes per row, 40000 bytes in all, counted
				// as 39.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		mFileCache = new FileCache(context);
	}

	public static synchronized ImageDownloader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageDownloader(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * 加载图片，defaultImage为加载中和失败时显示的图片
	 */
	public void download(String url, ImageView imageView, int defaultImage) {
		load(url, imageView, defaultImage, false);
	}

	/**
	 * 加载圆形头像
	 */
	public void loadLoundImage(String url, ImageView imageView, int defaultImage) {
		load(url, imageView, defaultImage, true);
	}

	public void addToMemoryCache(String url, Bitmap bitmap) {
		// Null pairs are skipped, so a failed load leaves the cache unchanged, and an entry
		// already present is kept.
		if (url != null && bitmap != null && mMemoryCache.get(url) == null) {
			mMemoryCache.put(url, bitmap);
		}
	}

	private void load(final String url, final ImageView imageView, int defaultImage, final boolean round) {
		// Round and square versions of one address are cached apart.
		final String key = round ? url + "#round" : url;
		Bitmap bitmap = mMemoryCache.get(key);
		if (bitmap != null) {
			// The tag is set even on a hit, so a load still pending for this view's earlier key no
			// longer matches and cannot overwrite this image.
			imageView.setTag(key);
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(defaultImage);
		imageView.setTag(key);
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = getBitmap(url);
				if (result != null && round) {
					result = toRoundBitmap(result);
				}
				addToMemoryCache(key, result);
				final Bitmap loaded = result;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// This runs on the main thread, and a view reused for another key by now
						// carries a different tag and keeps its image.
						if (loaded != null && key.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Reads the file cache, else downloads the image into it. Returns null when neither gives a
	 * decodable image.
	 */
	private Bitmap getBitmap(String url) {
		File file = mFileCache.getFromFileCache(url);
		// A file that exists but does not decode falls through to a fresh download.
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			byte[] bytes = out.toByteArray();
			// Decoding before saving means only bytes that form an image are written to the file
			// cache.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null) {
				saveToFile(file, bytes);
			}
			return bitmap;
		} catch (IOException e) {
			LogUtil.w(TAG, "图片下载失败：" + url);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void saveToFile(File file, byte[] bytes) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bytes);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			LogUtil.w(TAG, "图片缓存失败：" + file);
		}
	}

	/**
	 * 裁成圆形，直径为短边
	 */
	private Bitmap toRoundBitmap(Bitmap bitmap) {
		// For example, a 120 by 80 bitmap gives an 80 by 80 output with a circle of radius 40
		// centred at (40, 40). The shader draws from the source's top left, so the right 40
		// columns are cut off.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
