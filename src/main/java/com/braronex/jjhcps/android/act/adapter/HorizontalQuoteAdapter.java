/*
 * Binds quote rows for a horizontally scrollable list: each row is a SparseArray from getData()
 * keyed by numeric field ids, and getView writes the name, code, prices, volumes and update time
 * into a cached VH holder, coloring price fields against a reference price. Price fields use the
 * row's decimal-places field, the percentage uses two places and volumes use none, and a missing
 * field shows "---". When the inherited isIdle flag is set, a row whose change flag is 2 plays the
 * price animation once and has the flag reset to 1, so rendering changes the shared map. Last,
 * each row's scrollable child is moved to the header's offset reported by the HVListView.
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
import com.braronex.jjhcps.android.widget.HVListView;
import com.braronex.jjhcps.common.util.JjhDateUtil;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.math.BigDecimal;
import java.util.Date;

public class HorizontalQuoteAdapter extends BaseQuoteAdapter
{

	private LayoutInflater mInflater;

	/**
	 * Supplies the header's horizontal scroll offset that each bound row copies; -1 means there is
	 * no offset to apply.
	 */
	private HVListView hvListView;

	public HorizontalQuoteAdapter(Context context, HVListView hvListView)
	{
		mInflater = LayoutInflater.from(context);
		this.hvListView = hvListView;
	}

	@Override
	public int getCount()
	{
		return getData().size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the row map, so callers that need the data read
		// getData() directly.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		VH vh;
		// Holder lookups run once per inflated row; recycled rows reuse the VH stored in the
		// view's tag.
		if (convertView == null)
		{
			vh = new VH();
			convertView = mInflater.inflate(R.layout.optional_land_list_item,
					null);
			DisplayUtil.setContentViewBg(convertView);
			vh.quoteName = (TextView) convertView
					.findViewById(R.id.tv_quote_land_quotename);
			vh.quoteCode = (TextView) convertView
					.findViewById(R.id.tv_quote_land_quotecode);
			vh.price = (TextView) convertView
					.findViewById(R.id.tv_quote_land_price);
			vh.raisePercent = (TextView) convertView
					.findViewById(R.id.tv_quote_land_range);
			vh.raise = (TextView) convertView
					.findViewById(R.id.tv_quote_land_raise);
			vh.nowVol = (TextView) convertView
					.findViewById(R.id.tv_quote_land_vol);
			vh.buyPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_buy_price);
			vh.sellPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_sell_price);
			vh.buyVol = (TextView) convertView
					.findViewById(R.id.tv_quote_land_buy_vol);
			vh.sellVol = (TextView) convertView
					.findViewById(R.id.tv_quote_land_sell_vol);
			vh.totalVol = (TextView) convertView
					.findViewById(R.id.tv_quote_land_total_vol);
			vh.holdingVol = (TextView) convertView
					.findViewById(R.id.tv_quote_land_holding);
			vh.openPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_open);
			vh.highestPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_highest_price);
			vh.lowestPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_lowest_price);
			vh.yesterdayPrice = (TextView) convertView
					.findViewById(R.id.tv_quote_land_yesterday_price);
			vh.time = (TextView) convertView
					.findViewById(R.id.tv_quote_land_time);
			vh.vPrice = convertView
					.findViewById(R.id.v_quote_land_price_animation);
			convertView.setTag(vh);
		} else
		{
			vh = (VH) convertView.getTag();
		}
		// Guards against a position past the end of the data; such a row keeps whatever its
		// recycled view last showed.
		if (position < getData().size())
		{
			SparseArray<Object> valueMap = getData()
					.get(position);
			if (valueMap != null)
			{
				// 品种名称
				String name = (String) valueMap.get(1002, "");
				// 品种代码
				String codeName = (String) valueMap.get(1003, "");
				vh.quoteName.setText(name);
				vh.quoteCode.setText(codeName);

				// Decimal places for the price fields come from key 2, defaulting to 2; the cast
				// requires the stored value to be an Integer.
				int decPoint = (Integer) valueMap.get(2, 2); // 根据这里显示，默认后2位小数点
				Object nowPrice = valueMap.get(1005);
				Object yesPrice = valueMap.get(1012);
				// Reference price for coloring: the 1012 value when present, otherwise the latest
				// price itself, and 0 when there is no latest price. With a latest price of 10.5
				// and no 1012 value, the reference is 10.5, so the latest price is compared
				// against itself.
				double oldPrice = 0d;
				if (nowPrice != null)
				{
					if (yesPrice == null)
					{
						oldPrice = (Double) nowPrice;
					} else
					{
						oldPrice = (Double) yesPrice;
					}
					vh.price.setText(JjhDoubleUtil
							.format((Double) nowPrice, decPoint)); // 最新
					DisplayUtil.getNormalColor((Double) nowPrice, oldPrice,
							vh.price);
					// The animation runs only while isIdle is true; otherwise the flag stays 2
					// until a bind that happens while idle.
					if (isIdle)
					{
						Object change = valueMap.get(200);
						if (change != null && (Integer) change == 2)
						{ // 显示
							this.startTvAnim(vh.vPrice);
							// 处理完毕之后，迅速恢复1
							valueMap.put(200, 1);
						}
					}
				} else
				{
					vh.price.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.price);
				}
				Object rangePer = valueMap.get(1014);
				if (rangePer != null)
				{
					vh.raisePercent.setText(JjhDoubleUtil.format(
							(Double) rangePer, 2)); // 涨跌幅
					// The color is decided from the value rounded half-up to 2 places, matching
					// the displayed precision; for example, 0.004 is passed on as 0.0.
					BigDecimal nume = new BigDecimal((Double) rangePer);
					DisplayUtil.getSpecialTxtColor(
							nume.setScale(2, BigDecimal.ROUND_HALF_UP)
									.doubleValue(), vh.raisePercent);
				} else
				{
					vh.raisePercent.setText("---");
					DisplayUtil.getSpecialTxtColor(0.0d, vh.raisePercent);
				}
				Object range = valueMap.get(1013);
				if (range != null)
				{
					vh.raise.setText(JjhDoubleUtil.format((Double) range,
							decPoint)); // 涨跌
					// The color is decided from the value rounded to 4 places, independent of the
					// decPoint used for the text; for example, 0.00004 becomes 0.0 and 0.00006
					// becomes 0.0001.
					BigDecimal nume = new BigDecimal((Double) range);
					DisplayUtil.getSpecialTxtColor(
							nume.setScale(4, BigDecimal.ROUND_HALF_UP)
									.doubleValue(), vh.raise);
				} else
				{
					vh.raise.setText("---");
					DisplayUtil.getSpecialTxtColor(0.0d, vh.raise);
				}

				Object nowVol = valueMap.get(1006);
				if (nowVol != null)
				{
					vh.nowVol.setText(JjhDoubleUtil
							.format((Double) nowVol, 0)); // 现手
				} else
				{
					vh.nowVol.setText("---");
				}
				// Volume-like fields always get the neutral 0-against-0 color, whether or not a
				// value is present.
				DisplayUtil.getNormalColor(0d, 0d, vh.nowVol);
				Object buyPrice = valueMap.get(1007);
				if (buyPrice != null)
				{
					vh.buyPrice.setText(JjhDoubleUtil.format((Double) buyPrice,
							decPoint)); // 买入
					// Bid, ask, open, high and low are all colored against the same reference
					// price as the latest price.
					DisplayUtil.getNormalColor((Double) buyPrice, oldPrice,
							vh.buyPrice);
				} else
				{
					vh.buyPrice.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.buyPrice);
				}
				Object sellPrice = valueMap.get(1008);
				if (sellPrice != null)
				{
					vh.sellPrice.setText(JjhDoubleUtil.format(
							(Double) sellPrice, decPoint)); // 卖出
					DisplayUtil.getNormalColor((Double) sellPrice, oldPrice,
							vh.sellPrice);
				} else
				{
					vh.sellPrice.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.sellPrice);
				}
				Object buyNumber = valueMap.get(1020);
				if (buyNumber != null)
				{
					vh.buyVol.setText(JjhDoubleUtil.format((Double) buyNumber,
							0)); // 买单
				} else
				{
					vh.buyVol.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.buyVol);
				Object sellNumber = valueMap.get(1021);
				if (sellNumber != null)
				{
					vh.sellVol.setText(JjhDoubleUtil.format((Double) sellNumber,
							0)); // 卖单
				} else
				{
					vh.sellVol.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.sellVol);
				Object totalNumber = valueMap.get(1016);
				if (totalNumber != null)
				{
					vh.totalVol.setText(JjhDoubleUtil.format(
							(Double) totalNumber, 0)); // 总量
				} else
				{
					vh.totalVol.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.totalVol);
				Object posiNumber = valueMap.get(1022);
				if (posiNumber != null)
				{
					vh.holdingVol.setText(JjhDoubleUtil.format(
							(Double) posiNumber, 0)); // 持仓
				} else
				{
					vh.holdingVol.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.holdingVol);
				Object openNumber = valueMap.get(1009);
				if (openNumber != null)
				{
					vh.openPrice.setText(JjhDoubleUtil.format(
							(Double) openNumber, decPoint)); // 开盘
					DisplayUtil.getNormalColor((Double) openNumber, oldPrice,
							vh.openPrice);
				} else
				{
					vh.openPrice.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.openPrice);
				}
				Object highNumber = valueMap.get(1010);
				if (highNumber != null)
				{
					vh.highestPrice.setText(JjhDoubleUtil.format(
							(Double) highNumber, decPoint)); // 最高
					DisplayUtil.getNormalColor((Double) highNumber, oldPrice,
							vh.highestPrice);
				} else
				{
					vh.highestPrice.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.highestPrice);
				}
				Object lowNumber = valueMap.get(1011);
				if (lowNumber != null)
				{
					vh.lowestPrice.setText(JjhDoubleUtil.format(
							(Double) lowNumber, decPoint)); // 最低
					DisplayUtil.getNormalColor((Double) lowNumber, oldPrice,
							vh.lowestPrice);
				} else
				{
					vh.lowestPrice.setText("---");
					DisplayUtil.getNormalColor(0d, 0d, vh.lowestPrice);
				}
				// Shows the 1012 value formatted to decPoint, or a placeholder when 1012 is
				// missing.
				Double yestNumber = (Double) yesPrice;
				if (yestNumber != null)
				{
					vh.yesterdayPrice.setText(JjhDoubleUtil.format(yestNumber,
							decPoint)); // 昨结
				} else
				{
					vh.yesterdayPrice.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.yesterdayPrice);
				// 更新时间
				String updDate = null;
				// Key 1004 is read as a Long of epoch milliseconds and turned into display text by
				// getSecondOnlyStr.
				if (valueMap.get(1004) != null)
				{
					updDate = JjhDateUtil.getSecondOnlyStr(new Date(
							(Long) valueMap.get(1004)));
				}
				if (updDate != null)
				{
					vh.time.setText(String.valueOf(updDate));
				} else
				{
					vh.time.setText("---");
				}
				DisplayUtil.getNormalColor(0d, 0d, vh.time);
				// Name and code take fixed theme colors rather than price-based ones, and these
				// override anything a recycled row carried.
				vh.quoteName.setTextColor(DisplayUtil.getQuoteItemNameColor());
				vh.quoteCode.setTextColor(DisplayUtil
						.getQuoteItemCodeNameColor());
			}
		}
		// 同步横向滑动位置
		View tmp = ((ViewGroup) convertView).getChildAt(1);
		// The row's second child is its horizontally scrolled part; it is aligned with the header
		// on every bind, including rows with missing data, and is skipped only when it already
		// matches or the header reports -1.
		int tmpX = hvListView.getHeadScrollX();
		if (tmp.getScrollX() != tmpX && tmpX != -1)
		{
			tmp.scrollTo(hvListView.getHeadScrollX(), 0);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById; vPrice is the view
	 * animated when the price changes.
	 */
	class VH
	{
		TextView quoteName;
		TextView quoteCode;
		TextView price;
		TextView raisePercent;
		TextView raise;
		TextView nowVol;
		TextView buyPrice;
		TextView sellPrice;
		TextView buyVol;
		TextView sellVol;
		TextView totalVol;
		TextView holdingVol;
		TextView openPrice;
		TextView highestPrice;
		TextView lowestPrice;
		TextView yesterdayPrice;
		TextView time;
		View vPrice;
	}

}
