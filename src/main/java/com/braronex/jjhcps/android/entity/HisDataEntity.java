/*
 * Holds one product's history points together with its period settings and a point count. getData
 * never returns null, because it recreates an empty list when needed.
 */
package com.braronex.jjhcps.android.entity;

import com.braronex.jjhcps.android.enums.Period;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

public class HisDataEntity {

	// 品种ID
	private int mProductId;
	
	private boolean mLastPoint2File;

	// 时间轴
	private Period mPeriod;

	// 周期类型
	private short mPeriodType = 999;

	// 数据实体
	private List<HisDataUnit> mData = new ArrayList<HisDataUnit>();
	
	private int mPointCount;

	public List<HisDataUnit> getData() {
		if(null == mData){
			mData = new ArrayList<HisDataUnit>();
		}
		return mData;
	}

	public void setData(List<HisDataUnit> data) {
		if(null == data){
			mData = data;
		}else{
			// A non-null list is put in front of the existing points: existing [c, d] plus
			// setData([a, b]) gives [a, b, c, d]. Passing null sets the list to null, and getData
			// later replaces it with an empty one.
			getData().addAll(0, data);
		}
	}
	
	
	public int getProductId() {
		return mProductId;
	}

	public void setProductId(int productId) {
		this.mProductId = productId;
	}

	public boolean isEmpty() {
		return mData == null || mData.size() == 0;
	}

	public void setPeriod(Period mPeriod) {
		this.mPeriod = mPeriod;
	}

	public void setPeridType(short peridType) {
		this.mPeriodType = peridType;
	}

	public short getPeriodType() {
		return mPeriodType;
	}

	public void setLastPoint2File(boolean mLastPoint2File) {
		this.mLastPoint2File = mLastPoint2File;
	}

	public int getPointCount() {
		return mPointCount;
	}

	public void setPointCount(int pointCount) {
		this.mPointCount = pointCount;
	}
	
	
}
