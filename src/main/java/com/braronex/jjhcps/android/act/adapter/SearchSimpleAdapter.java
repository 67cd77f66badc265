/*
 * Binds search-result rows, each a string map holding a symbol's id, name, code and a flag, to the
 * search_list_item layout, showing an add icon when the flag is "0" and a delete icon otherwise.
 * Tapping the icon sends guests to LoginActivity and shows public users SearchActivity's
 * login-or-register dialog. For other users it refuses to add past 20 optional products, checks
 * the service connection, then shows loading and asks the activity's SearchControl to add or
 * remove the symbol by its integer id. The context must be a SearchActivity for the non-guest
 * click paths, because it is cast to one there.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.SearchActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.SearchControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSimpleAdapter extends SimpleAdapter {
	/**
	 * Used both to start activities and, in the click listener, cast to SearchActivity.
	 */
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The same list given to the superclass; rows read its keys directly instead of going through
	 * the from/to mapping.
	 */
	private List<HashMap<String, String>> mListData;
	/**
	 * Overwritten on every getView call, so it holds the holder of the row bound last; the click
	 * listener compares the tapped view's id against it.
	 */
	private ViewHolder holder = null;

	public SearchSimpleAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, LayoutInflater mInflater) {
		super(context, data, resource, from, to);
		this.context = context;
		this.mInflater = mInflater;
		// The generic cast is not checked at runtime, so each element must really be a
		// string-to-string map or reading a row fails later.
		mListData = (List<HashMap<String, String>>) data;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row is built without layout params from the list.
			convertView = mInflater.inflate(R.layout.search_list_item, null);

			holder.tvSymbolId = (TextView) convertView
					.findViewById(R.id.tv_search_list_item_id);
			holder.ivFlag = (ImageView) convertView
					.findViewById(R.id.iv_search_list_item_flag);
			holder.tvSymbolName = (TextView) convertView
					.findViewById(R.id.tv_search_list_item_name);
			holder.tvSymbolCode = (TextView) convertView
					.findViewById(R.id.tv_search_list_item_code);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// "0" means the symbol can still be added; any other value, including a missing key, shows
		// the delete icon.
		if ("0".equals(mListData.get(position).get(
				"iv_search_list_symbol_flag"))) {
			holder.ivFlag.setBackgroundResource(R.drawable.search_add);
		} else {
			holder.ivFlag.setBackgroundResource(R.drawable.search_delete);
		}
		holder.tvSymbolId.setText(mListData.get(position).get(
				"tv_search_list_symbol_id"));
		holder.tvSymbolName.setText(mListData.get(position).get(
				"tv_search_list_symbol_name"));
		holder.tvSymbolCode.setText(mListData.get(position).get(
				"tv_search_list_symbol_code"));
		DisplayUtil.getNormalColor(0, 0, holder.tvSymbolName);
		DisplayUtil.getNormalColor(0, 0, holder.tvSymbolCode);
		// A fresh listener per bind captures the current position, so a recycled row acts on the
		// row it now shows.
		holder.ivFlag
				.setOnClickListener(new OptionalSymbolIvClickListener(position));
		return convertView;
	}

	public final class ViewHolder {
		private ImageView ivFlag;
		private TextView tvSymbolId;
		private TextView tvSymbolName;
		private TextView tvSymbolCode;
	}

	class OptionalSymbolIvClickListener implements View.OnClickListener {
		private int position;

		public OptionalSymbolIvClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// Guests are sent straight to the login screen without any further checks.
			if (UserManager.getInstance().isGuest(context)) {
				SearchSimpleAdapter.this.context
						.startActivity(new Intent(context,
								LoginActivity.class));
			} else if (UserManager.getInstance().isPublic(context)) {
				((SearchActivity) context).showLoginOrRegDialog();
			} else {
				String add_or_del = mListData.get(position).get(
						"iv_search_list_symbol_flag");
				// Only adding is capped: with 20 products and flag "0" a toast is shown, while
				// flag "1" can still remove at 20.
				if ("0".equals(add_or_del)
						&& DefaultBoardManager.getInstance().getOptional().products
								.size() >= 20) {
					ToastUtil.showToast(R.string.optional_fully, context);
				} else {
					// Every row's icon comes from the same layout id, so this matches for
					// whichever row's icon was tapped.
					if (v.getId() == holder.ivFlag.getId()) {
						if (!ServiceAPIManager.getInstance().haveConnect()) {
							ToastUtil.showToast(R.string.code_disconnect,
									context);
						} else {

							// A missing or non-numeric id makes Integer.valueOf throw
							// NumberFormatException.
							Integer symbolId = Integer.valueOf(mListData.get(
									position).get("tv_search_list_symbol_id"));
							final SearchActivity activity = (SearchActivity) context;
							final SearchControl control = (SearchControl) activity
									.getControl();
							// Loading is shown before the add or remove request is sent to the
							// control.
							activity.showLoading();
							if ("0".equals(add_or_del)) {
								BaidustatUtil
										.onEvent(
												context,
												"search_add_optional",
												context.getResources()
														.getString(
																R.string.baidu_stat_search_add_optional));
								control.addOptionalSymbol(symbolId);
							} else if ("1".equals(add_or_del)) {
								control.removeOptionalSymbol(symbolId);
							}
						}

					}
				}
			}
		}
	}
}
