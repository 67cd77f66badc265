/*
 * Pairs a short page index with an int symbol uid. Both values are set in the constructor and
 * either one can be replaced later through its setter.
 */
package com.braronex.jjhcps.common.massage.msg.p122.bean;

public class SortSymbol {
	
	/**
	 * 页面索引
	 */
	private short indexNum;
	/**
	 * Symbol 唯一索引
	 */
	private int iymbolUid;


	public SortSymbol(short indexNum, int iymbolUid) {
		this.indexNum = indexNum;
		this.iymbolUid = iymbolUid;
	}

	public short getIndexNum() {
		return indexNum;
	}

	public void setIndexNum(short indexNum) {
		this.indexNum = indexNum;
	}

	public int getIymbolUid() {
		return iymbolUid;
	}

	public void setIymbolUid(int iymbolUid) {
		this.iymbolUid = iymbolUid;
	}

}
