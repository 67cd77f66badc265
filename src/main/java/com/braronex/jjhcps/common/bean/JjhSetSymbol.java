/*
 * Row of table jjh_set_symbol describing one tradable symbol: its code, unit and name, the set
 * code and board it belongs to by id, an owner id, decimal places, spread, sort index, contract
 * size and a deleted flag. Values are stored without checks, so dec_point or contract_size may be
 * zero or negative as given.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhSetSymbol extends BaseTimeDbEntity {
	private String symbol_code;
	private String symbol_unit;
	private String symbol_name;
	private int set_code_id;
	private String memo;
	private int dec_point;
	private int symbol_board_id;
	private int owner_id;
	private double spread;
	private int index_num;
	private double contract_size;
	private boolean deleted_flag;

	@Override
	public String getTableName() {
		return "jjh_set_symbol";
	}

	public String getSymbol_name() {
		return symbol_name;
	}

	public void setSymbol_name(String symbolName) {
		symbol_name = symbolName;
	}

	public String getSymbol_code() {
		return symbol_code;
	}

	public void setSymbol_code(String symbolCode) {
		symbol_code = symbolCode;
	}

	public int getSet_code_id() {
		return set_code_id;
	}

	public void setSet_code_id(int setCodeId) {
		set_code_id = setCodeId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getDec_point() {
		return dec_point;
	}

	public void setDec_point(int decPoint) {
		dec_point = decPoint;
	}

	public int getSymbol_board_id() {
		return symbol_board_id;
	}

	public void setSymbol_board_id(int symbolBoardId) {
		symbol_board_id = symbolBoardId;
	}

	public int getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(int ownerId) {
		owner_id = ownerId;
	}

	public double getSpread() {
		return spread;
	}

	public void setSpread(double spread) {
		this.spread = spread;
	}

	public int getIndex_num() {
		return index_num;
	}

	public void setIndex_num(int indexNum) {
		index_num = indexNum;
	}

	public double getContract_size() {
		return contract_size;
	}

	public void setContract_size(double contractSize) {
		contract_size = contractSize;
	}

	public boolean isDeleted_flag() {
		return deleted_flag;
	}

	public void setDeleted_flag(boolean deletedFlag) {
		deleted_flag = deletedFlag;
	}

	/**
	 * Returned as a query fragment that begins with a space and where, so it reads correctly when
	 * placed right after a table name; it keeps only rows whose deleted_flag column is 0, leaving
	 * symbols marked deleted out of the initial load.
	 */
	@Override
	public String getLoadInitCondition() {
		return " where deleted_flag = 0";
	}

	public String getSymbol_unit() {
		return symbol_unit;
	}

	public void setSymbol_unit(String symbolUnit) {
		symbol_unit = symbolUnit;
	}
}
