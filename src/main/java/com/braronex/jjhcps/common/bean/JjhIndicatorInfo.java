/*
 * Row of table jjh_indicator_indicator_info holding one technical indicator's definition: display
 * name, result, code, function and input parameters, type, drawing shape, and an explanatory
 * statement. Every value is a string except drawlineplace, an int where 1 puts the plot first in
 * the sub-chart and 2 puts it last. paramrestrict packs the allowed choices for each parameter
 * into one string, one parameter per line with a tab before its constraint, as in the RSI example
 * in the field comment. The class has no logic beyond getTableName.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhIndicatorInfo extends BaseTimeDbEntity {
	private String indicatorname;                //名称
	private String result;                       //指标返回结果（除了函数）
	private String indicatorcode;                //函数代码
	private String funcparams;                   //函数参数
	private String inputparams;                  //输入参数
	private String indicatortype;                //指标类型
	private String drawlinetype;                 //绘制形状
	private String indicatorstatement;           //指标说明
	private int drawlineplace; //绘图位置		 1 附图最前面； 2 附图最后面
	//函数参数输入约束字符串格式：(参数1)\t(约束字符串1)\n(参数2)\t(约束字符串2)\n...
	//约束字符串格式：是一个列举,列出每个值所表示的文字  ，不显示文字则不加；有几个值则是几个
	/*
	 * 例：RSI 相对强弱指标 的 n
	 * 12 最快灵敏
	 * 24 快速
	 * 33  
	 * 58 
	 * 78 慢速
	 * 100 非常慢
	 * -1自定义
	 */
	private String paramrestrict; 
	@Override
	public String getTableName() {
		return "jjh_indicator_indicator_info";
	}
	public String getIndicatorname() {
		return indicatorname;
	}
	public void setIndicatorname(String indicatorname) {
		this.indicatorname = indicatorname;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getIndicatorcode() {
		return indicatorcode;
	}
	public void setIndicatorcode(String indicatorcode) {
		this.indicatorcode = indicatorcode;
	}
	public String getFuncparams() {
		return funcparams;
	}
	public void setFuncparams(String funcparams) {
		this.funcparams = funcparams;
	}
	public String getInputparams() {
		return inputparams;
	}
	public void setInputparams(String inputparams) {
		this.inputparams = inputparams;
	}
	public String getIndicatortype() {
		return indicatortype;
	}
	public void setIndicatortype(String indicatortype) {
		this.indicatortype = indicatortype;
	}
	public String getDrawlinetype() {
		return drawlinetype;
	}
	public void setDrawlinetype(String drawlinetype) {
		this.drawlinetype = drawlinetype;
	}
	public String getIndicatorstatement() {
		return indicatorstatement;
	}
	public void setIndicatorstatement(String indicatorStatement) {
		indicatorstatement = indicatorStatement;
	}
	public int getDrawlineplace() {
		return drawlineplace;
	}
	public void setDrawlineplace(int drawlineplace) {
		this.drawlineplace = drawlineplace;
	}
	public String getParamrestrict() {
		return paramrestrict;
	}

	/**
	 * Stores the constraint text exactly as given; nothing here parses or validates the tab and
	 * newline layout, so code that splits it must cope with lines lacking a tab or with empty
	 * values.
	 */
	public void setParamrestrict(String paramrestrict) {
		this.paramrestrict = paramrestrict;
	}
	
	
}
