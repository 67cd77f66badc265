/*
 * Holds a product id and its list of quote data units. The id can be set but not read back here,
 * and the list is stored exactly as given.
 */
package com.braronex.jjhcps.android.entity;

import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;

import java.util.List;

public class DetailDataEntity {
    // 品种ID
    private int mProductId;

    // 数据实体
    private List<QuotoDataUnit> mData;

    public List<QuotoDataUnit> getData() {
        return mData;
    }

    public void setData(List<QuotoDataUnit> mData) {
        this.mData = mData;
    }

    public void setProductId(int mProductId) {
        this.mProductId = mProductId;
    }
}
