/*
 * Message 10032 whose body is an int error code followed by a string, read and written in that
 * order. It overrides writeString so outgoing strings become UTF-8 bytes passed to writeByteArray,
 * while reading still uses the inherited readString.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;

import java.nio.charset.Charset;

public class MB10032 extends BaseWebTraderField implements UnloginAble {
    int errCode;
    String returnStr;

    @Override
    protected void readCommandBody() {
        errCode=readInt();
        returnStr=readString();
    }
    @Override
    protected void writeString(String str) {
        // A null string is passed on as a null array, so how it is encoded is left to
        // writeByteArray.
        byte[] b = str==null?null:str.getBytes(Charset.forName("UTF-8"));
        writeByteArray(b);
    }
    @Override
    protected void writeCommandBody() {
        writeInt(errCode);
        writeString(returnStr);
    }

    @Override
    public int getCommandCode() {
        return 10032;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getReturnStr() {
        return returnStr;
    }

    public void setReturnStr(String returnStr) {
        this.returnStr = returnStr;
    }
}
