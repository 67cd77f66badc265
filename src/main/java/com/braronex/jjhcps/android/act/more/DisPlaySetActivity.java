/*
 * Lets the user choose whether rises show red and falls green or the reverse, with a tick on the
 * current rule. Taps change only itemIndex and the ticks; finish stores the rule through
 * DisplayUtil, saves UserConfig and passes it to every Theme activity on the activity stack. It
 * works the same way as the background setting page, but reads its starting value from
 * DisplayUtil.getMode.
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
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.Stack;

public class DisPlaySetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * -1 until init reads the current mode; while it is -1 finish commits nothing.
     */
    private int itemIndex = -1;

    /**
     * 红涨绿跌
     */
    private LinearLayout redUpGreenDown;

    /**
     * 绿涨红跌
     */
    private LinearLayout greenUpRedDown;

    private ImageView redUpGreenDownTick;
    private ImageView greenUpRedDownTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_setting_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaidustatUtil.onPageStart(this, getResources()
                .getString(R.string.baidu_stat_more_show_setting));
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        redUpGreenDown = (LinearLayout) findViewById(R.id.ll_display_setting_redup);
        greenUpRedDown = (LinearLayout) findViewById(R.id.ll_display_setting_greenup);

        redUpGreenDownTick = (ImageView) findViewById(R.id.iv_display_setting_red_up_green_down);
        greenUpRedDownTick = (ImageView) findViewById(R.id.iv_display_setting_green_up_red_down);
    }

    @Override
    public void listener() {
        redUpGreenDown.setOnClickListener(this);
        greenUpRedDown.setOnClickListener(this);
    }

    @Override
    public void adapter() {

    }

    @Override
    public void init() {
        setFinishButton(findViewById(R.id.btn_back));

        // Starts from the rule DisplayUtil reports, so the tick matches the rule currently in
        // effect.
        itemIndex = DisplayUtil.getMode(this);
        showDsTick(itemIndex);
    }

    /**
     * ivArr[i] is the tick for Arr[i]; only the rule whose value equals value gets a visible tick,
     * and a value matching neither hides both.
     */
    private void showDsTick(int value) {
        ImageView[] ivArr = new ImageView[] {
                redUpGreenDownTick, greenUpRedDownTick };
        EnumConstants.QuoteColorRule[] Arr = new EnumConstants.QuoteColorRule[] {
                EnumConstants.QuoteColorRule.RED_UP_GREEN_DOWN,
                EnumConstants.QuoteColorRule.GREEN_UP_RED_DOWN };

        for (int i = 0; i < ivArr.length; i++) {
            if (Arr[i].getValue() == value) {
                ivArr[i].setVisibility(View.VISIBLE);
            } else {
                ivArr[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_display_setting_redup:// 红涨绿跌
            // Nothing is saved yet; leaving the page through finish commits it.
            itemIndex = EnumConstants.QuoteColorRule.RED_UP_GREEN_DOWN.getValue();
            showDsTick(itemIndex);
            break;
        case R.id.ll_display_setting_greenup:// 绿涨红跌
            itemIndex = EnumConstants.QuoteColorRule.GREEN_UP_RED_DOWN.getValue();
            showDsTick(itemIndex);
            break;
        default:
            System.out.println("The method is not called!");
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();

        // E.g. current mode 0 and itemIndex 1 stores 1 and redraws; itemIndex 0 or -1 leaves
        // everything as is.
        if (DisplayUtil.getMode(this) != itemIndex && itemIndex != -1) {
            DisplayUtil.setMode(itemIndex);

            UserConfig.getInstance().save(this);

            /* 主题变化，重绘界面UI */
            Stack<Activity> stack = ActivityManager.getInstance().getActivityStack();
            for (int i = 0; i < stack.size(); i++) {
                Activity act = stack.get(i);
                if (act instanceof Theme) {
                    ((Theme) act).onThemeChange(DisplayUtil.getBackgroundMode(this), itemIndex);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reported on every pause: 0 gives the red-up event, 1 the green-up one, -1 neither.
        if (itemIndex == 0) {
            BaidustatUtil.onEvent(this, "select_red_up_green_down", getResources()
                    .getString(R.string.baidu_stat_select_red_up_green_down));
        } else if (itemIndex == 1) {
            BaidustatUtil.onEvent(this, "select_green_up_red_down", getResources()
                    .getString(R.string.baidu_stat_select_green_up_red_down));
        }

        // Ends the page statistic begun in onResume.
        BaidustatUtil.onPageEnd(this, getResources()
                .getString(R.string.baidu_stat_more_show_setting));
    }

}
