/*
 * Renders quote rows for a vertical list from BaseQuoteAdapter's data, where each row is a
 * SparseArray keyed by integers holding name, code, decimal places, current and previous price,
 * percent change and a change marker. The price is formatted to the row's own number of decimals
 * and coloured against the previous price. While the adapter is idle, a marker of 2 plays the
 * change animation once and is reset to 1 in the shared row map. The percent change is shown
 * unsigned, and it also colours the price when no previous price is known.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

public class VerticalQuoteAdapter extends BaseQuoteAdapter {
	private LayoutInflater mInflater;
	
	/**
	 * Applied as right padding to the price text on every bind.
	 */
	int rightPadding;
	public VerticalQuoteAdapter(Context context, int rightPadding){
		mInflater = LayoutInflater.from(context);
		this.rightPadding = rightPadding;
	}

	@Override
	public int getCount() {
		return getData().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row, and getItemId always returns 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh;
		if (convertView == null) {
			vh = new VH();
			convertView = mInflater.inflate(R.layout.list_item_quote, null);
			vh.name = (TextView) convertView
					.findViewById(R.id.quote_item_name);
			vh.codeName = (TextView) convertView
					.findViewById(R.id.quote_item_code_name);
			vh.raisePercent = (TextView) convertView
					.findViewById(R.id.quote_item_raise_percent);
			vh.price = (TextView) convertView
					.findViewById(R.id.quote_item_price);
			vh.changeView = convertView.findViewById(R.id.v_quote_change_anim);
			convertView.setTag(vh);
		} else {
			vh = (VH) convertView.getTag();
		}
		@SuppressWarnings("unchecked")
		SparseArray<Object> map = getData().get(position);
		// A null row skips all text binding; only the padding and the name colours below are
		// applied.
		if (map != null) {
			//获取小数点位数, 不同的品种, 可能会不一样
			double last = 0;
			// Decimal places default to 2 when key 2 is absent.
			int dec = (Integer) map.get(2, 2);
			String name = (String)map.get(1002, "");
			String codeName = (String)map.get(1003, "");

			//品种名和品种码
			vh.name.setText(name);
			vh.codeName.setText(codeName);
			
			//价格
			Object cur = map.get(1005);
			Object pre = map.get(1012);
			if (cur != null) {
				// Falls back to the current price when there is no previous one, e.g. cur 1.2345
				// and pre null gives last 1.2345, so the colour call compares equal values.
				last = pre == null ? (Double)cur : (Double)pre;
				Tool.getInstance().Log(cur + " " + dec);
				vh.price.setText(JjhDoubleUtil.format((Double)cur, dec));
				DisplayUtil.getNormalColor((Double)cur, last, vh.price);
				if (isIdle) {
					//变动标记为2时播放动画, 之后复位为1
					Object o = map.get(200);
					if (o != null && ((Integer) o) == 2) {
						startTvAnim(vh.changeView);
						// Writing 1 into the shared map stops the animation replaying on the next
						// redraw of the same row.
						map.put(200, 1);
					}
				}
			} else {
				vh.price.setText("---");
				DisplayUtil.getNormalColor(0, 0, vh.price);
			}
			
			//涨跌幅
			Object rp = map.get(1014);
			if (rp != null) {
				// Rounded to 2 places and shown as an absolute value, with the sign carried by
				// colour, e.g. -1.234 is shown as "1.23".
				double rp_round = JjhDoubleUtil.round((Double) rp, 2);
				vh.raisePercent.setText(JjhDoubleUtil.format(Math.abs(rp_round), 2));
				DisplayUtil.getSpecialColor((Double) rp, vh.raisePercent);
				// last stays 0 when there is no current price (or the price is 0), so the price
				// text is then coloured by the percent change.
				if(last == 0){
					DisplayUtil.getSpecialTxtColor(rp_round, vh.price);
				}
			} else {
				vh.raisePercent.setText("---");
				DisplayUtil.getSpecialColor(0, vh.raisePercent);
				DisplayUtil.getSpecialTxtColor(0, vh.price);
			}
		}
		
		vh.price.setPadding(0, 0, rightPadding, 0);
		vh.name.setTextColor(DisplayUtil.getQuoteItemNameColor());
		vh.codeName.setTextColor(DisplayUtil.getQuoteItemCodeNameColor());
		return convertView;
	}

	class VH {
		TextView name;
		TextView codeName;
		TextView price;
		TextView raisePercent;
		View changeView;
	}
}
