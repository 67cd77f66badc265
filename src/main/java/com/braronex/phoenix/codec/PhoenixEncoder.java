package com.braronex.phoenix.codec;

import org.apache.mina.filter.codec.demux.MessageEncoder;

/**
 * Phoenix各协议编码器的基类，由PhoenixProtocolCodecFactory按消息类型注册。
 */
public abstract class PhoenixEncoder<T> implements MessageEncoder<T> {

}
