/*
 * In-memory store of IDatable records, with one table per class simple name and, within each
 * table, records keyed by their getKey value. The outer map is static, so every provider instance,
 * including the GlobalDateProvider singleton, shares the same data. Access to the outer map is
 * locked on the map itself, while each inner table is a ConcurrentHashMap.
 */
package com.braronex.jjhcps.android.trader.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDataProvider {

    /**
     * Keyed by Class.getSimpleName, so record classes with the same simple name in different
     * packages share one table.
     */
    private static Map<String, Map<Object, IDatable>> dateMap = new HashMap<>();

    public List<IDatable> getIDatas(Class<? extends IDatable> clazz) {
        return new ArrayList<>(getSecondMap(clazz).values());
    }

    /**
     * Files the record under its runtime class, so a subclass instance lands in the subclass's
     * table. A second record with an equal key replaces the first.
     */
    public void addIData(IDatable data) {
        getSecondMap(data.getClass()).put(data.getKey(), data);
    }

    public void removeIData(Class<? extends IDatable> clazz, Object key) {
        getSecondMap(clazz).remove(key);
    }

    /**
     * Same put as addIData, so updating a record whose key is absent simply inserts it.
     */
    public void updateIData(IDatable data) {
        getSecondMap(data.getClass()).put(data.getKey(), data);
    }

    public <T extends IDatable> T getIData(Class<T> clazz, Object key) {
        return (T) getSecondMap(clazz).get(key);
    }

    /**
     * Returns null on an empty table. With several records, it returns whichever one the
     * ConcurrentHashMap iteration yields first, which is not insertion order.
     */
    public <T extends IDatable> T getIData(Class<T> clazz) {
        ArrayList<IDatable> result = new ArrayList<>(getSecondMap(clazz).values());
        return result.isEmpty() ? null : (T) result.get(0);
    }

    public void clearIData(Class<? extends IDatable> clazz) {
        getSecondMap(clazz).clear();
    }

    /**
     * Drops every table; getSecondMap recreates empty ones on later access.
     */
    protected void clearAllData() {
        synchronized (dateMap) {
            dateMap.clear();
        }
        System.gc();
    }


    public Map<String, Map<Object, IDatable>> getDataMap() {
        return dateMap;
    }

    /**
     * 按类名取出该类数据的存储表，没有则新建
     */
    private Map<Object, IDatable> getSecondMap(Class<? extends IDatable> clazz) {
        // Lookup and creation happen under one lock, so two threads cannot create separate tables
        // for the same name.
        synchronized (dateMap) {
            Map<Object, IDatable> secondMap = dateMap.get(clazz.getSimpleName());
            if (secondMap == null) {
                secondMap = new ConcurrentHashMap<Object, IDatable>();
                dateMap.put(clazz.getSimpleName(), secondMap);
            }
            return secondMap;
        }
    }

    /**
     * 数据对应的key获取
     */
    public interface IDatable {
        Object getKey();
    }
}
