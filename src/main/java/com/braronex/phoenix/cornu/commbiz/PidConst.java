package com.braronex.phoenix.cornu.commbiz;

/**
 * Field ids. The factory loads the class named MB0 plus the id, so 1011 loads MB01011.
 */
public interface PidConst {
	
	/**
	 * 自动升级版本检查请求
	 */
	int P01011 = 1011;
	
	/**
	 * 自动升级版本检查返回
	 */
	int P01012 = 1012;
	
	/**
	 * 升级文件请求
	 */
	int P01021 = 1021;

	/**
	 * 升级文件信息返回
	 */
	int P01022 = 1022;

	/**
	 * 文件传输请求
	 */
	int P01031 = 1031;

	/**
	 * 文件传输单帧数据
	 */
	int P01032 = 1032;
	
	/**
	 * 异常返回字段
	 */
	int P01992 = 1992;

	
}
