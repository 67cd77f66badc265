/*
 * Shows the name of each board in the list taken from DefaultBoardManager, one text row per board.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;

import java.util.List;

/**
 * 行情侧滑菜单的板块列表，行序与DefaultBoardManager.getDefaultList()一致
 */
public class QuotePanelAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BoardTagInfoEntity> mList;

	public QuotePanelAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// The list is fetched once and stored, so later getDefaultList calls do not reach this
		// adapter; only changes to the stored list object affect its rows.
		mList = DefaultBoardManager.getInstance().getDefaultList();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_quote_panel, null);
		}
		// findViewById runs on every bind here, unlike the tag cache in BaseHttpAdapter; rows are
		// still reused through convertView.
		TextView name = (TextView) convertView.findViewById(R.id.tv_quote_panel_name);
		name.setText(mList.get(position).name);
		return convertView;
	}
}
