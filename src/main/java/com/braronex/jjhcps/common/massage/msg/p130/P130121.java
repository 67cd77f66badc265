/*
 * Holds one record made of an address string, a long time value, three int codes and three extra
 * strings. readCommandBody and writeCommandBody move these eight fields in the same fixed order:
 * address, time, the monitortype, modifytype and ipaddresstype ints, then extend1 to extend3. This
 * wire order differs from the order the fields are declared in, so any added field must go into
 * both methods at the same position. The remaining methods are plain accessors and a toString.
 */
package com.braronex.jjhcps.common.massage.msg.p130;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P130121 extends BaseJjhField {
    /**
     * Declaration order here does not match the wire order; the read and write methods define the
     * layout.
     */
    private long expiredtime;
    private String extend1;
    private String extend2;
    private String extend3;
    private String ipaddress;
    
    private int ipaddresstype;
    private int modifytype;
    private int monitortype;

    /**
     * Leaves the long and ints at 0 and the strings null until set or read.
     */
    public P130121() {
    }

    /**
     * Reading one field out of order would misalign every field after it, since fields are read
     * back to back without tags.
     */
    protected void readCommandBody() {
        this.ipaddress = readUTF8String();
        this.expiredtime = readLong();
        this.monitortype = readInt();
        this.modifytype = readInt();
        // Read after modifytype even though it is declared before it, matching the third int
        // written.
        this.ipaddresstype=readInt();
        this.extend1=readUTF8String();
        this.extend2=readUTF8String();
        this.extend3=readUTF8String();
    }

    /**
     * Mirrors readCommandBody field for field.
     */
    protected void writeCommandBody() {
        writeUTF8String(this.ipaddress);
        writeLong(this.expiredtime);
        writeInt(this.monitortype);
        writeInt(this.modifytype);
        writeInt(this.ipaddresstype);
        writeUTF8String(this.extend1);
        writeUTF8String(this.extend2);
        writeUTF8String(this.extend3);
    }

    public int id() {
        return 130121;
    }

    public String getIpaddress() {
        return this.ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public long getExpiredtime() {
        return this.expiredtime;
    }

    public void setExpiredtime(long expiredtime) {
        this.expiredtime = expiredtime;
    }

    public int getMonitortype() {
        return this.monitortype;
    }

    public void setMonitortype(int monitortype) {
        this.monitortype = monitortype;
    }

    public int getModifytype() {
        return this.modifytype;
    }

    public void setModifytype(int modifytype) {
        this.modifytype = modifytype;
    }

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public int getIpaddresstype() {
		return ipaddresstype;
	}

	public void setIpaddresstype(int ipaddresstype) {
		this.ipaddresstype = ipaddresstype;
	}

	/**
	 * Lists fields alphabetically, not in wire order.
	 */
	@Override
	public String toString() {
		return "P130121 [expiredtime=" + expiredtime + ", extend1=" + extend1
				+ ", extend2=" + extend2 + ", extend3=" + extend3
				+ ", ipaddress=" + ipaddress + ", ipaddresstype="
				+ ipaddresstype + ", modifytype=" + modifytype
				+ ", monitortype=" + monitortype + "]";
	}
    
}
