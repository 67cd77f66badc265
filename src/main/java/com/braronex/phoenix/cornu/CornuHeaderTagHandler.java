package com.braronex.phoenix.cornu;

import com.braronex.phoenix.cornu.tag.HeaderTag;

import org.apache.mina.core.session.IoSession;

/**
 * 
 * Cornu消息头上的tag处理器
 */
public interface CornuHeaderTagHandler {

	/**
	 * 当读取到消息头上的tag时由该方法处理。
	 */
	void recvHeaderTag(IoSession session, HeaderTag[] hts) throws Exception;
	
	/**
	 * 当发送消息头上的tag时由该方法处理。
	 */
	void sentHeaderTag(IoSession session, HeaderTag[] hts) throws Exception;
	
}
