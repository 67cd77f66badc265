/*
 * Message 131011 carries a push key, an int key type, a text message and an expiry time as one
 * body. readCommandBody and writeCommandBody fill in BaseJjhField's body hooks using its read and
 * write primitives. Both must visit the fields in the same order, and the expiry travels as epoch
 * milliseconds.
 */
package com.braronex.jjhcps.common.massage.msg.p131;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.Date;

public class P131011 extends BaseJjhField {
    
    private String pushKey;  
    private int keyType;  
    private String message;  
    private Date expired_at;
    @Override
    protected void readCommandBody() {
        this.pushKey = this.readUTF8String();
        this.keyType = this.readInt();
        this.message = this.readUTF8String();
        // The long is taken as milliseconds since the epoch, so a sent value of 0 reads back as a
        // Date at the epoch rather than as null.
        this.expired_at = new Date(this.readLong());
    }

    @Override
    protected void writeCommandBody() {
        this.writeUTF8String(this.pushKey);
        this.writeInt(this.keyType);
        this.writeUTF8String(this.message);
        // Mirrors the read order. expired_at must be set before writing, because getTime is called
        // on it directly.
        this.writeLong(expired_at.getTime());
    }
    
    @Override
    public int id() {
        return 131011;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

	public Date getExpired_at() {
		return expired_at;
	}

	public void setExpired_at(Date expired_at) {
		this.expired_at = expired_at;
	}

   
}
