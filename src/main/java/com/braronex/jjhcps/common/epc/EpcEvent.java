package com.braronex.jjhcps.common.epc;

import com.braronex.jjhcps.common.epc.impl.EpcEventParam;

public interface EpcEvent {

	public void execute();

	public EpcEventParam getEventParam();

	public void setEventParam(EpcEventParam param);
}
