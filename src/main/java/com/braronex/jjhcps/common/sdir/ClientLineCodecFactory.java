/*
 * Builds the codec for SdirClient's connector: incoming bytes are decoded by SdirDecoder, and
 * outgoing SdirMessage objects are encoded by SdirEncoder.
 */
package com.braronex.jjhcps.common.sdir;

import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;

public class ClientLineCodecFactory extends DemuxingProtocolCodecFactory {
    
    public ClientLineCodecFactory() {
        super();
        addMessageDecoder(SdirDecoder.class);
        addMessageEncoder(SdirMessage.class, SdirEncoder.class);
    }
}
