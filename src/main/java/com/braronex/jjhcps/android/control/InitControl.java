/*
 * Shows a splash image fetched over HTTP and falls back to a copy cached on disk. loadImg sends a
 * conditional GET when a previous Last-Modified value is stored, and a plain GET otherwise. A
 * successful reply is decoded and sent to the view with code 30. It is then written to ".load.png"
 * in the app's files directory on a background thread, and its Last-Modified header is kept for
 * the next request. getLocalImg reads that same cached file directly.
 */
package com.braronex.jjhcps.android.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.braronex.jjhcps.android.control.base.HttpControl;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.android.utils.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 初始化启动加载图片控制器
 */
public class InitControl extends HttpControl {

	public static final String TAG = InitControl.class.getSimpleName();
	private static InitControl mInstance;

	private InitControl() {
		super();
	}

	/**
	 * Creates the single instance lazily on the first call; later calls return the same object.
	 */
	public static InitControl getInstance() {
		if (mInstance == null) {
			mInstance = new InitControl();
		}
		return mInstance;
	}

	/**
	 * 動態獲取啓動頁圖片
	 * 
	 * @param context
	 * @param url
	 */
	public void loadImg(final Context context, String url) {
		// The preference key is the request header name itself. An empty value, the default when
		// nothing was saved, selects the unconditional branch below.
		String Last_Modified = PreferenceUtils.getPrefString(context,
				"If-Modified-Since", "");
		if (!TextUtils.isEmpty(Last_Modified)) {
			Header[] headers = new Header[] { new BasicHeader(
					"If-Modified-Since", Last_Modified) };
			get(context, url, headers, null, new BinaryHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] binaryData) {
					onSuccessLoadImg(binaryData, context, headers);
				}

				// Any failure of the conditional request shows the cached file instead. If the
				// file cannot be opened, null is sent to the view with the same code 30.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] binaryData, Throwable error) {
					// 请求失败时使用本地缓存的图片
					FileInputStream f = FileUtil.getDataInputStream(context,
							".load.png");
					if (f != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						Bitmap bitmap = BitmapFactory.decodeStream(f, null,
								options);
						try {
							f.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						toView(bitmap, 30);
					} else {
						toView(null, 30);
					}
				}
			});
		} else {
			get(url, null, new BinaryHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] binaryData) {
					onSuccessLoadImg(binaryData, context, headers);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] binaryData, Throwable error) {
					// Without a stored date there is no cached-file fallback, so a failure only
					// sends null.
					toView(null, 30);
				}
			});
		}
	}

	private void onSuccessLoadImg(byte[] binaryData, Context context,
			Header[] headers) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// decodeByteArray yields null for data it cannot decode; that result is still shown, and
		// only a decoded bitmap is handed to localImg.
		Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0,
				binaryData.length, options);
		// The view gets the image before caching starts, so the display does not wait for the file
		// write.
		toView(bitmap, 30);
		if (bitmap != null) {
			localImg(context, bitmap);
		}
		// The Last-Modified response header's value becomes the next If-Modified-Since. It is
		// stored only when that header came back.
		if (null != headers) {
			for (Header header : headers) {
				if ("Last-Modified".equalsIgnoreCase(header.getName())) {
					PreferenceUtils.setPrefString(context,
							"If-Modified-Since", header.getValue());
					PreferenceUtils.commit();
					break;
				}
			}
		}
	}

	private void localImg(final Context context, final Bitmap bitmap) {
		// When external storage is not mounted, nothing is written and any previously cached file
		// stays in place.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			new Thread() {

				@Override
				public void run() {
					super.run();
					FileOutputStream mFileOutputStream = null;
					try {
						// Append is false, so each successful download replaces the previous
						// cached image.
						mFileOutputStream = new FileOutputStream(new File(
								context.getFilesDir().getAbsolutePath(),
								".load.png"), false);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100,
								mFileOutputStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (mFileOutputStream != null) {
								mFileOutputStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 获取本地图片
	 * 
	 * @param context
	 */
	public Bitmap getLocalImg(Context context) {
		FileInputStream f = null;
		// Returns null when no cached file exists. decodeStream can also yield null for a file it
		// cannot decode.
		if (FileUtil.dataFileExists(".load.png", context)) {
			f = FileUtil.getDataInputStream(context, ".load.png");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeStream(f, null, options);
			try {
				if (f != null) {
					f.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		return null;
	}

}
