package com.braronex.jjhcps.android.act.manager;

/**
 * Singleton over BaseQuoteLandManager: the first getInstance call binds views from its argument,
 * and later calls return that instance and ignore their argument.
 */
public class OptionalLandManager extends BaseQuoteLandManager{

	//单例模式
	private static OptionalLandManager optionalLandManager = null;

	public OptionalLandManager(Object obj) {
		super(obj);
	}
	
	public static OptionalLandManager getInstance(Object obj){
		if(optionalLandManager == null){
			optionalLandManager = new OptionalLandManager(obj);
		}
		return optionalLandManager;
	}
	



}
