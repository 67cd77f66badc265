package com.braronex.phoenix.lots.biz;

import com.braronex.phoenix.lots.XmlLotsMessage;

/**
 * 业务消息的XML抽象基类
 */
public abstract class XmlBizMessage extends XmlLotsMessage implements BizMessage {}
