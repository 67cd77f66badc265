package com.braronex.phoenix.cornu.commbiz;

/**
 * 自动升级模块错误代码常量
 */
public interface CommBizErrCode {

	/**
	 * 未知错误
	 */
	int UNKNOWN_ERROR = 99;
	
	/**
	 * 产品编码不存在
	 */
	int PRODUCT_CODE_NOT_EXIST = 11;
	
	/**
	 * 版本错误
	 */
	int VERSION_ERROR = 12;
	
	/**
	 * 更新文件不存在
	 */
	int UPDATE_FILE_NOT_EXIST = 13;
	
	/**
	 * 更新流水不存在
	 */
	int UPDATE_UID_NOT_EXIST = 14;
	
	/**
	 * 服务器端正在处理文件
	 */
	int FILE_CREATING = 15;
	
	/**
	 * 服务器端处理文件错误
	 */
	int SERVER_DEAL_FILE_ERROR = 16;
	
}
