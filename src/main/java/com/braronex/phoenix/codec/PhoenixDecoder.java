/*
 * Base for the demultiplexed decoders, keeping two pieces of per-session state in attributes. One
 * is a flag that finishDecode clears. The other is a list of decoder instances that have marked
 * themselves as unable to decode the input. InvalidMessageDecoder reads the size of that list to
 * decide when to take the input, and clears the list after it does.
 */
package com.braronex.phoenix.codec;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.demux.MessageDecoder;

public abstract class PhoenixDecoder implements MessageDecoder {

	/**
	 * Key for the list of decoders, not for a number; the list's size is the count.
	 */
	final static String PHOENIX_DECODER_COUNT = "phoenix.decodor.count";
	final static String PHOENIX_INITED_FLAG = "phoenix.inited.flag";

	@Override
	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
		clearInitedFlag(session);
	}

	protected boolean haveInitedFlag(IoSession session) {
		Object obj = session.getAttribute(PHOENIX_INITED_FLAG);
		return obj != null;
	}

	protected void setInitedFlag(IoSession session) {
		session.setAttribute(PHOENIX_INITED_FLAG, true);
	}

	protected void clearInitedFlag(IoSession session) {
		session.removeAttribute(PHOENIX_INITED_FLAG);
	}

	/**
	 * On the first call the new list already holds this decoder, so the contains check that
	 * follows adds nothing. Later calls change the stored list in place. Each instance is counted
	 * at most once because equals is identity.
	 */
	protected void setUndecodeFlag(IoSession session) {
		@SuppressWarnings("unchecked")
		List<PhoenixDecoder> list = (List<PhoenixDecoder>) session.getAttribute(PHOENIX_DECODER_COUNT);

		if (list == null) {
			list = new ArrayList<PhoenixDecoder>();
			list.add(this);
			session.setAttribute(PHOENIX_DECODER_COUNT, list);
		}

		if (!list.contains(this)) {
			list.add(this);
		}
	}

	/**
	 * Zero when no decoder has flagged itself on this session.
	 */
	protected int getCountOfUndecoder(IoSession session) {
		@SuppressWarnings("unchecked")
		List<PhoenixDecoder> list = (List<PhoenixDecoder>) session.getAttribute(PHOENIX_DECODER_COUNT);
		return list == null ? 0 : list.size();
	}

	/**
	 * Removes the attribute and empties the list, so the count starts again at zero.
	 */
	protected void clearUndecodeFlag(IoSession session) {
		@SuppressWarnings("unchecked")
		List<PhoenixDecoder> list = (List<PhoenixDecoder>) session.getAttribute(PHOENIX_DECODER_COUNT);
		if (list != null) {
			session.removeAttribute(PHOENIX_DECODER_COUNT);
			list.clear();
		}
	}

	/**
	 * Identity equality keeps list.contains from treating two distinct decoders as the same entry.
	 */
	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

}
