/*
 * Abstract base for XML control messages; it numbers its task seq from the same SeqGen counter as
 * the binary ones.
 */
package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.XmlLotsMessage;

/**
 * 控制消息的XML抽象基类
 */
public abstract class XmlCtrlMessage extends XmlLotsMessage implements CtrlMessage {

	public XmlCtrlMessage() {
		// 控制消息的seq取自共享序列号，对方按(命令代码, seq)丢弃重复的消息
		setTaskSeq((short) CtrlCodeConst.SeqGen.incrementAndGet());
	}

}
