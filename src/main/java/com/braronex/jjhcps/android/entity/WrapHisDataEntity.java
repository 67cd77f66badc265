/*
 * Wraps one HisDataEntity with a flag telling whether a cache should be cleared. Until they are
 * set, the entity is null and the flag is false.
 */
package com.braronex.jjhcps.android.entity;

/**
 * 封装历史请求数据包装类 加入 isClearBoxCache字段
 */
public class WrapHisDataEntity {

	// 数据实体
	private HisDataEntity mHisDataEntity;

	// 是否清空缓存
	private boolean isClearBoxCache;

	public HisDataEntity getmHisDataEntity() {
		return mHisDataEntity;
	}

	public void setmHisDataEntity(HisDataEntity mHisDataEntity) {
		this.mHisDataEntity = mHisDataEntity;
	}

	public boolean isClearBoxCache() {
		return isClearBoxCache;
	}

	public void setClearBoxCache(boolean isClearBoxCache) {
		this.isClearBoxCache = isClearBoxCache;
	}
}
