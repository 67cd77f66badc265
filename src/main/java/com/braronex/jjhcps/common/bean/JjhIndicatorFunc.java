/*
 * Row of table jjh_indicator_function describing one function used by an indicator, linked to it
 * through indicatorid. The function's parameters and their values are kept together in a single
 * string, and resulttype is free text whose expected values, per its comment, are color, line,
 * function or value; nothing here checks them.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhIndicatorFunc extends BaseTimeDbEntity {
	private int indicatorid;//指标ID
	private String functionname;//函数名称
	private String parameter;//函数参数和取值
	private String resulttype; //函数返回值： color，line，function，value
	@Override
	public String getTableName() {
		return "jjh_indicator_function";
	}
	public int getIndicatorid() {
		return indicatorid;
	}
	public void setIndicatorid(int indicatorid) {
		this.indicatorid = indicatorid;
	}
	public String getFunctionname() {
		return functionname;
	}
	public void setFunctionname(String functionname) {
		this.functionname = functionname;
	}
	public String getParameter() {
		return parameter;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public String getResulttype() {
		return resulttype;
	}
	public void setResulttype(String resulttype) {
		this.resulttype = resulttype;
	}
}
