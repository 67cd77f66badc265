/*
 * Downloads an update APK in an IntentService and drives one status-bar notification, id 11,
 * through the download. onHandleIntent checks the URL and file name, and createDownloadThread
 * finds the target file that CheckAppUtil.createFile prepared. downloadUpdateFile streams the
 * response into that file while updating the notification's progress views. Results reach the
 * handler as codes 10 (complete, so the package installer opens), 11 (failure notification) and 12
 * (target file missing).
 */
package com.braronex.jjhcps.android.utils.apk;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class DownLoadApkService extends IntentService { 


	/** The notification. */
	private Notification notification;

	/** The notification manager. */
	private NotificationManager notificationManager;

	/** The pending intent. */
	private PendingIntent pendingIntent;

	/** The content view. */
	private RemoteViews contentView;

	/**
	 * Set from each handled intent and read again by the handler when it looks up the finished
	 * file.
	 */
	private String updateApkName;

	/** The total size. */
	private int totalSize;

	/** The Constant DOUBLE_DECIMAL_FORMAT. */
	public static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat(
			"0.##");
/**
 * 创建更新通知的句柄
 */
@SuppressLint("HandlerLeak")
private Handler handler = new Handler() { 
	public void handleMessage(Message message) { 
		// Each code first broadcasts the complete-download action, the same one the update dialog
		// sends when cancelled.
		sendBroadcast(new Intent("android.jjh.action.more.complete.download"));
		switch (message.what) { 
		case 10: { 
				// Looked up again because the file can be deleted after the download; if it is
				// gone only a toast is shown.
				File apkFile = CheckAppUtil.getFile(updateApkName);
				if(apkFile!=null){
					Uri uri = Uri.fromFile(CheckAppUtil.getFile(updateApkName));
					Intent intent = new Intent(Intent.ACTION_VIEW);   
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					intent.setDataAndType(uri, "application/vnd.android.package-archive"); 
					Intent intent2 = new Intent();
					// The finished notification gets an empty intent and auto-cancel; the
					// installer itself is opened directly by startActivity with the APK MIME type.
					pendingIntent =	PendingIntent.getActivity(DownLoadApkService.this,  
				    0, intent2, 0);
				    notification.flags |= Notification.FLAG_AUTO_CANCEL;
				    notification.setLatestEventInfo(
				    		DownLoadApkService.this,  
				    		getResources().getString(R.string.home_title),   
				    		getResources().getString(R.string.jjh_apk_download_al_success), 
				    		pendingIntent);  
					notificationManager.notify(11, notification);
					startActivity(intent);
				}else{
					ToastUtil.showToast(getResources().getString(R.string.jjh_apk_download_file_deleted), DownLoadApkService.this);
				}
			}
			break; 
		case 11: {
			 // Failure keeps the pendingIntent from createNotification as the content intent.
			 notification.setLatestEventInfo(
	    		DownLoadApkService.this,  
	    		getResources().getString(R.string.home_title),   
	    		getResources().getString(R.string.jjh_apk_download_fail), 
	    		pendingIntent);  
			 notification.flags |= Notification.FLAG_AUTO_CANCEL;
			 notificationManager.notify(11, notification);
			}
			break;
		case 12: { 
				// Sent when getFile finds no target file, for example when createFile could not
				// create it.
				ToastUtil.showToast(getResources().getString(R.string.jjh_apk_download_create_file_fail), DownLoadApkService.this);
			}
			break;
		} 
	}  
}; 

	public DownLoadApkService() {
		super("name");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Posts the 0% notification as soon as the service exists, before any intent is handled.
		createNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 创建通知栏.
	 */
	private void createNotification() {
		notificationManager = (NotificationManager)this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);       
		notification = new Notification(); 
		notification.icon = R.drawable.jjh_apk_bg;
		notification.tickerText = this.getResources().getString(R.string.jjh_apk_download_start_download);
		// Ongoing and no-clear keep the user from removing it during the download; the handler
		// later adds auto-cancel.
		notification.flags |= Notification.FLAG_ONGOING_EVENT; 
		notification.flags |= Notification.FLAG_NO_CLEAR;
		contentView = new RemoteViews(getPackageName(), R.layout.download_notification);     
		contentView.setImageViewResource(R.id.iv_notification_image, R.drawable.jjh_apk_bg);   
		contentView.setTextViewText(R.id.tv_notification_title, this.getResources().getString(R.string.jjh_apk_download_downloading));
		contentView.setTextViewText(R.id.tv_notification_persent, "0%");
		contentView.setProgressBar(R.id.pg_notification_progressBar, 100, 0, false); 
		notification.contentView = contentView;
		Intent updateIntent = new Intent();
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(11, notification);
	}

	/**
	 * 下载APK更新到本地
	 *
	 */
	public void createDownloadThread(String downUrl) {
		Message msg = new Message();
		try {
			 // Runs on the calling thread. Code 12 is sent when no target file exists, and 10 only
			 // when a known size was fully received. Failures inside downloadUpdateFile send their
			 // own 11.
			 File file = CheckAppUtil.getFile(updateApkName);
			 
			 long downLoadBit = 0;
			if(file!=null){
				String filePath = file.getAbsolutePath();
				downLoadBit = downloadUpdateFile(downUrl,
						filePath);
			}else{
				msg.what = 12;
				handler.sendMessage(msg);
				return;
			}
			
			if (totalSize > 0 && downLoadBit == totalSize) {
				msg.what = 10;
				handler.sendMessage(msg);
			} 
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 11;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 下载文件
	 *
	 * @param down_url
	 *            the down_url
	 * @param file
	 *            the file
	 * @return the long
	 */
	public long downloadUpdateFile(String down_url, String file){
		int down_step = 5;// 提示step
		int downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已经显示的进度百分比

		InputStream inputStream = null;
		OutputStream outputStream = null;

		HttpURLConnection httpURLConnection = null;
		Message msg = new Message();
		try { 
			httpURLConnection = (HttpURLConnection) new URL(down_url)
					.openConnection();
			httpURLConnection.setConnectTimeout(60 * 1000);
			httpURLConnection.setReadTimeout(60 * 1000);
			// 获取下载文件的size
			totalSize = httpURLConnection.getContentLength();
			if (httpURLConnection.getResponseCode() == 200) {
				inputStream = httpURLConnection.getInputStream();
				// false truncates existing content, such as the empty file from createFile or an
				// earlier partial download.
				outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
				byte buffer[] = new byte[1024];
				int readsize = 0;
				while ((readsize = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, readsize);
						downloadCount += readsize;// 时时获取下载到的大小
						/*
						 * 每次增张5%
						 */
						if (updateCount == 0
								|| (downloadCount * 100L / totalSize - down_step) >= updateCount) {
							updateCount += down_step;

							contentView.setTextViewText(R.id.tv_notification_size_persent, getAppSize(downloadCount)+"/"+getAppSize(totalSize));
							contentView.setTextViewText(R.id.tv_notification_persent, updateCount+"%");
							contentView.setProgressBar(R.id.pg_notification_progressBar, 100, updateCount, false); 
							notificationManager.notify(11, notification);
						}
					}
				if (totalSize < 0) {
					// Lets the size check in createDownloadThread pass when the length was
					// unknown.
					totalSize = downloadCount;// 无Content-Length(分块传输)时,读完即为全部
				}
			} else {
				msg.what = 11;
				handler.sendMessage(msg);
			}
			httpURLConnection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 11;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 11;
			handler.sendMessage(msg);
		} finally {
			try {
				// Closes the streams on every path; a close failure also sends 11.
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				msg.what = 11;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
		// Bytes written so far, including after a failure.
		return downloadCount;
	}

	/**
	 * Gets the app size.
	 *
	 * @param size
	 *            the size
	 * @return the app size
	 */
	public static CharSequence getAppSize(long size) {
		// Example: 1,572,864 gives 1.5M, 2048 gives 2K and 500 gives 500B, while zero or negative
		// gives 0M. The format keeps at most two decimals and drops trailing zeros.
		if (size <= 0)
			return "0M";
		if (size >= 1024 * 1024)
			return new StringBuilder(16)
					.append(DOUBLE_DECIMAL_FORMAT
							.format((double) size / (1024 * 1024))).append("M");
		else if (size >= 1024)
			return new StringBuilder(16)
					.append(DOUBLE_DECIMAL_FORMAT.format((double) size / (1024)))
					.append("K");
		else
			return size + "B";
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String downloadurl = intent.getStringExtra("downloadurl");
		updateApkName = intent.getStringExtra("updateApkName");
		// Same plain-name rule as CheckAppUtil.isPlainFileName. An intent that fails it or lacks
		// either extra is ignored.
		if(downloadurl!=null && updateApkName!=null
				&& updateApkName.length() > 0 && updateApkName.equals(new File(updateApkName).getName())){
			createDownloadThread(downloadurl);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
