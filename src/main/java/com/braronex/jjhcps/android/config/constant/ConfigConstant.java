/*
 * Builds fixed storage paths once, when the class loads. Most are folders or files under a "jjh"
 * directory on external storage, each made by appending a name to ROOT_PATH. One points into the
 * app's private files area. Because every field is static final and read from Environment at class
 * load, none of them follows a storage change that happens after that.
 */
package com.braronex.jjhcps.android.config.constant;

import android.os.Environment;

/**
 * DATA_DATA_PATH prefixes "/data" to Environment.getDataDirectory(). Where that directory is
 * "/data", the result is "/data/data/com.braronex.jjhcps.android/files".
 */
public class ConfigConstant {
	
	/**
	 * 根目录
	 */
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jjh";

	/**
	 * 历史目录
	 */
	public static final String HISTORY_PATH = ROOT_PATH + "/history";

	/**
	 * 实例目录
	 */
	public static final String BOARD_PATH = ROOT_PATH + "/board";

	/**
	 * 产品目录
	 */
	public static final String PRODUCT_PATH = ROOT_PATH + "/product";

	/**
	 * 类型目录
	 */
	public static final String TS_PATH = ROOT_PATH + "/TS";

	/**
	 * 行情明细目录
	 */
	public static final String DETAIL_PATH = ROOT_PATH + "/detail";

	/**
	 * 行情目录
	 */
	public static final String QUOTE_PATH = ROOT_PATH + "/quote";
	
	/*
	 * 新闻文本路径
	 */
	public static final String NEWS_TEXT_PATH = ROOT_PATH + "/newsText";
	/*
	 * 新闻图片路径
	 * */
	public static final String NEWS_IMAGE_PATH = ROOT_PATH + "/newsImage";

	/**
	 * apk目录
	 */
	public static final String JJH_APK_PATH = ROOT_PATH + "/jjh_apk";

	/**
	 * 日志输出文件
	 */
	public static final String LOG_FILE_PATH = ROOT_PATH + "/.log.txt";
	
	/**
	 * 从网络下载的图片存放的目录
	 */
	public static final String DOWNLOAD_IMAGE_FILE_PATH = ROOT_PATH + "/downloadImage";
	
	/**
	 *手机里的data目录 
	 * */
	public static final String DATA_DATA_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath()+"/com.braronex.jjhcps.android/files";

}
