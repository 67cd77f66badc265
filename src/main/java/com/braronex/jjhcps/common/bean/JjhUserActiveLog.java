/*
 * Maps one row of the jjh_user_active_log table: a user id, a created_at date and three
 * per-platform daily counts. It extends BaseDbEntity and keeps its own created_at field rather
 * than the timed base class's fields.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseDbEntity;

import java.util.Date;

public class JjhUserActiveLog extends BaseDbEntity {
	private int user_id;
	private Date created_at;
	/**
	 * The three daily counts are plain ints with no bounds check. They default to 0, and a
	 * platform never set is therefore recorded as zero activity.
	 */
	private int pc_daily_sum;
	private int android_daily_sum;
	private int ios_daily_sum;

	@Override
	public String getTableName() {
		return "jjh_user_active_log";
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int userId) {
		user_id = userId;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date createdAt) {
		created_at = createdAt;
	}

	public int getPc_daily_sum() {
		return pc_daily_sum;
	}

	public void setPc_daily_sum(int pcDailySum) {
		pc_daily_sum = pcDailySum;
	}

	public int getAndroid_daily_sum() {
		return android_daily_sum;
	}

	public void setAndroid_daily_sum(int androidDailySum) {
		android_daily_sum = androidDailySum;
	}

	public int getIos_daily_sum() {
		return ios_daily_sum;
	}

	public void setIos_daily_sum(int iosDailySum) {
		ios_daily_sum = iosDailySum;
	}

	/**
	 * Fields are printed alphabetically under the class name.
	 */
	@Override
	public String toString() {
		return "JjhUserActiveLog [android_daily_sum=" + android_daily_sum + ", created_at=" + created_at + ", ios_daily_sum=" + ios_daily_sum + ", pc_daily_sum=" + pc_daily_sum + ", user_id="
				+ user_id + "]";
	}
}
