/*
 * Base for web-trader message fields. id() reports the command code, and readData/writeData handle
 * an optional command head before the body that each subclass defines. The head hooks do nothing
 * unless a subclass overrides them. Strings travel as GBK byte arrays, with null kept as a null
 * array. The query helpers encode their descriptors in a fixed field order.
 */
package com.bradalin.cornu.webtrade.sdk.message;

import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.braronex.phoenix.cornu.field.BaseDataField;

import java.nio.charset.Charset;

public abstract class BaseWebTraderField extends BaseDataField implements
		WebTraderMessage {

	@Override
	public int id() {
		return this.getCommandCode();
	}
	
	 /**
     * 读取命令头字段
     */
    protected void readCommandHead(){
    	//默认是没有命令头的
    }

    /**
     * 写入命令头字段
     */
    protected void writeCommandHead(){
    	//默认是没有命令头的
    }
	/**
     * 读取字符串
     */
    @Override
	protected String readString(){
        // A null byte array becomes null, not an empty string.
        byte[] temp = readByteArray();
        return temp==null?null:new String(temp, Charset.forName("GBK"));
    }

    /**
     * 写入字符串
     */
    @Override
	protected void writeString(String str){
        writeByteArray(str==null?null:str.getBytes(Charset.forName("GBK")));
    }

	@Override
	public void readData() {
		// Head comes before body, and writeData uses the same order, so the two sides stay
		// aligned.
		this.readCommandHead();
		this.readCommandBody();
	}

	@Override
	public void writeData() {
		this.writeCommandHead();
		this.writeCommandBody();
	}

	protected abstract void readCommandBody();
	
	protected abstract void writeCommandBody();
	
	//读取浮点，然后转成double
	protected double readFloatAsDouble() {
		return readFloatD();
	}
	
	protected void writeQueryType(QueryType queryType){
		// Writes the type as a single byte, then the condition string.
		this.writeByte((byte)queryType.getQueryType());
		this.writeString(queryType.getQueryCondition());
	}
	
	protected void writeQueryTimeType(QueryTimeType queryTimeType){
		// The layout is an int type, then a long begin time, then a long end time. Changing this
		// order changes the encoding.
		this.writeInt(queryTimeType.getQueryType());
		this.writeLong(queryTimeType.getBeginTime());
		this.writeLong(queryTimeType.getEndTime());
	}

}
