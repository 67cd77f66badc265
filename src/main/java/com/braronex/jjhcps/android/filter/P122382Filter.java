/*
 * Turns a P122382 message into a DetailDataEntity of QuotoDataUnit records. It also stores the
 * result in DetailCacheManger and hands it to DetailControl.localDetailDataThread. toValue passes
 * any other object, or null, back unchanged.
 */
package com.braronex.jjhcps.android.filter;

import com.braronex.jjhcps.android.cache.DetailCacheManger;
import com.braronex.jjhcps.android.control.kchart.DetailControl;
import com.braronex.jjhcps.android.entity.DetailDataEntity;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;
import com.braronex.jjhcps.common.massage.msg.p122.P122382;

import java.util.ArrayList;
import java.util.List;

public class P122382Filter implements Filter {

	@Override
	public Object toValue(Object message) {

		if (message != null) {
			if (message instanceof P122382) {
				return parse((P122382) message);
			}
		}
		return message;
	}

	public DetailDataEntity parse(P122382 msg) {
		return byte2List(msg);
	}

	/**
	 * 将每24字节的数据点解析为明细数据，并写入缓存和本地
	 * 
	 * @param msg
	 * @return
	 */
	public static DetailDataEntity byte2List(P122382 msg) {

		DetailDataEntity unit = new DetailDataEntity();
		// With a declared count of zero, the entity comes back with no product id and no data, and
		// neither the cache nor DetailControl is touched.
		if (msg.getPointsCount() == 0) {
			return unit;
		}

		unit.setProductId(msg.getSymbolUid());
		List<QuotoDataUnit> list = new ArrayList<QuotoDataUnit>();
		byte[] pointList = msg.getPointList();
		int available = pointList == null ? 0 : pointList.length / QuotoDataUnit.SIZE;
		// Whole records only, capped by the declared count, so arraycopy stays inside the buffer;
		// e.g. declared 5 with 72 bytes and SIZE 24 gives 3 records.
		int count = Math.min(msg.getPointsCount(), available);
		for (int i = 0; i < count; i++) {
			byte[] _buffer = new byte[QuotoDataUnit.SIZE];
			System.arraycopy(pointList, i * QuotoDataUnit.SIZE,
					_buffer, 0, QuotoDataUnit.SIZE);
			QuotoDataUnit quotoUnit = new QuotoDataUnit();
			quotoUnit.disassemble(_buffer);
			list.add(quotoUnit);
		}

		unit.setData(list);
		
		// The cache write comes before the local step, and both receive the same entity instance.
		DetailCacheManger.getInstance().addDataToCache(msg.getSymbolUid(), unit);
		
		DetailControl.getInstance().localDetailDataThread(unit, msg.getSymbolUid());
		return unit;
		
	}

	
}
