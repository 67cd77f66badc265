package com.braronex.jjhcps.android.act.base;

import android.os.Bundle;
import android.view.View;

import com.braronex.jjhcps.android.widget.SlidingMenu;

/**
 * 带侧滑菜单的推送页面: the content set by setContentView lies above the menu set by
 * setBehindContentView.
 */
public abstract class MenuActivity extends PushActivity {

    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /**
     * The view becomes the content of the sliding menu, which fills the window; it can be set
     * again to swap the content.
     */
    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
        super.setContentView(mSlidingMenu);
    }
}
