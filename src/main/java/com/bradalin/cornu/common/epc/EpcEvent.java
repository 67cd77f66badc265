/*
 * A unit of work that an Epc runs through execute, carrying one parameter object.
 */
package com.bradalin.cornu.common.epc;

public interface EpcEvent {
	public void execute();
	public EpcEventParam getEventParam();
	public void setEventParam(EpcEventParam param);
}
