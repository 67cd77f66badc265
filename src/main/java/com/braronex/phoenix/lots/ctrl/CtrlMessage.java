package com.braronex.phoenix.lots.ctrl;

/**
 * 控制消息接口
 */
public interface CtrlMessage {}
