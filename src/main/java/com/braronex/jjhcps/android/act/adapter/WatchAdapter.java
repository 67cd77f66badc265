/*
 * Shows market-watch posts in two row layouts, one with an attached image and one without, chosen
 * by getItemViewType from whether the post's image URL is null or empty. Both layouts show the
 * expert photo as a round image, the studio name, the time and the post text after
 * Tool.sortString. The image layout also loads the picture and, on tap, opens
 * CustomImageViewActivity with the full image address in the "img_url" extra. Photo and image
 * paths are relative and are prefixed with a fixed base address. setList swaps the backing list
 * and turns null into an empty list.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.CustomImageViewActivity;
import com.braronex.jjhcps.android.entity.news.watch.WatchContent;
import com.braronex.jjhcps.android.utils.BitmapManager;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class WatchAdapter extends BaseAdapter {
	/**
	 * View-type ids, which must stay within 0 to getViewTypeCount() minus 1 for the list's view
	 * recycling.
	 */
	private final int HAVE = 1,NO = 0;
	private Activity context;
	List<WatchContent> list = new ArrayList<WatchContent>();
	public WatchAdapter(Activity context,List<WatchContent> list) {
		this.context = context;
		setList(list);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null, so callers must read posts from the list itself; item ids are just
		// positions.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Because the list recycles views per type, a recycled convertView always has this type's
		// layout, so the holder has an image view whenever TYPE is HAVE.
		int TYPE = getItemViewType(position);
		Holder holder;
		if(convertView==null){
			holder = new Holder();
			switch (TYPE) {
			case NO:
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_explain_market_watch_item_no, null);
				holder.iv_adapter_explain_market_watch_item_icon = (ImageView) convertView.findViewById(R.id.iv_adapter_explain_market_watch_item_icon);
				holder.tv_adapter_explain_market_watch_item_title = (TextView) convertView.findViewById(R.id.tv_adapter_explain_market_watch_item_title);
				holder.tv_adapter_explain_market_watch_item_time = (TextView) convertView.findViewById(R.id.tv_adapter_explain_market_watch_item_time);
				holder.iv_adapter_explain_market_watch_item_content = (TextView) convertView.findViewById(R.id.iv_adapter_explain_market_watch_item_content);
				break;
			case HAVE:
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_explain_market_watch_item, null);
				holder.iv_adapter_explain_market_watch_item_icon = (ImageView) convertView.findViewById(R.id.iv_adapter_explain_market_watch_item_icon);
				holder.tv_adapter_explain_market_watch_item_title = (TextView) convertView.findViewById(R.id.tv_adapter_explain_market_watch_item_title);
				holder.tv_adapter_explain_market_watch_item_time = (TextView) convertView.findViewById(R.id.tv_adapter_explain_market_watch_item_time);
				holder.iv_adapter_explain_market_watch_item_content = (TextView) convertView.findViewById(R.id.iv_adapter_explain_market_watch_item_content);
				holder.iv_adapter_explain_market_watch_item_image = (ImageView) convertView.findViewById(R.id.iv_adapter_explain_market_watch_item_image);
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = ((Holder)convertView.getTag());
		}
		final WatchContent content = list.get(position);
		String contentStr;
		switch (TYPE) {
		case NO:
			BitmapManager.getInstance().loadRoundImage(this.context,"http://res.example"+content.getExpertPhoto(), holder.iv_adapter_explain_market_watch_item_icon);
			holder.tv_adapter_explain_market_watch_item_title.setText(content.getStudioName());
			holder.tv_adapter_explain_market_watch_item_time.setText(content.getTime());
			contentStr = content.getContent();
			contentStr = Tool.getInstance().sortString(contentStr);
			holder.iv_adapter_explain_market_watch_item_content.setText(contentStr);
			break;
		case HAVE:
			BitmapManager.getInstance().loadRoundImage(this.context,"http://res.example"+content.getExpertPhoto(), holder.iv_adapter_explain_market_watch_item_icon);
			holder.tv_adapter_explain_market_watch_item_title.setText(content.getStudioName());
			holder.tv_adapter_explain_market_watch_item_time.setText(content.getTime());
			contentStr = content.getContent();
			contentStr = Tool.getInstance().sortString(contentStr);
			holder.iv_adapter_explain_market_watch_item_content.setText(contentStr);
			
			String url_iamge = content.getImgUrl();
			// HAVE is only chosen for non-null, non-empty URLs, so the GONE branches apply only if
			// the post changed after its type was computed.
			if(url_iamge!=null){
				if(!url_iamge.equals("")){
					BitmapManager.getInstance().downLoadBigImageView(this.context, "http://res.example"+content.getImgUrl(), holder.iv_adapter_explain_market_watch_item_image);
					holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.VISIBLE);
				}else{
					holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.GONE);
				}
			}else{
				holder.iv_adapter_explain_market_watch_item_image.setVisibility(View.GONE);
			}
			// Reattached on each bind so the click opens the image of the post this row now shows.
			holder.iv_adapter_explain_market_watch_item_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, CustomImageViewActivity.class);
					i.putExtra("img_url", "http://res.example"+content.getImgUrl());
					context.startActivity(i);
					Tool.getInstance().Log("send url=http://res.example"+content.getImgUrl());
				}
			});
			break;
		}
		return convertView;
	}
	
	public void setList(List<WatchContent> list) {
		// A null argument becomes an empty list, so getCount returns 0; the adapter does not call
		// notifyDataSetChanged itself.
		this.list = list==null? new ArrayList<WatchContent>():list;
	}
	
	private class Holder{
		private ImageView iv_adapter_explain_market_watch_item_icon;
		private TextView tv_adapter_explain_market_watch_item_title;
		private TextView tv_adapter_explain_market_watch_item_time;
		private TextView iv_adapter_explain_market_watch_item_content;
		private ImageView iv_adapter_explain_market_watch_item_image;
		
	}
	
	@Override
	public int getItemViewType(int position) {
		// The initial value is always overwritten by one of the branches below.
		int result = 1;
		WatchContent content = list.get(position);
		String url_iamge = content.getImgUrl();
		// For example an image URL of "" gives NO (0), while a non-empty path gives HAVE (1).
		if((url_iamge==null)||(url_iamge.equals(""))){
			result = NO;
		}else{
			result = HAVE;
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		// Matches the two type ids NO and HAVE.
		return 2;
	}
}
