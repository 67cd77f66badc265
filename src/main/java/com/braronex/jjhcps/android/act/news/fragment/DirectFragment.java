/*
 * Loads a list of live rooms from one address through the DirectControl singleton and lets the
 * user enter a room by tapping its row. onActivityCreated looks up the views, then sends the first
 * request with stage 1 and attaches refresh, retry and item-click listeners. A tap proceeds when
 * entering is false and the network is up. It then sets DirectControl's entering state and the
 * local field, blocks sharing in ExplainMarketActivity, shows a loading overlay, and calls
 * DirectControl.checkUser with a LoadCallBack that undoes all of this. onResume and onPause both
 * clear entering and set DirectControl's flag, and onResume also reloads when the cache entry is
 * due.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.ExplainMarketActivity;
import com.braronex.jjhcps.android.control.news.DirectControl;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

/**
 * Live room list; tapping a row starts entry, guarded by entering so only one entry runs at a time.
 */
public class DirectFragment extends Fragment {

    private StatusListView lv_status_listview;
    private LinearLayout load_layout;
    private ImageView image;
    private Animation anim;
    /**
     * Starts false, so the first tap after the fragment is created is accepted.
     */
    public boolean entering = false;
    /**
     * Assigned on the first accepted tap and never cleared, so back treats any earlier tap as
     * grounds to reset.
     */
    DirectControl.LoadCallBack loadCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_direct_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListener();
    }

    /**
     * Sends the first request before attaching listeners. Because it uses lv_status_listview,
     * initViews must run first.
     */
    private void initListener() {
        if (getActivity() != null) {
            DirectControl.getInstance().get(getActivity(), "http://kp.news.example/room/studioList/", null, DirectContent.class, 1, lv_status_listview);
        }
        lv_status_listview.setonRefreshListener(new StatusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() != null) {
                    // Records a statistics event for the refresh, labelled with a string read from
                    // resources.
                    BaidustatUtil.onEvent(getActivity(), "explain_market_ref_look_live", getResources().getString(R.string.baidu_stat_em_refresh_look_live));
                }
                DirectControl.getInstance().get(getActivity(), "http://kp.news.example/room/studioList/", null, DirectContent.class, 2, lv_status_listview);

            }

            @Override
            public void onMore() {

            }

            @Override
            public void onDataError() {
                if (getActivity() != null) {
                    // Error retry sends the initial stage-1 request again instead of the stage-2
                    // refresh.
                    DirectControl.getInstance().get(getActivity(), "http://kp.news.example/room/studioList/", null, DirectContent.class, 1, lv_status_listview);
                }
            }
        });
        lv_status_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // entering blocks further taps until loadCallBack, back(), onResume or onPause clears
                // it.
                if (!entering) {
                    // With no network a message is shown and no entry state changes, so the next
                    // tap is checked again.
                    if (!Tool.getInstance().getNetStatus(getActivity())) {
                        Tool.getInstance().show(getActivity(), Tool.getInstance().getRString(getActivity(), R.string.direct_room_edit_send_error));
                    } else {
                        // All entry state is set before showLoading and checkUser run, so
                        // everything the callback undoes is already in place when it fires.
                        DirectControl.getInstance().setEntering(true);
                        lv_status_listview.setTempMode(-6);
                        entering = true;
                        ExplainMarketActivity.setShareBlocked(true);
                        Tool.getInstance().Log("position=" + position);
                        // Undoes every step set above: mode, entering state, entering, share state and
                        // the loading view.
                        loadCallBack = new DirectControl.LoadCallBack() {
                            @Override
                            public void back() {
                                lv_status_listview.setMode(1);
                                DirectControl.getInstance().setEntering(false);
                                entering = false;
                                ExplainMarketActivity.setShareBlocked(false);
                                clearLoading();
                            }
                        };
                        showLoading();
                        // position - 1 turns the tapped row into a content index, so row 1 checks
                        // entry 0.
                        DirectControl.getInstance().checkUser(getActivity(), position - 1, loadCallBack);
                    }
                }
            }
        });
    }

    /**
     * Runs from onActivityCreated because it reads getView, which returns the view only after
     * onCreateView has returned it.
     */
    private void initViews() {
        lv_status_listview = (StatusListView) getView().findViewById(R.id.lv_status_listview);
        lv_status_listview.setMode(1);
        lv_status_listview.setAutoMoreLoad(true);
        lv_status_listview.setFlag(1);
        load_layout = (LinearLayout) getView().findViewById(R.id.load_layout);
        image = (ImageView) getView().findViewById(R.id.image);
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        // The linear interpolator makes the loading animation run at a constant rate.
        anim.setInterpolator(new LinearInterpolator());
    }

    private void showLoading() {
        load_layout.setVisibility(View.VISIBLE);
        image.startAnimation(anim);
    }

    /**
     * Public and null-guarded, so a call before initViews has assigned the views does nothing
     * instead of failing.
     */
    public void clearLoading() {
        if (load_layout != null && image != null) {
            load_layout.setVisibility(View.GONE);
            image.clearAnimation();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // DirectControl's flag is false while this fragment is resumed, and it is set to true by
        // onPause and back.
        DirectControl.getInstance().setFlag(false);
        entering = false;
        Tool.getInstance().Log("onResume");
        // Each resume also checks whether the list is due for a reload.
        onTenMinuteRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        Tool.getInstance().Log("onStart");
    }


    @Override
    public void onPause() {
        super.onPause();
        DirectControl.getInstance().setFlag(true);
        entering = false;
        Tool.getInstance().Log("onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        Tool.getInstance().Log("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tool.getInstance().Log("onDestroy");
    }

    /**
     * The two branches differ only in the refreshing header. It appears when rooms are already
     * listed, while an empty list just sends the stage-2 request.
     */
    private void onTenMinuteRefresh() {
        if (getActivity() != null) {
            // getDataTimeTen decides from the cache entry stored under the list address whether a
            // reload is due.
            if (CacheUtil.getInstance().getDataTimeTen(getActivity(), "http://kp.news.example/room/studioList/")) {
                if (DirectControl.getInstance().getContent_list().size() != 0) {
                    lv_status_listview.setRefreshing();
                    DirectControl.getInstance().get(getActivity(), "http://kp.news.example/room/studioList/", null, DirectContent.class, 2, lv_status_listview);
                } else {
                    DirectControl.getInstance().get(getActivity(), "http://kp.news.example/room/studioList/", null, DirectContent.class, 2, lv_status_listview);
                }
            }
        }
    }


    /**
     * Resets entry state once a tap has created a callback. Unlike the callback, it sets
     * DirectControl's flag to true and does not call setEntering.
     */
    public void back() {
        if (loadCallBack != null) {
            entering = false;
            ExplainMarketActivity.setShareBlocked(false);
            clearLoading();
            DirectControl.getInstance().setFlag(true);
            lv_status_listview.setMode(1);
        }
    }

    /**
     * Lets a host read the entering field, for example to see whether a tapped entry has not yet
     * been reset.
     */
    public boolean getEnteringFlag() {
        return entering;
    }
}
