/*
 * Extends the news activity constraint with a method that returns the item layout resource.
 */
package com.braronex.jjhcps.android.act.news.uiconstraint;

public interface NewsConstrfragment extends NewsConstrActivity{
	//加载条目的layout
	public int getLayout();

}
