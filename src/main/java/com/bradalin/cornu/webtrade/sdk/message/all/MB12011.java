/*
 * Message 12011 that writes the values of a QuotoPost in order: symbol code string, style int,
 * time long and offset short. Reading consumes no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QuotoPost;

public class MB12011 extends BaseWebTraderField {
    QuotoPost quotoPost=new QuotoPost();

    /**
     * Replaces the default QuotoPost, so passing null makes writeCommandBody throw at its first
     * getter call.
     */
    public MB12011(QuotoPost quotoPost) {
        this.quotoPost = quotoPost;
    }

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        writeString(quotoPost.getSymbolCode());
        writeInt(quotoPost.getStyle());
        writeLong(quotoPost.getTime());
        writeShort(quotoPost.getOffset());
    }

    @Override
    public int getCommandCode() {
        return 12011;
    }

    public QuotoPost getQuotoPost() {
        return quotoPost;
    }

    public void setQuotoPost(QuotoPost quotoPost) {
        this.quotoPost = quotoPost;
    }
}
