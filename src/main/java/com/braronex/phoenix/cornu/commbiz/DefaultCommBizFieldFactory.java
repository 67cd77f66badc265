/*
 * Creates fields for the common business protocol by passing the seven live-update field ids to
 * LiveUpdateFieldFactory and rejecting any other id.
 */
package com.braronex.phoenix.cornu.commbiz;

import com.braronex.phoenix.cornu.commbiz.liveupdate.LiveUpdateFieldFactory;
import com.braronex.phoenix.cornu.field.DataField;

public class DefaultCommBizFieldFactory implements CommBizFieldFactory {

	/**
	 * The class cache behind this delegate is static, so classes it loads are shared by all
	 * instances.
	 */
	LiveUpdateFieldFactory liveUpdateFieldFactory = new LiveUpdateFieldFactory();
	
	@Override
	public DataField create(int fid) throws Exception {
		switch(fid) {
		case PidConst.P01011:
		case PidConst.P01012:
		case PidConst.P01021:
		case PidConst.P01022:
		case PidConst.P01031:
		case PidConst.P01032:
		case PidConst.P01992:
			return liveUpdateFieldFactory.create(fid);
		default:
			// Unknown ids are rejected here, before any class lookup is tried.
			throw new IllegalStateException("Unknow fid " + fid);
		}
	}
	
}
