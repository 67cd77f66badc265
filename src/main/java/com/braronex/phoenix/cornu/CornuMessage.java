/*
 * Holds the header values and fields of one Cornu message body as mutable bean properties.
 * setFields and addField keep fieldCount equal to the length of the fields array. contentLen is
 * only ever set by its own setter, so it is not recomputed when fields change. The clone copies
 * the header but not the field objects. toString lists every field by reflection.
 */
package com.braronex.phoenix.cornu;

import com.braronex.phoenix.cornu.field.DataField;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Cornu消息（数据包的包体）<br>
 * 消息头: version(1B) + tid(4B) + chain(1B) + seqSeries(2B) + seqNo(4B) + fieldCount(2B) + contentLen(2B)，
 * 其后为各个字段。
 */
public class CornuMessage implements Cloneable {

	protected byte version;

	protected int tid;

	/**
	 * 帧链标识：'S' 单帧(默认)，'F' 首帧，'C' 中间帧，'L' 末帧
	 */
	protected byte chain = 'S';

	protected int seqSeries;

	protected long seqNo;

	protected int fieldCount;

	protected int contentLen;

	/**
	 * The array is replaced, not grown in place, whenever fields change.
	 */
	protected DataField[] fields;

	/**
	 * 压缩标识(只用于发送)：0 超过阈值时自动压缩，1 压缩，2 不压缩
	 */
	protected int zipFlag;

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public byte getChain() {
		return chain;
	}

	public void setChain(byte chain) {
		this.chain = chain;
	}

	public int getSeqSeries() {
		return seqSeries;
	}

	public void setSeqSeries(int seqSeries) {
		this.seqSeries = seqSeries;
	}

	public long getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(long seqNo) {
		this.seqNo = seqNo;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	public void setFieldCount(int fieldCount) {
		this.fieldCount = fieldCount;
	}

	public int getContentLen() {
		return contentLen;
	}

	public void setContentLen(int contentLen) {
		this.contentLen = contentLen;
	}

	public DataField[] getFields() {
		return fields;
	}

	public void setFields(DataField[] fields) {
		this.fields = fields;
		// A null array gives count 0. setFieldCount can still set the count on its own afterwards.
		this.fieldCount = fields == null ? 0 : fields.length;
	}

	/**
	 * Each call copies into an array one longer: with 2 fields, a new array of 3 is built and
	 * fieldCount becomes 3.
	 */
	public void addField(DataField field) {
		if (this.fields == null) {
			setFields(new DataField[] { field });
		} else {
			DataField[] tmp = new DataField[this.fields.length + 1];
			System.arraycopy(this.fields, 0, tmp, 0, this.fields.length);
			tmp[this.fields.length] = field;
			setFields(tmp);
		}
	}

	public int getZipFlag() {
		return zipFlag;
	}

	public void setZipFlag(int zipFlag) {
		this.zipFlag = zipFlag;
	}

	/**
	 * 浅拷贝：消息头各自独立，字段对象共用
	 */
	@Override
	public CornuMessage clone() {
		CornuMessage cm = null;
		try {
			// The class is Cloneable, so super.clone does not throw here and the empty catch is
			// never reached.
			cm = (CornuMessage) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		// The clone starts with the same fields array. addField on the clone builds a new array
		// and leaves the original untouched, but writing into getFields()[i] changes both
		// messages.
		return cm;
	}

	@Override
	public String toString() {
		// Reflection prints every declared field, including the fields array and zipFlag.
		return ToStringBuilder.reflectionToString(this);
	}
}
