package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBill;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillClosing;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillHolding;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillPrice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reply with the bills for one bill date. It is only received: writeCommandBody is empty.
 */
public class MB17172 extends BaseWebTraderField {

	private long billDate;
	/**
	 * 账单列表
	 */
	private List<CustBill> bills;

	@Override
	protected void readCommandBody() {

		// billDate is read first and copied into every bill, because the per-bill data on the wire
		// does not repeat it.
		billDate = readLong();

		// Every list is preceded by a short count. With a count of zero no list is made, so bills
		// keeps its old value (null on a fresh object) instead of becoming empty.
		int nSize = readShort();
		if (nSize != 0) {
			bills = new ArrayList<CustBill>();
		}

		// Reads follow the wire layout exactly. Reordering, adding or dropping one read shifts
		// every later value.
		for (int i = 0; i < nSize; i++) {
			CustBill __cb = new CustBill();
			__cb.setBillDate(billDate);
			__cb.setAgentId(readInt());//IDOrder_A
			__cb.setAgentName(readString());//UserName_A
			__cb.setUserId(readInt());//IDOrderAdmin_a
			__cb.setUserName(readString());//Name_a
			__cb.setUserLoginName(readString());//UserLoginName_a
			__cb.setCustId(readInt());//IDUser_C
			__cb.setCustName(readString());//Name_C
			__cb.setCustLoginName(readString());//UserLoginName_C
			__cb.setAccntId(readInt());//OrderNOW_B
			__cb.setCurrency(readString());//dwCurrency_B
			__cb.setAddress(readString());//Address_b
			__cb.setLastBalance(readFloatD());//NBDPCUR_B　上日余额
			__cb.setIoMoney(readFloatD());//nil_Currency_B　出入金
			__cb.setProfitLoss(readFloatD());//Currency_Sum_B　平仓盈亏
			__cb.setOverNight(readFloatD());//利息
			__cb.setCharge(readFloatD());//charge手续费
			__cb.setDraftProfitLoss(readFloatD());//IO_Currency_B　持仓盈亏
			__cb.setClearFund(readFloatD());//清空资金
			__cb.setOrderFund(readFloatD());//nil_OrderCur_B　占用保证金
			__cb.setAvaFund(readFloatD());//nil_Free_B　可用保证金
			__cb.setAdjust_money(readFloatD());//补缴保证金
			__cb.setCredit(readFloatD());//信用额度
			__cb.setTodayLots(readFloatD());//今日手数
			__cb.setMonthLots(readFloatD());//本月手数

			// Each bill carries three counted lists in this order: holdings, prices, closings. Any
			// of them stays null when its count is zero.
			int nSizeHolding = readShort();//持仓列表大小
			List<CustBillHolding> __hs = null;
			if (nSizeHolding != 0) {
				__hs = new ArrayList<CustBillHolding>();
			}

			for (int j = 0; j < nSizeHolding; j++) {
				CustBillHolding __bh = new CustBillHolding();
				__bh.setId(readInt());//ID
				__bh.setLots(readFloatD());//nLot　手数
				__bh.setSymbolId(readInt());//IDCode　标的ID
				__bh.setTsCode(readString());//Code　　标的代码
				__bh.setSymbolName(readString());//name 标的名字
				// The long is taken as milliseconds since the epoch, which is what java.util.Date
				// expects.
				__bh.setOpenTime(new Date(readLong()));//开仓时间
				__bh.setBuy(readString());//Price 买
				__bh.setSale(readString());//PriceA 卖
				__bh.setOpenPrice(readFloatD());//开仓价格
				__bh.setClosePrice(readFloatD());//平仓价格
				__bh.setCharge(readFloatD());//charge 手续费
				__bh.setOverNight(readFloatD());//interest 利息
				__bh.setDraftProfitLoss(readFloatD());//profit 持仓盈亏

				__hs.add(__bh);
			}
			__cb.setHoldings(__hs);

			int nSizePrice = readShort();//行情信息大小
			List<CustBillPrice> __ps = null;
			if (nSizePrice != 0) {
				__ps = new ArrayList<CustBillPrice>();
			}

			for (int j = 0; j < nSizePrice; j++) {
				CustBillPrice __bp = new CustBillPrice();
				__bp.setTsCode(readString());//Code 标的代码
				__bp.setSymbolName(readString());//Name 标的名称
				__bp.setPrice(readFloatD());

				__ps.add(__bp);
			}

			__cb.setPrices(__ps);

			int nSizeClosing = readShort();//平仓信息大小
			List<CustBillClosing> __cs = null;
			if (nSizeClosing != 0) {
				__cs = new ArrayList<CustBillClosing>();
			}

			for (int j = 0; j < nSizeClosing; j++) {
				CustBillClosing __bc = new CustBillClosing();
				__bc.setId(readInt());//ID
				__bc.setLots(readFloatD());//手数
				__bc.setSymbolId(readInt());//IDCode
				__bc.setTsCode(readString());//Code 标的代码
				__bc.setSymbolName(readString());//Name 标的名称
				__bc.setOpenTime(new Date(readLong()));//开仓时间
				__bc.setOpenPrice(readFloatD());//开仓价格
				__bc.setCloseTime(new Date(readLong()));//平仓时间
				__bc.setClosePrice(readFloatD());//subPrice
				__bc.setCloseBuyPrice(readFloatD());
				__bc.setCloseSalePrice(readFloatD());
				__bc.setProfitLoss(readFloatD());//平仓盈亏
				__bc.setCharge(readFloatD());//手续费

				__cs.add(__bc);
			}

			__cb.setClosing(__cs);

			bills.add(__cb);
		}

	}

	@Override
	protected void writeCommandBody() {
	}

	@Override
	public int getCommandCode() {
		return 17172;
	}

	public long getBillDate() {
		return billDate;
	}

	public void setBillDate(long billDate) {
		this.billDate = billDate;
	}

	public List<CustBill> getBills() {
		return bills;
	}

	public void setBills(List<CustBill> bills) {
		this.bills = bills;
	}
}
