package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.BinLotsMessage;

/**
 * 控制消息的二进制抽象基类
 */
public abstract class BinCtrlMessage extends BinLotsMessage implements CtrlMessage {

}
