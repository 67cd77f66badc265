/*
 * Decodes holding statistics for one account: an account id, then a short count of per-symbol
 * records. Each record holds a symbol id and six values for buy and sell amounts, frozen amounts
 * and average open prices.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.HoldingOrderStatisticsResult;

import java.util.ArrayList;
import java.util.List;

public class MB13502 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

		accntId = readInt();
		int size = readShort();

		for (int i = 0; i < size; i++) {
			HoldingOrderStatisticsResult statistic = new HoldingOrderStatisticsResult();
			statistic.setSymbolId(readInt());
			statistic.setBuyHodingAmount(readFloatD());
			statistic.setBuyHodingFrozen(readFloatD());
			statistic.setBuyOpenAvgPrice(readFloatD());
			statistic.setSellHodingAmount(readFloatD());
			statistic.setSellHodingFrozen(readFloatD());
			statistic.setSellOpenAvgPrice(readFloatD());
			// The list is created only on the first record, so getList returns null rather than an
			// empty list when no record has been read.
			if (list == null) {
				list = new ArrayList<HoldingOrderStatisticsResult>();
			}
			list.add(statistic);
		}
	}

	List<HoldingOrderStatisticsResult> list;

	public List<HoldingOrderStatisticsResult> getList() {
		return list;
	}

	int accntId;

	public int getAccntId() {
		return accntId;
	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13502;
	}

}
