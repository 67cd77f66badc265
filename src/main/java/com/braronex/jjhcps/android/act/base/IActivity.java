/*
 * Declares setup steps: init, UI lookup, listeners, adapters, data initialisation.
 */
package com.braronex.jjhcps.android.act.base;

public interface IActivity {

	public void init(); 
	
	public void findUI();
	
	public void listener();
	
	public void adapter();
	
	public Object dataInit();
}
