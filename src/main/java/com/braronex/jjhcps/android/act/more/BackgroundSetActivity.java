/*
 * Lets the user pick a white or black background, showing a tick beside the chosen one. A tap only
 * updates itemIndex and the ticks; the choice is committed in finish, which stores it, saves
 * UserConfig and tells every Theme activity on the activity stack to redraw. onPause reports which
 * background is selected each time the page is left.
 */
package com.braronex.jjhcps.android.act.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.Stack;

public class BackgroundSetActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = BackgroundSetActivity.class.getSimpleName();

    /**
     * -1 means no selection has been loaded yet; finish commits nothing while it stays at -1.
     */
    private int itemIndex = -1;

    /**
     * 白色标签
     */
    private LinearLayout whiteBg;

    /**
     * 黑色标签
     */
    private LinearLayout blackBg;

    private ImageView whiteBgTick;
    private ImageView blackBgTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_background_setting_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaidustatUtil.onPageStart(this, getResources()
                .getString(R.string.baidu_stat_more_background_set));
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        whiteBg = (LinearLayout) findViewById(R.id.ll_bgs_whitebg);
        blackBg = (LinearLayout) findViewById(R.id.ll_bgs_blackbg);

        whiteBgTick = (ImageView) findViewById(R.id.iv_bgs_whitebg);
        blackBgTick = (ImageView) findViewById(R.id.iv_bgs_blackbg);
    }

    @Override
    public void listener() {
        whiteBg.setOnClickListener(this);
        blackBg.setOnClickListener(this);
    }

    @Override
    public void adapter() {

    }

    @Override
    public void init() {
        setFinishButton(findViewById(R.id.btn_back));

        // Only the stored string "0" maps to white; any other value maps to black.
        itemIndex = UserConfig.getInstance().getValueByKey("ThemeMode", this)
                .equals("0") ? EnumConstants.SetSoftwareBackground.WHITE_BACKGROUND.getType()
                : EnumConstants.SetSoftwareBackground.BLACK_BACKGROUND.getType();

        showBgsTick(itemIndex);
    }

    /**
     * The two arrays are parallel: ivArr[i] is the tick for Arr[i]. Only the entry whose type
     * equals value is shown and the other is hidden, so a value matching neither hides both.
     */
    private void showBgsTick(int value) {
        ImageView[] ivArr = new ImageView[] {
                whiteBgTick, blackBgTick };
        EnumConstants.SetSoftwareBackground[] Arr = new EnumConstants.SetSoftwareBackground[] {
                EnumConstants.SetSoftwareBackground.WHITE_BACKGROUND,
                EnumConstants.SetSoftwareBackground.BLACK_BACKGROUND };

        for (int i = 0; i < ivArr.length; i++) {
            if (Arr[i].getType() == value) {
                ivArr[i].setVisibility(View.VISIBLE);
            } else {
                ivArr[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_bgs_whitebg:// 白色背景
            itemIndex = EnumConstants.SetSoftwareBackground.WHITE_BACKGROUND.getType();
            showBgsTick(itemIndex);
            break;
        case R.id.ll_bgs_blackbg:// 黑色背景
            itemIndex = EnumConstants.SetSoftwareBackground.BLACK_BACKGROUND.getType();
            showBgsTick(itemIndex);
            break;
        default:
            LogUtil.i(TAG, "The method is not called!");
            break;
        }
    }

    @Override
    public void finish() {
        // The parent finish runs before the commit, so the commit happens on any path that calls
        // finish.
        super.finish();

        // Commits only a real change: e.g. stored mode 0 and itemIndex 1 saves and notifies, while
        // itemIndex 0 or -1 does nothing.
        if (DisplayUtil.getBackgroundMode(this) != itemIndex && itemIndex != -1) {
            DisplayUtil.setBackgroundMode(itemIndex);

            UserConfig.getInstance().save(this);

            /* 主题变化，重绘界面UI */
            Stack<Activity> stack = ActivityManager.getInstance().getActivityStack();
            // Each Theme activity receives the new background and the unchanged quote color mode,
            // in that order.
            for (int i = 0; i < stack.size(); i++) {
                Activity act = stack.get(i);
                if (act instanceof Theme) {
                    ((Theme) act).onThemeChange(itemIndex, DisplayUtil.getMode(this));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, not only on change: 0 reports the white event, 1 the black one, and
        // -1 neither.
        if (itemIndex == 0) {
            BaidustatUtil.onEvent(this, "select_white_theme", getResources()
                    .getString(R.string.baidu_stat_select_white_theme));
        } else if (itemIndex == 1) {
            BaidustatUtil.onEvent(this, "select_black_theme", getResources()
                    .getString(R.string.baidu_stat_select_black_theme));
        }

        BaidustatUtil.onPageEnd(this, getResources()
                .getString(R.string.baidu_stat_more_background_set));
    }

}
