/*
 * Renders live studio entries (DirectContent) as list rows with a round photo, title, VIP and
 * password marks, a trend tag, popularity and interaction counts, and play status. getView reuses
 * rows through a Holder kept in the view tag, and each bean field is applied by a small helper.
 * Any view a helper leaves untouched for some input keeps whatever the reused row last showed.
 * setList swaps the backing list without notifying the list view.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.utils.BitmapManager;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class DirectAdapter extends BaseAdapter {
	/**
	 * Never null after construction, because setList turns null into an empty list.
	 */
	List<DirectContent> list = new ArrayList<DirectContent>();
	private Activity context;

	public DirectAdapter(Activity context, List<DirectContent> list) {
		super();
		this.context = context;
		setList(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Rows are inflated only when no reused view is offered; otherwise the cached Holder is
		// reused without any findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_explain_market_direct_item, null);

			// 头像
			holder.iv_adapter_explain_market_direct_item_icon = (ImageView) convertView
					.findViewById(R.id.iv_adapter_explain_market_direct_item_icon);

			// 直播室标题
			holder.tv_adapter_explain_market_direct_item_title = (TextView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_title);

			// VIP标记
			holder.tv_adapter_explain_market_direct_item_vip_image = (ImageView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_vip_image);
			// 密码标记
			holder.tv_adapter_explain_market_direct_item_password_image = (ImageView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_password_image);

			// 直播室标签
			holder.tv_adapter_explain_market_direct_item_status_image = (TextView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_status_image);

			// 直播室人气数值
			holder.tv_adapter_explain_market_direct_item_direct_pop_num = (TextView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_direct_pop_num);
			// 直播室累计互动次数数值
			holder.tv_adapter_explain_market_direct_item_direct_each_num = (TextView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_direct_each_num);
			// 直播室播放状态标识
			holder.tv_adapter_explain_market_direct_item_run_status_image = (ImageView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_image);

			// 直播室播放状态文字
			holder.tv_adapter_explain_market_direct_item_run_status_text = (TextView) convertView
					.findViewById(R.id.tv_adapter_explain_market_direct_item_run_status_text);
			// Keeping the Holder in the tag lets later calls for a reused view skip the view
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		DirectContent bean = list.get(position);
		// Logs the category id of every row it binds.
		Tool.getInstance().Log(
				"getCategoryId=" + list.get(position).getCategoryId());

		// 头像
		BitmapManager
				.getInstance()
				.loadRoundImage(
						context,
						"http://res.example" + bean.getExpertPhoto(),
						holder.iv_adapter_explain_market_direct_item_icon);

		// 直播室标题
		holder.tv_adapter_explain_market_direct_item_title.setText(bean
				.getStudioName());

		// VIP标记
		showVipMark(bean.getStudioType(),
				holder.tv_adapter_explain_market_direct_item_vip_image);

		// 密码标签
		if (!bean.getStudioType().equals("1")) {// VIP直播室不显示密码标记
			// Studios of any type other than "1" show the password mark based on the password;
			// type "1" always hides it.
			showPasswordMark(bean.getPassword(),
					holder.tv_adapter_explain_market_direct_item_password_image);
		} else {

			holder.tv_adapter_explain_market_direct_item_password_image
					.setVisibility(View.GONE);
		}

		// 直播室观点标签
		showTrendStatus(bean.getTrendStatus(),
				holder.tv_adapter_explain_market_direct_item_status_image);

		// 直播室人气、互动次数及直播、暂停等状态显示
		if (bean.getStatistics() != null) {
			// Counts come from the statistics object, and the play status is shown only when
			// statistics exist.
			holder.tv_adapter_explain_market_direct_item_direct_pop_num
					.setText(bean.getStatistics().getComplexCount());
			holder.tv_adapter_explain_market_direct_item_direct_each_num
					.setText(bean.getStatistics().getInteractionCount());
			showStudioStatus(
					context,
					bean.getStudioStatus(),
					holder.tv_adapter_explain_market_direct_item_run_status_text,
					holder.tv_adapter_explain_market_direct_item_run_status_image);
		} else {
			// Without statistics every count and status view is reset, so a reused row shows no
			// values from an earlier item.
			holder.tv_adapter_explain_market_direct_item_direct_pop_num.setText("");
			holder.tv_adapter_explain_market_direct_item_direct_each_num.setText("");
			holder.tv_adapter_explain_market_direct_item_run_status_text.setText("");
			holder.tv_adapter_explain_market_direct_item_run_status_image.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Null becomes an empty list so getCount and getItem work; a non-null list is kept by
	 * reference and not copied.
	 */
	public void setList(List<DirectContent> list) {
		if (list == null) {
			list = new ArrayList<DirectContent>();
		}
		this.list = list;
	}

	/**
	 * 判断直播状态
	 * 
	 * @param status
	 */
	private void showStudioStatus(Activity context, String status, TextView text,
			ImageView image) {
		// Only "0", "1" and "2" are handled. Other values leave the recycled text and icon as they
		// were, and a null status throws.
		if (status.equals("0")) {
			text.setText(Tool.getInstance().getRString(context,
					R.string.direct_status_finished));
			image.setVisibility(View.GONE);
		} else if (status.equals("1")) {
			text.setText(Tool.getInstance().getRString(context,
					R.string.direct_status_playing));
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.tv_adapter_explain_market_direct_item_playing_image);
		} else if (status.equals("2")) {
			text.setText(Tool.getInstance().getRString(context,
					R.string.direct_status_paused));
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.tv_adapter_explain_market_direct_item_paused_image);
		}
	}

	/**
	 * 判断是否是VIP标签
	 * 
	 * @param studioType
	 * @param image
	 */
	private void showVipMark(String studioType, ImageView image) {

		// Only "0" hides the VIP mark and "1" shows it; any other value keeps the reused view's
		// visibility.
		if (studioType.equals("0")) {
			image.setVisibility(View.GONE);
		} else if (studioType.equals("1")) {
			image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断是否是密码标签
	 * 
	 * @param password
	 * @param image
	 */
	private void showPasswordMark(String password, ImageView image) {

		// A null password, the literal text "null" and the empty string all count as no password
		// and hide the mark.
		if (password == null || password.equals("null") || password.equals("")) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 直播室观点标签，按状态设置背景和文字
	 * 
	 * @param trendStatus
	 * @param trendTag
	 */
	private void showTrendStatus(String trendStatus, TextView trendTag) {

		// "0", "1" and "2" each set their own background and text; any other value leaves the
		// reused tag as it was.
		if (trendStatus.equals("0")) {
			trendTag.setBackgroundResource(R.drawable.direct_kk_bg);
			trendTag.setText(Tool.getInstance().getRString(context,
					R.string.direct_kk));
		} else if (trendStatus.equals("1")) {
			trendTag.setBackgroundResource(R.drawable.direct_kd_bg);
			trendTag.setText(Tool.getInstance().getRString(context,
					R.string.direct_kd));
		} else if (trendStatus.equals("2")) {
			trendTag.setBackgroundResource(R.drawable.direct_pz_bg);
			trendTag.setText(Tool.getInstance().getRString(context,
					R.string.direct_pz));
		}
	}

	/**
	 * Caches one row's child views so each reuse of the row skips the findViewById lookups.
	 */
	private class Holder {
		private ImageView iv_adapter_explain_market_direct_item_icon;
		private TextView tv_adapter_explain_market_direct_item_title;
		private ImageView tv_adapter_explain_market_direct_item_vip_image;
		private ImageView tv_adapter_explain_market_direct_item_password_image;

		private TextView tv_adapter_explain_market_direct_item_status_image;

		private TextView tv_adapter_explain_market_direct_item_direct_pop_num;
		private TextView tv_adapter_explain_market_direct_item_direct_each_num;
		private ImageView tv_adapter_explain_market_direct_item_run_status_image;
		private TextView tv_adapter_explain_market_direct_item_run_status_text;

	}

}
