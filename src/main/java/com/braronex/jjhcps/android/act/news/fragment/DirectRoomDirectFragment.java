/*
 * Shows a live room's feed in a pull-to-refresh list and lets the user post a question to the
 * room. When the activity is created, the fragment reads the room from its arguments, binds the
 * views, wires the listeners and then asks the shared control singleton to load the room feed into
 * the list. Posting is a chain of steps: the comment dialog returns text, a user-status request
 * runs, and its result comes back to the handler as a CHECK_USER message. From there the handler
 * either shows a restriction dialog or sends the comment and reloads the feed. Every request URL
 * is built from directContent, so the arguments must supply it before any of these steps run.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.callback.CommonCallBack;
import com.braronex.jjhcps.android.control.news.DirectRoomDirectControl;
import com.braronex.jjhcps.android.entity.news.direct.CheckUser;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomComment;
import com.braronex.jjhcps.android.entity.news.directroom.direct.DirectRoomDirect;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.dialog.CommonCommentDialog;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

public class DirectRoomDirectFragment extends Fragment{

    private RelativeLayout direct_room_edit_bottom_layout;
    private StatusListView lv_listview;
    /**
     * The room being shown, taken from the "content" argument; its id goes into every URL and its
     * studio name into every feed load.
     */
    private DirectContent directContent;
    private String send_message = "";
    /**
     * Message code the handler uses to recognise a finished user-status check.
     */
    private final int CHECK_USER = 100;
    private ImageView iv_explain_market_share;
    /**
     * Held in fields so the key listener in showNoSpeak can dismiss the same dialog the builder
     * produced.
     */
    AlertDialog outAlertDialog;
    AlertDialog.Builder outDialog;
    /**
     * Replaced with a new dialog on each tap of the bottom bar.
     */
    private CommonCommentDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_direct_room_direct_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initData needs directContent from initArgument, and initListener attaches
        // to the views that initViews looks up; getView works here because onCreateView has
        // already returned the inflated layout.
        super.onActivityCreated(savedInstanceState);
        initArgument();
        initViews();
        initListener();
        initData();
    }

    //初始化参数
    private void initArgument() {
        Bundle bundle = getArguments();
        // Without arguments directContent stays null, and the later getId calls depend on it.
        if(bundle != null) {
            directContent = (DirectContent) bundle.get("content");
        }
    }

    private void initData() {
        if(getActivity() != null){
        }
        // The trailing 1 marks the first load; refresh paths pass 2, and the control interprets
        // the difference.
        DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 1);
    }

    /**
     * 初始化事件
     */
    private void initListener(){
        lv_listview.setonRefreshListener(new StatusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(getActivity() != null){
                    BaidustatUtil.onEvent(getActivity(),"live_house_ref_ex_live", getResources().getString(R.string.baidu_stat_live_house_refresh_live));
                    // A pull-down reloads the same feed URL with mode 2.
                    DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 2);
                }
            }

            @Override
            public void onMore() {
            }

            @Override
            public void onDataError() {
                if(getActivity() != null){
                }
                // A data error retries with the same request a pull-down uses.
                DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 2);

            }
        });
        direct_room_edit_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaidustatUtil.onEvent(getActivity(),"live_house_exp_question_click", getResources().getString(R.string.baidu_stat_live_house_expert_question));
                // The dialog receives the prompt text, a 0 and the room id, and reports the
                // entered text through CommentBack.
                dialog = new CommonCommentDialog(getActivity(),
                        Tool.getInstance().getRString(getActivity(), R.string.direct_room_ask_pro),
                        0, directContent.getId());
                dialog.setOnCallBackListener(new CommonCommentDialog.CommentBack() {
                    @Override
                    public void back(final String commment) {
                        // The text travels in the user-check message, so each submission sends
                        // its own comment when its check returns.
                        send_message = commment;
                        SimpleCallBack simpleCallBack = new SimpleCallBack() {
                            @Override
                            public <T> void back(int requestId, T object) {
                                // The status result is handed to the handler rather than processed
                                // here, so the dialogs and the list update run on the handler's
                                // thread.
                                Message msg = new Message();
                                msg.what = CHECK_USER;
                                msg.obj = object;
                                msg.getData().putString("comment", commment);
                                handler.sendMessage(msg);
                            }
                        };
                        // Asks for the current user's standing in this room, keyed by the stored
                        // PassportId and the room type "personal"; the reply is parsed as
                        // CheckUser.
                        DirectRoomDirectControl.getInstance().getSimple(getActivity(), getUserStatusUrl(directContent.getId(), UserConfig.getInstance().getValueByKey("PassportId", getActivity()), "personal"), null, CheckUser.class, simpleCallBack, 0);
                    }
                });
            }
        });
        iv_explain_market_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaidustatUtil.onEvent(getActivity(),"live_house_share_onclick", getResources().getString(R.string.baidu_stat_ex_live_share_share));
                ShareDialog sharePopWindow = new ShareDialog(4,
                        getActivity());
                sharePopWindow.load(getActivity());
                sharePopWindow.show();
            }
        });
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_USER:
                    // A null result ends handling without any dialog or send.
                    CheckUser checkUser = (CheckUser) msg.obj;
                    if (checkUser != null) {
                        // Type 1 offers a muted notice with a dial option, type 2 means banned or
                        // kicked and closes the room, type 3 does nothing, and any other type
                        // sends the comment.
                        switch (checkUser.getType()) {
                            case 1:
                                NoSpeak();
                                break;
                            case 2:
                                if (getActivity() != null) {
                                    showNoSpeak();
                                }
                                Tool.getInstance().Log("被禁言或踢出");
                                break;
                            case 3:
                                break;
                            default:
                                Tool.getInstance().show(getActivity(), Tool.getInstance().getRString(getActivity(), R.string.direct_room_edit_sending));
                                if(getActivity() != null){

                                }
                                // The comment text comes from the message data, not from a field,
                                // so it matches the check that triggered it; once the post
                                // completes, the feed reloads with mode 2 so the new entry
                                // appears.
                                DirectRoomDirectControl.getInstance().comment(getActivity(), getCommentUrl(directContent.getId(), UserConfig.getInstance().getValueByKey("PassportId", getActivity()), msg.getData().getString("comment")), null, DirectRoomComment.class, new CommonCallBack() {
                                    @Override
                                    public void back() {
                                        DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 2);
                                    }
                                }, directContent.getId());
                                break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 初始化view
     */
    private void initViews(){
        lv_listview = (StatusListView) getView().findViewById(R.id.lv_listview);
        direct_room_edit_bottom_layout = (RelativeLayout) getView().findViewById(R.id.direct_room_edit_bottom_layout);
        iv_explain_market_share = (ImageView) getView().findViewById(R.id.iv_explain_market_share);
        // Puts the list in mode 1 before any load starts.
        lv_listview.setMode(1);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen may reload the feed, depending on the cache timing check.
        tenMinuteRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Joins base, room id and a fixed suffix, e.g. room id "42" gives
     * ".../room/42/someday/analyze/"; the same string also serves as the cache key in
     * tenMinuteRefresh.
     */
    private String geToadyUrl(String url, String room_id) {
        StringBuffer url_str = new StringBuffer();
        url_str.append(url);
        url_str.append(room_id);
        url_str.append("/someday/analyze/");
        Tool.getInstance().Log("url=");
        Tool.getInstance().Log(url_str.toString());
        return url_str.toString();
    }

    /**
     * 被踢或被禁言
     */
    private void showNoSpeak() {
        // Acknowledging the notice also finishes the host activity, so a removed user leaves the
        // room.
        DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        };
        // 显示确认按钮
        outDialog = new AlertDialog.Builder(getActivity());
        outDialog.setTitle(R.string.explain_market_direct_notice);
        outDialog.setMessage(R.string.explain_market_direct_notice_content);
        outDialog.setNegativeButton(R.string.explain_market_direct_sure, listener);
        // The dialog comes from show(); touching outside it won't close it, so only the button or
        // the key listener can.
        outAlertDialog = outDialog.show();
        outAlertDialog.setCanceledOnTouchOutside(false);
        outAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    outAlertDialog.dismiss();
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    /**
     * 禁言
     */
    private void NoSpeak() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = "4000000000";
                Uri uri = Uri.parse("tel:" + phone);
                Intent mIntent = new Intent(Intent.ACTION_DIAL, uri);
                getActivity().startActivity(mIntent);
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener cancelListener=new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Two-button dialog: the positive choice dials, the negative one just closes.
        Tool.getInstance().showDialog(getActivity(), R.string.explain_market_direct_notice, R.string.explain_market_direct_notice_content_no_speak, R.string.explain_market_direct_tel, R.string.explain_market_direct_cancel,okListener,cancelListener);
    }

    /**
     * Builds the status path, e.g. room "42", user "u7", type "personal" gives
     * "kickout/42/u7/personal/", always ending in a slash.
     */
    private String getUserStatusUrl(String room_id, String userId,
                                    String roomType) {
        StringBuffer url = new StringBuffer();
        url.append("http://liveroom.example/kickout/");
        url.append(room_id);
        url.append("/");
        url.append(userId);
        url.append("/");
        url.append(roomType);
        url.append("/");
        return url.toString();
    }

    /**
     * The content passes through Tool.unlawful before being appended as a query value, and the
     * type parameter is fixed at 3.
     */
    private String getCommentUrl(String room_id, String userId, String content) {
        Tool.getInstance().Log("content=" + content);
        StringBuffer url = new StringBuffer();
        url.append("http://liveroom.example/comment/");
        url.append(room_id);
        url.append("/");
        url.append(userId);
        url.append("/");
        url.append("?content=");
        url.append(Tool.getInstance().unlawful(content));
        url.append("&type=");
        url.append("3");
        return url.toString();
    }

    /**
     * Does nothing while detached, and reloads only when CacheUtil reports the feed URL's cached
     * time as due.
     */
    public void tenMinuteRefresh() {
        if(getActivity() != null) {
            if (CacheUtil.getInstance().getDataTimeTen(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()))) {
                // When the list already holds items, the refresh indicator is shown first; both
                // branches send the same mode-2 request.
                if(DirectRoomDirectControl.getInstance().getContent_list().size() != 0) {
                    lv_listview.setRefreshing();
                    DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 2);
                } else {
                    DirectRoomDirectControl.getInstance().get(getActivity(), geToadyUrl("http://liveroom.example/room/", directContent.getId()), null, DirectRoomDirect.class, lv_listview, directContent.getStudioName(), 2);
                }
            }
        }
    }
}
