/*
 * Builds the MINA codec the client uses. Four decoders are each asked whether they can read the
 * incoming bytes. Four encoders are chosen by the class of the outgoing message. The biz and field
 * factories are passed straight to the Lots and Cornu decoders.
 */
package com.braronex.phoenix.codec;

import com.braronex.phoenix.codec.invalid.InvalidMessageDecoder;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.pkg.CornuMessageEncoder;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageDecoder;
import com.braronex.phoenix.cornu.pkg.CornuPackageEncoder;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsMessageDecoder;
import com.braronex.phoenix.lots.LotsMessageEncoder;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.ctrl.CtrlMessageFactory;
import com.braronex.phoenix.lots.ctrl.DefaultCtrlMessageFactory;
import com.braronex.phoenix.monitor.MonitorMessage;
import com.braronex.phoenix.monitor.MonitorMessageDecoder;
import com.braronex.phoenix.monitor.MonitorMessageEncoder;

import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;

public final class PhoenixProtocolCodecFactory extends DemuxingProtocolCodecFactory {

	public PhoenixProtocolCodecFactory(BizMessageFactory bmFactory, CornuFieldFactory fieldFactory) {
		// A single control-message factory used by the Lots decoder of this codec.
		CtrlMessageFactory ctrlFactroy = new DefaultCtrlMessageFactory();
		// The argument equals the number of decoders registered here. InvalidMessageDecoder
		// subtracts one, so it accepts input only once three decoders on the session are listed as
		// unable to decode it.
		addMessageDecoder(new InvalidMessageDecoder(4));
		addMessageDecoder(new MonitorMessageDecoder());
		addMessageDecoder(new LotsMessageDecoder(bmFactory, ctrlFactroy));
		addMessageDecoder(new CornuPackageDecoder(fieldFactory));

		addMessageEncoder(LotsMessage.class, new LotsMessageEncoder());
		addMessageEncoder(MonitorMessage.class, new MonitorMessageEncoder());
		addMessageEncoder(CornuPackage.class, new CornuPackageEncoder());
		addMessageEncoder(CornuMessage.class, new CornuMessageEncoder());
	}

}
