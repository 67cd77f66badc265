package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.XmlLotsMessage;

/**
 * 控制消息的XML抽象基类
 */
public abstract class XmlCtrlMessage extends XmlLotsMessage implements CtrlMessage {

}
