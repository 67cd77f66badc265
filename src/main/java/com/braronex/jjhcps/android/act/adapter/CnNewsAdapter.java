/*
 * Binds CngoldNewsEntity items from the inherited mList into news rows, inflating a row layout
 * only when no recycled view is passed in. Child views come from the base get helper, which caches
 * them in the row's tag, so each lookup after the first skips findViewById.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.entity.news.express.CngoldNewsEntity;

/**
 * 新闻列表适配器，已查看的新闻标题置灰
 */
public class CnNewsAdapter extends BaseHttpAdapter<CngoldNewsEntity> {
	private LayoutInflater layoutInflater;

	public CnNewsAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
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
		// The position serves as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent ignores the root layout params in the row XML.
			convertView = layoutInflater.inflate(R.layout.listview_cngold_news_item, null);
		}
		TextView title = get(convertView, R.id.tv_cngold_news_item_title);
		TextView time = get(convertView, R.id.tv_cngold_news_item_time);
		TextView content = get(convertView, R.id.tv_cngold_news_item_content);
		CngoldNewsEntity entity = mList.get(position);
		title.setText(entity.getTitle());
		// Set on every bind, so a recycled row does not keep the read colour of another item.
		title.setTextColor(entity.isFlag() ? Color.GRAY : Color.BLACK);
		time.setText(entity.getPubDate());
		content.setText(entity.getContent());
		return convertView;
	}
}
