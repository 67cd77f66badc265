/*
 * Extends JjhSetSymbol with a timestamp and a concurrent map of numeric properties keyed by short
 * codes. setJjhSetSymbol fills the inherited fields from a base symbol.
 */
package com.braronex.jjhcps.common.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Symbol extends JjhSetSymbol
{
	private long time;
	/**
	 * Final and handed out directly by getProperties, so callers modify this live map; as a
	 * ConcurrentHashMap it rejects null keys and values.
	 */
	private final Map<Short, Double> properties = new ConcurrentHashMap<Short, Double>();

	public Map<Short, Double> getProperties() {
		return properties;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	@Override
	public String toString() 
	{
		// Prints the inherited id, a hash sign, then the map, for example 5#{1=2.5}.
		return this.id + "#" + properties.toString();
	}
	
	/**
	 * Copies each listed field one by one and leaves time and properties unchanged; a field added
	 * to JjhSetSymbol is not copied unless it is added here. A null argument throws
	 * NullPointerException.
	 */
	public void setJjhSetSymbol(JjhSetSymbol jjhSetSymbol)
	{
		this.setId(jjhSetSymbol.getId());
		this.setSymbol_name(jjhSetSymbol.getSymbol_name());
		this.setSymbol_code(jjhSetSymbol.getSymbol_code());
		this.setSet_code_id(jjhSetSymbol.getSet_code_id());
		this.setMemo(jjhSetSymbol.getMemo());
		this.setDec_point(jjhSetSymbol.getDec_point());
		this.setDeleted_flag(jjhSetSymbol.isDeleted_flag());
		this.setSymbol_board_id(jjhSetSymbol.getSymbol_board_id());
		this.setOwner_id(jjhSetSymbol.getOwner_id());
		this.setSpread(jjhSetSymbol.getSpread());
		this.setContract_size(jjhSetSymbol.getContract_size());
		this.setIndex_num(jjhSetSymbol.getIndex_num());
		this.setCreator(jjhSetSymbol.getCreator());
		this.setCreated_at(jjhSetSymbol.getCreated_at());
		this.setModifier(jjhSetSymbol.getModifier());
		this.setUpdated_at(jjhSetSymbol.getUpdated_at());
		this.setSymbol_unit(jjhSetSymbol.getSymbol_unit());
	}
}
