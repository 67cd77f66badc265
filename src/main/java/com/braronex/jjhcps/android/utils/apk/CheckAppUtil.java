/*
 * Checks a version file published on the update server against the installed version code. It
 * stores whether an update exists in user config and broadcasts the result. When the server
 * version is newer, it asks the user through a dialog that can start DownLoadApkService.
 * checkAppState does the network work on its own thread and passes the new version name to a
 * static handler, which builds the dialog on the current activity. The static fields updateApkName
 * and updateMsg are filled by the server reads and read later by the dialog, NegativeListener and
 * createFile.
 */
package com.braronex.jjhcps.android.utils.apk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CheckAppUtil {

	/**
	 * Assigned by getServerVer only when the server line parses and the name passes
	 * isPlainFileName, so a failed check leaves the earlier value in place.
	 */
	private static String updateApkName;
	
	private static Handler myHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled. checkAppState sends it from its worker thread so the
			// dialog is built through this handler instead of on that thread. Nothing is shown if
			// no activity is current, though the update flag is already saved.
			switch (msg.what) {
			case 1:
				if(msg!=null){
					String new_version = msg.getData().getString("new_version");
					if(BaseActivityManager.getInstance().getCurrentActivity()!=null){
						showDialog(AppUtil.getCurrentVerName(BaseActivityManager.getInstance().getCurrentActivity()),new_version);
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	
	public static void checkAppState(final Context context){
		
		// getServerVer and getSlogan make blocking HTTP requests, hence the new thread. A null or
		// non-numeric server result changes nothing: no flag is saved and no broadcast is sent.
		new Thread(){
			
			public void run() {
				super.run();
				int currCode = AppUtil.getCurrentVerCode(context);
				String[] verArr = getServerVer(context);
				if(verArr!=null && StringUtils.isNumeric(verArr[0])){
					int serverCode = Integer.parseInt(verArr[0]);
					// Example: installed code 24 and server line "25,3.1.0" give serverCode 25, so
					// this branch runs and the dialog names version 3.1.0. An equal or lower code
					// takes the no-update branch.
					if(serverCode>currCode){
						//用户信息中标记有更新
						UserConfig.getInstance().setValueByKey(UserConfig.KEY_UPDATE_FLAG, "true");
						UserConfig.getInstance().save(context);
						Intent intent = new Intent("android.jjh.action.more.n.version");
						context.sendBroadcast(intent);
						Intent intent2 = new Intent("com.jjh.android.main.new.img");
						context.sendBroadcast(intent2);
						//显示新版本的广告语
						getSlogan(context);
						//显示提示框
						Message message = new Message();
						message.what = 1;
						Bundle b1 = new Bundle();
						b1.putString("new_version", verArr[1]);
						message.setData(b1);
						// getSlogan already ran on this thread, so updateMsg is set before the
						// handler builds the dialog that appends it.
						myHandler.sendMessage(message);
					}else{
						//用户信息中标记无更新
						UserConfig.getInstance().setValueByKey(UserConfig.KEY_UPDATE_FLAG, "false");
						UserConfig.getInstance().save(context);
						Intent intent = new Intent("android.jjh.action.more.un.version");
						context.sendBroadcast(intent);
						Intent intent2 = new Intent("com.jjh.android.main.no.new.img");
						context.sendBroadcast(intent2);
					}
				}
			}
		}.start();
	
	}
	
	/**
	 * 返回是否需要更新
	 * @param context
	 * @return
	 */
	public static boolean checkUpdateFlag(Context context){
		// A missing key gives false, and so does any stored text other than "true" (case ignored).
		boolean flag = false;
		String value  = UserConfig.getInstance().getValueByKey(UserConfig.KEY_UPDATE_FLAG,context);
		if(value!=null){
			flag = Boolean.parseBoolean(UserConfig.getInstance().getValueByKey(UserConfig.KEY_UPDATE_FLAG,context));
		}
		return flag;
	}
	
	
	/**
     * 周期性检测版本更新
     * @param context
     */
	@SuppressLint("SimpleDateFormat")
    public static void checkAppPeriod(Context context){
        //获取日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayCalendar = dateFormat.format(new Date());
        String historyCalendar = UserConfig.getInstance().getValueByKey("checkAppPeriod", context);
        // Limits checks to one per calendar day by comparing yyyy-MM-dd strings; a missing stored
        // date also triggers a check.
        if(!todayCalendar.equals(historyCalendar)){
            CheckAppUtil.checkAppState(context);
            // The date is saved right after the asynchronous check starts, so a check that fails
            // on the network waits until the next day.
            UserConfig.getInstance().setValueByKey("checkAppPeriod",todayCalendar);
            UserConfig.getInstance().save(context);
            //删除详细数据
            AppUtil.deleteDetailLocalData();
        }
    }
	
	
	private static void showDialog(String currentVName,String newVName) {
		Context curContext = BaseActivityManager.getInstance().getCurrentActivity();
		if(curContext!=null){
			String versionMsg = getUpdateMsg(currentVName,newVName,curContext);
			// The positive button only cancels, while the negative one starts the download. The
			// message is the version line followed by updateMsg.
			Dialog dia = new AlertDialog.Builder(curContext)
						.setTitle(R.string.jjh_apk_download_update_notice)
						.setMessage(versionMsg+updateMsg)
						.setPositiveButton(R.string.jjh_apk_donwload_next_update, new PositiveListener(curContext))
						.setNegativeButton(R.string.jjh_apk_donwload_update_right_now, new NegativeListener(curContext)).create();
			final Context context = curContext;
			// Fires for PositiveListener's dialog.cancel() too. NegativeListener uses dismiss,
			// which does not reach this listener.
			dia.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Intent intent = new Intent("android.jjh.action.more.complete.download");
					context.sendBroadcast(intent);
				}
			});
			dia.show();
		}
		
	}
	
	   
    /**
     * Builds "label:current,label:new" ending in a full stop and CRLF, so the appended update text
     * starts on its own line.
     */
    private static String getUpdateMsg(String currVerName,String newVerName,Context context){
    	StringBuffer sb = new StringBuffer();
    	sb.append(context.getText(R.string.jjh_apk_download_current_version)+":");
    	sb.append(currVerName+",");
    	sb.append(context.getText(R.string.jjh_apk_download_new_version)+":");
    	sb.append(newVerName);
    	sb.append("。\r\n");
    	return sb.toString();
    }

	private static String updateMsg;

	/**
	 * Reads android.txt under the update URL, expecting "code,name". Returns {code, name} only for
	 * exactly two parts, an all-digit code and a plain derived file name. Any other content or any
	 * exception returns null.
	 */
	private static String[] getServerVer(Context context) {
		String[] currVerArr= null;
		HttpGet httpPost = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpPost = new HttpGet(SystemConfig.getInstance().getValueByKey("appUpdateUrl", context)+"android.txt");
			HttpResponse response = httpClient.execute(httpPost);
			String txt = EntityUtils.toString(response.getEntity(),"UTF-8");
			txt = StringUtils.trim(txt);
			if(StringUtils.isNotBlank(txt)){
				String[] tempArr = txt.split(",");
				if(tempArr!=null && tempArr.length==2){
					tempArr[0] = StringUtils.trim(tempArr[0]);
					tempArr[1] = StringUtils.trim(tempArr[1]);
					// Example: name 3.1.0 gives jjh_android_3.1.0.apk, used both as the download
					// URL suffix and as the local file name.
					String apkName = "jjh_android_"+tempArr[1]+".apk";
					if(StringUtils.isNumeric(tempArr[0]) && isPlainFileName(apkName)){
						currVerArr = new String[2];
						currVerArr[0] = tempArr[0];
						currVerArr[1] = tempArr[1];
						updateApkName = apkName;
					}
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return currVerArr;
	}
	
	
	private static boolean isPlainFileName(String name){
		// Rejects any name with a directory part: jjh_android_a/b.apk has File name b.apk, which
		// differs from the whole. Null and empty names are rejected too.
		return name != null && name.length() > 0 && name.equals(new File(name).getName());
	}
	
	private static void getSlogan(Context context){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Reset first so a message from an earlier check never survives a failed request.
		updateMsg = null;
		try {
			HttpGet httpGet = new HttpGet(SystemConfig.getInstance().getValueByKey("appUpdateUrl", context)+"update_msg.txt");
			HttpResponse response = httpClient.execute(httpGet);
			updateMsg = EntityUtils.toString(response.getEntity(),"UTF-8");
			updateMsg = StringUtils.trim(updateMsg);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		// Always leaves a non-null string: empty when nothing was read or the body holds a 404
		// page, otherwise the text with a label in front.
		updateMsg = updateMsg==null?"":(updateMsg.contains("404 Not Found")?"":"更新内容:"+updateMsg);
	}
	
	
	public static class NegativeListener implements android.content.DialogInterface.OnClickListener{

		private Context context;
		public NegativeListener(Context context) {
			this.context = context;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			BaidustatUtil.onEvent(context, "upgrade_dialog_select_upgrade", context.getResources().getString(R.string.baidu_stat_upgrade_dialog_select_upgrade));
			
			Intent intent = new Intent();
			intent.setClass(context,DownLoadApkService.class);
			
			// Without a known file name no service is started and the dialog just closes.
			if(updateApkName!=null){
				intent.putExtra("downloadurl", SystemConfig.getInstance().getValueByKey("appUpdateUrl", context)+updateApkName);
				intent.putExtra("updateApkName", updateApkName);
				// The service finds its target through getFile, which returns null for a missing
				// file, so the file must exist before the service starts.
				createFile();
				context.startService(intent);
			}
			
			dialog.dismiss();
		}
	}
	
	public static class PositiveListener implements android.content.DialogInterface.OnClickListener{

		private Context context;
		public PositiveListener(Context context) {
			this.context = context;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			//百度统计
			BaidustatUtil.onEvent(context, "upgrade_dialog_select_cancel", context.getResources().getString(R.string.baidu_stat_upgrade_dialog_select_cancel));
			// cancel() rather than dismiss() so the dialog's cancel listener also broadcasts the
			// complete-download action.
			dialog.cancel();
		}
	}
	
	/**
	 * 创建文件供保存下载内容使用
	 * @return
	 */
	public static boolean createFile() {  
		boolean flag = false;
        // With external storage mounted, the APK directory is created and the file goes there, but
        // only when a name is known. Otherwise the file goes under the data path.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            File file = new File(ConfigConstant.JJH_APK_PATH);
            file.mkdirs();
            if(updateApkName!=null){
            	flag = FileUtil.createNewFile(ConfigConstant.JJH_APK_PATH + File.separator + updateApkName);
            }
        }else{
        	flag = FileUtil.createNewFile(ConfigConstant.DATA_DATA_PATH + File.separator + updateApkName);
        }  
        return flag;
    } 
	
	/**
	 * 获取文件内容供安装使用
	 * @return
	 */
	public static File getFile(String updateApkName) {  
		File apkFile = null;
		// The data path is tried first, so a file there wins over one in the APK directory. Null
		// means neither place holds an existing file.
		if(!TextUtils.isEmpty(ConfigConstant.DATA_DATA_PATH)){
			apkFile = new File(ConfigConstant.DATA_DATA_PATH + File.separator + updateApkName);
			if(apkFile!=null && apkFile.exists()){
        		return apkFile;
        	}
		}
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
        	apkFile = new File(ConfigConstant.JJH_APK_PATH + File.separator + updateApkName);
            if(apkFile==null || !apkFile.exists()){
            	apkFile = null;
            }
        }else{
        	apkFile = null;
        }
        return apkFile;
    } 
	
}
