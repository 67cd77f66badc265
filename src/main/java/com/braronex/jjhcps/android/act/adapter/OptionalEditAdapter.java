/*
 * Backs the watchlist edit screen: each row shows a symbol's name (key 1002) and code (key 1003)
 * from a SparseArray, along with delete and move icons. Clicking delete passes the row position to
 * the hosting OptionalEditActivity, so the context given to the constructor must be that activity.
 * updateData replaces the list, remove drops the first entry that matches a code, and insert
 * overwrites the entry at an index; each of them ends with notifyDataSetChanged.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.OptionalEditActivity;
import com.braronex.jjhcps.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class OptionalEditAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * Holds the holder of the most recently bound row; the click listener compares against its
	 * delete icon's id, which is the same id in every row.
	 */
	private ViewHolder holder = null;
	
	private List<SparseArray<Object>> optionalDataList = new ArrayList<SparseArray<Object>>();
	
	public OptionalEditAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return optionalDataList.size();
	}

	@Override
	public String[] getItem(int position)
	{
		String[] s;
		// Returns the code, the name and the key 1 value as text, where an absent key 1 yields the
		// string "null". With an empty list, a blank array is returned instead of reading the
		// list.
		if (optionalDataList != null && optionalDataList.size() > 0)
		{
			SparseArray<Object> sa = optionalDataList.get(position);
			s = new String[] { (String)sa.get(1003), (String)sa.get(1002), sa.get(1)+"" };
		} else
		{
			s = new String[] { "", "", "", "" };
		}
		return s;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.optional_edit_list_item,
					null);
			holder = new ViewHolder();
			holder.ivDelete = (ImageView) convertView
					.findViewById(R.id.iv_optional_edit_colume_delete);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_optional_edit_colume_name);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.tv_optional_edit_colume_code);
			holder.ivMove = (ImageView) convertView
					.findViewById(R.id.iv_optional_edit_colume_move);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		SparseArray<Object> sa = optionalDataList.get(position);
		if (sa != null)
		{
			String symbolCode = (String)sa.get(1003); //品种代码
			String symbolName = (String)sa.get(1002); //品种名字
			holder.ivDelete
					.setBackgroundResource(R.drawable.search_delete);
			holder.tvName.setText(symbolName);
			holder.tvCode.setText(symbolCode);
			
			DisplayUtil.getNormalColor(0, 0, holder.tvName);
			DisplayUtil.getNormalColor(0, 0, holder.tvCode);
			
			holder.ivMove.setBackgroundResource(R.drawable.optional_list_item_move);
			// A fresh listener is attached on every bind and captures the current position, so a
			// recycled row's delete icon reports the row it now shows.
			holder.ivDelete.setOnClickListener(new DeleteOnClickListener(position));
		}
		
		return convertView;
	}

	// 更新数据
	public void updateData(List<SparseArray<Object>> optionalData)
	{
		// Keeps the caller's list object itself, so remove and insert change the caller's list,
		// and outside changes to that list show up here.
		this.optionalDataList = optionalData;
		this.notifyDataSetChanged();
	}

	public List<SparseArray<Object>> getData()
	{
		return this.optionalDataList;
	}
	
	// 删除
	public void remove(String[] item)
	{
		for (int i = 0; i < optionalDataList.size(); i++)
		{
			SparseArray<Object> sa = optionalDataList.get(i);
			// Matches item[0] against key 1003 and removes only the first match;
			// notifyDataSetChanged runs even when nothing matched.
			if (sa != null && item[0] != null && item[0].equals(sa.get(1003)))
			{
				optionalDataList.remove(i);
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	// 插入
	public void insert(String[] item, int index)
	{	
		// Writes into the existing entry at index rather than adding a new one, so the list size
		// is unchanged and index must already be in range.
		SparseArray<Object> sa = optionalDataList.get(index);
		sa.put(1003, item[0]);
		sa.put(1002, item[1]);
		// A numeric third element is stored as an Integer and anything else as the raw string; for
		// example, "7" becomes 7 while "n/a" stays text.
		if (NumberUtils.isNumber(item[2])) {
			sa.put(1, Integer.valueOf(item[2]));
		}else
		{
			sa.put(1, item[2]);
		}
		this.notifyDataSetChanged();
	}

	class DeleteOnClickListener implements View.OnClickListener
	{

		private int position;

		public DeleteOnClickListener(int position)
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			if (v.getId() == holder.ivDelete.getId())
			{
				if(mContext != null){
					((OptionalEditActivity)mContext).doDeleteOptionalSymbol(this.position);
				}
			}
		}

	}

	public class ViewHolder
	{
		ImageView ivDelete;
		TextView tvName;
		TextView tvCode;
		ImageView ivMove;
	}

}
