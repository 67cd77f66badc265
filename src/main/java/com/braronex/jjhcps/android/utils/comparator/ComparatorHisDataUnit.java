/*
 * Compares history data units by time, earliest first; the comparator is an inner class, so
 * creating one needs an outer instance.
 */
package com.braronex.jjhcps.android.utils.comparator;

import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.Comparator;

/**
 * 历史数据单元比较器
 */
public class ComparatorHisDataUnit {

	//按时间升序
	public class ComparatorHisDataUnit4Time implements Comparator<HisDataUnit> {

		@Override
		public int compare(HisDataUnit lhs, HisDataUnit rhs) {
			long l = lhs.getTime();
			long r = rhs.getTime();
			// Compares explicitly rather than subtracting, so large time gaps cannot overflow.
			return l < r ? -1 : (l == r ? 0 : 1);
		}
	}
}
