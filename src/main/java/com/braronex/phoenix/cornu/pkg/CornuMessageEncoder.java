/*
 * Encodes a bare CornuMessage by wrapping it in a new CornuPackage with no tags. The package
 * encoder then applies the same framing and compression rules as for packages.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.codec.PhoenixEncoder;
import com.braronex.phoenix.cornu.CornuMessage;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CornuMessageEncoder extends PhoenixEncoder<CornuMessage>{
	
	/**
	 * One package encoder per message encoder, created with it.
	 */
	CornuPackageEncoder cpEncoder = new CornuPackageEncoder();
	
	@Override
	public void encode(IoSession session, CornuMessage message, ProtocolEncoderOutput out) throws Exception {
		CornuPackage cp = new CornuPackage();
		cp.setBody(message);
		
		cpEncoder.encode(session, cp, out);
	}
}
