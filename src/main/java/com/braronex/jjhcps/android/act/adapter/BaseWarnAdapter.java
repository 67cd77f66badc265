package com.braronex.jjhcps.android.act.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警列表适配器基类，持有列表数据，并为行视图缓存子视图
 */
public abstract class BaseWarnAdapter<T> extends BaseAdapter {

	/**
	 * Callers fill or clear this list through getmList and then notify the adapter.
	 */
	protected List<T> mList = new ArrayList<T>();

	public List<T> getmList() {
		return mList;
	}

	/**
	 * 取行视图中的子视图，第一次查找后缓存在行视图的tag中
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V get(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View view = holder.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			holder.put(id, view);
		}
		return (V) view;
	}
}
