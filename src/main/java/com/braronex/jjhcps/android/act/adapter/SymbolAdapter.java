/*
 * Pages are the AbsPage fragments of the given list, kept by reference, so page order and count
 * follow that list; getItem returns the list entry rather than building a new fragment.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braronex.jjhcps.android.act.detail.page.AbsPage;

import java.util.List;

/**
 * 商品详情页面适配器，页序即列表顺序
 */
public class SymbolAdapter extends FragmentPagerAdapter {

	private List<AbsPage> pages;

	public SymbolAdapter(FragmentManager fm, List<AbsPage> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
