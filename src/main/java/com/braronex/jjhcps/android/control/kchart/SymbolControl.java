/*
 * Decides whether the direction hint image on the detail screen is shown, based on the current
 * ViewPager page and the screen orientation. initDirState registers the per-page direction keys
 * from UserConfig with DirectionManager under the activity's simple class name. setDirectionState
 * looks up the current page's class name in a caller-supplied map of visibility values and
 * animates the image in or out. getChildName maps pager position and orientation to a
 * DetailActivityChildUI entry, whose class name keys that map and whose drawable is the image
 * shown.
 */
package com.braronex.jjhcps.android.control.kchart;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.detail.page.KChartFragment;
import com.braronex.jjhcps.android.act.detail.page.TsFragment;
import com.braronex.jjhcps.android.act.manager.DirectionManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.base.BaseProductControl;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.enums.EnumConstants.DetailActivityChildUI;
import com.braronex.jjhcps.android.utils.DirectionUtil;

import java.util.HashMap;
import java.util.Map;

public class SymbolControl extends BaseProductControl {
    
    private static SymbolControl mSymbolControl = null;
    
    public static SymbolControl getInstance() {
        if (mSymbolControl == null) {
            mSymbolControl = new SymbolControl ();
        }
        return mSymbolControl;
    }
    
    /**
     * Only non-null keys are added, so a page whose key is null gets no entry. The two portrait
     * pages are keyed by their fragment's simple class name, and the landscape K chart page by its
     * enum entry's class name.
     */
    public void initDirState (Context context) {
        Map<String, String> map = new HashMap<String, String>();
        if (UserConfig.KEY_DIRECTION_FLAG_TS_VER != null) {
            map.put(TsFragment.class.getSimpleName(), UserConfig.KEY_DIRECTION_FLAG_TS_VER);
        }
        if (UserConfig.KEY_DIRECTION_FLAG_K_VER != null) {
            map.put(KChartFragment.class.getSimpleName(), UserConfig.KEY_DIRECTION_FLAG_K_VER);
        }
        if (UserConfig.KEY_DIRECTION_FLAG_K_LAND != null) {
            map.put(EnumConstants.DetailActivityChildUI.KCHARTLANDPAGE.getClassName(), UserConfig.KEY_DIRECTION_FLAG_K_LAND);
        }
        DirectionManager.getInstance(context).initData(context.getClass().getSimpleName(), map);
    }
    
    /**
     * Shows the image only when the current page's value is View.VISIBLE and its drawable is not
     * -1. A missing key, View.GONE, or VISIBLE with drawable -1 hides it. A key present with a
     * null or any other value leaves the image as it is.
     */
    public void setDirectionState (Map<String, Integer> map, ViewPager viewPage, Context context, ImageView mImageView) {
        if (map.containsKey(getChildName(viewPage, context).getClassName())) {
            if (map.get(getChildName(viewPage, context).getClassName()) != null) {
                // The Integer is unboxed for this comparison, which is why the null check above
                // must come first.
                if (map.get(getChildName(viewPage, context).getClassName()) == View.VISIBLE) {
                    if (getChildName(viewPage, context).getDrawable() != -1) {
                        DirectionUtil.setDirVisibleWithAnimation(context, mImageView, R.anim.direction_animation_visible, 
                                getChildName(viewPage, context).getDrawable());
                    } else {
                        DirectionUtil.setDirGoneWithAnimation(context, mImageView, R.anim.direction_animation_gone, 0);
                    }
                } else if (map.get(getChildName(viewPage, context).getClassName()) == View.GONE) {
                    DirectionUtil.setDirGoneWithAnimation(context, mImageView, R.anim.direction_animation_gone, 0);
                }
            }
        } else {
            DirectionUtil.setDirGoneWithAnimation(context, mImageView, R.anim.direction_animation_gone, 0);
        }
    }
    
    /**
     * Position 1 maps to DETAILACTIVITY, 2 to TSPAGE or TSLANDPAGE and 3 to KCHARTPAGE or
     * KCHARTLANDPAGE, choosing the portrait form only in portrait orientation. Any other position,
     * including 0, prints a message and falls back to DETAILACTIVITY. context is used only to read
     * the orientation.
     */
    public DetailActivityChildUI getChildName (ViewPager viewPage, Context context) {
        DetailActivityChildUI detailActivityChildUI = null;
        switch(viewPage.getCurrentItem()) {
        case 1:
            detailActivityChildUI = DetailActivityChildUI.DETAILACTIVITY;
            break;
        case 2:
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                detailActivityChildUI = DetailActivityChildUI.TSPAGE;
            } else {
                detailActivityChildUI = DetailActivityChildUI.TSLANDPAGE;
            }
            break;
        case 3:
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                detailActivityChildUI = DetailActivityChildUI.KCHARTPAGE;
            } else {
                detailActivityChildUI = DetailActivityChildUI.KCHARTLANDPAGE;
            }
            break;
        default:
            System.out.println("The method is not called! from -->" + DetailActivity.class.getSimpleName());
            detailActivityChildUI = DetailActivityChildUI.DETAILACTIVITY;
            break;
        }
        return detailActivityChildUI;
    }
}
