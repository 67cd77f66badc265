/*
 * Message type ids dispatched by the common business handlers; each equals its request field id.
 */
package com.braronex.phoenix.cornu.commbiz;

public interface TidConst {

	/**
	 * 自动升级版本检查请求
	 */
	int T01011 = 1011;
	
	/**
	 * 升级文件请求
	 */
	int T01021 = 1021;

	/**
	 * 文件传输请求
	 */
	int T01031 = 1031;
	
}
