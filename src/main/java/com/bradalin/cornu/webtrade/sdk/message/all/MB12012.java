/*
 * Message 12012 that decodes a block of price bars. readCommandBody reads symbol code, style, time
 * and offset into quotoPost, then a short bar count and a byte array, and hands both to
 * dealByteArray. That method walks the array as little-endian 44-byte records and adds one new
 * MB12012 per record to quotoResults; each record shares the same quotoPost and symbol code. The
 * outer instance only holds the list, and writing adds no body bytes.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.base.DoubleUtil;
import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QuotoPost;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MB12012 extends BaseWebTraderField {
    private static final Log log= LogFactory.getLog(MB12012.class);

    QuotoPost quotoPost=new QuotoPost();
    /**
     * 品种代码				string
     */
    private String symbolCode;
    /**
     * 时间日期				U64
     */
    private long DateTime;
    /**
     * 开盘					double
     */
    private double Open;
    /**
     * 最高价				double
     */
    private double high;
    /**
     * 最低价				double
     */
    private double low;
    /**
     * 收盘					double
     */
    private double close;
    /**
     * 成交量				double
     */
    private double volume;
    /**
     * 持仓量				double
     */
    private double holding;

    /**
     * readCommandBody sets the per-bar fields above only on these entries, never on the container
     * itself.
     */
    List<MB12012> quotoResults=new ArrayList<>();

    @Override
    protected void readCommandBody() {
        quotoPost.setSymbolCode(readString());
        quotoPost.setStyle(readInt());
        quotoPost.setTime(readLong());
        quotoPost.setOffset(readShort());
        // 报价数据
        int pointCount=readShort();
        // The bar data follows its count as one byte array, and the count, not the array length,
        // decides how many records are decoded.
        byte[] b=readByteArray();
        dealByteArray(b,pointCount);
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 12012;
    }

    // SIZE=8+4×9=44
    public static final int SIZE=44;
    private void dealByteArray(byte[] b, int pointCount) {
        // A mismatch is only logged and decoding goes on with pointCount. For example, pointCount
        // 3 needs 132 bytes, and with a shorter array the buffer reads throw
        // BufferUnderflowException once the bytes run out.
        if (b.length!=pointCount*SIZE)
        {
            log.error("数据段长度有误: pointCount:"+pointCount+", 实际Byte[]长度"+b.length);
        }

        ByteBuffer buf= ByteBuffer.wrap(b);
        // 使用小端序处理数据
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Each record is an 8-byte long time, then six floats mapped to open, high, low, close,
        // volume and holding, then three floats read only to advance to the next 44-byte boundary.
        for (int i = 0; i <pointCount ; i++) {
            MB12012 result=new MB12012();
            // Every result holds the same QuotoPost object, so a change made through one result is
            // seen by all of them.
            result.setQuotoPost(quotoPost);
            result.setSymbolCode(quotoPost.getSymbolCode());
            result.setDateTime(buf.getLong());
            // Each float passes through DoubleUtil.float2Double before it is stored as a double.
            result.setOpen(DoubleUtil.float2Double(buf.getFloat()));
            result.setHigh(DoubleUtil.float2Double(buf.getFloat()));
            result.setLow(DoubleUtil.float2Double(buf.getFloat()));
            result.setClose(DoubleUtil.float2Double(buf.getFloat()));
            result.setVolume(DoubleUtil.float2Double(buf.getFloat()));
            result.setHolding(DoubleUtil.float2Double(buf.getFloat()));
            // 最后3个数值含义未知，跳过，不放到实体类中
            buf.getFloat();
            buf.getFloat();
            buf.getFloat();
            // Results are appended, so reading twice on one instance keeps the earlier bars.
            quotoResults.add(result);
        }
    }


    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public long getDateTime() {
        return DateTime;
    }

    public void setDateTime(long dateTime) {
        DateTime = dateTime;
    }

    public double getOpen() {
        return Open;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getHolding() {
        return holding;
    }

    public void setHolding(double holding) {
        this.holding = holding;
    }

    public QuotoPost getQuotoPost() {
        return quotoPost;
    }

    public void setQuotoPost(QuotoPost quotoPost) {
        this.quotoPost = quotoPost;
    }

    public List<MB12012> getQuotoResults() {
        return quotoResults;
    }

    public void setQuotoResults(List<MB12012> quotoResults) {
        this.quotoResults = quotoResults;
    }
}
