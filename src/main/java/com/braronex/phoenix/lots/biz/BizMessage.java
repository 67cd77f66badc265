package com.braronex.phoenix.lots.biz;

/**
 * 业务消息接口
 */
public interface BizMessage {}
