/*
 * Turns a P122372 message into a HisDataEntity. Anything else, or null, goes back from toValue
 * unchanged; a P122372 goes through parse to byte2List, which copies the header fields and cuts
 * the packed point bytes into fixed-size HisDataUnit records.
 */
package com.braronex.jjhcps.android.filter;

import com.braronex.jjhcps.android.entity.HisDataEntity;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.msg.p122.P122372;

import java.util.ArrayList;
import java.util.List;

public class P122372Filter implements Filter {

    @Override
    public Object toValue(Object message) {

        if (message != null)
            if (message instanceof P122372)
                return parse((P122372) message);

        return message;
    }

    public HisDataEntity parse(P122372 message) {
        return byte2List(message);
    }

    /**
     * 将消息中每44字节的数据点解析为历史数据单元
     */
    public static HisDataEntity byte2List(P122372 message) {

        List<HisDataUnit> list = new ArrayList<HisDataUnit>();
        HisDataEntity unit = new HisDataEntity();
        unit.setPeridType(message.getClientValue());
        unit.setProductId(message.getSymbolUid());
        unit.setLastPoint2File(message.getLastPoint2File() == 1);
        unit.setPointCount(message.getPointsCount());

        byte[] pointList = message.getPointList();
        // Only whole records are counted: a null buffer gives 0, and a trailing partial record is
        // dropped; e.g. with SIZE 44 and 100 bytes, 2 records fit.
        int available = pointList == null ? 0 : pointList.length / HisDataUnit.SIZE;
        // Taking the smaller of the declared count and the records present keeps arraycopy inside
        // the buffer; pointCount keeps the declared count, so it can be larger than the list.
        int count = Math.min(message.getPointsCount(), available);
        for (int i = 0; i < count; i++) {
            // Each record is copied into its own array of exactly SIZE bytes before disassemble
            // receives it.
            byte[] newBuffer = new byte[HisDataUnit.SIZE];
            System.arraycopy(pointList, i * HisDataUnit.SIZE, newBuffer, 0, HisDataUnit.SIZE);
            HisDataUnit hisUnit = new HisDataUnit();
            hisUnit.disassemble(newBuffer);
            list.add(hisUnit);
        }

        unit.setData(list);

        return unit;
    }

}
