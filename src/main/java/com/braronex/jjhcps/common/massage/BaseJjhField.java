/*
 * A template for message fields: readData and writeData run the head hook and then the body, so
 * subclasses only serialize their body. Prices travel as floats widened to double.
 */
package com.braronex.jjhcps.common.massage;

import com.braronex.phoenix.cornu.field.BaseDataField;

public abstract class BaseJjhField extends BaseDataField {
			
	protected abstract void readCommandBody();	
	
	protected abstract void writeCommandBody();
			
	protected void readCommandHead(){}
	
	protected void writeCommandHead(){}
	
	@Override
	public void readData() {
		readCommandHead();
		readCommandBody();
	}	
	

	@Override
	public void writeData() {
		writeCommandHead();
		writeCommandBody();		
	}	
	
	protected double readFloatAsDouble(){
		return readFloatD();
	}
	

	protected double readPrice(){
		return readFloatD();	
	}
	
	/**
	 * A null price is written as 0.
	 */
	protected void writePrice(Double price){
		writeFloatD(price==null?new Double(0):price);
	}

}
