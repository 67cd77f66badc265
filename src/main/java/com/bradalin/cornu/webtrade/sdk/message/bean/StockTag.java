/*
 * Describes either a tag node or a symbol, told apart by tagType, with parentId linking entries
 * into a hierarchy. The constructor fills all seven fields at once, there are no setters, and
 * toString builds a one-line labelled summary.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class StockTag {

	/**
	 * The codes for tagType. Only STOCK_TYPE_TAG is tested, in toString, so any other value,
	 * including 0, prints the symbol label.
	 */
	public final static int STOCK_TYPE_TAG = 1;
	public final static int STOCK_TYPE_SYMBOL = 2;

	int tagType;
	int tagID;

	int symbolId;

	String tagName;
	String symbolCode;
	String symbolName;
	int parentId;

	@Override
	public String toString(){
		// symbolId is left out of this summary.
		StringBuffer t = new StringBuffer();
		t.append("TAG类型:"+(tagType==STOCK_TYPE_TAG?"标签":"商品"));
		t.append(";ID:"+tagID);
		t.append(";tagName:"+tagName);
		t.append(";TS code:"+symbolCode);
		t.append(";商品名称:"+symbolName);
		t.append(";parentId:"+parentId);
		return t.toString();
	}

	public StockTag(int tagType, int tagID,int symbolId, String tagName, String symbolCode,
			String symbolName, int parentId) {
		this.tagType = tagType;
		this.tagID = tagID;
		this.symbolId = symbolId;
		this.tagName = tagName;
		this.symbolCode = symbolCode;
		this.symbolName = symbolName;
		this.parentId = parentId;
	}

	public int getTagType() {
		return tagType;
	}

	public int getTagID() {
		return tagID;
	}

	public String getTagName() {
		return tagName;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public int getParentId() {
		return parentId;
	}

	public int getSymbolId() {
		return symbolId;
	}

}
