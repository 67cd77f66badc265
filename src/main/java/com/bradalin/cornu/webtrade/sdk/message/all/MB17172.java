/*
 * Decodes a 17172 response into a list of customer bill records; writeCommandBody is empty, so it
 * only reads. readCommandBody reads one shared bill date, then a short count of bills. Each bill
 * is a fixed run of account fields followed by three nested count-prefixed sections in a fixed
 * order: holdings, prices, closings. Every value comes off the same read cursor of the base class,
 * so the order of the read calls is the wire layout itself.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBill;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillClosing;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillHolding;
import com.bradalin.cornu.webtrade.sdk.message.bean.CustBillPrice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MB17172 extends BaseWebTraderField {

	/**
	 * Bill date as sent once at the head of the body; each parsed CustBill gets a copy of it.
	 */
	private long billDate;
	/**
	 * 账单列表
	 */
	private List<CustBill> bills;

	@Override
	protected void readCommandBody() {

		// Must be the first read, since the date comes before the bill count.
		billDate = readLong();

		int nSize = readShort();
		// With a count of zero the list is never created, so getBills returns null rather than an
		// empty list, and callers must check for null.
		if (nSize != 0) {
			bills = new ArrayList<CustBill>();
		}

		// Each pass consumes one whole bill, nested sections included, so one read too many or too
		// few here shifts every later bill out of step.
		for (int i = 0; i < nSize; i++) {
			CustBill bill = new CustBill();
			bill.setBillDate(billDate);
			bill.setAgentId(readInt());//IDOrder_A
			bill.setAgentName(readString());//UserName_A
			bill.setUserId(readInt());//IDOrderAdmin_a
			bill.setUserName(readString());//Name_a
			bill.setUserLoginName(readString());//UserLoginName_a
			bill.setCustId(readInt());//IDUser_C
			bill.setCustName(readString());//Name_C
			bill.setCustLoginName(readString());//UserLoginName_C
			bill.setAccntId(readInt());//OrderNOW_B
			bill.setCurrency(readString());//dwCurrency_B
			bill.setAddress(readString());//Address_b
			bill.setLastBalance(readFloatD());//NBDPCUR_B　上日余额
			bill.setIoMoney(readFloatD());//nil_Currency_B　出入金
			bill.setProfitLoss(readFloatD());//Currency_Sum_B　平仓盈亏
			bill.setOverNight(readFloatD());//利息
			bill.setCharge(readFloatD());//charge手续费
			bill.setDraftProfitLoss(readFloatD());//IO_Currency_B　持仓盈亏
			bill.setClearFund(readFloatD());//清空资金
			bill.setOrderFund(readFloatD());//nil_OrderCur_B　占用保证金
			bill.setAvaFund(readFloatD());//nil_Free_B　可用保证金
			bill.setAdjust_money(readFloatD());//补缴保证金
			bill.setCredit(readFloatD());//信用额度
			bill.setTodayLots(readFloatD());//今日手数
			bill.setMonthLots(readFloatD());//本月手数

			// The three nested sections each carry their own short count.
			int nSizeHolding = readShort();//持仓列表大小
			List<CustBillHolding> holdings = null;
			// As with the bill list, a zero count leaves holdings null; the loop below then runs
			// no times, so add is never reached on a null list.
			if (nSizeHolding != 0) {
				holdings = new ArrayList<CustBillHolding>();
			}

			for (int j = 0; j < nSizeHolding; j++) {
				CustBillHolding holding = new CustBillHolding();
				holding.setId(readInt());//ID
				holding.setLots(readFloatD());//nLot　手数
				holding.setSymbolId(readInt());//IDCode　标的ID
				holding.setTsCode(readString());//Code　　标的代码
				holding.setSymbolName(readString());//name 标的名字
				// The long is taken as milliseconds since the epoch, as java.util.Date expects.
				holding.setOpenTime(new Date(readLong()));//开仓时间
				// Buy and sell are read as strings, while the open and close prices below are read
				// as floats.
				holding.setBuy(readString());//Price 买
				holding.setSale(readString());//PriceA 卖
				holding.setOpenPrice(readFloatD());//开仓价格
				holding.setClosePrice(readFloatD());//平仓价格
				holding.setCharge(readFloatD());//charge 手续费
				holding.setOverNight(readFloatD());//interest 利息
				holding.setDraftProfitLoss(readFloatD());//profit 持仓盈亏

				holdings.add(holding);
			}
			bill.setHoldings(holdings);

			int nSizePrice = readShort();//行情信息大小
			List<CustBillPrice> prices = null;
			if (nSizePrice != 0) {
				prices = new ArrayList<CustBillPrice>();
			}

			for (int j = 0; j < nSizePrice; j++) {
				CustBillPrice price = new CustBillPrice();
				price.setTsCode(readString());//Code 标的代码
				price.setSymbolName(readString());//Name 标的名称
				price.setPrice(readFloatD());

				prices.add(price);
			}

			// Null when nSizePrice was zero, the same as holdings.
			bill.setPrices(prices);

			int nSizeClosing = readShort();//平仓信息大小
			List<CustBillClosing> closings = null;
			if (nSizeClosing != 0) {
				closings = new ArrayList<CustBillClosing>();
			}

			for (int j = 0; j < nSizeClosing; j++) {
				CustBillClosing closing = new CustBillClosing();
				closing.setId(readInt());//ID
				closing.setLots(readFloatD());//手数
				closing.setSymbolId(readInt());//IDCode
				closing.setTsCode(readString());//Code 标的代码
				closing.setSymbolName(readString());//Name 标的名称
				closing.setOpenTime(new Date(readLong()));//开仓时间
				closing.setOpenPrice(readFloatD());//开仓价格
				// Open and close each carry their own epoch-millisecond time.
				closing.setCloseTime(new Date(readLong()));//平仓时间
				closing.setClosePrice(readFloatD());//subPrice
				closing.setCloseBuyPrice(readFloatD());
				closing.setCloseSalePrice(readFloatD());
				closing.setProfitLoss(readFloatD());//平仓盈亏
				closing.setCharge(readFloatD());//手续费

				closings.add(closing);
			}

			bill.setClosing(closings);

			// The bill is appended only after all three sections are read, so each list entry is
			// complete.
			bills.add(bill);
		}

	}

	/**
	 * Nothing is sent for this message; it is only decoded.
	 */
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
