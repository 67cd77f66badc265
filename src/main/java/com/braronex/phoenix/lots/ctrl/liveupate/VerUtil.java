/*
 * Parses, prints and compares dotted versions of three numbers, and reads a product's current and
 * minimum versions from the properties file VERSION under root/product. Versions travel as int[3]
 * arrays. str2int and getVersion never throw and fall back to zeros, so a missing or malformed
 * value compares as 0.0.0.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class VerUtil {

	public static int[] str2int(String version){
        int[] iv={0,0,0};
        if(version!=null){
            String[] tmp = version.split("\\.");
            for(int i=0;i<tmp.length && i<iv.length;i++){
            	try{
            		iv[i] = Integer.parseInt(tmp[i]);
            	}catch(Exception e){}
            }
        }
        return iv;
    }
	
	/**
	 * {1,2,0} becomes "1.2.0"; the array must not be empty.
	 */
	public static String int2Str(int[] ver){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < ver.length - 1; i++){
			sb.append(ver[i]);
			sb.append(".");
		}
		sb.append(ver[ver.length - 1]);
		return sb.toString();
	}
	
	public static int compare(String version1, String version2){
		return compare(VerUtil.str2int(version1), VerUtil.str2int(version2));
	}
	
	/**
	 * Compares part by part from the left and returns -1 or 1 at the first difference, otherwise
	 * 0; {1,2,0} against {1,10,0} gives -1. It walks version2's length, so version1 must be at
	 * least as long.
	 */
	public static int compare(int[] version1, int[] version2){
		int result = 0;		
		for(int idx=0; idx<version2.length; idx++){
			if(version1[idx] > version2[idx]){
				result=1;
				break;
			}
			else if(version1[idx] < version2[idx]){
				result=-1;
				break;
			}
			
			if(idx == version2.length)
				break;
		}
		return result;
	}
	
	/**
	 * 判断版本号大小
	 */
	public static boolean lessThan(String ver1, String ver2){
		return compare(ver1,ver2) == -1;
	}
	
	public static boolean lessThan(int[] ver1, int[] ver2){
		return compare(ver1, ver2) == -1;
	}

	/**
	 * 获取当前版本和可以升级的最小版本<br>
	 * @param root 热更新根目录
	 * @param productCode 热更新项目目录
	 * @return 下标0处--当前版本(服务器版本), 下标1处--客户端可以升级的最小版本
	 */
	public static int[][] getVersion(String root, String productCode){
		// Both arrays stay {0,0,0} when the file cannot be read, and a missing key leaves its own
		// array at zeros.
		int[][] iv = {{0,0,0},{0,0,0}};
		FileInputStream fis = null;
		try {
        	File file = new File(root + "/" + productCode + "/VERSION");
        	Properties p = new Properties();
        	fis = new FileInputStream(file);
        	p.load(fis);
			iv[0] = VerUtil.str2int(p.getProperty("version.cur"));
			iv[1] = VerUtil.str2int(p.getProperty("version.min"));
        }catch(Exception e){
        	
        }finally{
        	if(fis!=null)try{fis.close();}catch(IOException e){}
        }
		return iv;
	}
	
	/**
	 * 获取服务器当前版本的最新更新
	 * @param root 热更新根目录
	 * @param productCode 热更新项目目录
	 * @return 当前版本的压缩包，不存在时返回null
	 */
	public static File getLastFile(String root, String productCode){
		int[][] iv = getVersion(root, productCode);
		// Example: current version 1.2.0 of product P points at root/P/v1.2.0.zip, which is
		// returned only if it is a regular file.
		File file = new File(root + "/" + productCode + "/v" + int2Str(iv[0]) + ".zip");
		if(!file.isFile()) file = null;
		return file;
	}
}
