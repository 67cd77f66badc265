/*
 * Appends timestamped entries tagged exception, unbind, reconnect or share to the log file on
 * external storage. Stack traces are written into the message text, so one exception entry spans
 * several lines.
 */
package com.braronex.jjhcps.android.utils.sdcard;

import com.braronex.jjhcps.android.config.constant.ConfigConstant;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把异常和重连、推送绑定、分享等事件追加写入SD卡上的日志文件ConfigConstant.LOG_FILE_PATH,
 * 每条一行: 时间 [类别] 内容; SD卡不可写时不写
 */
public class SdCardLogUtil {

	/**
	 * Shared formatter, used only inside the synchronized write, so two calls never use it at the
	 * same time.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static void writeExceptionMsg(Throwable e) {
		write("exception", getStackTrace(e));
	}

	/**
	 * 未捕获的异常及其线程
	 */
	public static void writeExceptionMsg(Thread thread, Throwable ex) {
		write("exception", "thread " + thread.getName() + ": " + getStackTrace(ex));
	}

	public static void writeUnBindMsg(String msg) {
		write("unbind", msg);
	}

	public static void writeReConnectMsg(String msg) {
		write("reconnect", msg);
	}

	public static void writeWarningShare(String msg) {
		write("share", msg);
	}

	private static synchronized void write(String type, String msg) {
		if (!SDCardFileUtil.isExternalStorageWriteable()) {
			return;
		}
		// Made on each call together with its directory; an existing file keeps its earlier lines.
		File file = SDCardFileUtil.createFile(ConfigConstant.LOG_FILE_PATH, false, true);
		SDCardFileUtil.writeFileContent(file, FORMAT.format(new Date()) + " [" + type + "] " + msg + "\n", true);
	}

	private static String getStackTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
