package com.braronex.jjhcps.android.act.adapter;

/**
 * 预警列表适配器基类：与资讯列表一样持有列表数据，并为行视图缓存子视图
 */
public abstract class BaseWarnAdapter<T> extends BaseHttpAdapter<T> {
}
