/*
 * Shows the signed-in account name and a button that either leads a guest to LoginActivity or,
 * after a confirm dialog, signs the user out. Sign-out, and the error code for a kicked user, both
 * return UserManager to guest mode with fixed guest credentials and rewrite the two views to the
 * not-logged-in state. onResume and onCommunicationComplete re-read the guest flag so the button
 * label and name follow login changes made elsewhere.
 */
package com.braronex.jjhcps.android.act.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.history.WarningFileManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.common.constant.JjhErrCode;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    /* 上次设置界面 */
    private Button back;

    /* 帐号管理 */
    private TextView accountName;//帐号名

    /* 注销登录 */
    private Button cancelAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manager_layout);
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        accountName = (TextView) findViewById(R.id.tv_accountmgr_user);
        cancelAccount = (Button) findViewById(R.id.btn_accountmgr_logout);

        back = (Button) findViewById(R.id.btn_back);
    }

    @Override
    public void listener() {
        cancelAccount.setOnClickListener(this);

        back.setOnClickListener(this);
    }

    @Override
    public void adapter() {

    }

    @Override
    public void init() {
        setFinishButton(back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_accountmgr_logout://注销登录
            // The cancellation event is counted on every tap, including guest taps that only open
            // the login page.
            BaidustatUtil.onEvent(AccountManagerActivity.this, "determine_cancellation", getResources()
                    .getString(R.string.baidu_stat_determine_cancellation));
            onLogoutClick();
            break;
        default:
            break;
        }
    }

    /**
     * Guests have nothing to sign out of, so they are sent to LoginActivity; signed-in users get a
     * confirm dialog whose positive button runs the whole sign-out.
     */
    private void onLogoutClick() {
        if (UserManager.getInstance().isGuest(this)) {
            Intent intent = new Intent(AccountManagerActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            showTipDialog(R.string.account_manager_cancel, R.string.account_manager_affirm_cancel,
                    R.string.affirm, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stopping push needs the network; without it the push step is skipped
                            // but the local sign-out below still runs.
                            if (AppUtil.checkNetWork(AccountManagerActivity.this)) {
                                // Any exception from the push calls is caught and printed so that
                                // it cannot stop the account reset that follows.
                                try {
                                    // 停止百度推送
                                    if (Frontia.getPush() == null) {
                                        // 百度推送Frontia推送实例没取到
                                    } else {
                                        if (Frontia.getPush().isPushWorking()) {// 百度推送是否在启动状态
                                            // Frontia推送停止
                                            Frontia.getPush().stop();
                                        }
                                    }
                                } catch (Exception e) {
                                    ExceptionUtil.printStackTrace(e);
                                }
                            }
                            // The status change comes first, then the account is replaced by guest
                            // mode, the guest name and password, and the stored permission level,
                            // before the control and board managers are told of the sign-out.
                            UserManager.getInstance().setStatusBy_NEED_LOGIN();
                            UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
                            UserManager.getInstance().setLoginName("jjh");
                            UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                            UserConfig.getInstance().setValueByKey("PermissionLevel", "102");

                            getControl().loginOut();
                            
                            DefaultBoardManager.getInstance().loginOut();
                            
                            /* 更新注销界面UI */
                            cancelAccount.setText(R.string.login_login);
                            // A dialog does not pause the activity, so onResume will not run to
                            // refresh these views; they are set here directly.
                            accountName.setText(R.string.account_manager_not_login);
                            
                            //删除本地警戒线文件
                            WarningFileManager.getInstance().deleteWarningFile(AccountManagerActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog; no account state changes.
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Code 90003 falls back to guest without calling setStatusBy_NEED_LOGIN, unlike onLogoutClick(). Other
     * codes are left to the base handler.
     */
    @Override
    protected void onError(int code) {
        // The base handler runs first for every code, including the kick code handled below.
        super.onError(code);

        switch (code) {
        case JjhErrCode.LOGIN_USER_KICK_CODE:
            // 恢复为游客状态
            UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
            UserManager.getInstance().setLoginName("jjh");
            UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
            UserConfig.getInstance().setValueByKey("PermissionLevel", "102");

            // Same view state as the guest branch of onResume, so the screen matches the new guest
            // mode at once.
            cancelAccount.setText(R.string.login_login);
            accountName.setText(R.string.account_manager_not_login);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaidustatUtil.onPageStart(this, getResources()
                .getString(R.string.baidu_stat_more_account_mgr));

        // Refreshed on every resume because the login state can change in LoginActivity, which
        // onLogoutClick() opens for guests.
        if (UserManager.getInstance().isGuest(this)) {
            cancelAccount.setText(R.string.login_login);
            accountName.setText(R.string.account_manager_not_login);
        } else {
            cancelAccount.setText(R.string.account_manager_cancel);
            // Signed-in users see the name saved under the UserName key of UserConfig.
            accountName.setText(UserConfig.getInstance().getValueByKey("UserName",
                    this));
        }
    }

    @Override
    protected void onCommunicationComplete() {
        // Runs after the base class finishes a communication and applies the same guest check as
        // onResume, so the labels follow the result without waiting for a resume.
        super.onCommunicationComplete();

        if (UserManager.getInstance().isGuest(this)) {
            cancelAccount.setText(R.string.login_login);
            accountName.setText(R.string.account_manager_not_login);
        } else {
            cancelAccount.setText(R.string.account_manager_cancel);
            accountName.setText(UserConfig.getInstance().getValueByKey("UserName",
                    this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the page-view statistic opened in onResume under the same string resource.
        BaidustatUtil.onPageEnd(this, getResources()
                .getString(R.string.baidu_stat_more_account_mgr));
    }

}
