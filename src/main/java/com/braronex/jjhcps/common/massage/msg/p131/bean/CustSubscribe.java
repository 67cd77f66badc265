/*
 * Plain holder for one subscription entry of three ints, with no logic of its own. P131042 fills
 * it field by field when decoding and reads it back when encoding.
 */
package com.braronex.jjhcps.common.massage.msg.p131.bean;

/**   
 * @Description: 客户订阅交易员信息实体bean类
 */
public class CustSubscribe {
	
	/**
	 * Each field is 0 until it is set, and 0 is what P131042 would send for a field that was never
	 * filled.
	 */
	private int skyfall_user_id;
	private int cngold_id;
	private int jjh_user_id;   //金交会用户注册编号主键
	
	
	public int getSkyfall_user_id() {
		return skyfall_user_id;
	}
	public void setSkyfall_user_id(int skyfall_user_id) {
		this.skyfall_user_id = skyfall_user_id;
	}
	public int getCngold_id() {
		return cngold_id;
	}
	public void setCngold_id(int cngold_id) {
		this.cngold_id = cngold_id;
	}
	public int getJjh_user_id() {
		return jjh_user_id;
	}
	public void setJjh_user_id(int jjh_user_id) {
		this.jjh_user_id = jjh_user_id;
	}		

}
