package com.braronex.phoenix.lots.biz;

import com.braronex.phoenix.lots.BinLotsMessage;

/**
 * 实现二进制消息的抽象类
 */
public abstract class BinBizMessage extends BinLotsMessage implements BizMessage {}
