/*
 * Keeps a cache of quote records, each a SparseArray of fields, indexed by the product ID held
 * under key 1 of the record. add and addWithFlag merge each incoming record into the stored one
 * for the same ID, copying only non-null field values, so fields missing from an update keep their
 * earlier value. addWithFlag also marks an incoming record whose latest price differs from the
 * cached one. getInstance hands out one lazily created shared instance, and the find methods read
 * stored records back by ID.
 */
package com.braronex.jjhcps.android.control.memory;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情内部缓存的默认实现
 * 
 */
public class DefaultQuoteMemory implements Memory<SparseArray<Object>> {
	/**
	 * 缓存行情实现类
	 * */
	private static Memory<SparseArray<Object>> memory;
	/**
	 * 行情数据缓存
	 * */
	private SparseArray<SparseArray<Object>> quoteData;

	/**
	 * Starts with an empty cache; an instance made directly does not share data with the one from
	 * getInstance.
	 */
	public DefaultQuoteMemory() {
		quoteData = new SparseArray<SparseArray<Object>>();
	}

	/**
	 * 获取缓存实例
	 * 
	 * @return Memory 内存缓存实例
	 * 
	 * */
	public static Memory<SparseArray<Object>> getInstance() {

		if (null == memory) {
			memory = new DefaultQuoteMemory();
		}

		return memory;
	}

	/**
	 * 添加一组行情到需要存储的map中
	 * 
	 * @param memorys
	 *            行情数据
	 * 
	 * */
	@Override
	public void add(List<SparseArray<Object>> memorys) {

		for (SparseArray<Object> sparseArray : memorys) {

			// 键1为产品ID
			Object temp = sparseArray.get(1);

			// Records that carry no product ID under key 1 are skipped.
			if (temp != null) {
				if (null != quoteData.get((Integer) temp)) {

					for (int i = 0; i < sparseArray.size(); i++) {
						if (sparseArray.valueAt(i) != null) {
							quoteData.get((Integer) temp).put(
									sparseArray.keyAt(i), sparseArray.valueAt(i));
						}
					}
				} else {
					// The first record for an ID is stored by reference, so later merges write
					// into the caller's array.
					quoteData.put((Integer) temp, sparseArray);
				}
			}
		}

	}

	/**
	 * 添加一组行情到需要存储的map中,价格变化时加上标记
	 * 
	 * @param memorys
	 *            行情数据
	 * 
	 * */
	@Override
	public synchronized void addWithFlag(
			List<SparseArray<Object>> memorys) {
		for (SparseArray<Object> sparseArray : memorys) {

			int code = (Integer) sparseArray
					.get(1);
			if (null != quoteData.get(code)) {
				// 键1005为最新价
				Double oldData = (Double) quoteData.get(code).get(
						1005);
				Double newData = (Double) sparseArray
						.get(1005);

				// Example: cached 10.5 and incoming 10.6 set the mark, while a missing price on
				// either side sets none. The mark goes in before the merge loop, so it is copied
				// into the cached record too.
				if (oldData != null && newData != null
						&& Double.compare(oldData, newData) != 0) {
					// 价格有变化时在键200记下标记2
					sparseArray.put(
							200,
							2);
				}

				for (int i = 0; i < sparseArray.size(); i++) {
					if (sparseArray.valueAt(i) != null) {
						quoteData.get(code).put(sparseArray.keyAt(i),
								sparseArray.valueAt(i));
					}
				}

			} else {
				quoteData.put(code, sparseArray);
			}
		}

	}

	/**
	 * 查找ID相匹配的产品行情
	 * 
	 * @param productCode
	 *            产品ID
	 * @return SparseArray<Object> 行情信息
	 * */
	@Override
	public SparseArray<Object> find(int productCode) {

		return quoteData.get(productCode);
	}

	@Override
	public List<SparseArray<Object>> find(List<Integer> productCodes) {

		List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();
		for (Integer integer : productCodes) {
			mList.add(quoteData.get(integer));
		}

		return mList;
	}

}
