package com.braronex.jjhcps.android.control.memory;

import java.util.List;

/**
 * 内部缓存接口
 * 
 */
public interface Memory<T> {

	/**
	 * 添加一组行情到需要存储的map中
	 * 
	 * @param list
	 *            行情数据
	 * 
	 * */
	public void add(List<T> list);

	/**
	 * 添加一组行情到需要存储的map中,价格变化时加上标记
	 * 
	 * @param list
	 *            行情数据
	 * 
	 * */
	public void addWithFlag(List<T> list);

	/**
	 * 查找ID相匹配的产品行情
	 * 
	 * @param productCode
	 *            产品ID
	 * @return 行情信息
	 * */
	public T find(int productCode);

	/**
	 * 查找 ID相匹配的一组产品行情
	 * 
	 * @param productCodes
	 *            产品ID列表
	 * @return 行情信息
	 * */
	public List<T> find(List<Integer> productCodes);

}
