/*
 * Gives the pager fragments taken from a list of FragmentCallBack, held by reference; getItem
 * casts each entry, so an entry that is not a Fragment throws ClassCastException when its page is
 * created.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braronex.jjhcps.android.act.news.callback.FragmentCallBack;

import java.util.List;

/**
 * 资讯页面适配器，每个FragmentCallBack都须是Fragment
 */
public class NewsViewPageAdapter extends FragmentPagerAdapter {

	private List<FragmentCallBack> mList;

	public NewsViewPageAdapter(FragmentManager fm, List<FragmentCallBack> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
