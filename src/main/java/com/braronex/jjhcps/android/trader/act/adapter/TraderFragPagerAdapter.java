/*
 * Serves trading pages to a ViewPager from a list the caller supplies, one page per element in
 * list order.
 */
package com.braronex.jjhcps.android.trader.act.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braronex.jjhcps.android.trader.act.base.frag.TraderBaseFragment;

import java.util.List;

/**
 * 交易界面ViewPager的Adapter，页序即列表顺序
 */
public class TraderFragPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The list is kept by reference, so outside changes to it change what getItem and getCount
	 * report; a position outside its bounds throws in get.
	 */
	private List<TraderBaseFragment> mFragments;

	public TraderFragPagerAdapter(FragmentManager fm, List<TraderBaseFragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public TraderBaseFragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
