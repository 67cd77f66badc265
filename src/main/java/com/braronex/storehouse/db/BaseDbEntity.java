/*
 * Base for database entities keyed by a single int id. The key, the primary key and their names
 * all resolve to the id field and the column name "id". By default an entity always syncs to
 * memory and reports -1 as its last update time.
 */
package com.braronex.storehouse.db;

import com.braronex.storehouse.DbStoreable;
import com.braronex.storehouse.Storeable;

public abstract class BaseDbEntity  implements DbStoreable{
    
    protected int id;
    
    /**
     * Object.clone copies fields shallowly, so reference fields stay shared with the original. If
     * the runtime class is not Cloneable, the exception is swallowed and null is returned.
     */
    public Storeable deepClone() {
        BaseDbEntity o = null;
        try {
            o = (BaseDbEntity) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public Class<? extends DbStoreable> getStoreClass() {
        return this.getClass();
    }

    public Object getKey() {
        return this.id;
    }

    public String getKeyString() {
        return "id";
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getValue() {
        return this;
    }

    public String getPKStr() {
        return "id";
    }

    public Object getPKValue() {
        return this.id;
    }

    /**
     * Anything other than an Integer throws ClassCastException here, and null throws
     * NullPointerException on unboxing.
     */
    public void setPKValue(Object o) {
        this.id = (Integer)o;
    }

    public long getLastUpdateTime() {
        return -1l;
    }

    public boolean needSynMem() {
        return true;
    }

    public String getLoadInitCondition() {
        return "";
    }
    
}
