/*
 * Four comparators for sorting warnings: the server form and the local form each get one by
 * ascending id and one by descending warning time. They are inner classes, not static ones, so
 * each needs an enclosing instance, as in new Comparator4Warning().new ByWarnIdComparator().
 */
package com.braronex.jjhcps.android.utils.comp;

import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.entity.WarningLocalEntity;

import java.util.Comparator;

/**
 * 预警比较器: 运行中的预警按ID升序, 历史预警按提醒时间降序(最近的在前)
 */
public class Comparator4Warning {

	//运行中的预警按ID升序
	public class ByWarnIdComparator implements Comparator<WarningEntity> {

		@Override
		public int compare(WarningEntity lhs, WarningEntity rhs) {
			int l = lhs.getJjhQuotoEarlyWarning().getId();
			int r = rhs.getJjhQuotoEarlyWarning().getId();
			// Comparing explicitly instead of subtracting avoids overflow when ids of opposite
			// sign lie far apart.
			return l < r ? -1 : (l == r ? 0 : 1);
		}
	}

	//历史预警按提醒时间降序
	public class ByWarnTimeComparator implements Comparator<WarningEntity> {

		@Override
		public int compare(WarningEntity lhs, WarningEntity rhs) {
			long l = lhs.getJjhQuotoEarlyWarning().getWarn_time();
			long r = rhs.getJjhQuotoEarlyWarning().getWarn_time();
			// Returning -1 when l is larger puts later times first, so 200 sorts before 100.
			return l > r ? -1 : (l == r ? 0 : 1);
		}
	}

	//本地保存的运行中预警按ID升序
	public class ByWarningIdComparator4Local implements Comparator<WarningLocalEntity> {

		@Override
		public int compare(WarningLocalEntity lhs, WarningLocalEntity rhs) {
			int l = lhs.getWaringId();
			int r = rhs.getWaringId();
			return l < r ? -1 : (l == r ? 0 : 1);
		}
	}

	//本地保存的历史预警按提醒时间降序
	public class ByWarningTimeComparator4Local implements Comparator<WarningLocalEntity> {

		@Override
		public int compare(WarningLocalEntity lhs, WarningLocalEntity rhs) {
			long l = lhs.getWarningTime();
			long r = rhs.getWarningTime();
			// Equal times return 0, so a stable sort keeps those warnings in their input order.
			return l > r ? -1 : (l == r ? 0 : 1);
		}
	}
}
