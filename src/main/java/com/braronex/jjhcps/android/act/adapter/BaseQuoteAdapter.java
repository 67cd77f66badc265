/*
 * Keeps a list of quote rows, each a SparseArray, for adapters built on this class, along with an
 * idle flag and a fading background flash for refreshed views. As written, the Adapter methods
 * report no rows, no items and no views, so nothing is shown unless a subclass supplies them.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.braronex.jjhcps.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseQuoteAdapter 适配器基类
 */
public class BaseQuoteAdapter extends BaseAdapter {
    // 行情数据list
    protected List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();

    // 行情状态，涨跌涨跌颜色的显示需要该标志
    protected boolean isIdle = true;

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return 0;
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 获取行情的数据体
     */
    public List<SparseArray<Object>> getData() {
        return mList;
    }

    /**
     * 设置行情数据体
     */
    public void setData(List<SparseArray<Object>> mList) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach it; null just leaves the list empty.
        if (mList != null) {
            this.mList.clear();
            this.mList.addAll(mList);
        } else {
            this.mList.clear();
            this.mList.addAll(new ArrayList<SparseArray<Object>>());
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // mList is created at construction, so this check only matters if a subclass sets the
        // field to null.
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * 数据同步背景更新
     */
    public void startTvAnim(final View tv) {
        // 刷新时执行动画
        tv.setBackgroundResource(DisplayUtil.getBackgoundAnimRes());
        // Fades from opaque to clear over 2000 ms. The accelerate factor of 5 keeps the view
        // nearly opaque at first and drops it fast near the end. The view is shown when the fade
        // starts and set to GONE when it ends, so it only appears during each flash.
        Animation changeAnim = new AlphaAnimation(1, 0);
        changeAnim.setInterpolator(new AccelerateInterpolator(5));
        changeAnim.setDuration(2000);
        changeAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                tv.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                tv.setVisibility(View.GONE);
            }
        });
        tv.startAnimation(changeAnim);

    }

    // 设置行情状态
    public void setIdle(boolean isIdle) {
        this.isIdle = isIdle;
    }
}
