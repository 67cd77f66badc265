/*
 * Identifies an online user by five numbers: service type, service id, user type, user id and
 * service sequence. These are kept alongside their colon-joined string form. Either constructor
 * fills in the other form, and equality and hashing use the string alone.
 */
package com.bradalin.cornu.common.online;

public class OnlineUid {
	private String uid;
	/**
	 * 服务源类型
	 */
	private int srvType;
	/**
	 * 服务源ID，如系统ID
	 */
	private int srvId;

	/**
	 * 客户、客服、经纪、管理员
	 */
	private int usrType;
	private int usrId;

	/**
	 * 服务源的序列号(标识)
	 */
	private long srvSeq;

	public OnlineUid(String uid) {

		if (uid == null) {
			throw new NullPointerException("uid is NULL.");
		}
		this.uid = uid;
		try {
			// "1:2:3:4:5" yields the five fields in order, and the string passed in is kept as
			// given. Fewer than five parts or a non-number part surface as
			// IllegalArgumentException, and parts after the fifth are ignored.
			decode();
		} catch (Exception ex) {
			throw new IllegalArgumentException("Invalid uid format:" + ex);
		}

	}

	public OnlineUid(int srvType, int srvId, int usrType, int usrId, long srvSeq) {

		this.srvType = srvType;
		this.srvId = srvId;
		this.usrType = usrType;
		this.usrId = usrId;
		this.srvSeq = srvSeq;
		
		try {
			encode();
		} catch (Exception ex) {
			throw new IllegalArgumentException("Invalid uid format:" + ex);
		}

	}

	private void decode() {
		String[] sa = uid.split(":");
		this.srvType = Integer.parseInt(sa[0]);
		this.srvId = Integer.parseInt(sa[1]);
		this.usrType = Integer.parseInt(sa[2]);
		this.usrId = Integer.parseInt(sa[3]);
		this.srvSeq = Long.parseLong(sa[4]);
	}

	private void encode() {
		this.uid = srvType + ":" + srvId + ":" + usrType + ":" + usrId + ":" + srvSeq;
	}

	public String getUid() {
		return uid;
	}

	public int getSrcType() {
		return srvType;
	}

	public int getSrcId() {
		return srvId;
	}

	public int getUserType() {
		return usrType;
	}

	public int getUserId() {
		return usrId;
	}

	public long getSrcSeq() {
		return srvSeq;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof OnlineUid) {
			OnlineUid another = (OnlineUid) obj;			
			// Compares the stored text, so "01:2:3:4:5" and "1:2:3:4:5" differ even though their
			// fields match.
			return uid.equals(another.uid);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return uid.hashCode();
	}

	@Override
	public String toString() {
		return uid.toString();
	}
}
